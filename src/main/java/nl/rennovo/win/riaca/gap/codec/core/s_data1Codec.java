package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

public class s_data1Codec extends CDCodec {
    
    /**
     * getIndex reports positions in this array, so anything keyed on those positions depends on
     * this order.
     */
    public String[] sNames = {"mean", "median", "mode", "moment", "sdev", "variance"};

    /**
     * Creates a new <CODE>s_data1</CODE>
     */
    public s_data1Codec() { }
    
    /**
     * Creates a new <CODE>s_data1</CODE> with the specified parent.
     * @param mParent the parent of this <CODE>s_data1</CODE>.
     */
    public s_data1Codec(Codec mParent) {
        this.mParent = mParent;
    }
    
    /**
     * Encodes an OpenMath object into a readable string.
     * @param mObj the object to encode.
     * @return a string containing a readable encoding of the object.
     * @exception CodecEncodeException if an object cannot be encoded.
     */
    public String encodeOMObject(OMObject mObj) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Decodes an OpenMath object from a readable string.
     * @param sStr a string containing an encoding of the OpenMath object to create.
     * @return the decoded OpenMath object.
     * @exception CodecDecodeException if an object cannot be decoded, or if an invalid string
     * encoding was specified.
     */
    public OMObject decodeOMObject(String sStr) throws CodecDecodeException {
        throw new CodecDecodeException("Unable to decode: " + sStr);
    }

    /**
     * Linear, exact, case-sensitive lookup. It returns the array position, or -1 when sName is not
     * listed. A null sName throws NullPointerException.
     */
    private int getIndex(String sName) {
        for (int iCnt=0; iCnt<sNames.length; iCnt++) {
            if (sName.equals(sNames[iCnt])) {
                return iCnt;
            }
        }
        return -1;
    }

}
