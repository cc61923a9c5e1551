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
 * Maps the linalg4vec symbols constant, sparse and zero to Mathematica input; decoding covers the
 * zero and constant forms only.
 */
public class linalg4vecCodec extends MathematicaCDCodec {

	public linalg4vecCodec() {
		// The position of each name is its case number in encodeOMObject, so reordering this array
		// changes which encoder runs.
		sNames = new String[]{"constant",
							  "sparse",
							  "zero"
							 };
		// Positions are the case numbers in decodeOMObject: 0 decodes as zero, 1 as constant.
		// Entry 0 carries the same package-loading prefix that encodeZero writes, because the
		// decoder compares the whole trimmed text before the first '['.
		sMathNames = new String[] {"<<LinearAlgebra`MatrixManipulation`;ZeroMatrix",
								   "SparseArray"
								  };
	}

	public linalg4vecCodec(Codec fParent) {
		this();
		// All encode and decode helpers hand their arguments to mParent.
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
				// Names not in sNames fall through to the exception below.
				switch(getIndex(tOMSymbol.getName())) {
					case 0 : return encodeConstant(fOMObject);
					case 1 : return encodeSparse(fOMObject);
					case 2 : return encodeZero(fOMObject);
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
		// Text without '[' makes substring throw StringIndexOutOfBoundsException instead of
		// CodecDecodeException. tArguments keeps the leading '[' for parseArguments.
		String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
		String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
		if (tOperator != null) {
			tOperator = tOperator.trim();
			switch(getMathIndex(tOperator)) {
				case 0 : return decodeZero(tArguments);
				case 1 : return decodeConstant(tArguments);
			}
		}
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	* Encodes a OpenMath object into a Constant Mathematica string.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeConstant(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

		OMApplication application = (OMApplication)fOMObject;

		// Element 1 is the dimension and element 2 the value, but the value is written first:
		// dimension d and value v give "SparseArray[List[i_] -> v,List[d]]". Elements after 2 are
		// ignored.
		result.append("SparseArray[List[i_] -> ");
		if(application.getLength() > 2) {
			//constant value
            result.append(mParent.encodeOMObject(application.getElementAt(2)));
	    	result.append(",List[");
			//vector dimension
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("]]");
		}
		else
		{
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
        return result.toString();
	}

	/**
	* Encodes a OpenMath object into a Zero Mathematica string.
	* and returns the Mathematica String.
	*
	* @param fOMObject The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeZero(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication application = (OMApplication)fOMObject;

		// ZeroMatrix[1,n] is a 1-by-n matrix, so dimension n gives
		// "<<LinearAlgebra`MatrixManipulation`;ZeroMatrix[1,n]". The prefix must stay equal to
		// sMathNames[0] for decoding.
		result.append("<<LinearAlgebra`MatrixManipulation`;ZeroMatrix[1,");
		if(application.getLength() > 1) {
			//vector dimension
			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("]");
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}

        return result.toString();
	}

	/**
	* Encodes a OpenMath object into a Sparse Mathematica string.
	* and returns the Mathematica String.
	*
	* @param object The OpenMath object.
	* @return The Mathematica String.
	* @throws CodecEncodeException An error occurred during encoding.
	*/
	public String encodeSparse(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

        OMApplication tApplication = (OMApplication)object;

		// Element 1 is the dimension. Each element from 2 on must be an OMApplication whose
		// elements 1 and 2 are index and value, or the cast throws ClassCastException. Dimension n
		// with entries (1,a) and (3,b) gives "Rules = List[List[1] -> a,List[3] ->
		// b];SparseArray[Rules,n]", which also assigns the Mathematica symbol Rules.
		if(tApplication.getLength() >= 3) {

			//Set up list of rules
			result.append("Rules = List[");
			for (int i = 2;i < tApplication.getLength();i++)
			{
				OMApplication lapplication = (OMApplication)tApplication.getElementAt(i);
			    result.append("List[");
				result.append(mParent.encodeOMObject(lapplication.getElementAt(1)));
				result.append("] -> ");
		    	result.append(mParent.encodeOMObject(lapplication.getElementAt(2)));
				if(i < tApplication.getLength() - 1)
				{
					result.append(",");
				}
			}
			result.append("];");

			//Set up actual array with vector dimension
			result.append("SparseArray[Rules,");
			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append("]");
		}
		else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}

        return result.toString();
	}

	/**
	* Decodes a Mathematica string which corresponds with a Constant into an OpenMath application.
	*
	* @param syntax The Mathematica string.
	* @return An OpenMath application.
	*/
	public OMObject decodeConstant(String syntax) throws CodecDecodeException {
		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("linalg4vec", "constant"));
		MathematicaCodec codec = (MathematicaCodec)mParent;
		// Expects two arguments: the rule "List[i_] -> v" and the dimension list. The result lists
		// dimension before value, in the order encodeConstant reads them.
		Vector vector = codec.parseArguments(syntax);

         if (vector.size() == 2 && ((String)vector.elementAt(0)).indexOf("->") != -1)
         {
			 //Extract constant value from the rule
			 String tArgument = (String)vector.elementAt(0);
			 // Keeps the text after the first "->", so "List[i_] -> 5" yields " 5" with its
			 // leading space.
			 String tString = tArgument.substring(tArgument.indexOf("->"));
			 String tFinal = tString.substring(tString.indexOf("->")+2);

			 //Decode dimension, the element of List[d], and constant and add to OpenMath application
			 OMObject tOMObject = ((OMApplication)codec.decodeOMObject((String)vector.elementAt(1))).getElementAt(1);
             application.addElement(tOMObject);
             tOMObject = codec.decodeOMObject(tFinal);
             application.addElement(tOMObject);
         }
         else
         {
             throw new CodecDecodeException("Unable to decode: " + syntax);
         }

		return application;
	}

	/**
	* Decodes a Mathematica string which corresponds with a Zero vector into an OpenMath application.
	*
	* @param fMathematicaSyntax The Mathematica string.
	* @return An OpenMath application.
	*/
	public OMObject decodeZero(String fMathematicaSyntax) throws CodecDecodeException {
		OMApplication tOMApplication = new OMApplication();
		tOMApplication.addElement(new OMSymbol("linalg4vec", "zero"));
		MathematicaCodec tParentCodec = (MathematicaCodec)mParent;
		// Of the two arguments of ZeroMatrix[1,n], only the second, n, is kept; the leading 1 is
		// not checked.
		Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);

        if (tVector.size() == 2) {
            OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(1));
            tOMApplication.addElement(tOMObject);
        }
        else {
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
		return tOMApplication;
	}


}
