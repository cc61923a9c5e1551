package nl.rennovo.win.riaca.gap.codec;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

/**
 * Abstract class inheriting basic functions from CDCodec, to be used within a CDCodec class.
 * encodeUnary, encodeBinary and encodeNary are CDCodec's, shared with the Mathematica codecs.
 *
 */
public abstract class GapCDCodec extends CDCodec {

    /**
     * Method to encode a OM object, a string is returned where the element at index n
     * of the application is encoded with the parent codec.
     * @param omObj the OM object to be encoded
     * @param n the index of the element to be encoded
     * @return the result
     * @throws CodecEncodeException thrown if something goes wrong while encoding
     */
    public String encodeElement(OMObject omObj, int n) throws CodecEncodeException {
        StringBuffer strBuffer = new StringBuffer();

        OMApplication omApp = (OMApplication) omObj;

        // The index n counts the operator at index 0, so n = 1 selects the first argument. Any n
        // at or beyond the length throws.
        if (omApp.getLength() > n) {
            OMObject omObject = omApp.getElementAt(n);
            strBuffer.append(mParent.encodeOMObject(omObject));
            return strBuffer.toString();
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

}
