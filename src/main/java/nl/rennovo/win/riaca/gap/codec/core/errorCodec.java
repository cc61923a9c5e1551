/*
 * Holds the names of three error symbols in sNames but encodes and decodes nothing. encodeOMObject
 * throws CodecEncodeException and decodeOMObject throws CodecDecodeException for every input.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

public class errorCodec extends CDCodec {
		
	public String[] sNames = {
		"unexpected_symbol",
		"unhandled_symbol",
		"unsupported_CD"
	};
	
	public errorCodec() {
		super();
	}
	
	public errorCodec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public OMObject decodeOMObject(String o) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to encode: " + o);
	}
	
	/**
	 * Returns the position of an exact name match in sNames, or -1 when none matches.
	 */
	private int getIndex(String name) {
		for (int i=0;i<sNames.length; i++) {
			if (name.equals(sNames[i])) return i;
		}
		return -1;
	}
		
}
