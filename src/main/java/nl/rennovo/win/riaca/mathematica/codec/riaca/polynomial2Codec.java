package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class polynomial2Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new polynomial2Codec.
	 */
	public polynomial2Codec() {
		sNames = new String[] {
			"class", 
			"divides", 
			"eqmod", 
			"modulo_relation" , 
			"neqmod"
		};
	}
	
	/**
	 * Instantiates a new polynomial2Codec.
	 *
	 * @param fParent the fParent
	 */
	public polynomial2Codec(Codec fParent) {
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
		// Element 0 is the head, and the arguments start at element 1. A non-application fails
		// this cast.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			// Each case number equals the symbol's position in sNames, which differs from the
			// integer2 table.
			switch (getIndex(tOMSymbol.getName())) {
				// class(p, m) becomes PolynomialMod[p,m].
				case 0: return encodeBinary(fOMObject, "PolynomialMod[", ",", "]");
				case 1: return encodeDivides(fOMObject);
				case 2: return encodeEqmod(fOMObject);
				case 3: return encodeModuloRelation(fOMObject);
				case 4: return encodeNeqmod(fOMObject);
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	
	/**
	 * Encode neqmod.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeNeqmod(OMObject object) throws CodecEncodeException {
		// Elements 1 and 2 are reduced modulo element 3 and compared with !=. The modulus is
		// encoded twice.
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		tResult.append("(PolynomialMod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("] != PolynomialMod[");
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
		// The result is a pure function of two slots, with element 1 as the modulus.
		tResult.append("(PolynomialMod[#1,");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]==PolynomialMod[#2,");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]&)");
		return tResult.toString();
	}
	
	/**
	 * Encode eqmod.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeEqmod(OMObject object) throws CodecEncodeException {
		// Here eqmod(p, q, m) becomes (PolynomialMod[p,m] == PolynomialMod[q,m]).
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		tResult.append("(PolynomialMod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(3)));
		tResult.append("] == PolynomialMod[");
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
	private String encodeDivides(OMObject object) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		/*a divides b iff a and b are both 0, or b mod a = 0 */
		tResult.append("((");
		// Element 1 is the divisor a and element 2 the dividend b. The zero test accepts 0
		// dividing 0 without relying on PolynomialMod with a zero modulus.
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("==0 && ");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		tResult.append("==0) || ");
		// The dividend comes first. divides(x+1, x^2-1) gives PolynomialMod[x^2-1,x+1]==0, which
		// is True.
		tResult.append("PolynomialMod[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
		tResult.append(",");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append("]==0)");
		return tResult.toString();
	}
}
