package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class integer2Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new integer2Codec.
	 */
	public integer2Codec() {
		sNames = new String[] {
			"class", 
			"divides", 
			"eqmod", 
			"euler", 
			"modulo_relation" ,
			"neqmod",
			"ord"
		};
	}
	
	/**
	 * Instantiates a new integer2Codec.
	 *
	 * @param fParent the fParent
	 */
	public integer2Codec(Codec fParent) {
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
		// Element 0 is the head symbol, and the arguments start at element 1. A non-application
		// fails the cast.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			// Each case number equals the symbol's position in sNames, so reordering that array
			// changes the dispatch.
			switch (getIndex(tOMSymbol.getName())) {
				// class(a, m) becomes Mod[a,m], the least nonnegative residue.
				case 0: return encodeBinary(fOMObject, "Mod[", ",", "]");
				case 1: return encodeDivides(fOMObject);
				case 2: return encodeEQMod(fOMObject);
				case 3: return encodeUnary(fOMObject, "EulerPhi[", "]");
				case 4: return encodeModuloRelation(fOMObject);
				case 5: return encodeNeqMod(fOMObject);
				case 6: return encodeOrd(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	
	/**
	 * Encode ord.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeOrd(OMObject object) throws CodecEncodeException {
		// This encodes the exponent of element 1 in the factorisation of element 2. For ord(2,
		// 24), FactorInteger[24] = {{2,3},{3,1}}, Select keeps {{2,3}}, and the result is 3. If
		// element 1 is not a factor, the result is 0.
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		//Module[{a,b},a=FactorInteger[2^101-1];b=Select[a,(#1[[1]]==5&)];If[b=={},0,b[[1]][[2]]]]
		tResult.append("Module[{factors,factor},factors = FactorInteger[");
		// Element 2 is the number that gets factorised.
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));		
		tResult.append("];factor = Select[factors, (#1[[1]] ==");	
		// Element 1 is compared with each factor's base inside the pure function. The closing "&)"
		// is appended on the next line.
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));		
		tResult.append("&)]; If[factor == {}, 0, factor[[1]][[2]]]]");	
		return tResult.toString();
	}
	
	/**
	 * Encode neq mod.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeNeqMod(OMObject object) throws CodecEncodeException {
		// Elements 1 and 2 are compared modulo element 3. The modulus is encoded twice, once for
		// each side.
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		tResult.append("(Mod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("] != Mod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("])");
		return tResult.toString();
	}
	
	/**
	 * Encode modulo relation.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeModuloRelation(OMObject object) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		// The result is a pure function of two slots, with element 1 as the modulus. It yields a
		// relation and not a truth value.
		tResult.append("(Mod[#1,");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]==Mod[#2,");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]&)");
		return tResult.toString();
	}
	
	/**
	 * Encode eq mod.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeEQMod(OMObject object) throws CodecEncodeException {
		// Here eqmod(7, 2, 5) becomes (Mod[7,5] == Mod[2,5]), which is 2 == 2 and so True.
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		tResult.append("(Mod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("] == Mod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("]");
		tResult.append(")");
		return tResult.toString();
	}
	
	/**
	 * Encode divides.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	public String encodeDivides(OMObject object) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		// The argument order is swapped. divides(a, b) becomes Divisible[b,a], e.g. divides(3, 12)
		// gives Divisible[12,3], which is True.
		tResult.append("Divisible[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]");
		return tResult.toString();
	}
	
	/**
	 * Decode omobject.
	 *
	 * @param fMathematicaSyntax the fMathematicaSyntax
	 * @return the oM object
	 * @throws CodecDecodeException the codec decode exception
	 */
	@Override
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
		// Decoding is not supported; every string throws.
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
}
