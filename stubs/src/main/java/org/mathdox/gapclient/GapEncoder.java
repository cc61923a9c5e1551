/*
 * Stand-in for org.mathdox.gapclient, which no package registry serves: only the members that
 * GapNewSocketPhrasebook calls, handing the work to the project's GapCodec.
 */
package org.mathdox.gapclient;

import nl.rennovo.win.riaca.gap.codec.GapCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;

/**
 * Encodes OpenMath XML into GAP text.
 */
public class GapEncoder {
    protected GapCodec mCodec = new GapCodec();

    public String encode(String openMath) throws GapCodecException {
        try {
            return mCodec.encode(openMath);
        } catch (CodecEncodeException e) {
            throw new GapCodecException(e.getMessage());
        }
    }
}
