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

/**
 * Encodes matrix_to_list and vector_to_list; only Flatten is decoded.
 */
public class linalg5Codec extends MathematicaCDCodec {

	public linalg5Codec() {
		// Positions are the case numbers in encodeOMObject.
		sNames = new String[]{"matrix_to_list",
							  "vector_to_list"
							 };
		sMathNames = new String[] {"Flatten"
								  };
	}

	public linalg5Codec(Codec fParent) {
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

		//Retrieve symbol and match with correct encoding function
		OMApplication tApplication = (OMApplication)fOMObject;
		// The cast above has no instanceof check, so a non-application throws ClassCastException
		// rather than CodecEncodeException.
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol)tOMObject;
			switch(getIndex(tOMSymbol.getName())) {
				case 0 : return encodeMatrixtoList(fOMObject);
				case 1 : return encodeVectortoList(fOMObject);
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

		//Retrieve symbol and arguments and match with correct decoding function
		String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
		// Input without '[' throws StringIndexOutOfBoundsException from substring; tArguments
		// keeps the leading '['.
		String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
		if (tOperator != null) {
			tOperator = tOperator.trim();
			switch(getMathIndex(tOperator)) {
				case 0 : return decodeFlatten(tArguments);
			}
		}

		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	* Encodes a OpenMath object into a Flatten Mathematica string.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeMatrixtoList(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication)fOMObject;

        // Only element 1 is written, so matrix m gives "Flatten[m]".
        tResult.append("Flatten[");
        if (tApplication.getLength() > 1) {
			//Flatten matrix
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
		    tResult.append("]");
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}

        return tResult.toString();
	}

	/**
	* Encodes a OpenMath object into a Vector Mathematica String.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeVectortoList(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication)fOMObject;

		// Every element from 1 on becomes a list item, with commas only between items. For
		// example, a and b give "List[a,b]", and no arguments give "List[]".
		int tIndex = 1;
        tResult.append("List[");
        while (tIndex < tApplication.getLength()) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
			tIndex++;
			if (tIndex < tApplication.getLength())
			{
				tResult.append(",");
			}
        }
        tResult.append("]");
        return tResult.toString();
	}

	/**
	* Decodes a Mathematica String which corresponds with a matrix into an OpenMath application.
	*
	* @param fMathematicaSyntax The Mathematica String.
	* @return An OMApplication.
	* @throws CodecDecodeException An error occurred during decoding.
	*/
	public OMObject decodeFlatten(String fMathematicaSyntax) throws CodecDecodeException {

		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("linalg5", "matrix_to_list"));
		MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
		// Exactly one argument is accepted, so "Flatten[m]" decodes and "Flatten[m,1]" is
		// rejected.
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);

        if (tVector.size() == 1) {
            OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
            tOMApplication.addElement(tOMObject);
        }
        else {
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
		}

		return tOMApplication;
	}
}
