/*
 * Stand-in for org.mathdox.gapclient, which no package registry serves: only the members that
 * GapNewSocketPhrasebook calls, handing the work to the project's GapCodec.
 */
package org.mathdox.gapclient;

import nl.rennovo.win.riaca.gap.codec.GapCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;

/**
 * Decodes GAP text, a statement ending in ';', into OpenMath XML.
 */
public class GapDecoder {
    protected GapCodec mCodec = new GapCodec();

    public String decode(String gap) throws GapCodecException {
        try {
            return mCodec.decode(gap);
        } catch (CodecDecodeException e) {
            throw new GapCodecException(e.getMessage());
        }
    }
}
