/*
 * Encodes fns1 applications into GAP strings. encodeOMObject takes the head symbol, finds its
 * index in sNames and calls the matching encoder. Of the seven encoders, only inverse yields a
 * string, wrapping its argument, rendered by mParent, in "Inverse(" and ")". Every other name, an
 * unknown symbol, and any decode request raise an exception.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class fns1Codec extends CDCodec {
		
	/**
	 * Order matters: each position is the case number used by the switch, so "inverse" at index 3
	 * reaches encodeInverse.
	 */
	public String[] sNames = {
		"domain",
		"identity",
		"image",
		"inverse",
		"lambda",
		"left_compose",
		"range"
	};
	
	public fns1Codec() {
		super();
	}
	
	public fns1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// There is no type check before the cast, so input that is not an application fails with a
		// cast error.
		OMObject fs = ((OMApplication)o).getElementAt(0);
	
		if (fs instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)fs).getName())) {
				case 0:
					return encodeDomain(o);
				case 1: 
					return encodeIdentity(o);
				case 2: 
					return encodeImage(o);
				case 3: 
					return encodeInverse(o);
				case 4: 
					return encodeLambda(o);
				case 5: 
					return encodeLeftCompose(o);
				case 6: 
					return encodeRange(o);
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
	
	public String encodeDomain(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeIdentity(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeImage(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	/**
	 * Only element 1 is read: with argument f rendered as "f" by the parent, the result is
	 * "Inverse(f)", and any elements after index 1 are ignored.
	 */
	public String encodeInverse(OMObject o) throws CodecEncodeException {
		OMApplication oma = (OMApplication)o;
		// the argument follows the inverse symbol at index 0
		OMObject temp = oma.getLength()>1 ? oma.getElementAt(1) : null;
        StringBuffer sb = new StringBuffer();
           
        // A bare inverse symbol with no argument arrives here as null and is reported with a
        // distinct "no child node" message.
        if (temp != null) {
			sb.append("Inverse(");
            sb.append(mParent.encodeOMObject(temp));
            sb.append(")");
			return sb.toString();
         } else {
			throw new CodecEncodeException("Unable to encode, no child node: " + o);
	   }
	}
	
	public String encodeLambda(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeLeftCompose(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
	
	public String encodeRange(OMObject o) throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode: " + o.toString());
	}
}
