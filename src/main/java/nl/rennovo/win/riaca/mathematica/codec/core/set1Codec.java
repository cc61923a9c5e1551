package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Enumeration;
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
 * Implementation of a MathematicaCodec to handle the core Mathematica:set1 symbols.
 */
public class set1Codec extends MathematicaCDCodec {

	/**
	 * Create a new codec.
	 */
	public set1Codec() {

		// Position in this array is the index getIndex returns, and the case labels in
		// encodeOMObject are those positions, so reordering or inserting names here silently
		// remaps every case. "suchthat" sits at index 12, which has no case, so it reaches the
		// final exception.
		sNames = new String[] {"emptyset", "in", "intersect", "map", "notin", "notprsubset", "notsubset", "prsubset", "set", "setdiff", "size",
                               "subset", "suchthat", "union"};

		// Positions here are the case labels in decodeOMObject. The OpenMath name differs from the
		// Mathematica name: NotSubset is notprsubset, NotSubsetEqual is notsubset, Subset is
		// prsubset and SubsetEqual is subset.
		sMathNames = new String[] {"NotElement", "NotSubset", "NotSubsetEqual", "Intersection", "Subset", "SubsetEqual", "Union"};
	}

	/**
	 * Create a new codec.
	 *
	 * @param fParent the parent codec to search for sub entities
	 */
	public set1Codec(Codec fParent) {

		// The name tables are filled before the parent is stored, so this codec can match names
		// but must have a parent before it encodes or decodes any argument.
		this();
		mParent = fParent;
	}

	/**
	 * Encode an OpenMath object into a Mathematica string.
	 *
	 * @param object the OpenMath object
	 *
	 * @return the encoded Mathematica string object
	 *
	 * @throws CodecEncodeException in case of some encoding error
	 */
	public String encodeOMObject(OMObject object) throws CodecEncodeException {

		// As a bare symbol, only emptyset is encoded; any other set1 symbol falls through to the
		// exception.
		if (object instanceof OMSymbol) {

			OMSymbol tOMSymbol = (OMSymbol) object;

			switch (getIndex(tOMSymbol.getName())) {
				case 0:
					return encodeEmptySet(object);
			}

		} else {

			// Anything that is not a symbol is assumed to be an application. Another object type
			// raises ClassCastException here, not CodecEncodeException.
			OMApplication application = (OMApplication) object;
			OMObject first = application.firstElement();

			if (first instanceof OMSymbol) {

				OMSymbol symbol = (OMSymbol) first;

				// Element 0 of the application is the head symbol. Its index in sNames picks the
				// encoder, and the arguments start at element 1.
				switch (getIndex(symbol.getName())) {
					case 0:
						return encodeEmptySet(object);
					case 1:
						return encodeIn(object);
					case 2:
						return encodeIntersect(object);
					case 3:
						return encodeMap(object);
					case 4:
						return encodeNotin(object);
					case 5:
						return encodeNotPrsubset(object);
					case 6:
						return encodeNotsubset(object);
					case 7:
						return encodePrsubset(object);
					case 8:
						return encodeSet(object);
					case 9:
						return encodeSetDiff(object);
					case 10:
						return encodeSize(object);
					case 11:
						return encodeSubset(object);
					case 13:
						return encodeUnion(object);
				}
			}
		}

		throw new CodecEncodeException("Unable to encode: " + object);
	}

	/**
	 * Decode a Mathematica string into an OpenMath object.
	 *
	 * @param syntax the Mathematica syntax
	 *
	 * @return the OpenMath object
	 *
	 * @throws CodecDecodeException in case of some decoding error
	 */
	public OMObject decodeOMObject(String syntax) throws CodecDecodeException {

		// The syntax must contain '['. Without it indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException, not CodecDecodeException. For "Union[a,b]" the operator
		// is "Union".
		String operator = syntax.substring(0, syntax.indexOf('['));
		// The brackets are kept, so "Union[a,b]" yields "[a,b]", which is the form parseArguments
		// receives.
		String arguments = syntax.substring(syntax.indexOf('['));

		if (operator != null) {

			operator = operator.trim();

			switch (getMathIndex(operator)) {
				case 0:
					return decodeNotIn(arguments);
				case 1:
					return decodeNotprSubset(arguments);
				case 2:
					return decodeNotSubset(arguments);
				case 3:
					return decodeIntersect(arguments);
				case 4:
					return decodePrSubset(arguments);
				case 5:
					return decodeSubset(arguments);
				case 6:
					return decodeUnion(arguments);
			}
		}

		throw new CodecDecodeException("Unable to decode: " + syntax);
	}

	/**
	 * Encode an OpenMath emptyset object into a Mathematica object.
	 *
	 * @param object the emptyset object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeEmptySet(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();

		// Both the bare emptyset symbol and an emptyset application become an empty list.
		result.append("List[]");
		return result.toString();
	}

	/**
	 * Encode an OpenMath in object into a Mathematica object.
	 *
	 * @param object the in object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeIn(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		result.append("Element[");

		// Both arguments are required, so the application needs at least 3 elements (head plus
		// two). Any further arguments are ignored. For in(x,S) the result is Element[x,S].
		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath notin object into a Mathematica object.
	 *
	 * @param object the notin object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeNotin(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		result.append("NotElement[");

		// Both arguments are required, so the application needs at least 3 elements. notin(x,S)
		// gives NotElement[x,S].
		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath notprsubset object into a Mathematica object.
	 *
	 * @param object the notprsubset object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeNotPrsubset(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		// A proper subset maps to Mathematica NotSubset, not NotSubsetEqual. The decoder uses the
		// same pairing.
		result.append("NotSubset[");

		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath set1.map function object into a Mathematica object.
	 *
	 * @param fOMObject the set1.map function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeMap(OMObject fOMObject) throws CodecEncodeException {

		StringBuffer tResult = new StringBuffer();
		OMApplication tApplication = (OMApplication) fOMObject;

		tResult.append("Map[");

		// Both the function and the set are required, and they keep their order: map(f,S) gives
		// Map[f,S].
		if (tApplication.getLength() > 1) {

			tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			tResult.append(",");

			if (tApplication.getLength() > 2) {

				tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				tResult.append("]");
				return (tResult.toString());
			} else {
				throw new CodecEncodeException("Unable to encode: " + fOMObject);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + fOMObject);
		}
	}

	/**
	 * Encode an OpenMath notsubset object into a Mathematica object.
	 *
	 * @param object the notsubset object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeNotsubset(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		// A non-proper subset maps to NotSubsetEqual. The decoder uses the same pairing.
		result.append("NotSubsetEqual[");

		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encodes an OpenMath intersect object into a Mathematica object.
	 *
	 * @param object the intersect object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeIntersect(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		Enumeration tEnum = tApplication.getElements().elements();

		// This skips the head symbol, so the loop only sees the operands.
		tEnum.nextElement();

		// The application must have at least two operands; a single operand is rejected.
		// intersect(A,B,C) gives Intersection[A,B,C].
		if (tApplication.getLength() >= 3) {
			result.append("Intersection[");
			while (tEnum.hasMoreElements()) {
				result.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
				// The comma goes between operands only, never after the last one.
				if (tEnum.hasMoreElements()) {
					result.append(",");
				}
			}
			result.append("]");

		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}

		return result.toString();
	}

	/**
	 * Encode an OpenMath prsubset object into a Mathematica object.
	 *
	 * @param object the prsubset object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodePrsubset(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		// A proper subset maps to Mathematica Subset. The non-proper form uses SubsetEqual.
		result.append("Subset[");

		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath set object into a Mathematica object.
	 *
	 * @param object the set object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeSet(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		Enumeration tEnum = tApplication.getElements().elements();

		// This skips the head symbol, so the loop only sees the members.
		tEnum.nextElement();

		// At least one member is required; an empty set application is rejected, and the empty set
		// goes through emptyset instead. Sort gives the members a fixed order, so set(3,1,2)
		// becomes Sort[List[3,1,2]].
		if (tApplication.getLength() >= 2) {
			result.append("Sort[List[");
			while (tEnum.hasMoreElements()) {
				result.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
				if (tEnum.hasMoreElements()) {
					result.append(",");
				}
			}
			result.append("]]");

		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}

		return result.toString();
	}

	/**
	 * Encode an OpenMath size object into a Mathematica object.
	 *
	 * @param object the size object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeSize(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication application = (OMApplication) object;

		result.append("Length[");

		// Only the first argument is used. size(S) gives Length[S].
		if (application.getLength() > 1) {

			result.append(mParent.encodeOMObject(application.getElementAt(1)));
			result.append("]");
			return result.toString();

		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath subset object into a Mathematica object.
	 *
	 * @param object the subset object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeSubset(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		// A non-proper subset maps to SubsetEqual. The proper form uses Subset.
		result.append("SubsetEqual[");

		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return result.toString();

			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Encode an OpenMath union object into a Mathematica object.
	 *
	 * @param object the union object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeUnion(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;
		Enumeration tEnum = tApplication.getElements().elements();

		tEnum.nextElement();

		// The application must have at least two operands. union(A,B) gives Union[A,B].
		if (tApplication.getLength() >= 3) {
			result.append("Union[");
			while (tEnum.hasMoreElements()) {
				result.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
				if (tEnum.hasMoreElements()) {
					result.append(",");
				}
			}
			result.append("]");

		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}

		return result.toString();
	}

	/**
	 * Encode an OpenMath set setdiff function object into a Mathematica object.
	 *
	 * @param object the setdiff function object
	 *
	 * @return the encoded Mathematica object
	 *
	 * @throws CodecEncodeException in case of an encoding problem
	 */
	public String encodeSetDiff(OMObject object) throws CodecEncodeException {

		StringBuffer result = new StringBuffer();
		OMApplication tApplication = (OMApplication) object;

		result.append("Complement[");

		// The operand order is kept, because Complement removes the later sets from the first:
		// setdiff(A,B) gives Complement[A,B].
		if (tApplication.getLength() > 1) {

			result.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
			result.append(",");

			if (tApplication.getLength() > 2) {

				result.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
				result.append("]");
				return (result.toString());
			} else {
				throw new CodecEncodeException("Unable to encode: " + object);
			}
		} else {
			throw new CodecEncodeException("Unable to encode: " + object);
		}
	}

	/**
	 * Decode a Mathematica NotElement[] object into an OpenMath object.
	 *
	 * @param syntax the arguments of the Mathematica NotElement[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeNotIn(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "notin"));

		// The parent must be a MathematicaCodec, because parseArguments is only reached through
		// that type. Any other parent throws ClassCastException.
		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);

		// Exactly two arguments are accepted. NotElement[x,S] gives notin(x,S), and the decoded
		// arguments are added without a null check.
		if (vector.size() == 2) {

			OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
			application.addElement(tOMObject);
			tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
			application.addElement(tOMObject);

			return application;
		} else {
			throw new CodecDecodeException("Unable to decode: " + syntax);
		}
	}

	/**
	 * Decode a Mathematica NotSubset[] object into an OpenMath object.
	 *
	 * @param syntax the arguments of the Mathematica NotSubset[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeNotprSubset(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "notprsubset"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);

		// Exactly two arguments are accepted. NotSubset[A,B] gives notprsubset(A,B).
		if (vector.size() == 2) {

			OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
			application.addElement(tOMObject);
			tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
			application.addElement(tOMObject);

			return (application);
		} else {
			throw new CodecDecodeException("Unable to decode: " + syntax);
		}
	}

	/**
	 * Decode a Mathematica NotSubsetEqual[] object into an OpenMath object.
	 *
	 * @param syntax the arguments of the Mathematica NotSubsetEqual[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeNotSubset(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "notsubset"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);

		// Exactly two arguments are accepted. NotSubsetEqual[A,B] gives notsubset(A,B).
		if (vector.size() == 2) {

			OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
			application.addElement(tOMObject);
			tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
			application.addElement(tOMObject);

			return application;
		} else {
			throw new CodecDecodeException("Unable to decode: " + syntax);
		}
	}

	/**
	 * Decode a Mathematica Intersection[] object into an OpenMath object.
	 *
	 * @param syntax the Mathematica Intersection[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeIntersect(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "intersect"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);
		Enumeration tEnum = vector.elements();

		// Any number of arguments is accepted, including none, in which case the application holds
		// only the head symbol. A null decode result aborts the whole decode.
		while (tEnum.hasMoreElements()) {
			OMObject tOMObject = codec.decodeOMObject((String) tEnum.nextElement());

			if (tOMObject != null) {
				application.addElement(tOMObject);
			} else {
				throw new CodecDecodeException("Unable to decode: " + syntax);
			}
		}

		return application;
	}

	/**
	 * Decode a Mathematica SubsetEqual[] object into an OpenMath object.
	 *
	 * @param syntax the Mathematica SubsetEqual[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeSubset(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "subset"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);

		// Exactly two arguments are accepted. SubsetEqual[A,B] gives subset(A,B).
		if (vector.size() == 2) {

			OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
			application.addElement(tOMObject);
			tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
			application.addElement(tOMObject);

			return application;
		} else {
			throw new CodecDecodeException("Unable to decode: " + syntax);
		}
	}

	/**
	 * Decode a Mathematica Subset[] object into an OpenMath object.
	 *
	 * @param syntax the Mathematica Subset[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodePrSubset(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "prsubset"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);

		// Exactly two arguments are accepted. Subset[A,B] gives prsubset(A,B).
		if (vector.size() == 2) {

			OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
			application.addElement(tOMObject);
			tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
			application.addElement(tOMObject);

			return application;
		} else {
			throw new CodecDecodeException("Unable to decode: " + syntax);
		}
	}

	/**
	 * Decode a Mathematica Union[] object into an OpenMath object.
	 *
	 * @param syntax the Mathematica Union[] object
	 *
	 * @return the decoded OpenMath object
	 *
	 * @throws CodecDecodeException in case of an decoding problem
	 */
	public OMObject decodeUnion(String syntax) throws CodecDecodeException {

		OMApplication application = new OMApplication();
		application.addElement(new OMSymbol("set1", "union"));

		MathematicaCodec codec = (MathematicaCodec) mParent;

		Vector vector = codec.parseArguments(syntax);
		Enumeration tEnum = vector.elements();

		// Any number of arguments is accepted, and the order is kept. A null decode result aborts
		// the whole decode.
		while (tEnum.hasMoreElements()) {
			OMObject tOMObject = codec.decodeOMObject((String) tEnum.nextElement());
			if (tOMObject != null) {
				application.addElement(tOMObject);
			} else {
				throw new CodecDecodeException("Unable to decode: " + syntax);
			}
		}

		return application;
	}

}
