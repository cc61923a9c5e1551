/*
 * Encodes bigfloat1 applications as GAP arithmetic strings. encodeOMObject dispatches on the head
 * symbol's position in sNames. "bigfloat" builds mantissa*base^(exponent) from the three arguments
 * through mParent, while "bigfloatprec" and any other name raise CodecEncodeException. Decoding is
 * always refused.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class bigfloat1Codec extends CDCodec {
		
	public String[] sNames = {
		"bigfloat",
		"bigfloatprec"
	};
	
	public bigfloat1Codec() {
		super();
	}
	
	public bigfloat1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// The cast has no type check, so a non-application input fails with a cast error instead
		// of CodecEncodeException.
		OMObject fs = ((OMApplication)o).getElementAt(0);
	
		if (fs instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)fs).getName())) {
				case 0:
					return encodeBigFloat(o);
				case 1: 
					return encodeBigFloatPrec(o);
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
	
	/**
	 * Reads elements 1, 2 and 3 in order; with arguments 5, 10 and -3 rendered plainly by the
	 * parent, the result is "5*10^(-3)". If any of the three is missing, the partly built text is
	 * dropped and an exception is thrown.
	 */
	public String encodeBigFloat(OMObject o) throws CodecEncodeException {
		StringBuffer sb = new StringBuffer();		
		OMApplication oma = (OMApplication)o;
		
		if (oma.getLength()>1) {
			sb.append(mParent.encodeOMObject(oma.getElementAt(1)));
			sb.append("*");
			if (oma.getLength()>2) {
				sb.append(mParent.encodeOMObject(oma.getElementAt(2)));
				sb.append("^(");
				if (oma.getLength()>3) {
					sb.append(mParent.encodeOMObject(oma.getElementAt(3)));	
					sb.append(")");
					return sb.toString();
				}
			}
		}
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeBigFloatPrec(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
}
