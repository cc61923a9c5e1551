/*
 * Translates OpenMath applications of the combinat1 symbols to and from Mathematica function-call
 * text. encodeOMObject picks an encoder by the name of the application's head symbol. Each encoder
 * writes the Mathematica head and hands every argument back to the parent codec, so nested
 * expressions recurse through the parent. decodeOMObject splits the text at the first '[' and
 * picks a decoder by the Mathematica head. Each decoder lets the parent split and decode the
 * arguments, then rebuilds the application with a combinat1 symbol at position 0.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class combinat1Codec extends MathematicaCDCodec {
	
	/**
	 * Fills only the name tables and does not assign mParent, which every encode and decode helper
	 * below calls.
	 */
	public combinat1Codec() {
		// sNames holds the OpenMath symbol names and sMathNames the Mathematica heads, both in the
		// same order. The switch cases in encodeOMObject and decodeOMObject follow these
		// positions, so reordering either array means reordering the matching cases.
		sNames = new String[] {
			"Bell",
			"binomial",
			"Fibonacci",
			"multinomial",
			"Stirling1",
			"Stirling2"
		};
		sMathNames = new String[] {
			"BellB",
			"Binomial",
			"Fibonacci",
			"Multinomial",
			"StirlingS1",
			"StirlingS2"
		};
	}
	
	/**
	 * Chains to the no-argument constructor for the name tables, then keeps the parent codec that
	 * all argument work is delegated to. The decode helpers cast the parent to MathematicaCodec,
	 * so decoding needs a parent of that type.
	 */
	public combinat1Codec(Codec fParent) {
		this();
		mParent = fParent;
	}

	/**
	 * Casts to OMApplication, so any other OMObject throws ClassCastException, and reads element 0
	 * as the head. A head that is not an OMSymbol, or an index outside 0 to 5, ends in
	 * CodecEncodeException.
	 */
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		OMApplication tApplication = (OMApplication)fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol)tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
			case 0: return encodeBell(fOMObject);
			case 1: return encodeBinomial(fOMObject);
			case 2: return encodeFibonacci(fOMObject);
			case 3: return encodeMultinomial(fOMObject);
			case 4: return encodeStirling1(fOMObject);
			case 5: return encodeStirling2(fOMObject);
			}
		}   
		throw new CodecEncodeException("Unable to encode: "+fOMObject);    	
    }

    /**
     * The operator is the text before the first '[' and the arguments are everything from that
     * bracket on, bracket included. For " Binomial [n,k]" the operator trims to "Binomial" and
     * "[n,k]" goes to decodeBinomial.
     */
    public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
    	String tOperator = fMathematicaSyntax.substring(0,fMathematicaSyntax.indexOf('['));
    	String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
    	
    	if (tOperator != null) {
    		tOperator = tOperator.trim();
    		// Looked up in sMathNames, not sNames; an index with no case here reaches the
    		// CodecDecodeException below.
    		switch (getMathIndex(tOperator)) {
    		case 0: return decodeBell(tArguments);
    		case 1: return decodeBinomial(tArguments);
    		case 2: return decodeFibonacci(tArguments);
    		case 4: return decodeStirling1(tArguments);
    		case 5: return decodeStirling2(tArguments);
    		}
    	}
        throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax);
    }

    /**
     * Needs at least one argument after the head and writes only element 1, so (Bell, n) becomes
     * BellB[n], with n as the parent encodes it. Any further elements are ignored.
     */
    public String encodeBell(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("BellB[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString(); 	
    }

    /**
     * Writes the first two arguments in order as Binomial[a,b], so it needs a length of at least
     * 3. A shorter application throws from whichever check fails first, and elements past index 2
     * are ignored.
     */
    public String encodeBinomial(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Binomial[");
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
     * Single-argument form like encodeBell: (Fibonacci, n) becomes Fibonacci[n].
     */
    public String encodeFibonacci(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("Fibonacci[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();    	
    }

    /**
     * Writes each element from index 2 onward, comma-separated, inside Multinomial[...].
     */
    public String encodeMultinomial(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		Enumeration tEnum = tApplication.getElements().elements();
		tEnum.nextElement(); // skip the symbol
		tEnum.nextElement(); // skip the first argument
		// A length of at least 3 leaves at least one element after the two skipped, so the
		// brackets are never empty.
		if (tApplication.getLength() >= 3) {
			tResult.append("Multinomial[");
			while(tEnum.hasMoreElements()) {		
				tResult.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
				// A comma follows an element only when another remains, so the list never ends in
				// a comma.
				if (tEnum.hasMoreElements()) { tResult.append(","); }
			}
			tResult.append("]");
		} else { throw new CodecEncodeException("Unable to encode: "+fOMObject); }
		return tResult.toString();
    }

    /**
     * Same two-argument shape as encodeBinomial, producing StirlingS1[n,k] with the arguments in
     * their OpenMath order.
     */
    public String encodeStirling1(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("StirlingS1[");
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
     * Same two-argument shape as encodeBinomial, producing StirlingS2[n,k].
     */
    public String encodeStirling2(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;
		tResult.append("StirlingS2[");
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
     * Receives the argument text from '[' onward, for example "[n]". The parent's parseArguments
     * must return exactly one argument string, which the parent decodes into element 1 after the
     * Bell symbol. Any other count throws CodecDecodeException.
     */
    public OMObject decodeBell(String fMathematicaSyntax) throws CodecDecodeException {
    	OMApplication tOMApplication = new OMApplication();
    	tOMApplication.addElement(new OMSymbol("combinat1","Bell"));
    	MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
    	Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
    	if (tVector.size() == 1) {
    		OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
    		tOMApplication.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+fMathematicaSyntax); }
    	return tOMApplication;
    }

    /**
     * Requires exactly two argument strings. They are decoded in order, so "[n,k]" yields
     * (binomial, n, k), mirroring encodeBinomial.
     */
    public OMObject decodeBinomial(String syntax) throws CodecDecodeException {
    	OMApplication application = new OMApplication();
    	application.addElement(new OMSymbol("combinat1","binomial"));
    	MathematicaCodec codec = (MathematicaCodec)mParent;
    	Vector vector = codec.parseArguments(syntax);
    	if (vector.size() == 2) {
    		OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
    		application.addElement(tOMObject);
    		tOMObject = codec.decodeOMObject((String)vector.elementAt(1));
    		application.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+syntax); }
    	return application;
    }

    /**
     * One argument only: "[n]" yields (Fibonacci, n).
     */
    public OMObject decodeFibonacci(String syntax) throws CodecDecodeException {
    	OMApplication application = new OMApplication();
    	application.addElement(new OMSymbol("combinat1","Fibonacci"));
    	MathematicaCodec codec = (MathematicaCodec)mParent;
    	Vector vector = codec.parseArguments(syntax);
    	if (vector.size() == 1) {
    		OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
    		application.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+syntax); }
    	return application;
    }

    /**
     * Two arguments in order: "[n,k]" yields (Stirling1, n, k), matching the order encodeStirling1
     * writes.
     */
    public OMObject decodeStirling1(String syntax) throws CodecDecodeException {
    	OMApplication application = new OMApplication();
    	application.addElement(new OMSymbol("combinat1","Stirling1"));
    	MathematicaCodec codec = (MathematicaCodec)mParent;
    	Vector vector = codec.parseArguments(syntax);
    	if (vector.size() == 2) {
    		OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
    		application.addElement(tOMObject);
    		tOMObject = codec.decodeOMObject((String)vector.elementAt(1));
    		application.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+syntax); }
    	return application;
    }

  /**
   * Two arguments in order: "[n,k]" yields (Stirling2, n, k), matching encodeStirling2.
   */
  public OMObject decodeStirling2(String syntax) throws CodecDecodeException {
    	OMApplication application = new OMApplication();
    	application.addElement(new OMSymbol("combinat1","Stirling2"));
    	MathematicaCodec codec = (MathematicaCodec)mParent;
    	Vector vector = codec.parseArguments(syntax);
    	if (vector.size() == 2) {
    		OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
    		application.addElement(tOMObject);
    		tOMObject = codec.decodeOMObject((String)vector.elementAt(1));
    		application.addElement(tOMObject);
    	} else { throw new CodecDecodeException("Unable to decode: "+syntax); }
    	return application;
    }

}
