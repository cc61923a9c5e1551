/*
 * Rejects every request: encodeOMObject throws CodecEncodeException and decodeOMObject throws
 * CodecDecodeException, each with the input in its message.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

public class altencCodec extends CDCodec {
	

	public altencCodec() {
		super();
	}
	
	/**
	 * Stores the given codec as mParent; the no-argument constructor does not assign mParent.
	 */
	public altencCodec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public OMObject decodeOMObject(String o) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + o);
	}
		
}
