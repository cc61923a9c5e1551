package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes characteristic_poly and substitute; decoding always fails.
 */
public class linalgpoly1Codec extends MathematicaCDCodec {

	public linalgpoly1Codec() {
		// Positions are the case numbers in encodeOMObject.
		sNames = new String[]{"characteristic_poly",
							  "substitute"
							 };
	}

	public linalgpoly1Codec(Codec fParent) {
		this();
		mParent = fParent;
	}

	/**
	* Encodes an OpenMath object into a Mathematica string.
	*
	* @param fOMObject An OpenMath object.
	* @return A Mathematica string that represents the object.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		if (fOMObject instanceof OMApplication) {
			OMApplication tOMApplication = (OMApplication)fOMObject;
			if (tOMApplication.getElementAt(0) instanceof OMSymbol) {
				OMSymbol tOMSymbol = (OMSymbol)tOMApplication.getElementAt(0);
				switch(getIndex(tOMSymbol.getName())) {
					case 0 : return encodeCharPoly(fOMObject);
					case 1 : return encodeSubsitute(fOMObject);
				}
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	/**
	* Decodes a Mathematica string into an OpenMath object.
	*
	* @param fMathematicaSyntax A Mathematica string.
	* @return The representation of the string as an OpenMath object.
	* @throws CodecDecodeException An error occurred during decoding.
	*/
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	* Encodes a OpenMath object into a Characteristic Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeCharPoly(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)object;

		// Only element 1 is written, so matrix M gives "CharacteristicPolynomial[M]".
		result.append("CharacteristicPolynomial[");
		if(application.getLength() > 1) {
			//matrix
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("]");
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + object);
		}
        return result.toString();
	}

	/**
	* Encodes a OpenMath object into a Substitute Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeSubsitute(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)object;

		// Element 1 is the polynomial and the elements after it the substitutions, so p with
		// rules r and s gives "ReplaceAll[p,List[r,s]]".
		result.append("ReplaceAll[");
		if(application.getLength() > 1) {
			//polynomial
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append(",List[");
			for (int i = 2; i < application.getLength(); i++) {
				result.append(mParent.encodeOMObject(application.getElementAt(i)));
				if (i < application.getLength() - 1)
					result.append(",");
			}
			result.append("]]");
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + object);
		}
        return result.toString();
	}
}
