/*
 * Encodes arith1 applications into GAP expression strings. encodeOMObject takes the head symbol of
 * the application and finds its name in sNames. The index selects either an inherited helper,
 * given literal prefix, separator and suffix pieces, or one of the Product and Sum encoders here.
 * Operands and bound variables are rendered by calling mParent.encodeOMObject, so a parent codec
 * must be set before nested expressions are encoded. Unknown names, and missing interval or
 * binding parts in Product and Sum, end in CodecEncodeException; decoding is never supported.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import java.util.Enumeration;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class arith1Codec extends GapCDCodec {
		
	/**
	 * Index order must match the case numbers in encodeOMObject; for example, "power" at index 6
	 * reaches case 6 and the "^" separator.
	 */
	public String[] sNames = {
		"abs",
		"divide",
		"gcd",
		"lcm",
		"minus",
		"plus",
		"power",
		"product",
		"sum",
		"times",
		"unary_minus"
	};
	
	public arith1Codec() {
		super();
	}
	
	public arith1Codec(Codec parent) {
		super();
		mParent = parent;
	}
	
	public String encodeOMObject(OMObject o) throws CodecEncodeException {
		// The input is cast to OMApplication without a check, so a symbol or other non-application
		// fails with a cast error before any lookup.
		OMObject fs = ((OMApplication)o).firstElement();
		if (fs instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)fs).getName())) {
				case 0:
					return encodeUnary(o, "AbsInt(", ")");
				case 1: 
					return encodeBinary(o, "(", "/", ")");
				case 2: 
					return encodeNary(o, "Gcd(", ",", ")");
				case 3: 
					return encodeNary(o, "Lcm(", ",", ")");
				case 4: 
					return encodeBinary(o, "(", "-", ")");
				case 5: 
					return encodeNary(o, "(", "+", ")");
				case 6: 
					return encodeBinary(o, "(", "^", ")");
				case 7: 
					return encodeProduct(o);
				case 8: 
					return encodeSum(o);
				case 9: 
					return encodeNary(o, "(", "*", ")");
				case 10: 
					return encodeUnary(o, "-",""); 
				default:
					break;
			}
		}
		throw new CodecEncodeException("Unable to encode: " + o);
	}
	
	public OMObject decodeOMObject(String o) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + o);
	}
	
	/**
	 * Linear search by exact name; a miss returns -1, which falls to the default branch and the
	 * exception below it.
	 */
	private int getIndex(String name) {
		for (int i=0;i<sNames.length; i++) {
			if (name.equals(sNames[i])) return i;
		}
		return -1;
	}
	
	/**
	 * Expects element 1 to be interval1.integer_interval and element 2 to be a binding with one
	 * variable. For bounds 1 and n, variable i, and a body the parent renders as (i^2), the result
	 * is "Product([1..n],i->(i^2))".
	 */
	public String encodeProduct(OMObject o) throws CodecEncodeException {
		StringBuffer sb = new StringBuffer();
		OMApplication oma = (OMApplication)o;
				
		sb.append("Product([");
		
		if (oma.getLength()>1) {
			OMApplication interval = (OMApplication)oma.getElementAt(1);
			OMSymbol temp = (OMSymbol)interval.getElementAt(0);
			if (temp.getCd().equals("interval1") && temp.getName().equals("integer_interval")) {
				sb.append(mParent.encodeOMObject(interval.getElementAt(1)));
				sb.append("..");
				sb.append(mParent.encodeOMObject(interval.getElementAt(2)));
				sb.append("],");
				if (oma.getLength()>2) {
					OMBinding ombind = (OMBinding)oma.getElementAt(2);
					// only a single bound variable is supported
					for (Enumeration e = ombind.getVariables().elements(); e.hasMoreElements();) {
						sb.append(mParent.encodeOMObject((OMObject)e.nextElement()));
						// Throwing after the first variable is appended means a second bound
						// variable rejects the whole expression rather than being dropped.
						if (e.hasMoreElements()) throw new CodecEncodeException("Unable to encode: " + o);
					}
				}
				sb.append("->");
				// Without a binding at index 2, the text built so far is discarded and the method
				// falls through to the exception.
				if (oma.getLength()>2) { 
					OMBinding v = (OMBinding)oma.getElementAt(2);
					sb.append(mParent.encodeOMObject(v.getBody()));
					sb.append(")");
					return sb.toString();					
				}
			
			}
		}			
	
		throw new CodecEncodeException("Unable to encode: " + o);	
	}
	
	/**
	 * Same shape and checks as encodeProduct, but it emits "Sum([a..b],v->body)" instead.
	 */
	public String encodeSum(OMObject o) throws CodecEncodeException {
		StringBuffer sb = new StringBuffer();
		OMApplication oma = (OMApplication)o;
				
		sb.append("Sum([");
		
		if (oma.getLength()>1) {
			OMApplication interval = (OMApplication)oma.getElementAt(1);
			OMSymbol temp = (OMSymbol)interval.getElementAt(0);
			if (temp.getCd().equals("interval1") && temp.getName().equals("integer_interval")) {
				sb.append(mParent.encodeOMObject(interval.getElementAt(1)));
				sb.append("..");
				sb.append(mParent.encodeOMObject(interval.getElementAt(2)));
				sb.append("],");
				if (oma.getLength()>2) {
					OMBinding ombind = (OMBinding)oma.getElementAt(2);
					// only a single bound variable is supported
					for (Enumeration e = ombind.getVariables().elements(); e.hasMoreElements();) {
						sb.append(mParent.encodeOMObject((OMObject)e.nextElement()));
						if (e.hasMoreElements()) throw new CodecEncodeException("Unable to encode: " + o);
					}
				}
				sb.append("->");
				if (oma.getLength()>2) { 
					OMBinding v = (OMBinding)oma.getElementAt(2);
					sb.append(mParent.encodeOMObject(v.getBody()));
					sb.append(")");
					return sb.toString();					
				}
			
			}
		}			
	
		throw new CodecEncodeException("Unable to encode: " + o);		
	}
	
	/**
	 * Wraps the single operand in "-(" and ")", so operand x becomes "-(x)". A missing operand, or
	 * a null result from the parent, raises CodecEncodeException.
	 */
	public String encodeUnary_minus(OMObject o) throws CodecEncodeException {
		StringBuffer sb = new StringBuffer();
		OMApplication oma = (OMApplication)o;
		
		sb.append("-(");
		
		if (oma.getLength()>1) {
			String t = mParent.encodeOMObject(oma.getElementAt(1));
			
			if (t!=null) {
				sb.append(t);
				sb.append(")");
				return sb.toString();
			}
		}
		throw new CodecEncodeException("Unable to encode: " + o);
	}
}
