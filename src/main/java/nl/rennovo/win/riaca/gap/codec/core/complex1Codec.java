/*
 * Encodes complex1 applications into GAP strings. encodeOMObject first checks that the input is an
 * application with a symbol head, then uses the symbol's index in sNames to choose an encoder.
 * Only complex_cartesian produces output; argument, complex_polar, conjugate, imaginary and real
 * throw CodecEncodeException. The real and imaginary parts are rendered by mParent, so a parent
 * codec must be set.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class complex1Codec extends CDCodec {
		
	public String[] sNames = {
		"argument",
		"complex_cartesian",
		"complex_polar",
		"conjugate",
		"imaginary",
		"real"
	};
	
	public complex1Codec() {
		super();
	}
	
	public complex1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// Non-applications are screened here, so they reach the CodecEncodeException below instead
		// of causing a cast error.
		if (o instanceof OMApplication) {
			OMObject fs = ((OMApplication)o).getElementAt(0);
			if (fs instanceof OMSymbol) {
				switch(getIndex(((OMSymbol)fs).getName())) {
					case 0:
						return encodeArgument(o);
					case 1: 
						return encodeComplexCartesian(o);
					case 2: 
						return encodeComplexPolar(o);
					case 3: 
						return encodeConjugate(o);
					case 4: 
						return encodeImaginary(o);
					case 5: 
						return encodeReal(o);
					default:
						break;
				}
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
	
	public String encodeArgument(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());	
	}
	
	/**
	 * Builds "re+im*E(4)", where E(4) is GAP's primitive fourth root of unity, the imaginary unit;
	 * parts 3 and 4 give "3+4*E(4)". The parts are joined without extra parentheses, so their
	 * grouping is whatever the parent returns.
	 */
	public String encodeComplexCartesian(OMObject o) throws CodecEncodeException {
		StringBuffer sb = new StringBuffer();
		OMApplication op = (OMApplication)o;
		
		if (op.getLength()>1) {
			String r = mParent.encodeOMObject(op.getElementAt(1));
			// A null result from the parent is treated like a missing argument: each failing
			// branch throws CodecEncodeException with the whole input in the message.
			if (r!=null) {
				sb.append(r);
				sb.append("+");
				if (op.getLength()>2) {
					r = mParent.encodeOMObject(op.getElementAt(2));
			
					if (r!=null) {
						sb.append(r);
						sb.append("*E(4)");
						return sb.toString();
					} else {
						throw new CodecEncodeException("Unable to encode: " + o.toString());
					}
				} else {
					throw new CodecEncodeException("Unable to encode: " + o.toString());
				}
			} else {
				throw new CodecEncodeException("Unable to encode: " + o.toString());
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + o.toString());
		}
	}
	
	public String encodeComplexPolar(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());	
	}
	
	public String encodeConjugate(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());	
	}
	
	public String encodeImaginary(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());	
	}
	
	public String encodeReal(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());	
	}
}
