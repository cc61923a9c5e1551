/*
 * Maps the complex1 OpenMath symbols to Mathematica expressions and back. Encoding dispatches on
 * the head symbol's name and builds Mathematica text, passing each argument to the parent codec.
 * Decoding dispatches on the Mathematica head and builds an OMApplication from the arguments the
 * parent parses and decodes. The two name tables differ in length and order, so encode and decode
 * case numbers do not line up. complex_polar has no head of its own in sMathNames and is written
 * as a Times/Power product instead.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class complex1Codec extends MathematicaCDCodec {
	
	public complex1Codec() {
		// The encodeOMObject cases follow this order, e.g. conjugate is case 3.
		sNames = new String[] {
			"argument",
			"complex_cartesian",
			"complex_polar",
			"conjugate",
			"imaginary",
			"real"
		};
		
		// Five heads against six OpenMath names. The decodeOMObject cases follow this array's
		// order, so Conjugate is case 2 here while conjugate is case 3 on the encoding side.
		sMathNames = new String[] {
			"Arg",
			"Complex",
			"Conjugate",
			"Im",
			"Re"
		};
	}
	
	/**
	 * Stores the parent that every encode and decode helper delegates arguments to. The decode
	 * helpers cast it to MathematicaCodec.
	 */
	public complex1Codec(Codec fParent) {
		this();
		mParent = fParent;
	}

	/**
	 * Expects an OMApplication whose element 0 is an OMSymbol. A different head, or an index
	 * outside 0 to 5, ends in CodecEncodeException.
	 */
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		OMApplication tApplication = (OMApplication)fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol)tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
			case 0: return encodeArgument(fOMObject);
			case 1: return encodeComplexCartesian(fOMObject);
			case 2: return encodeComplexPolar(fOMObject);
			case 3: return encodeConjugate(fOMObject);
			case 4: return encodeImaginary(fOMObject);
			case 5: return encodeReal(fOMObject);
			}
		}   
		throw new CodecEncodeException("Unable to encode: "+fOMObject);    	
    }

    /**
     * Splits at the first '[': " Re [z]" gives the operator "Re" after trimming and the arguments
     * "[z]", which go to decodeRe.
     */
    public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
    	String tOperator = fMathematicaSyntax.substring(0,fMathematicaSyntax.indexOf('['));
    	String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
    	
    	if (tOperator != null) {
    		tOperator = tOperator.trim();
    		// Indices follow sMathNames; a value with no case falls through to the exception
    		// below.
    		switch (getMathIndex(tOperator)) {
    		case 0: return decodeArg(tArguments);
    		case 1: return decodeComplex(tArguments);
    		case 2: return decodeConjugate(tArguments);
    		case 3: return decodeIm(tArguments);
    		case 4: return decodeRe(tArguments);

    		}
    	}
        throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax);
    }

    /**
     * (argument, z) becomes Arg[z]; only element 1 is written, and a bare head throws.
     */
    public String encodeArgument(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Arg[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString(); 	
    }

    /**
     * Element 1 is the real part and element 2 the imaginary part, giving Complex[re,im].
     * decodeComplex reads them back in the same order.
     */
    public String encodeComplexCartesian(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Complex[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
			} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * Writes the polar form r·e^(iθ) with element 1 as r and element 2 as θ. For (complex_polar,
     * r, t) the output is Times[r,Power[E,Times[t,Complex[0,1]]]], where Complex[0,1] is the
     * imaginary unit and E is Mathematica's exponential constant.
     */
    public String encodeComplexPolar(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Times[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
            tResult.append("Power[E,Times[");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				// Of the four closing brackets, the first closes Complex and the other three close
				// the inner Times, the Power and the outer Times.
				tResult.append(",Complex[0,1]]]]");
			} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * (conjugate, z) becomes Conjugate[z]; extra elements are ignored.
     */
    public String encodeConjugate(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Conjugate[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * (imaginary, z) becomes Im[z].
     */
    public String encodeImaginary(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Im[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * (real, z) becomes Re[z].
     */
    public String encodeReal(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Re[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * Exactly one argument string must come back from parseArguments. It is decoded into element 1
     * after the argument symbol, and any other count throws CodecDecodeException.
     */
    public OMObject decodeArg(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("complex1","argument"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 1) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

    /**
     * Expects exactly two arguments, as in "[a,b]", and yields (complex_cartesian, a, b), each
     * part decoded by the parent in order.
     */
    public OMObject decodeComplex(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("complex1","complex_cartesian"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 2) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    		tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(1));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

    /**
     * One argument only: "[z]" yields (conjugate, z).
     */
    public OMObject decodeConjugate(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("complex1","conjugate"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 1) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

  /**
   * One argument only: "[z]" yields (imaginary, z).
   */
  public OMObject decodeIm(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("complex1","imaginary"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 1) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

    /**
     * One argument only: "[z]" yields (real, z).
     */
    public OMObject decodeRe(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("complex1","real"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 1) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

}
