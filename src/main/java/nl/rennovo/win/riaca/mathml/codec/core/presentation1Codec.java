package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/* CDCodec Class presentation1Codec
 * Encodes the symbol init of the presentation1 content dictionary, which MathMLCodec encodes
 * before every object: it resets the styles and adds no markup.
 */

public class presentation1Codec extends CDCodec
{
	public String encodeOMObject(OMObject obj) throws CodecEncodeException {
		System.out.println("presentation1Codec.encode");
		if(obj instanceof OMSymbol && ((OMSymbol)obj).getName().equals("init")) {
			MathMLStyler.init();
			return "";
		}
		throw new CodecEncodeException("valid cd-name not found for \"presentation1\"");
	}
}
