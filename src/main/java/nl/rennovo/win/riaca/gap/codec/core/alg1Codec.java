/*
 * Turns the bare OpenMath symbols "one" and "zero" into the strings "1" and "0". encodeOMObject
 * looks the symbol name up in sNames, and the index picks the encoder. Anything else, and every
 * decode request, fails with an exception.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class alg1Codec extends CDCodec {
		
	/**
	 * Position in this array is the case number in encodeOMObject, so reordering entries changes
	 * which encoder a name reaches.
	 */
	public String[] sNames = {
		"one",
		"zero"
	};
	
	public alg1Codec() {
		super();
	}
	
	public alg1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// Only a bare symbol is accepted, and only its name is checked, not its content
		// dictionary.
		if (o instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)o).getName())) {
				case 0:
					return encodeOne(o);
				case 1: 
					return encodeZero(o);
				default:
					break;
			}
		}
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public OMObject decodeOMObject(String o) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + o);
	}
	
	private int getIndex(String name) {
		for (int i=0;i<sNames.length; i++) {
			if (name.equals(sNames[i])) return i;
		}
		return -1;
	}
		
	public String encodeOne(OMObject o) throws CodecEncodeException {
		return "1";
	}
	
	public String encodeZero(OMObject o) throws CodecEncodeException {
		return "0";
	}
}
