package nl.rennovo.win.riaca.openmath.codec;

import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

/**
 * A codec for the symbols of one content dictionary. It encodes the arguments of those symbols
 * through its parent codec.
 */
public abstract class CDCodec {

    protected Codec mParent = null;

    public void setParent(Codec parent) {
        mParent = parent;
    }

    public abstract String encodeOMObject(OMObject object) throws CodecEncodeException;

    /**
     * Encodes a text of this content dictionary; codecs that do not encode text keep this one,
     * which always throws.
     * @param str the text
     * @return never returns normally
     * @throws CodecEncodeException always
     */
    public String encode(String str) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + str);
    }

    /**
     * Decodes a text into OpenMath XML; codecs that do not decode text keep this one, which always
     * throws.
     * @param str the text
     * @return never returns normally
     * @throws CodecDecodeException always
     */
    public String decode(String str) throws CodecDecodeException {
        throw new CodecDecodeException("Unable to decode: " + str);
    }

    /**
     * Decodes a text whose head is a symbol of this content dictionary; codecs that do not
     * decode keep this one, which always throws.
     * @param str the text
     * @return never returns normally
     * @throws CodecDecodeException always
     */
    public OMObject decodeOMObject(String str) throws CodecDecodeException {
        throw new CodecDecodeException("Unable to decode: " + str);
    }

    /**
     * Method to encode a OM object with a binary application (having two elements).
     * The opening string is appended first, then the first argument is encoded with the
     * parent codec, followed by the middle string. After that the second argument is encoded
     * with the parent codec and a closing string is appended to finally give the resulting string.
     * @param omObj the OM object to be encoded
     * @param opening the opening string
     * @param middle the in between strings
     * @param closing the closing string
     * @return the string representing the OM object
     * @throws CodecEncodeException thrown if something goes wrong while encoding
     */
    public String encodeBinary(OMObject omObj, String opening, String middle, String closing) throws CodecEncodeException {
        System.out.println("GapCDCodec.encodeBinary");
        StringBuffer strBuffer = new StringBuffer();

        // A non-application throws ClassCastException here, and it is not turned into a
        // CodecEncodeException.
        OMApplication omApp = (OMApplication) omObj;

        strBuffer.append(opening);
        // Element 0 is the operator, so the arguments start at index 1. With arguments a and b,
        // opening "(", middle "+" and closing ")", the result is "(a+b)".
        if (omApp.getLength() > 1) { // if there is a first argument
            OMObject omObject2 = omApp.getElementAt(1);
            strBuffer.append(mParent.encodeOMObject(omObject2));
            strBuffer.append(middle);
            // Any arguments after index 2 are ignored, not rejected.
            if (omApp.getLength() > 2) { // if there is a second argument
                OMObject omObject3 = omApp.getElementAt(2);
                strBuffer.append(mParent.encodeOMObject(omObject3));
                strBuffer.append(closing);
                System.err.println("ending encodingbinary resultaat "+strBuffer);
                return strBuffer.toString();
            } else {
                throw new CodecEncodeException("Unable to encode: " + omObj);
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

    /**
     * Method to encode a OM object with a n-ary application.
     * The start string is appended first, then each argument is encoded by the parent
     * codec, separated by the delimiter string. After the last element the end string
     * is appended.
     * @param omObj the OM object to be encoded
     * @param start the starting string
     * @param delimiter the delimiter string
     * @param end the ending string after the last element
     * @return the string representing the OM object
     * @throws CodecEncodeException thrown if something goes wrong while encoding
     */
    public String encodeNary(OMObject omObj, String start, String delimiter, String end) throws CodecEncodeException {
        StringBuffer strBuffer = new StringBuffer();

        OMApplication omApp = (OMApplication) omObj;

        Vector v = omApp.getElements();

        Enumeration e = v.elements();
        // This skips the operator at index 0. An empty element vector makes this call throw
        // NoSuchElementException instead of a CodecEncodeException.
        e.nextElement();
        // it is assumed there is always a first element, otherwise it is not an n-ary operator

        strBuffer.append(start);
        // An operator with no arguments yields just start + end. With start "[", delimiter "," and
        // end "]", the arguments a, b and c give "[a,b,c]".
        while (e.hasMoreElements()) {
            OMObject oi = (OMObject) e.nextElement();
            strBuffer.append(mParent.encodeOMObject(oi));
            // The delimiter goes only between arguments, never after the last one.
            if (e.hasMoreElements()) {
                strBuffer.append(delimiter);
            }
        }
        strBuffer.append(end);

        return strBuffer.toString();
    }

    /**
     * Method to encode a OM object with a unary application, the only argument is
     * appended from the parent codec between the opening string and the closing string.
     * @param omObj OM object to be encoded
     * @param opening the string to put at the left
     * @param closing the string to put at the right
     * @return the result
     * @throws CodecEncodeException thrown if something goes wrong while encoding
     */
    public String encodeUnary(OMObject omObj, String opening, String closing) throws CodecEncodeException {
        StringBuffer strBuffer = new StringBuffer();

        OMApplication omApp = (OMApplication) omObj;

        strBuffer.append(opening);
        // Only the argument at index 1 is encoded; any further arguments are silently ignored.
        if (omApp.getLength() > 1) {
            OMObject omObject2 = omApp.getElementAt(1);
            strBuffer.append(mParent.encodeOMObject(omObject2));
            strBuffer.append(closing);
            return strBuffer.toString();
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }
}
