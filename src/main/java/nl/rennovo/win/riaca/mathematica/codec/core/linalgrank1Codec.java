package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
* Converts an OpenMath object to a Mathematica String.
*/
public class linalgrank1Codec extends MathematicaCDCodec {

	/**
	* Creates a codec for the linalgrank1 content dictionary.
	*/
	public linalgrank1Codec() {
		// Positions are the case numbers in encodeOMObject: 0 is dual kernel, 1 is kernel and 2 is
		// rank.
		sNames = new String[]{"dual_kernel_matrix",
							  "kernel_matrix",
							  "rank"
							 };
	}

	/**
	* Creates a codec for the linalgrank1 content dictionary.
	*/
	public linalgrank1Codec(Codec fParent) {
		this();
		// Every encoder passes the matrix argument to mParent.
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
					case 0 : return encodeDualKernelMatrix(fOMObject);
					case 1 : return encodeKernelMatrix(fOMObject);
					case 2 : return encodeRank(fOMObject);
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
		// This codec only encodes; every decode attempt throws.
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	* Encodes a OpenMath object into a DualKernelMatrix Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeDualKernelMatrix(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)object;

		// The null space of the transpose, its basis vectors as rows. Matrix M gives
		// "NullSpace[Transpose[M]]".
		result.append("NullSpace[Transpose[");
		if(application.getLength() > 1) {
			//matrix
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("]]");
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + object);
		}

        return result.toString();

	}

	/**
	* Encodes a OpenMath object into a KernelMatrix Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeKernelMatrix(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)object;

		// NullSpace lists the kernel basis vectors as rows and gives an empty list when the kernel
		// holds only the zero vector. Matrix M gives "NullSpace[M]".
		result.append("NullSpace[");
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
	* Encodes a OpenMath object into a Rank Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeRank(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)object;

		// Matrix M gives "MatrixRank[M]"; elements after 1 are ignored.
		result.append("MatrixRank[");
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
}
