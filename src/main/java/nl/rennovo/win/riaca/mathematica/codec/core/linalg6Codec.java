package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes matrix_tensor and vector_tensor to the same OuterProduct form; this codec decodes
 * nothing.
 */
public class linalg6Codec extends MathematicaCDCodec {

	public linalg6Codec() {
		// No sMathNames is set here, in line with a decodeOMObject that always throws.
		sNames = new String[]{"matrix_tensor",
							  "vector_tensor"
							 };
	}

	public linalg6Codec(Codec fParent) {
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
					case 0 : return encodeMatrixTensor(fOMObject);
					case 1 : return encodeVectorTensor(fOMObject);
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
		// Every input is rejected, whatever its shape.
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	* Encodes a OpenMath object into an OuterProduct Mathematica string.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeMatrixTensor(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
    	OMApplication tApplication = (OMApplication)fOMObject;

        int tIndex = 1;
		// All elements from 1 on become factors after Times: A and B give
		// "OuterProduct[Times,A,B]". With no arguments the text is "OuterProduct[Times,]".
		tResult.append("OuterProduct[Times,");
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
	* Encodes a OpenMath object into an OuterProduct Mathematica string.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeVectorTensor(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
    	OMApplication tApplication = (OMApplication)fOMObject;

        int tIndex = 1;
		// Gives the same output as encodeMatrixTensor, so vectors u and v give
		// "OuterProduct[Times,u,v]".
		tResult.append("OuterProduct[Times,");
        while (tIndex < tApplication.getLength()) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
			tIndex++;
			if (tIndex < tApplication.getLength()) {
				tResult.append(",");
			}
        }
        tResult.append("]");
        return tResult.toString();
	}
}
