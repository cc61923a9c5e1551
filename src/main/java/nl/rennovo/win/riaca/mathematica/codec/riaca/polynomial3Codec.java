/*
 * Turns polynomial operations (factor list, gcd, quotient, remainder) into Mathematica expression
 * strings, picking the rule from the name of the application's head symbol. Quotient and remainder
 * also work out the variable of the first operand and pass it to Mathematica as the extra
 * argument. Any other head makes encoding fail.
 */
package nl.rennovo.win.riaca.mathematica.codec.riaca;

import java.util.ArrayList;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class polynomial3Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new polynomial3Codec.
	 */
	public polynomial3Codec() {
		// The order here fixes the switch cases in encodeOMObject: factors is 0, gcd 1, quotient
		// 2, remainder 3, so reordering or inserting names breaks the dispatch.
		sNames = new String[] {
			"factors",
			"gcd",
			"quotient",
			"remainder"
		};
	}
	
	/**
	 * Instantiates a new polynomial3Codec.
	 *
	 * @param fParent the fParent
	 */
	public polynomial3Codec(Codec fParent) {
		// this() must run first so the name table is filled before the parent codec is stored.
		this();
		mParent = fParent;
	}
	
	/**
	 * Encode omobject.
	 *
	 * @param fOMObject the fOMObject
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
				// Each {factor, exponent} pair from FactorList is repeated exponent times, then
				// the integer 1 is dropped; for 2x^2+4x+2 FactorList gives {{2,1},{1+x,2}}, so the
				// result is {2, 1+x, 1+x}.
				case 0: return encodeUnary(fOMObject, "Select[Flatten[Table[#1[[1]],{#1[[2]]}]&/@FactorList[", "]], Not[IntegerQ[#] && (#==1)]&]");
				case 1: return encodeNary(fOMObject, "PolynomialGCD[", ",", "]");
				case 2: return encodeQuotient(fOMObject);
				case 3: return encodeRemainder(fOMObject);
			}
		}
		// Reached when the head is not a symbol or its name matches none of the cases.
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	
	/**
	 * Encode quotient.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeQuotient(OMObject object) throws CodecEncodeException {
		if (object instanceof OMApplication) {
			OMApplication tApplication = (OMApplication)object;
			OMObject polA= tApplication.getElementAt(1);
			String var;
			// Only the first operand is searched for variables, so the divisor's variables are
			// never checked.
			ArrayList<String> varList= getVariables(polA);
			// A constant first operand has no variables, so X is used; two or more variables make
			// encoding fail.
			if (varList.size()==0) var= "X";
			else if (varList.size() != 1) 
				throw new CodecEncodeException("polynomial3.quotient: expecting an univariate polynomial. Instead found a polynomial with "+varList.size()+" variables in "+object);
			else var= varList.get(0);
			// The variable goes into the closing text, giving e.g. PolynomialQuotient[a,b,x] for a
			// in x.
			return encodeBinary(object, "PolynomialQuotient["	 , "," , ","+var+"]");
		}
		else 
			throw new CodecEncodeException("polynomial3.quotient: unable to cast to application in "+object);
	}
    
    /**
	 * Encode remainder.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeRemainder(OMObject object) throws CodecEncodeException {
		if (object instanceof OMApplication) {
			OMApplication tApplication = (OMApplication)object;
			OMObject polA= tApplication.getElementAt(1);
			String var;
			// Same variable rule as encodeQuotient: none gives X, more than one fails.
			ArrayList<String> varList= getVariables(polA);
			if (varList.size()==0) var= "X";
			else if (varList.size() != 1) 
			throw new CodecEncodeException("polynomial3.remainder: expecting an univariate polynomial. Instead found a polynomial with "+varList.size()+" variables in "+object);
				else var= varList.get(0);
			return encodeBinary(object, "PolynomialRemainder["	 , "," , ","+var+"]");
		}
		else 
			throw new CodecEncodeException("polynomial3.remainder: unable to cast to application in "+object);
	}
}
