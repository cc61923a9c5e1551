/*
 * Maps the setname1 symbols N, Q and Z to fixed names in the output text and rejects everything
 * else with CodecEncodeException. encodeOMObject looks up the symbol's name in sNames through
 * getIndex, and the resulting position picks the per-symbol encoder, so the array order and the
 * case numbers must stay in step. Decoding always throws.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class setname1Codec extends CDCodec {

    public String[] sNames = new String[] {
        "C", // 0
        "N", // 1
        "P", // 2
        "Q", // 3
        "R", // 4
        "Z", // 5
    };

    public setname1Codec() {
        // Do nothing
    }

    /**
     * Keeps the parent codec in the field inherited from CDCodec; the no-argument constructor
     * leaves it unset.
     */
    public setname1Codec(Codec mParent) {
        super();
        this.mParent = mParent;
    }

    @Override
    public String encodeOMObject(OMObject mObject) throws CodecEncodeException {

        // Only a bare symbol is handled, so an application headed by N falls through to the
        // exception. C, P and R are in sNames but have no case, so they are rejected as well.
        if (mObject instanceof OMSymbol) {
            switch (getIndex(((OMSymbol)mObject).getName())) {

                case  1 : return encodeN(mObject);
                case  3 : return encodeQ(mObject);
                case  5 : return encodeZ(mObject);
                default : break;
            }
        }

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    @Override
    public OMObject decodeOMObject(String mElement) throws CodecDecodeException {

        throw new CodecDecodeException("Unable to decode: "+mElement);
    }

    /**
     * Scans in order and returns -1 for an unknown name, which matches no case; for example "Q"
     * yields 3.
     */
    private int getIndex(String mName) {
        int iIndex = -1;
        for (int i = 0; i < sNames.length; i++) {
            if (mName.equals(this.sNames[i])) {
                iIndex = i;
                break;
            }
        }

        return iIndex;
    }

    /**
     * N
     *
     * Usage: Use this to represent the set of natural numbers, zero included.
     */
    public String encodeN(OMObject mObject) throws CodecEncodeException {

        return "NonnegativeIntegers";
    }

    /**
     * Q
     *
     * Usage: Use this to represent the set of rational numbers.
     */
    public String encodeQ(OMObject mObject) throws CodecEncodeException {

        return "Rationals";
    }

    /**
     * Z
     *
     * Usage: represents the set of all integers.
     */
    public String encodeZ(OMObject mObject) throws CodecEncodeException {

        return "Integers";
    }
}
