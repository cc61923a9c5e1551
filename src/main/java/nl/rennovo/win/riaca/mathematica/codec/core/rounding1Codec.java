/*
 * Translates between OpenMath rounding1 applications and one-argument Mathematica calls, pairing
 * ceiling, floor, round and trunc with Ceiling, Floor, Round and IntegerPart. Encoding dispatches
 * on the name of the application's first symbol and writes Head[operand], with the operand
 * rendered by the parent codec. Decoding splits the text at its first '[', matches the trimmed
 * head and decodes the single argument through the parent. The name arrays and the switch cases
 * share one order, and a parent codec must be set for operands to be handled.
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

public class rounding1Codec extends MathematicaCDCodec {

	/**
	 * Position i of sNames and sMathNames name the same operation, so trunc at position 3 is
	 * written as IntegerPart.
	 */
	public rounding1Codec() {
		sNames = new String[] {
				"ceiling", "floor", "round", "trunc"
		};
		sMathNames = new String[] {
				"Ceiling", "Floor", "Round", "IntegerPart"
		};
	}
	
	/**
	 * Runs the table setup first, then keeps the parent used for operands; decoding casts it to
	 * MathematicaCodec.
	 */
	public rounding1Codec(Codec fParent) {
		this();
		mParent = fParent;
	}
	
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// The cast is unchecked, so a non-application argument raises ClassCastException instead
		// of CodecEncodeException.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tCD = tApplication.firstElement();
		if (tCD instanceof OMSymbol) {
			// Cases follow sNames positions; a name outside the four leads to the exception below.
			switch (getIndex(((OMSymbol) tCD).getName())) {
			case 0	: return encodeceiling(fOMObject);
			case 1	: return encodefloor(fOMObject);
			case 2	: return encoderound(fOMObject);
			case 3	: return encodetrunc(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	@Override
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
		// This split is not wrapped in a try, so text without '[' ends in a
		// StringIndexOutOfBoundsException from substring(0, -1).
		String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
		String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
		if (tOperator != null) {
			tOperator = tOperator.trim();
			switch (getMathIndex(tOperator)) {
			case 0	: return decodeCeiling(tArguments);
			case 1	: return decodeFloor(tArguments);
			case 2	: return decodeRound(tArguments);
			case 3	: return decodeTrunc(tArguments);
			}
		}
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Writes Ceiling[operand] from element 1. An application holding only the symbol throws, and
	 * any element after index 1 is ignored. With an operand encoded as "x" the result is
	 * "Ceiling[x]".
	 */
	public String encodeceiling(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Ceiling[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else throw new CodecEncodeException("Unable to encode: " + fOMObject);
		return tResult.toString();
	}
	
	/**
	 * Same one-operand layout, written as Floor[...] for floor.
	 */
	public String encodefloor(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Floor[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else throw new CodecEncodeException("Unable to encode: " + fOMObject);
		return tResult.toString();
	}
	
	/**
	 * Same one-operand layout, written as Round[...] for round.
	 */
	public String encoderound(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Round[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else throw new CodecEncodeException("Unable to encode: " + fOMObject);
		return tResult.toString();
	}
	
	/**
	 * Same one-operand layout, written as IntegerPart[...] for trunc.
	 */
	public String encodetrunc(OMObject fOMObject) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("IntegerPart[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
		} else throw new CodecEncodeException("Unable to encode: " + fOMObject);
		return tResult.toString();
	}
	
	/**
	 * Rebuilds rounding1 trunc from bracketed argument text such as "[x]". parseArguments must
	 * give exactly one entry, which the parent decodes and appends after the symbol; any other
	 * count throws.
	 */
	public OMObject decodeTrunc(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("rounding1", "trunc"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 1) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeTrunc, producing rounding1 round.
	 */
	public OMObject decodeRound(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("rounding1", "round"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 1) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeTrunc, producing rounding1 floor.
	 */
	public OMObject decodeFloor(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("rounding1", "floor"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 1) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
	
	/**
	 * Same steps as decodeTrunc, producing rounding1 ceiling.
	 */
	public OMObject decodeCeiling(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("rounding1", "ceiling"));
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		OMObject tOMObject;
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
		if (tVector.size() == 1) {
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			return tOMApplication;
		} else throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

}
