package nl.rennovo.win.riaca.openmath.codec;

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
     * Encodes a text of this content dictionary; codecs that do not keep this one, which always
     * throws.
     * @param str the text
     * @return never returns normally
     * @throws CodecEncodeException always
     */
    public String encode(String str) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + str);
    }

    /**
     * Decodes a text into OpenMath XML; codecs that do not keep this one, which always throws.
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
}
