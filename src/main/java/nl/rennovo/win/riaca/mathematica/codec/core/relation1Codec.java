/*
 * Translates between OpenMath applications of the relation1 symbols and Mathematica expressions
 * with heads such as Equal or Less. Encoding takes an OMApplication whose first element is the
 * relation symbol, looks the symbol name up in sNames and renders the operands through the parent
 * codec as Head[left,right]. Decoding splits the Mathematica text at its first '[', looks the
 * trimmed head up in sMathNames and rebuilds a two-operand OMApplication, decoding each operand
 * through the parent. Both directions rely on the two name arrays keeping the same order as the
 * switch cases, and on a parent codec being set to handle the operands.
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

public class relation1Codec extends MathematicaCDCodec {

	/**
	 * Fills the parallel name tables: position i of sNames is the OpenMath symbol name and
	 * position i of sMathNames is the Mathematica head for the same relation, so position 3 pairs
	 * "gt" with "Greater". Reordering either array changes which case in the two switches below is
	 * taken.
	 */
	public relation1Codec() {
		sNames = new String[] {
				"approx", "eq", "geq", "gt", "leq", "lt", "neq"
		};
		sMathNames = new String[] {
				"TildeEqual", "Equal", "GreaterEqual", "Greater", "LessEqual", "Less", "Unequal"
		};
	}
	
	/**
	 * Chains to the no-argument constructor so the name tables exist, then stores the codec that
	 * encodes and decodes the operands; the decoders cast it to MathematicaCodec, so it has to be
	 * one for decoding.
	 */
	public relation1Codec(Codec fParent) {
		this();
		mParent = fParent;
	}
	
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// Only an application whose head element is an OMSymbol is dispatched; anything else, or a
		// name whose index is not one of the cases 0 to 6, falls through to the exception at the
		// end.
		if (fOMObject instanceof OMApplication) {
			OMApplication tApplication = (OMApplication) fOMObject;
			OMObject tOMObject = tApplication.getElementAt(0);
			if (tOMObject instanceof OMSymbol) {
				OMSymbol tOMSymbol = (OMSymbol) tOMObject;
				// Case numbers match positions in sNames, so "eq" at position 1 goes to
				// encodeEqual.
				switch (getIndex(tOMSymbol.getName())) {
					case 0: return encodeApprox(fOMObject);
					case 1: return encodeEqual(fOMObject);
					case 2: return encodeGreaterEqual(fOMObject);
					case 3: return encodeGreaterThan(fOMObject);
					case 4: return encodeLessEqual(fOMObject);
					case 5: return encodeLessThan(fOMObject);
					case 6: return encodeNotEqual(fOMObject);
				}
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject.toString());
	}

	@Override
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
		// Any exception inside this block is swallowed and replaced by the single
		// CodecDecodeException below, which quotes the whole input. This includes a
		// StringIndexOutOfBoundsException when the text has no '[', a failed cast of the parent,
		// or an error from a nested operand decode.
		try {
			// For "Equal[a, b]" the head is "Equal" and the argument text is "[a, b]" with the
			// bracket kept, which is the form parseArguments receives.
			String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
			String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
			if (tOperator != null) {
				tOperator = tOperator.trim();
				// Case numbers match positions in sMathNames, so "Less" at position 5 is decoded
				// as lt.
				switch (getMathIndex(tOperator)) {
					case 0: return decodeApprox(tArguments);
					case 1: return decodeEqual(tArguments);
					case 2: return decodeGreaterEqual(tArguments);
					case 3: return decodeGreater(tArguments);
					case 4: return decodeLessEqual(tArguments);
					case 5: return decodeLessThan(tArguments);
					case 6: return decodeUnequal(tArguments);
				}
			}
		} catch (Exception ex) {}
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Builds TildeEqual[left,right] from elements 1 and 2 of the application, each encoded by the
	 * parent, because element 0 is the symbol itself. Fewer than three elements throws, and
	 * elements after index 2 are ignored without error.
	 */
	public String encodeApprox(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("TildeEqual[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			// The closing bracket and the return sit inside this check, so a half-built string is
			// never returned.
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);

	}
	
	/**
	 * Same layout as encodeApprox with the Equal head: eq applied to operands that the parent
	 * encodes as "x" and "y" yields "Equal[x,y]".
	 */
	public String encodeEqual(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Equal[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);
	}
	
	/**
	 * Same two-operand layout, written as GreaterEqual[...] for geq.
	 */
	public String encodeGreaterEqual(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("GreaterEqual[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);
	}
	
	/**
	 * Written as Greater[...] for gt; a missing second operand is reported as "Invalid format"
	 * instead of "Unable to encode".
	 */
	public String encodeGreaterThan(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Greater[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Invalid format: " +  fOMObject.toString());
		} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
	}
	
	/**
	 * Same two-operand layout, written as LessEqual[...] for leq.
	 */
	public String encodeLessEqual(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("LessEqual[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);
	}
	
	/**
	 * Same two-operand layout, written as Less[...] for lt.
	 */
	public String encodeLessThan(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Less[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);
	}
	
	/**
	 * Same two-operand layout, written as Unequal[...] for neq.
	 */
	public String encodeNotEqual(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Unequal[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");
			if (tApplication.getLength() > 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return tResult.toString();
			} else throw new CodecEncodeException("Unable to encode:" + fOMObject);
		} else throw new CodecEncodeException("Unable to encode:" +  fOMObject);
	}
	
	/**
	 * Rebuilds relation1 approx from bracketed argument text. The parent's parseArguments must
	 * yield exactly two entries, and each is decoded in order by the parent and appended after the
	 * symbol. The result is an application of length three, the shape encodeApprox accepts.
	 */
	public OMObject decodeApprox(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "approx"));
		// The cast requires the parent to be a MathematicaCodec, because parseArguments is called
		// on that type.
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		// One argument, or three or more, are rejected; the application already holding the symbol
		// is then dropped.
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 eq for the Equal head.
	 */
	public OMObject decodeEqual(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "eq"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 geq for GreaterEqual.
	 */
	public OMObject decodeGreaterEqual(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "geq"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 gt for Greater.
	 */
	public OMObject decodeGreater(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "gt"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 leq for LessEqual.
	 */
	public OMObject decodeLessEqual(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "leq"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 lt for Less.
	 */
	public OMObject decodeLessThan(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "lt"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeApprox, producing relation1 neq for Unequal.
	 */
	public OMObject decodeUnequal(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("relation1", "neq"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject = null;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 2) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
}
