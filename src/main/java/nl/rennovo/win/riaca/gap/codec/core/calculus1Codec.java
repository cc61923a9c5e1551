/*
 * Recognises the four calculus1 symbols defint, diff, int and partialdiff by the head of an
 * application and routes each to its own encoder. Each of those encoders throws
 * CodecEncodeException, as do the default branch and decodeOMObject, so no input produces a string
 * here.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class calculus1Codec extends CDCodec {
		
	/**
	 * The switch in encodeOMObject relies on this order, from index 0 going to encodeDefInt
	 * through index 3 going to encodePartialDiff.
	 */
	public String[] sNames = {
		"defint",
		"diff",
		"int",
		"partialdiff"
	};
	
	public calculus1Codec() {
		super();
	}
	
	public calculus1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// The input is cast to OMApplication before any check, so a non-application surfaces as a
		// cast error rather than the codec exception.
		OMObject fs = ((OMApplication)o).getElementAt(0);
	
		if (fs instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)fs).getName())) {
				case 0:
					return encodeDefInt(o);
				case 1: 
					return encodeDiff(o);
				case 2: 
					return encodeInt(o);
				case 3: 
					return encodePartialDiff(o);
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
	
	public String encodeDefInt(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeDiff(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeInt(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodePartialDiff(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
}
