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
public class polynomial1Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new polynomial1Codec.
	 */
	public polynomial1Codec() {
		sNames = new String[] {
			"coefficient",
			"coefficient_ring",
			"degree",
			"expand",
			"leading_coefficient",
			"leading_monomial",
			"leading_term"
		};
	}
	
	/**
	 * Instantiates a new polynomial1Codec.
	 *
	 * @param fParent the fParent
	 */
	public polynomial1Codec(Codec fParent) {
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
			// Any encode failure in a case is rethrown with "cd.name: " prefixed. The inner stack
			// trace is kept so the original throw site stays visible.
			try {
				switch (getIndex(tOMSymbol.getName())) {
					// Here coefficient(p, n) becomes Coefficient[p,var,n], with var taken from
					// getSingleVariable on the application.
					case 0: return encodeBinary(fOMObject, "Coefficient[", "," + getSingleVariable(tApplication, 1) + ",", "]");
					case 2: return encodeUnary(fOMObject, "(Exponent[", ", " + getSingleVariable(tApplication, 1) +" ])");
					case 3: return encodeUnary(fOMObject, "Expand[", "]");
					// CoefficientList lists coefficients from low to high degree, so [[-1]] is the
					// highest one. For CoefficientList[3x^2+1,x] = {1,0,3} that is 3.
					case 4: return encodeUnary(fOMObject, "CoefficientList[", "," + getSingleVariable(tApplication, 1) + "][[-1]]");
					case 5: return encodeLeadingMonomial(fOMObject);
					// The highest coefficient times the variable to the degree, so that a single
					// term or a constant is its own leading term.
					case 6: String v= getSingleVariable(tApplication, 1);
							String s= "(" + encodeUnary(fOMObject, "CoefficientList[", "," + v + "][[-1]]")
							+ " " + v + "^" + encodeUnary(fOMObject, "Exponent[", "," + v + "]") + ")";
							return s;
				}
			} catch (CodecEncodeException e) {
				CodecEncodeException tCodecEncodeException = new CodecEncodeException("Encode error in " + tOMSymbol.getCd() + "." + tOMSymbol.getName() + ": " + e.getMessage());
				tCodecEncodeException.setStackTrace(e.getStackTrace());
				throw tCodecEncodeException;
			}
		}
		// Symbols without a case, such as coefficient_ring, land here as well as heads that are
		// not symbols.
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	
	/**
	 * Encode leading monomial.
	 *
	 * @param object the object
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	private String encodeLeadingMonomial(OMObject object) throws CodecEncodeException {
		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		// The variable to the degree of the polynomial, so that a single term gives its own
		// monomial. For 3x^2+1 this is x^2.
		tResult.append("(" + getSingleVariable(tApplication, 1) + "^Exponent[");
		tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		tResult.append(",");
		tResult.append(getSingleVariable(tApplication, 1));
		tResult.append("])");
		return tResult.toString();
	}
}
