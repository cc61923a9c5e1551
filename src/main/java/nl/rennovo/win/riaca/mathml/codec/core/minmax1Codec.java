/*
 * Turns OpenMath applications of max and min from the minmax1 content dictionary into MathML
 * function-call markup, and throws on every decode request. encodeOMObject reads the head symbol
 * of the application, finds its position in sNames and calls encodeMax or encodeMin; bare symbols,
 * unresolved heads and other names throw. Operands are encoded recursively through mParent, so
 * nested objects are rendered by the parent codec.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/* CDCodec Class minmax1Codec
 * Encodes symbols of the minmax1 content dictionary; decoding is not supported.
 */

public class minmax1Codec extends CDCodec
{
	/**
	 * Positions 0 and 1 are the switch cases in encodeOMObject; swapping the names would swap the
	 * encoders.
	 */
	public String[] sNames = {"max", "min"};
	
	public minmax1Codec()
	{
		super();
	}
	
	/**
	 * Supplies the codec each operand is passed to; encodeMax and encodeMin need it set whenever
	 * there is at least one operand.
	 */
	public minmax1Codec(Codec mParent)
	{
		this.mParent = mParent;
	}
	
	
	public String encodeOMObject(OMObject obj) throws CodecEncodeException {
		System.out.println("minmax1Codec.encode");
		if(obj instanceof OMApplication) {
			
			OMSymbol symb = MathMLStyler.getSymbol(((OMApplication)obj).firstElement());
			if(symb!=null) {
				
				switch(getIndex(symb.getName())) {
					case 0:
						return encodeMax(obj);
					
					case 1:
						return encodeMin(obj);
					
					default:
						throw new CodecEncodeException("valid cd-name not found for \"minmax1\"");
				}
			}
		
		} 
		throw new CodecEncodeException("valid cd-name not found for \"minmax1\"");
	}
	
	
	public OMObject decodeOMObject(String sMathML) throws CodecDecodeException 
	{
		throw new CodecDecodeException("Unable to decode");
	}
	
	/**
	 * Exact-match linear search returning -1 for unknown names, which the switch sends to its
	 * default throw.
	 */
	private int getIndex(String sName) {
		int index;
		for(index = 0; index < sNames.length; index++) {
			if(sName.equals(sNames[index])) break;
		}
		if(index >= sNames.length) index = -1;
		return index;
	}
	
	
	/**
	 * The default style always uses function form, so operands are not parenthesised and the call
	 * brackets group them. max(a, b) becomes max, (, a, comma, b, ). With no operands it yields
	 * max(). A style of kind 1 gives the same form with its contents as the name.
	 */
	public String encodeMax(OMObject obOMO) throws CodecEncodeException {
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		OMObject operand;
		Style st = MathMLStyler.getStyle(obOMO);
		// A kind 0 style whose contents are not "default" matches none of the alternatives and
		// throws; every accepted kind 0 style prints the fixed name max.
		if( (st == null) || ( (st.getKindStyle()==0) && (st.getContentsStyle().equals("default")) ) || (st.getKindStyle()==1) ) {
			sbResult.append("<mi>" + (st == null || st.getKindStyle()==0 ? "max" : st.getContentsStyle()) + "</mi><mo>(</mo>");
			for(int i=1; i<app.getLength(); i++) {
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode minmax1.max: operand " + i + " not found");
				}
				// The null check runs before the separator is appended, and the comma goes only
				// before the second and later operands.
				if(i!=1) sbResult.append("<mo>&#x002C;</mo>");
				sbResult.append(mParent.encodeOMObject(operand));

			}
			sbResult.append("<mo>)</mo>");
		} else throw new CodecEncodeException("unable to encode minmax1.max: suitable style not found");

		return sbResult.toString();
	}
	
	public String encodeMin(OMObject obOMO) throws CodecEncodeException {
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		OMObject operand;
		Style st = MathMLStyler.getStyle(obOMO);
		// Mirror of encodeMax, printing min as the default name.
		if( (st == null) || ( (st.getKindStyle()==0) && (st.getContentsStyle().equals("default")) ) || (st.getKindStyle()==1) ) {
			sbResult.append("<mi>" + (st == null || st.getKindStyle()==0 ? "min" : st.getContentsStyle()) + "</mi><mo>(</mo>");
			for(int i=1; i<app.getLength(); i++) {
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode minmax1.min: operand " + i + " not found");
				}
				if(i!=1) sbResult.append("<mo>&#x002C;</mo>");
				sbResult.append(mParent.encodeOMObject(operand));

			}
			sbResult.append("<mo>)</mo>");
		} else throw new CodecEncodeException("unable to encode minmax1.min: suitable style not found");

		return sbResult.toString();
	}
}
