/*
 * Turns OpenMath objects from the logic1 content dictionary into MathML presentation markup
 * strings, and throws on every decode request. encodeOMObject finds the position of the symbol
 * name in sNames and passes the object to one encodeX method: bare symbols go to the two constants
 * and applications go to the connectives. Each encodeX asks MathMLStyler for a Style. No style, or
 * kind 0 with contents "default", gives the usual rendering; kind 1 gives function form named by
 * the style contents; any other style throws. Operands are encoded by calling back into mParent,
 * so nested expressions recurse through the parent codec.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/* CDCodec Class logic1Codec
 * Encodes symbols of the logic1 content dictionary; decoding is not supported.
 */

public class logic1Codec extends CDCodec
{
	/**
	 * The array position of each name is the number tested in the switch statements of
	 * encodeOMObject, so inserting, removing or reordering names changes which encoder a symbol
	 * reaches; "true" must stay at 6 and "false" at 2.
	 */
	public String[] sNames = {"and", "equivalent", "false", "implies", "not", "or", "true", "xor"};
	
	
	//Конструкторы
	public logic1Codec()
	{
		super();
		System.out.println("logic1Codec.<init>");
	}
	
	/**
	 * Stores the codec that every operand is passed back to; all encoders with operands call
	 * mParent.encodeOMObject, so this must be non-null before such encoding.
	 */
	public logic1Codec(Codec mParent)
	{
		this.mParent = mParent;
		System.out.println("logic1Codec.<init>");
	}
	
	
	
	//OpenMath --> MathML
	public String encode(String sCDName) {
		System.out.println("logic1Codec.encode");
		// Produces no markup: returns null for every name.
		return null;
	}
	
	
	public String encodeOMObject(OMObject obj) throws CodecEncodeException {
		System.out.println("logic1Codec.encode");
		// A bare symbol can only be one of the two constants; any other name, including a
		// connective written without arguments, matches no case here and reaches the final throw.
		if(obj instanceof OMSymbol) {
			switch (getIndex(((OMSymbol)obj).getName())) {
				case 6:
					return encodeTrue(obj);
				case 2:
					return encodeFalse(obj);
			}
		} else if(obj instanceof OMApplication) {
			
			// The head of the application names the connective; for and(p, q) element 0 is the and
			// symbol, getIndex gives 0 and encodeAnd runs. Heads naming true or false, or unknown
			// names giving -1, fall to default.
			OMSymbol symb = MathMLStyler.getSymbol(((OMApplication)obj).firstElement());
			if(symb == null) {
				throw new CodecEncodeException("valid cd-name not found for \"logic1\"");
			}
			
			switch (getIndex(symb.getName())) {
				case 0:
					return encodeAnd(obj);
				case 1:
					return encodeEquivalent(obj);
				case 3:
					return encodeImplies(obj);
				case 4:
					return encodeNot(obj);
				case 5:
					return encodeOr(obj);
				case 7:
					return encodeXor(obj);
				default:
					throw new CodecEncodeException("valid cd-name not found for \"logic1\"");
			}
			
		} 
		
		throw new CodecEncodeException("valid cd-name not found for \"logic1\"");
	}

	//MathML --> OpenMath
	public String decode(String sMathML) throws CodecDecodeException {
		// Decoding from MathML is not implemented for this dictionary; both decode entry points
		// throw on every input.
		System.out.println("logic1Codec.decode");
		throw new CodecDecodeException("Unable to decode");
	}
	
	
	public OMObject decodeOMObject(String sMathML) throws CodecDecodeException {
		System.out.println("logic1Codec.decodeOMObject");
		throw new CodecDecodeException("Unable to decode");
	}
	
	/**
	 * Linear, case-sensitive search through sNames; when the loop runs off the end the index
	 * equals sNames.length and becomes -1, which no switch case matches.
	 */
	private int getIndex(String sName) {
		System.out.println("logic1Codec.getIndex");
		int index;
		for(index = 0; index < sNames.length; index++) {
			if(sName.equals(sNames[index])) break;
		}
		if(index >= sNames.length) index = -1;
		return index;
	}
	
	
	public String encodeAnd(OMObject obOMO) throws CodecEncodeException {
		System.out.println("logic1Codec.encodeAnd");
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		Style st = MathMLStyler.getStyle(obOMO);
		OMObject operand;
		// Default rendering is infix: operands from element 1 onward are joined by the and
		// operator, which is written only before the second and later operands. and(p, or(q, r))
		// gives p, operator, then the or markup in brackets; with no operands (length 1) the
		// result is the empty string.
		if( (st == null) || ( (st.getKindStyle()==0) && (st.getContentsStyle().equals("default")) ) ) {
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x2227;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.and: operand " + i + " not found");
				}
				// Composite operands are bracketed so a nested connective keeps its grouping;
				// atomic operands are emitted exactly as the parent encodes them.
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
		} else if(st.getKindStyle()==1) {
			// Function form: the style contents become the identifier and the operands are comma
			// separated inside brackets, with composite operands still bracketed, so a kind 1
			// style named f on and(p, q) gives f(p, q).
			sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x002C;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.and: operand " + i + " not found");
				}
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
			sbResult.append("<mo>)</mo>");
		} else throw new CodecEncodeException("unable to encode logic1.and: suitable style not found");

		return sbResult.toString();
	}
	
	public String encodeEquivalent(OMObject obOMO) throws CodecEncodeException {
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		Style st = MathMLStyler.getStyle(obOMO);
		// The length counts the head symbol, so 3 means exactly two arguments. Both operands are
		// encoded before the style is examined, so an error inside an operand is reported ahead of
		// a style error.
		if(app.getLength() != 3) throw new CodecEncodeException("unable to encode logic1.equivalent: 2 operands expected");
		if(app.getElementAt(1) != null) {
			String sLeft = mParent.encodeOMObject(app.getElementAt(1));
			
		if(app.getElementAt(2) != null) {
				String sRight = mParent.encodeOMObject(app.getElementAt(2));
				// Default rendering is left operand, equivalence operator, right operand, with
				// each side bracketed only when composite.
				if((st == null) || ((st.getKindStyle()==0) && (st.getContentsStyle().equals("default")))) {
					if(app.getElementAt(1).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sLeft);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sLeft);
					
					sbResult.append("<mo>&#x21D4;</mo>");
					if(app.getElementAt(2).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sRight);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sRight);
				} else if(st.getKindStyle()==1) {
					// In function form composite operands get no extra brackets, unlike
					// encodeImplies.
					sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
					sbResult.append(sLeft);
					sbResult.append("<mo>&#x002C;</mo>");
					sbResult.append(sRight);
					sbResult.append("<mo>)</mo>");
				} else throw new CodecEncodeException("unable to encode logic1.equivalent: suitable style not found");
			}
		else throw new CodecEncodeException("unable to encode logic1.equivalent: second operand not found");
		}
		else throw new CodecEncodeException("unable to encode logic1.equivalent: first operand not found");
		return sbResult.toString();
	}
	
	public String encodeFalse(OMObject obOMO) throws CodecEncodeException {
		
		Style st = MathMLStyler.getStyle(obOMO);
		// A constant has no operands, so the style alone picks the output: the word false by
		// default, or the style contents verbatim for kind 1.
		if((st == null) || ((st.getKindStyle()==0) && (st.getContentsStyle().equals("default")))) {
			return "<mi>false</mi>";
		} else if(st.getKindStyle()==1) {
			
			return "<mi>" + st.getContentsStyle() + "</mi>";
		}
		else throw new CodecEncodeException("unable to encode logic1.false: suitable style not found");
			
	}
	
	public String encodeImplies(OMObject obOMO) throws CodecEncodeException {
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		Style st = MathMLStyler.getStyle(obOMO);
		// Same operand checks and ordering as encodeEquivalent: head plus exactly two arguments,
		// both encoded before the style test.
		if(app.getLength() != 3) throw new CodecEncodeException("unable to encode logic1.implies: 2 operands expected");
		if(app.getElementAt(1) != null) {
			String sLeft = mParent.encodeOMObject(app.getElementAt(1));
			
		if(app.getElementAt(2) != null) {
				String sRight = mParent.encodeOMObject(app.getElementAt(2));
				if((st == null) || ((st.getKindStyle()==0) && (st.getContentsStyle().equals("default")))) {
					if(app.getElementAt(1).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sLeft);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sLeft);
					
					sbResult.append("<mo>&#x21D2;</mo>");
					if(app.getElementAt(2).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sRight);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sRight);
				
				} else if(st.getKindStyle()==1) {
					// Function form here still brackets composite operands, so a kind 1 style
					// named g on implies(and(p, q), r) gives g((p and q), r).
					sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
					if(app.getElementAt(1).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sLeft);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sLeft);
					sbResult.append("<mo>&#x002C;</mo>");
					if(app.getElementAt(2).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(sRight);
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(sRight);
					
					sbResult.append("<mo>)</mo>");
				} else throw new CodecEncodeException("unable to encode logic1.implies: suitable style not found");
			}
		else throw new CodecEncodeException("unable to encode logic1.implies: second operand not found");
		}
		else throw new CodecEncodeException("unable to encode logic1.implies: first operand not found");
		return sbResult.toString();
	}
	
	public String encodeNot(OMObject obOMO) throws CodecEncodeException {
		System.out.println("logic1Codec.encode");
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		OMSymbol symb;
		Style st = MathMLStyler.getStyle(obOMO);
		// Exactly one argument is required: length 2 including the head.
		if(app.getLength() != 2) throw new CodecEncodeException("unable to encode logic1.not: 1 operand expected");
		if(app.getElementAt(1) != null) {
			if((st == null) || ((st.getKindStyle()==0) && (st.getContentsStyle().equals("default")))) {
				// Two negations get a dedicated operator instead of a prefix sign: a binding whose
				// binder is quant1.exists, and an application of logic1.implies. A binding with
				// any other binder throws, while an application with any other head leaves the
				// buffer empty and falls through to the generic form.
				if( (app.getElementAt(1) instanceof OMBinding) ) {
					OMBinding bind = (OMBinding)app.getElementAt(1);
					symb = MathMLStyler.getSymbol( bind.getBinder() );
					if((symb != null) && (symb.getCD().equals("quant1")) && (symb.getName().equals("exists")) ) {
						// Output is the operator, then the bound variables inside an mfenced with
						// empty open and close, then a dot, then the body; not(exists x. P) gives
						// operator, x, dot, then the markup of P.
						sbResult.append("<mo>&#x2204;</mo>");
						sbResult.append("<mfenced open=\"\" close=\"\" separator=\"&#x002C;\">");
						Vector vec = bind.getVariables();
						for(int i=0; i<vec.size(); i++) {
							sbResult.append( mParent.encodeOMObject( (OMObject)vec.elementAt(i) ));
						}
						sbResult.append("</mfenced>");
						sbResult.append("<mo>.</mo>");
						sbResult.append(mParent.encodeOMObject(bind.getBody()));
					} else throw new CodecEncodeException("unable to encode logic1.not: correct OMSymbol not found in first operand");
				} else if ( (app.getElementAt(1) instanceof OMApplication) ) {
					OMApplication innerApp = (OMApplication)app.getElementAt(1);
					symb = MathMLStyler.getSymbol( innerApp.firstElement() );
					if(symb != null)
						if((symb.getCD().equals("logic1")) && (symb.getName().equals("implies")) ) {
							// not(implies(a, b)) becomes (a), operator, (b); both sides are always
							// bracketed, composite or not.
							sbResult.append("<mo>(</mo>");
							if(innerApp.getElementAt(1) != null) {
								sbResult.append(mParent.encodeOMObject(innerApp.getElementAt(1)));
							
							} else throw new CodecEncodeException("unable to encode logic1.not: first operand in first operand not found");
							sbResult.append("<mo>)</mo>");
							sbResult.append("<mo>&#x21CF;</mo>");
							sbResult.append("<mo>(</mo>");
							if(innerApp.getElementAt(2) != null) {
								sbResult.append(mParent.encodeOMObject(innerApp.getElementAt(2)));
							
							} else throw new CodecEncodeException("unable to encode logic1.not: second operand in first operand not found");
							sbResult.append("<mo>)</mo>");
						}
				}
				// An empty buffer means neither special case produced output, so the generic
				// prefix negation is used, with the operand bracketed only when composite.
				if(sbResult.length() == 0) {
					sbResult.append("<mo>&#x00AC;</mo>");
					if(app.getElementAt(1).isComposite()) {
						sbResult.append("<mo>(</mo>");
						sbResult.append(mParent.encodeOMObject(app.getElementAt(1)));
						sbResult.append("<mo>)</mo>");
					} else sbResult.append(mParent.encodeOMObject(app.getElementAt(1)));
				}
			} else if(st.getKindStyle()==1) {
					// Function form skips the special cases above and passes the operand through
					// without extra brackets.
					sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(app.getElementAt(1)));
					sbResult.append("<mo>)</mo>");
				} else throw new CodecEncodeException("unable to encode logic1.not: operand not found");
		}
		else throw new CodecEncodeException("unable to encode logic1.not: operand not found");
		return sbResult.toString();
	}
	
	
	public String encodeOr(OMObject obOMO) throws CodecEncodeException {
		System.out.println("logic1Codec.encodeOr");
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		OMObject operand;
		Style st = MathMLStyler.getStyle(obOMO);
		// Same structure as encodeAnd with the or operator between operands; any number of
		// operands is accepted, including zero.
		if( (st == null) || ( (st.getKindStyle()==0) && (st.getContentsStyle().equals("default")) ) ) {
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x2228;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.or: operand " + i + " not found");
				}
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
		} else if(st.getKindStyle()==1) {
			sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x002C;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.or: operand " + i + " not found");
				}
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
			sbResult.append("<mo>)</mo>");
		} else throw new CodecEncodeException("unable to encode logic1.or: suitable style not found");

		return sbResult.toString();
	}
	
	public String encodeTrue(OMObject obOMO) throws CodecEncodeException {
		
		Style st = MathMLStyler.getStyle(obOMO);
		// Same choice as encodeFalse, with the word true as the default.
		if((st == null) || ((st.getKindStyle()==0) && (st.getContentsStyle().equals("default")))) {
			return "<mi>true</mi>";
		} else if(st.getKindStyle()==1) {
			return "<mi>" + st.getContentsStyle() + "</mi>";
		}
		else throw new CodecEncodeException("unable to encode logic1.true: suitable style not found");
			
	}
	
	public String encodeXor(OMObject obOMO) throws CodecEncodeException {
		System.out.println("logic1Codec.encodeXor");
		StringBuffer sbResult = new StringBuffer();
		OMApplication app = (OMApplication)obOMO;
		OMObject operand;
		Style st = MathMLStyler.getStyle(obOMO);
		// Same structure as encodeAnd with the xor operator between operands; zero operands give
		// an empty string by default.
		if( (st == null) || ( (st.getKindStyle()==0) && (st.getContentsStyle().equals("default")) ) ) {
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x22BB;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.xor: operand " + i + " not found");
				}
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
		} else if(st.getKindStyle()==1) {
			sbResult.append("<mi>" + st.getContentsStyle() + "</mi><mo>(</mo>");
			for(int i=1; i<app.getLength(); i++) {
				if(i!=1) sbResult.append("<mo>&#x002C;</mo>");
				operand = app.getElementAt(i);
				if(operand == null) {
					throw new CodecEncodeException("unable to encode logic1.xor: operand " + i + " not found");
				}
				if(operand.isComposite()) {
					sbResult.append("<mo>(</mo>");
					sbResult.append(mParent.encodeOMObject(operand));
					sbResult.append("<mo>)</mo>");
				} else 
					sbResult.append(mParent.encodeOMObject(operand));
			}
			sbResult.append("<mo>)</mo>");
		} else throw new CodecEncodeException("unable to encode logic1.xor: suitable style not found");

		return sbResult.toString();
	}
}
