/*
 * Declares a codec for the veccalc1 vector-calculus symbols whose encoder and decoder both throw
 * for every input, so curl, divergence, grad and Laplacian are never turned into text.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

public class veccalc1Codec extends CDCodec {

    public String[] sNames = new String[] {
        "curl", // 0
        "divergence", // 1
        "grad", // 2
        "Laplacian", // 3
    };

    public veccalc1Codec() {
        // Do nothing
    }

    public veccalc1Codec(Codec mParent) {
        super();
        this.mParent = mParent;
    }

    @Override
    public String encodeOMObject(OMObject mObject) throws CodecEncodeException {

        // No lookup in sNames is made; the printed form of the whole object goes into the message.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    @Override
    public OMObject decodeOMObject(String mElement) throws CodecDecodeException {

        throw new CodecDecodeException("Unable to decode: "+mElement);
    }
}
