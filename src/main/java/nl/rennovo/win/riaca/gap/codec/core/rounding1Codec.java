package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class rounding1Codec extends CDCodec {
    
    /**
     * The position of each name is its case number in the switch in encodeOMObject. Keep both in
     * the same order.
     */
    public String[] sNames = {"ceiling", "floor", "round", "trunc"};

    /**
     * Creates a new <CODE>rounding1</CODE>
     */
    public rounding1Codec() { }
    
    /**
     * Creates a new <CODE>rounding1</CODE> with the specified parent.
     * @param mParent the parent of this <CODE>rounding1</CODE>.
     */
    public rounding1Codec(Codec mParent) {
        this.mParent = mParent;
    }
    
    /**
     * Encodes an OpenMath object into a readable string.
     * @param mObj the object to encode.
     * @return a string containing a readable encoding of the object.
     * @exception CodecEncodeException if an object cannot be encoded.
     */
    public String encodeOMObject(OMObject mObj) throws CodecEncodeException {
        // Input that is not an application ends in the CodecEncodeException below instead of a
        // ClassCastException. So does a head that is not a symbol, or a symbol whose name is not
        // in sNames.
        if (mObj instanceof OMApplication) {
            OMApplication mAppl = (OMApplication)mObj;
            if (mAppl.getElementAt(0) instanceof OMSymbol) {
                switch (getIndex(((OMSymbol)mAppl.getElementAt(0)).getName())) {
                    case 0:
                        return encodeCeiling(mObj);
                    case 1:
                        return encodeFloor(mObj);
                    case 2:
                        return encodeRound(mObj);
                    case 3:
                        return encodeTrunc(mObj);
                }
            }
        }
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
     * Exact, case-sensitive lookup returning the position in sNames. An unknown name gives -1,
     * which matches no case. sName must not be null.
     */
    private int getIndex(String sName) {
        for (int iCnt=0; iCnt<sNames.length; iCnt++) {
            if (sName.equals(sNames[iCnt])) {
                return iCnt;
            }
        }
        return -1;
    }

    /**
     * Encodes a <CODE>rounding1.ceiling</CODE> into a readable string.
     */
    public String encodeCeiling(OMObject mObj) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Encodes a <CODE>rounding1.floor</CODE> into a readable string.
     */
    public String encodeFloor(OMObject mObj) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Encodes a <CODE>rounding1.round</CODE> into a readable string.
     */
    public String encodeRound(OMObject mObj) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Encodes a <CODE>rounding1.trunc</CODE> into a readable string.
     */
    public String encodeTrunc(OMObject mObj) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

}
