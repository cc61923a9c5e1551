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
 * Implementation of a MathematicaCodec to handle the Mathematica:set3 CD.
 */
public class set3Codec extends MathematicaCDCodec {

	/**
	 * Create a new codec.
	 */
	public set3Codec() {

		// Position in this array is the case label in encodeOMObject. Reordering the names remaps
		// the encoders.
		sNames = new String[] {"big_intersect", "big_union", "powerset", "k_subsets"};
		// Both powerset and k_subsets encode to Subsets, so decodeSubsets tells them apart by the
		// number of arguments.
		sMathNames = new String[] {"Subsets"};
	}

	/**
	 * Create a new codec.
	 *
	 * @param fParent the parent codec to search for sub codecs
	 */
	public set3Codec(Codec fParent) {

		this();
		mParent = fParent;
	}

	/**
	 * Encode an OpenMath object into a Mathematica object.
	 *
	 * @param fOMObject the OpenMath object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of some encoding error
	 */
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {

		// The object must be an application. A bare symbol raises ClassCastException, not
		// CodecEncodeException.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);

		if (tOMObject instanceof OMSymbol) {

			OMSymbol tOMSymbol = (OMSymbol) tOMObject;

			switch (getIndex(tOMSymbol.getName())) {
				case 0:
					return encodeBigIntersect(fOMObject);
				case 1:
					return encodeBigUnion(fOMObject);
				case 2:
					return encodePowerSet(fOMObject);
				case 3:
					return encodeKsubsets(fOMObject);
			}
		}

		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}

	/**
	 * Decode a Mathematica string into an OpenMath object.
	 *
	 * @param fMathematicaSyntax the Mathematica syntax
	 *
	 * @return the OpenMath object
	 *
	 * @throws CodecDecodeException in case of some decoding error
	 */
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {

		String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
		String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));

		if (tOperator != null) {

			tOperator = tOperator.trim();

			switch (getMathIndex(tOperator)) {
				case 0:
					return decodeSubsets(tArguments);
			}
		}

		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}

	/**
	 * Encode an OpenMath set.big_intersect function object into a Mathematica object.
	 *
	 * @param fOMObject the set.big_intersect function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeBigIntersect(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Intersection[");
		if (tApplication.getLength() > 1) {
			// The single argument must itself be an application, such as a set, or this cast
			// fails.
			OMApplication lApplication = (OMApplication) tApplication.getElementAt(1);
			// With no member, the whole argument is encoded as one operand. Otherwise its members
			// are spliced in, so big_intersect(set(A,B,C)) gives Intersection[A,B,C].
			if (lApplication.getLength() < 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			} else {
				for (int i = 1; i < lApplication.getLength(); i++) {
					tResult.append(mParent.encodeOMObject(lApplication.getElementAt(i)));
					if (i < lApplication.getLength() - 1) {
						tResult.append(",");
					}
				}
			}
			tResult.append("]");
			return tResult.toString();
		} else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encode an OpenMath set.big_union function object into a Mathematica object.
	 *
	 * @param fOMObject the set.big_union function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeBigUnion(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Union[");
		if (tApplication.getLength() > 1) {
			OMApplication lApplication = (OMApplication) tApplication.getElementAt(1);
			// Same rule as big_intersect: with no member the argument is passed whole, otherwise
			// big_union(set(A,B)) gives Union[A,B].
			if (lApplication.getLength() < 2) {
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			} else {
				for (int i = 1; i < lApplication.getLength(); i++) {
					tResult.append(mParent.encodeOMObject(lApplication.getElementAt(i)));
					if (i < lApplication.getLength() - 1) {
						tResult.append(",");
					}
				}
			}
			tResult.append("]");
			return tResult.toString();
		} else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encode an OpenMath set.powerset function object into a Mathematica object.
	 *
	 * @param fOMObject the set.powerset function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodePowerSet(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		// A Subsets call with one argument is read back as powerset by decodeSubsets.
		tResult.append("Subsets[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append("]");
			return tResult.toString();
		} else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encode an OpenMath set.k_subsets function object into a Mathematica object.
	 *
	 * @param fOMObject the set.k_subsets function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeKsubsets(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;
		tResult.append("Subsets[");
		if (tApplication.getLength() > 1) {
			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			if (tApplication.getLength() > 2) {
				// The size k is wrapped as List[k], which asks Mathematica for subsets of exactly
				// k elements. k_subsets(S,2) gives Subsets[S,List[2]], and decodeSubsets unwraps
				// this form.
				tResult.append(",List[");
				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]]");
				return tResult.toString();
			} else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Decode a Mathematica Subsets[] object into an OpenMath object.
	 *
	 * @param fMathematicaSyntax the arguments of the Mathematica Subsets[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeSubsets(String fMathematicaSyntax) throws CodecDecodeException {

		OMApplication tOMApplication = new OMApplication();
		MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
		Vector tVector;
		tVector = tParentCodec.parseArguments(fMathematicaSyntax);

		// One argument means powerset and two arguments mean k_subsets. Any other count returns an
		// application with no head and no arguments.
		if (tVector.size() == 1) {
			tOMApplication.addElement(new OMSymbol("set3", "powerset"));
		} else if (tVector.size() == 2) {
			tOMApplication.addElement(new OMSymbol("set3", "k_subsets"));
		}

		if (tVector.size() == 1) {
			OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
		} else if (tVector.size() == 2) {
			OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
			tOMApplication.addElement(tOMObject);
			// the size is given as List[k]; keep only k
			tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
			// The second argument must decode to an application of the form List[k]. Element 0 is
			// its head and element 1 is k.
			OMApplication lApplication = (OMApplication) tOMObject;
			tOMApplication.addElement(lApplication.getElementAt(1));
		}

		return tOMApplication;
	}

}
