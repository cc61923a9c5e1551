package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes eigenvalue queries on a matrix; decoding always fails.
 */
public class linalgeig1Codec extends MathematicaCDCodec {

	public linalgeig1Codec() {
		// Positions are the case numbers in encodeOMObject. eigenspace, at 0, has no case and
		// reaches the exception.
		sNames = new String[]{"eigenspace",
							  "eigenvalues",
							  "is_eigenvalue",
							  "is_eigenvector"
							 };
	}

	public linalgeig1Codec(Codec fParent) {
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
					case 1 : return encodeEigenValue(fOMObject);
					case 2 : return encodeIsEigenValue(fOMObject);
					case 3 : return encodeIsEigenVector(fOMObject);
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
	* Encodes a OpenMath object into a EigenValue Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeEigenValue(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication)object;

		// Matrix M gives "Eigenvalues[M]"; elements after 1 are ignored.
		result.append("Eigenvalues[");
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
	* Encodes a OpenMath object into a IsEigenValue Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeIsEigenValue(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication)object;

		// Matrix M and value v give "MemberQ[Eigenvalues[M],v]". MemberQ compares expressions, so
		// v must appear in the same form as in the eigenvalue list.
		result.append("MemberQ[Eigenvalues[");
		if(application.getLength() > 1) {
			//matrix
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("],");
			// Both the matrix and the value are required, and either one missing throws.
			if(application.getLength() > 2) {
				//value
				result.append(mParent.encodeOMObject(application.getElementAt(2)));
				result.append("]");
			}
			else
			{
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + object);
		}
        return result.toString();
	}

	/**
	* Encodes a OpenMath object into an IsEigenVector Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeIsEigenVector(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication)object;

		// Matrix M and vector x give "MemberQ[Eigenvectors[M],x]". The match is against the exact
		// vectors Eigenvectors returns, so a scaled eigenvector does not match.
		result.append("MemberQ[Eigenvectors[");
		if(application.getLength() > 1) {
			//matrix
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("],");
			if(application.getLength() > 2) {
				//vector
				result.append(mParent.encodeOMObject(application.getElementAt(2)));
				result.append("]");
			}
			else
			{
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + object);
		}
        return result.toString();
	}

}
