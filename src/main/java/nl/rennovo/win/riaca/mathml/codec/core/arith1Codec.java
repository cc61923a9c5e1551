/*
 * Renders OpenMath applications of the arith1 symbols as MathML presentation markup strings.
 * encodeOMObject looks up the head symbol's name in sNames and dispatches by its index to one
 * encode method per symbol. Each of those checks the operand count, reads the object's Style from
 * MathMLStyler and builds the markup in a StringBuffer. Operands are rendered by calling
 * mParent.encodeOMObject, so nested expressions recurse through the parent codec. A null style, or
 * a kind-0 style whose contents are "default", selects each symbol's default layout; a kind-1
 * style prints its contents as a name before a parenthesised operand list.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Every operand is handed to the inherited mParent rather than encoded here, so the layouts below
 * only arrange markup that the parent returns.
 */
public class arith1Codec extends CDCodec {

	/**
	 * The position of each name is its dispatch index: the switch in encodeOMObject maps 0 to abs
	 * through 11 to unary_minus, so inserting, removing or reordering a name shifts every case and
	 * must be mirrored there.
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
		"root",
		"sum",
		"times",
		"unary_minus",
	};

	/**
	 * Does not assign mParent, yet every encode method below passes its operands to mParent, so a
	 * parent has to be in place before anything is encoded.
	 */
	public arith1Codec() {
    System.out.println("arith1Codec.<init>");
  }

	/**
	 * Stores the codec that receives each operand, including operands that are themselves arith1
	 * applications.
	 */
	public arith1Codec(Codec mParent) {
		this.mParent= mParent;
    System.out.println("arith1Codec.<init>");
	}

	/**
	 * Plain-string input is not rendered here and yields null; only OMObject input goes through
	 * the arith1 layouts.
	 */
	public String encode(String str){
    System.out.println("arith1Codec.encode");
		return(null);
	}

	public String encodeOMObject(OMObject obj)
		 throws CodecEncodeException {

	System.out.println("arith1Codec.encode");

	// The object is cast to OMApplication without a check, so any other OMObject ends in
	// ClassCastException rather than CodecEncodeException; the symbol at element 0 picks the
	// branch.
	OMSymbol s= MathMLStyler.getSymbol(((OMApplication)obj).firstElement());
	if (s!= null) {
		// getIndex returns -1 for a name outside sNames, which matches no case and reaches the
		// throw below, as does a head for which getSymbol returns null.
		switch(getIndex(s.getName())) {
			case 0:
				return(encodeAbs(obj));
			case 1:
				return(encodeDivide(obj));
			case 2:
				return(encodeGcd(obj));
			case 3:
				return(encodeLcm(obj));
			case 4:
				return(encodeMinus(obj));
			case 5:
				return(encodePlus(obj));
			case 6:
				return(encodePower(obj));
			case 7:
				return(encodeProduct(obj));
			case 8:
				return(encodeRoot(obj));
			case 9:
				return(encodeSum(obj));
			case 10:
				return(encodeTimes(obj));
			case 11:
				return(encodeUnary_minus(obj));
		}
	}
	throw(new CodecEncodeException("Unable to encode: " + obj));
}


	/**
	 * Both decode entry points always throw, so this codec works in the encoding direction only.
	 */
	public String decode(String str)
		throws CodecDecodeException {
    System.out.println("arith1Codec.decode");
		throw (new CodecDecodeException("Unable to decode"));
	}

	public OMObject decodeOMObject(String str)
		throws CodecDecodeException {
      System.out.println("arith1Codec.decode");
      throw (new CodecDecodeException("Unable to decode"));
	}


	/**
	 * Linear, case-sensitive scan over sNames that returns the first matching position, or -1 when
	 * the name is absent.
	 */
	private int getIndex(String name) {
    System.out.println("arith1Codec.getIndex");
		for (int i= 0; i< sNames.length; i++) {
			if (name.equals(sNames[i]))
				return(i);
		}
	return(-1);
}

	public String encodeAbs(OMObject obj)
		 throws CodecEncodeException {

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		// The same bar delimiter is written on both sides of the operand.
		String abs= "<mo>|</mo>";
		Style s= MathMLStyler.getStyle(obj);

		System.out.println("arith1Codec.encodeAbs" + a.getLength());

		// The length counts the head symbol too, so 2 means exactly one operand.
		if (a.getLength()!= 2) {
			throw new CodecEncodeException("unable to encode arith1.abs: one operand expected");
		}

		if (a.getElementAt(1) != null) {
			String n1= mParent.encodeOMObject(a.getElementAt(1));
			// Default layout encloses the operand in bars: abs(x) becomes <mo>|</mo>, then the
			// encoding of x, then <mo>|</mo>.
			if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
				sb.append(abs);
				sb.append(n1);
				sb.append(abs);
				return(sb.toString());
			}
			// A kind-1 style names a function instead; contents "abs" give
			// <mi>abs</mi><mo>(</mo>x<mo>)</mo>.
			if (s.getKindStyle()== 1) {
				sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
				sb.append(n1);
				sb.append("<mo>)</mo>");
				return(sb.toString());
			}
			// Any kind-0 style other than "default" has no layout for abs.
			throw new CodecEncodeException("Unable to encode arith1.abs: suitable style not found");
		} else {
			throw new CodecEncodeException("Unable to encode arith1.abs: operand not found");
		}
	}

	public String encodePlus(OMObject obj)
		 throws CodecEncodeException {

		System.out.println("arith1Codec.encodePlus");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		// Set for one operand and cleared right after its closing bracket, so bracketing one
		// operand does not bracket the next.
		boolean needParan = false;
		// Starts at 1 because element 0 is the plus symbol; after a loop it equals size, so it is
		// still 1 only when there were no operands.
		int curIndex = 1;
		int size= a.getLength();
		Style s= MathMLStyler.getStyle(obj);


		// no style
		if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
			for (; curIndex< size; curIndex++) {
				// The operator goes before every operand except the first, so plus(a,b,c) yields
				// a, +, b, +, c.
				if (curIndex> 1) sb.append("<mo>&#x002B;</mo>");
				OMObject oand = a.getElementAt(curIndex);
				// check if the MathML for this operand needs to be in between parantheses
				if (oand instanceof OMApplication) {
					String oname = "";
					OMSymbol os = MathMLStyler.getSymbol((OMApplication)oand);
					if (os != null)  oname=os.getName();
					// Only a unary_minus operand is bracketed, so plus(a, unary_minus(b)) renders
					// as a + (-b) instead of a + -b; the name match here ignores case.
					if (oname.equalsIgnoreCase("unary_minus")) needParan=true;
				}
				if (needParan) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(a.getElementAt(curIndex)));
				if (needParan) {
					needParan=false;
					sb.append("<mo>)</mo>");
				}
			}
			// The loop body never ran, meaning the application holds the plus symbol alone.
			if (curIndex == 1) {
				throw new CodecEncodeException("unable to encode arith1.plus: operands not found");
			}
			return(sb.toString());
		}
		// Function style: plus(a,b) with contents "add" gives
		// <mi>add</mi><mo>(</mo>a<mo>,</mo>b<mo>)</mo>, with no bracketing of operands.
		if (s.getKindStyle()== 1) {
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			for (; curIndex< size; curIndex++) {
				if (curIndex> 1) sb.append("<mo>,</mo>");
				sb.append(mParent.encodeOMObject(a.getElementAt(curIndex)));
			}
			if (curIndex == 1) {
				throw new CodecEncodeException("unable to encode arith1.plus: operands not found");
			}
			sb.append("<mo>)</mo>");
			return(sb.toString());
		}
		throw new CodecEncodeException("Unable to encode arith1.plus: suitable style not found");
	}

	public String encodeMinus(OMObject obj)
		 throws CodecEncodeException {

		System.out.println("arith1Codec.encodeMinus");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		Style s= MathMLStyler.getStyle(obj);
		boolean needParan = false;

		// Exactly two operands are required; the length of 3 includes the head symbol.
		if (a.getLength()!= 3) {
			throw new CodecEncodeException("unable to encode arith1.minus: 2 operands expected");
		}

		// no style
		if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
			// The left operand is never bracketed, since a sum or difference on the left reads the
			// same without brackets.
			if (a.getElementAt(1) != null) {
				sb.append(mParent.encodeOMObject(a.getElementAt(1)));
				sb.append("<mo>&#x2212;</mo>");
			} else {
				throw new CodecEncodeException("Unable to encode arith1.minus: first operand not found");
			}
			OMObject secondOperand = a.getElementAt(2);
			if (secondOperand != null) {
				if (secondOperand instanceof OMApplication) {
					String oname = "";
					OMSymbol os = MathMLStyler.getSymbol((OMApplication)secondOperand);
					if (os != null)  oname=os.getName();
					// Only the right operand is checked: minus(a, plus(b,c)) becomes a - (b + c),
					// which keeps its meaning, whereas a - b + c would not.
					if (oname.equalsIgnoreCase("plus") || oname.equalsIgnoreCase("unary_minus")) needParan=true;
				}
				if (needParan) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(secondOperand));
				if (needParan) {
					needParan=false;
					sb.append("<mo>)</mo>");
				}
			} else {
				throw new CodecEncodeException("Unable to encode arith1.minus: second operand not found");
			}
			return(sb.toString());
		}
		// Function style writes name(a, b); the commas already separate the operands, so no
		// bracketing test is made.
		if (s.getKindStyle()== 1) {
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			if (a.getElementAt(1) == null) {
				throw new CodecEncodeException("Unable to encode arith1.minus: first operand not found");
			} else {
				sb.append(mParent.encodeOMObject(a.getElementAt(1)));
			}
			sb.append("<mo>,</mo>");
			if (a.getElementAt(2) == null) {
				throw new CodecEncodeException("Unable to encode arith1.minus: second operand not found");
			} else {
				sb.append(mParent.encodeOMObject(a.getElementAt(2)));
			}
			sb.append("<mo>)</mo>");
			return(sb.toString());
		}
		throw new CodecEncodeException("Unable to encode arith1.minus: suitable style not found");
	}

	public String encodeTimes(OMObject obj)
		 throws CodecEncodeException {

		System.out.println("arith1Codec.encodeTimes");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		// Stays null when a kind-0 style names none of the five known symbols; that case matches
		// neither branch below and reaches the final throw.
		String operand = null;
		boolean needParan = false;
		int curIndex = 1;
		int size= a.getLength();
		Style s= MathMLStyler.getStyle(obj);

		// default style is cdot; the other styles map to the times, space, star and circ symbols
		if (s == null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default")))
			s = new Style("cdot");

		// Each contents value picks the character reference placed in <mo> between operands; the
		// comparisons are exact and case-sensitive.
		if (s.getKindStyle()== 0) {
			if (s.getContentsStyle().equals("times")) operand = "&#x00D7;";
			if (s.getContentsStyle().equals("cdot"))  operand = "&#x22C5;";
			if (s.getContentsStyle().equals("space")) operand = "&#xE89E;";
			if (s.getContentsStyle().equals("star"))  operand = "&#x22C6;";
			if (s.getContentsStyle().equals("circ"))  operand = "&#x2218;";
		}

		if (operand != null) {
			for (; curIndex< size; curIndex++) {
				if (curIndex> 1) {
					// The operator sits between operands only, so times(a,b,c) yields a, op, b,
					// op, c.
					sb.append("<mo>" + operand + "</mo>");
				}
				OMObject op = a.getElementAt(curIndex);
				// check if the MathML for this operand needs to be in between parantheses
				if (op instanceof OMApplication) {
					String oname = "";
					OMSymbol os = MathMLStyler.getSymbol((OMApplication)op);
					if (os != null)  oname=os.getName();
					// Sums, differences and negations are bracketed, so times(plus(a,b),c) renders
					// as (a + b), op, c; any other operand, including a nested times, is left
					// bare.
					if (oname.equalsIgnoreCase("plus")||oname.equalsIgnoreCase("minus")||oname.equalsIgnoreCase("unary_minus")) needParan=true;
				}
				if (needParan) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(a.getElementAt(curIndex)));
				if (needParan) {
					needParan=false;
					sb.append("<mo>)</mo>");
				}
			}
			// Still 1 only when the application holds the times symbol alone; a single operand is
			// accepted in this branch.
			if (curIndex == 1) {
				throw new CodecEncodeException("Unable to encode arith1.times: operands not found");
			}
			return(sb.toString());
		}
		if (s.getKindStyle()== 1) {
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			for (; curIndex< size; curIndex++) {
				if (curIndex> 1) sb.append("<mo>&#x002C;</mo>");
				sb.append(mParent.encodeOMObject(a.getElementAt(curIndex)));
			}
			// Function style needs at least two operands: with one operand curIndex ends at 2 and
			// the call throws, unlike the operator branch above.
			if (curIndex> 2) {
				sb.append("<mo>)</mo>");
				return(sb.toString());
			}
			throw new CodecEncodeException("unable to encode arith1.times: operands not found");
		}
		throw new CodecEncodeException("unable to encode arith1.times: suitable style not found");
		}

	public String encodeDivide(OMObject obj)
		 throws CodecEncodeException {
		System.out.println("arith1Codec.encodeDivide");


		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		// Holds the chosen notation: frac, slash or colon under kind 0, or the function name under
		// kind 1.
		String fracdivnota= null;
		boolean needParan = false;
		Style s= MathMLStyler.getStyle(obj);

		if (a.getLength()!= 3) {
			throw new CodecEncodeException("unable to encode arith1.divide: 2 operands expected");
		}

		// default style for / is frac
		if (s == null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default")))
			s= new Style("frac");

		fracdivnota = s.getContentsStyle();
		// frac stacks the operands in <mfrac> and adds no brackets, since the fraction bar already
		// groups them; slash and colon write the operands inline and bracket them as needed.
		if (s.getKindStyle()== 0 && (fracdivnota.equals("frac") || fracdivnota.equals("slash") || fracdivnota.equals("colon"))) {
			OMObject firstOperand = a.getElementAt(1);
			if (firstOperand==null) {
				throw new CodecEncodeException("Unable to encode arith1.divide: first operand not found");
			} else {
				if (firstOperand instanceof OMApplication) {
					String oname = "";
					OMSymbol os = MathMLStyler.getSymbol((OMApplication)firstOperand);
					if (os != null)  oname=os.getName();
					// The numerator is bracketed only for plus and minus: divide(plus(a,b),c) in
					// slash style gives (a + b)/c.
					if (oname.equalsIgnoreCase("plus")||oname.equalsIgnoreCase("minus")) needParan=true;
				}
				// Under frac, needParan can stay true after the numerator; every bracket test also
				// requires a notation other than frac, so that value never adds brackets.
				if (needParan && !fracdivnota.equals("frac")) sb.append("<mo>(</mo>");
				else if (fracdivnota.equals("frac")) sb.append("<mfrac><mrow>");
				sb.append(mParent.encodeOMObject(firstOperand));
				if (needParan && !fracdivnota.equals("frac")) {
					needParan=false;
					sb.append("<mo>)</mo>");
				} else if (fracdivnota.equals("frac")) sb.append("</mrow>");
			}

			// frac needs no infix operator here; the second <mrow> opened below becomes the
			// denominator inside <mfrac>.
			if (fracdivnota.equals("colon")) sb.append("<mo>&#x003A;</mo>");
			else if (fracdivnota.equals("slash")) sb.append("<mo>/</mo>");
			OMObject secondOperand = a.getElementAt(2);
			if (secondOperand==null) {
				throw new CodecEncodeException("Unable to encode arith1.divide: second operand not found");
			} else {
				if (secondOperand instanceof OMApplication) {
					String oname = "";
					OMSymbol os = MathMLStyler.getSymbol((OMApplication)secondOperand);
					if (os != null)  oname=os.getName();
					// The denominator is bracketed for a wider set that also includes times and
					// divide, so divide(a, times(b,c)) in slash style gives a/(b c) rather than
					// a/b c, which would read as (a/b) c.
					if (oname.equalsIgnoreCase("plus")||oname.equalsIgnoreCase("times")||oname.equalsIgnoreCase("divide")||oname.equalsIgnoreCase("minus")) needParan=true;
				}

				if (needParan && !fracdivnota.equals("frac")) sb.append("<mo>(</mo>");
				else if (fracdivnota.equals("frac")) sb.append("<mrow>");
				sb.append(mParent.encodeOMObject(secondOperand));
				if (needParan && !fracdivnota.equals("frac")) {
					needParan=false;
					sb.append("<mo>)</mo>");
				} else if (fracdivnota.equals("frac")) sb.append("</mrow></mfrac>");
			}

		} else if (s.getKindStyle()== 1) {
			// Function style writes name(a, b) whatever the operands are.
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			if (a.getElementAt(1) == null) {
				throw new CodecEncodeException("Unable to encode arith1.divide: first operand not found");
	  	} else {
				sb.append(mParent.encodeOMObject(a.getElementAt(1)));
			}
			sb.append("<mo>,</mo>");
			if (a.getElementAt(2) == null) {
				throw new CodecEncodeException("Unable to encode arith1.divide: second operand not found");
			} else {
				sb.append(mParent.encodeOMObject(a.getElementAt(2)));
			}
			sb.append("<mo>)</mo>");
		} else {
			// Kind-0 styles other than frac, slash and colon, and any other kind, are rejected.
			throw new CodecEncodeException("Unable to encode arith1.divide: suitable style not found");
		}
		// Every successful branch of the if-chain above falls through to this single return.
		return(sb.toString());
	}


	public String encodePower(OMObject obj)
		 throws CodecEncodeException {

			 System.out.println("arith1Codec.encodePower");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		boolean needParan = false;
		Style s= MathMLStyler.getStyle(obj);

		System.out.println("length:" + a.getLength());

		// Exactly two operands, base then exponent; the length includes the head.
		if (a.getLength()!= 3) {
			throw new CodecEncodeException("unable to encode arith1.power: 2 operands expected");
		}
		OMObject base= a.getElementAt(1);

		// no style
		if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
			// Default layout is <msup> with base and exponent each in an <mrow>, so power(x,2)
			// gives <msup><mrow>x</mrow><mrow>2</mrow></msup>.
			sb.append("<msup>");
			if (base == null) {
				throw new CodecEncodeException("Unable to encode arith1.power: first operand not found");
			} else {
				sb.append("<mrow>");
				// Any composite base is bracketed whatever its symbol, so power(plus(a,b),2)
				// raises (a + b); the exponent is never bracketed, as its raised position already
				// groups it.
				if(base.isComposite()) needParan=true;
				if (needParan) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(base));
				if (needParan) {
					needParan=false;
					sb.append( "<mo>)</mo>");
				}
				sb.append("</mrow>");
				sb.append("<mrow>");
				OMObject secondOperand = a.getElementAt(2);
				if (secondOperand == null) {
					throw new CodecEncodeException("Unable to encode arith1.power: second operand not found");
				}
				sb.append(mParent.encodeOMObject(secondOperand));
				sb.append("</mrow>");
			}
			sb.append("</msup>");
			return(sb.toString());
		}
		// Function style writes name(base, exponent) with no superscript.
		if (s.getKindStyle()== 1) {
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			if (a.getElementAt(1) == null) {
				throw new CodecEncodeException("Unable to encode arith1.power: first operand not found");
			} else {
			sb.append(mParent.encodeOMObject(a.getElementAt(1)));
			}
			sb.append("<mo>,</mo>");
			if (a.getElementAt(2) == null) {
				throw new CodecEncodeException("Unable to encode arith1.power: second operand not found");
			} else {
				sb.append(mParent.encodeOMObject(a.getElementAt(2)));
			}
			sb.append("<mo>)</mo>");
			return(sb.toString());
		}
		throw new CodecEncodeException("Unable to encode arith1.power: suitable style not found");
	}

	/**
	 * Shared by sum and product, which differ only in the operator reference passed as symbol;
	 * style is "underover" or "under". The first operand gives the range, the second is either a
	 * binding or a plain term.
	 */
	private String constructProductOrSum(OMObject obj, String symbol, String style) throws CodecEncodeException {
	System.out.println("arith1Codec.constructProductOrSum");
	StringBuffer sb= new StringBuffer();
	OMApplication a= (OMApplication)obj;

	// At least one operand is required; a bare head symbol throws.
	if (a.getLength() - 1 < 1) {
		throw new CodecEncodeException("unable to encode");
	}

	// Element 2 is read only when it exists, so a one-operand application is not indexed past its
	// end.
	OMObject op2= a.getLength() > 2 ? a.getElementAt(2) : null;
	// A binding as second operand takes this branch; any other second operand, or a single
	// operand, goes to encodePartNoBinding below.
	if (op2 != null && op2 instanceof OMBinding && ( style.equals("underover") || style.equals("under"))) {
		OMBinding bnd= (OMBinding)a.getElementAt(2);
		OMSymbol binder= MathMLStyler.getSymbol(bnd);

		if (binder == null) {
			throw new CodecEncodeException("Unable to encode arith1.product/sum: OMBinding expected");
		}
		// Only a lambda from fns1 is laid out: its bound variables label the range and its body
		// becomes the bracketed term.
		if (binder.getName().equals("lambda") && binder.getCD().equals("fns1")) {
			/* if underover style allowed and second operand OMApplication, create <munderover>-structure */
			if (style.equals("underover") && a.getElementAt(1) instanceof OMApplication) {
				// The first operand must be an interval1 application for the upper and lower
				// limits to be placed.
				OMApplication intervalApp = (OMApplication)a.getElementAt(1);
				OMSymbol inter = MathMLStyler.getSymbol(intervalApp);
				if (inter != null && inter.getCD().equals("interval1")) {
					// sum(interval(1,n), lambda[i].f(i)) gives <munderover> with the operator, the
					// underscript i = 1 and the overscript n, followed by (f(i)) appended after
					// this branch.
					sb.append("<munderover>");
					sb.append("<mo>" + symbol + "</mo>");
					sb.append("<mrow>");
					Vector binders = bnd.getVariables();
					// Several bound variables are joined with commas in the underscript.
					for (int j=0; j< binders.size(); j++) {
						if (j> 0)
							sb.append("<mo>&#x002C;</mo>");
						sb.append(mParent.encodeOMObject((OMObject)binders.elementAt(j)));
					}

					// The interval must hold two bounds: element 1 is the lower bound placed after
					// the variables, element 2 the upper bound used as overscript.
					if (intervalApp.getLength() != 3) {
						throw new CodecEncodeException("unable to encode");
					}
					sb.append("<mo>&#x003D;</mo>");
					sb.append(mParent.encodeOMObject(intervalApp.getElementAt(1)));
					sb.append("</mrow>");
					sb.append(mParent.encodeOMObject(intervalApp.getElementAt(2)));
					sb.append("</munderover>");
				}
			/* if under style allowed and first operand present, create <munder>-structure */
			} else if (style.equals("under") && a.getElementAt(1) != null) {
				// under style writes the bound variables, a membership sign and the whole first
				// operand beneath the operator, as for a sum over the members of a set S.
				sb.append("<munder>");
				sb.append("<mo>" + symbol + "</mo>");
				sb.append("<mrow>");
				Vector binders = bnd.getVariables();
				for (int j=0; j< binders.size(); j++) {
					if (j> 0)
						sb.append("<mo>&#x002C;</mo>");
					sb.append(mParent.encodeOMObject((OMObject)binders.elementAt(j)));
				}
				sb.append("<mo>&#x2208;</mo>");
				sb.append(mParent.encodeOMObject(a.getElementAt(1)));
				sb.append("</mrow>");
				sb.append("</munder>");
			} else {
				// Reached for underover whose first operand is not an application, or for under
				// whose first operand is null.
				throw new CodecEncodeException("Unable to encode arith1.product/sum: suitable style not found");
			}
			// Both layouts are followed by the lambda body in brackets.
			sb.append("<mo>(</mo>");
			sb.append(mParent.encodeOMObject(bnd.getBody()));
			sb.append("<mo>)</mo>");

		}
	}else if (style.equals("underover") || style.equals("under")) {
		// Without a binding only these two styles are rendered; callers in this class pass no
		// other.
		sb.append(encodePartNoBinding(a,symbol,style));
	}

return(sb.toString());
}

	/**
	 * Handles a range and a term with no bound variable: the first operand must be an
	 * OMApplication giving the range, and the second operand is written as the bracketed term.
	 */
	private String encodePartNoBinding(OMObject obj, String symbol, String style) throws CodecEncodeException {
	System.out.println("encodePartNoBinding");
	StringBuffer sb= new StringBuffer();
	if (obj instanceof OMApplication) {
		OMApplication a = (OMApplication)obj;
		OMApplication ast;
		if (a.getElementAt(1) != null && a.getElementAt(1) instanceof OMApplication) {
				ast = (OMApplication)a.getElementAt(1);
				/* create <munderover>-structure */
				OMSymbol appsym = MathMLStyler.getSymbol(ast);
				// underover needs an interval1 application whose two bounds become under- and
				// overscript: sum(interval(1,n), f) gives the operator with 1 below and n above,
				// then (f).
				if (style.equals("underover") && appsym != null) {
					if (appsym.getCD().equals("interval1")) {
						sb.append("<munderover>");
						sb.append("<mo>" + symbol + "</mo>");
						if (ast.getLength() != 3) {
							throw new CodecEncodeException("unable to encode");
						}
						sb.append(mParent.encodeOMObject(ast.getElementAt(1)));
						sb.append(mParent.encodeOMObject(ast.getElementAt(2)));
						sb.append("</munderover>");
					}
				 /* or <msub>-structure */
				} else if (style.equals("under")) {
					// under puts the whole first operand as a subscript of the operator through
					// <msub>, and this path requires exactly two operands.
					sb.append("<msub>");
					sb.append("<mo>" + symbol + "</mo>");
					if (a.getLength()!= 3) {
						throw new CodecEncodeException("unable to encode arith1.product/sum: 2 operands expected");
					}
					sb.append(mParent.encodeOMObject(a.getElementAt(1)));
					sb.append("</msub>");
				}
				// second operand between parentheses
				sb.append("<mo>(</mo>");
				// The term is bracketed so that it stays grouped after the big operator.
				sb.append(mParent.encodeOMObject(a.getElementAt(2)));
				sb.append("<mo>)</mo>");
		} else {
			// A first operand that is null or not an application cannot describe a range.
			throw new CodecEncodeException("unable to encode arith1.product/sum: OMApplication expected as first operand");
		}
	} else {
		throw new CodecEncodeException("unable to encode arith1.product/sum: OMApplication expected");
	}
	return(sb.toString());
	}

	/**
	 * Picks the big-operator layout from the style, defaulting to underover, and hands it to
	 * constructProductOrSum with the product operator reference.
	 */
	public String encodeProduct(OMObject obj)
		 throws CodecEncodeException {
			 System.out.println("arith1Codec.encodeProduct");
		Style s= MathMLStyler.getStyle(obj);

		// default style for product is underover
		if (s == null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default")))
			s = new Style("underover");

		// underover and under are the only kind-0 styles accepted; any other kind-0 name reaches
		// the final throw.
		if (s.getKindStyle()== 0 && (s.getContentsStyle().equals("underover")||s.getContentsStyle().equals("under"))) {
			return(constructProductOrSum(obj,"&#x220F;",s.getContentsStyle()));
		} else if (s.getKindStyle()== 1) {
				StringBuffer sb = new StringBuffer();
				OMApplication a= (OMApplication)obj;
				sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
				// A length below 2 means the product symbol has no operands at all.
				if (a.getLength()< 2) {
					throw new CodecEncodeException("unable to encode arith1.product: at least one operand expected");
				}
				// In function style a binding first operand is printed alone, as name(binding);
				// otherwise exactly two operands are printed as name(a, b).
				if (a.getElementAt(1)!= null) {
					sb.append(mParent.encodeOMObject(a.getElementAt(1)));
					if (!(a.getElementAt(1) instanceof OMBinding)) {
						if (a.getLength()!= 3) {
							throw new CodecEncodeException("unable to encode arith1.product: 2 operands expected");
						}
					sb.append("<mo>&#x002C;</mo>");
					sb.append(mParent.encodeOMObject(a.getElementAt(2)));
				}
					sb.append("<mo>)</mo>");
					return(sb.toString());
				} else {
					throw new CodecEncodeException("unable to encode arith1.product: first operand not found");
				}
			}
		throw new CodecEncodeException("Unable to encode arith1.product: suitable style not found");

	}

	/**
	 * Follows the same path as encodeProduct with the summation operator reference; the two are
	 * kept in step, so a change to one layout belongs in both.
	 */
	public String encodeSum(OMObject obj)
		 throws CodecEncodeException {
			 System.out.println("arith1Codec.encodeSum");

		Style s= MathMLStyler.getStyle(obj);

		// default style for sum is underover
		if (s == null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default")))
			s = new Style("underover");

		if (s.getKindStyle()== 0 && (s.getContentsStyle().equals("underover")||s.getContentsStyle().equals("under"))) {
			// Both accepted styles go to the shared builder, which decides between a
			// bound-variable layout and a plain range.
			return(constructProductOrSum(obj,"&#x2211;",s.getContentsStyle()));
		} else if (s.getKindStyle()== 1) {
				StringBuffer sb = new StringBuffer();
				OMApplication a= (OMApplication)obj;
				sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
				if (a.getLength()< 2) {
					throw new CodecEncodeException("unable to encode arith1.sum: at least one operand expected");
				}
				// A binding first operand already carries its range and term, so nothing else is
				// printed after it.
				if (a.getElementAt(1)!= null) {
					sb.append(mParent.encodeOMObject(a.getElementAt(1)));
					if (!(a.getElementAt(1) instanceof OMBinding)) {
						if (a.getLength()!= 3) {
							throw new CodecEncodeException("unable to encode arith1.sum: 2 operands expected");
						}
						sb.append("<mo>&#x002C;</mo>");
						sb.append(mParent.encodeOMObject(a.getElementAt(2)));
					}
					sb.append("<mo>)</mo>");
					return(sb.toString());
				} else {
					throw new CodecEncodeException("unable to encode arith1.sum: first operand not found");
				}
			}
		throw new CodecEncodeException("Unable to encode arith1.sum: suitable style not found");
	}

	public String encodeRoot(OMObject obj)
		 throws CodecEncodeException {

			 System.out.println("arith1Codec.encodeRoot");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		OMObject operand;
		String base= "";
		String degree= "";
		// Set only when the style is rad and the degree is the integer 2.
		boolean isSquareRoot = false;
		Style s= MathMLStyler.getStyle(obj);

		if (a.getLength()!= 3) {
			throw new CodecEncodeException("unable to encode arith1.root: 2 operands expected");
		}

		// Both operands are encoded before the style is examined; element 1 is the radicand and
		// element 2 the degree.
		operand = a.getElementAt(1);
		if (operand != null) {
			base = mParent.encodeOMObject(operand);
		} else {
			throw new CodecEncodeException("unable to encode arith1.root: first operand not found");
		}

		OMObject secondOperand = a.getElementAt(2);
		if (secondOperand != null) {
			degree = mParent.encodeOMObject(secondOperand);
		} else {
			throw new CodecEncodeException("unable to encode arith1.root: second operand not found");
		}

		// default root style
		if (s == null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default")))
			s= new Style("rad");

		if (s.getKindStyle()== 0 && s.getContentsStyle().equals("rad")) {
			// degree 2 is rendered as a square root
			if (secondOperand instanceof OMInteger && (((OMInteger)secondOperand).intValue()==2)) isSquareRoot =true;
			if (!isSquareRoot) degree = mParent.encodeOMObject(secondOperand);
			if (isSquareRoot) sb.append("<msqrt>");
			else sb.append("<mroot>");
				sb.append("<mrow>");
				sb.append(base);
				sb.append("</mrow>");
			if (isSquareRoot) sb.append("</msqrt>");
			else {
				sb.append("<mrow>");
				sb.append(degree);
				sb.append("</mrow>");
				sb.append("</mroot>");
			}
		}
		else if (s.getKindStyle()== 0 && s.getContentsStyle().equals("exp")) {
			// exp style writes the root as a fractional power: root(x,3) gives
			// <msup>x<mrow><mn>1</mn><mo>/</mo>3</mrow></msup>, and a degree of 2 is written out
			// the same way.
			sb.append("<msup>");
			sb.append(base);
			sb.append("<mrow>");
			sb.append("<mn>1</mn><mo>/</mo>");
			sb.append(degree);
			sb.append("</mrow>");
			sb.append("</msup>");
		}
		else if (s.getKindStyle()== 1) {
			// Function style writes name(radicand, degree) with no radical sign.
			sb.append("<mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
			sb.append(base);
			sb.append("<mo>&#x002C;</mo>");
			sb.append(degree);
			sb.append("<mo>)</mo>");
		} else {
			throw new CodecEncodeException("Unable to encode arith1.root: suitable style not found");
		}
		return(sb.toString());
	}

	public String encodeGcd(OMObject obj)
		 throws CodecEncodeException {
			 System.out.println("arith1Codec.encodeGcd");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		int curIndex = 1;
		Style s= MathMLStyler.getStyle(obj);


			// Default layout spells gcd as a function of any number of operands: gcd(a,b) gives
			// <mrow><mi>gcd</mi><mo>(</mo>a, b<mo>)</mo></mrow>.
			if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
				sb.append("<mrow><mi>gcd</mi><mo>(</mo>");
				for (; curIndex< a.getLength(); curIndex++) {
					if (curIndex> 1) {
						sb.append("<mo>&#x002C;</mo>");
					}
					OMObject op = a.getElementAt(curIndex);
					// A null operand throws and reports its 1-based position among the operands.
					if (op == null) {
						throw new CodecEncodeException("unable to encode arith1.gcd: operand " + curIndex + " not found");
					} else {
						sb.append(mParent.encodeOMObject(op));
					}
				}
				// With no operands curIndex stays 1 and the call drops through to the final throw,
				// whose message speaks of style.
				if (curIndex != 1) {
					sb.append("<mo>)</mo></mrow>");
					return(sb.toString());
				}
			}
			else if (s.getKindStyle()== 1) {
				// Same list as the default layout but with the style's contents as the function
				// name.
				sb.append("<mrow><mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
				for (; curIndex< a.getLength(); curIndex++) {
					if (curIndex> 1) {
						sb.append("<mo>&#x002C;</mo>");
					}
					OMObject op = a.getElementAt(curIndex);
					if (op == null) {
						throw new CodecEncodeException("unable to encode arith1.gcd: operand " + curIndex + " not found");
					} else {
						sb.append(mParent.encodeOMObject(op));
					}
				}
				if (curIndex != 1) {
					sb.append("<mo>)</mo></mrow>");
					return(sb.toString());
				}
			}
		throw new CodecEncodeException("Unable to encode arith1.gcd: suitable style not found");
	}

	/**
	 * Same layouts and checks as encodeGcd, with lcm as the default function name.
	 */
	public String encodeLcm(OMObject obj)
		 throws CodecEncodeException {
			 System.out.println("arith1Codec.encodeLcm");

		StringBuffer sb= new StringBuffer();
		OMApplication a= (OMApplication)obj;
		int curIndex = 1;
		Style s= MathMLStyler.getStyle(obj);


			if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
				sb.append("<mrow><mi>lcm</mi><mo>(</mo>");
				for (; curIndex< a.getLength(); curIndex++) {
					if (curIndex> 1) {
						sb.append("<mo>&#x002C;</mo>");
					}
					OMObject op = a.getElementAt(curIndex);
					if (op == null) {
						throw new CodecEncodeException("unable to encode arith1.lcm: operand " + curIndex + " not found");
					} else {
						sb.append(mParent.encodeOMObject(op));
					}
				}
				// An application holding the lcm symbol alone ends at the final throw.
				if (curIndex != 1) {
					sb.append("<mo>)</mo></mrow>");
					return(sb.toString());
				}
			}
			else if (s.getKindStyle()== 1) {
				sb.append("<mrow><mi>" + s.getContentsStyle() + "</mi><mo>(</mo>");
				for (; curIndex< a.getLength(); curIndex++) {
					if (curIndex> 1) {
						sb.append("<mo>&#x002C;</mo>");
					}
					OMObject op = a.getElementAt(curIndex);
					if (op == null) {
						throw new CodecEncodeException("unable to encode arith1.lcm: operand " + curIndex + " not found");
					} else {
						sb.append(mParent.encodeOMObject(op));
					}
				}
				if (curIndex != 1) {
					sb.append("<mo>)</mo></mrow>");
					return(sb.toString());
				}
			}
		throw new CodecEncodeException("Unable to encode arith1.lcm: suitable style not found");
	}

	public String encodeUnary_minus(OMObject obj)
		 throws CodecEncodeException {
			 System.out.println("arith1Codec.encodeUnary_minus");

			StringBuffer sb= new StringBuffer();
			OMApplication a= (OMApplication)obj;
			boolean needParan = false;
			Style s= MathMLStyler.getStyle(obj);

			// Exactly one operand; the length of 2 includes the head.
			if (a.getLength() != 2) {
				throw new CodecEncodeException("Unable to encode arith1.unary_minus: one operand expected");
			}

			OMObject operand;
			// no style
			if (s== null || (s.getKindStyle()== 0 && s.getContentsStyle().equals("default"))) {
				operand = a.getElementAt(1);
				sb.append("<mo>&#x2212;</mo>");
				if (operand != null) {
					// Composite operands are bracketed, so unary_minus(plus(a,b)) renders as -(a +
					// b); an atom such as x gets no brackets.
					if (operand.isComposite()) {
						needParan=true;
						sb.append("<mo>(</mo>");
					}
					sb.append(mParent.encodeOMObject(operand));
					if (needParan) {
						needParan=false;
						sb.append("<mo>)</mo>");
					}
				} else {
					throw new CodecEncodeException("Unable to encode arith1.unary_minus: operand not found");
				}
				return(sb.toString());
			}

			if (s.getKindStyle()== 1) {
				operand = a.getElementAt(1);
				// In function style the contents are written as an operator in <mo>, not as an
				// identifier, and the operand is always bracketed.
				sb.append("<mo>" + s.getContentsStyle() + "</mo>");
				if (operand != null) {
					sb.append("<mo>(</mo>");
					sb.append(mParent.encodeOMObject(operand));
					sb.append("<mo>)</mo>");
					return(sb.toString());
				}
				throw new CodecEncodeException("Unable to encode arith1.unary_minus: operand not found");
			}
			// Kind-0 styles other than "default" have no layout for negation.
			throw new CodecEncodeException("Unable to encode arith1.unary_minus: suitable style not found");
	}


}
