package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
* OpenMath codec for CD limit1
*/
public class limit1Codec extends CDCodec {

	/**
	 * Names of the symbols in CD limit1
	 */
	public String [] sNames = { "above", "below", "both_sides",
															"limit", "null" } ;

	/**
	 * Construct default limit1Codec
	 */
	public limit1Codec() {
		super();
	}

	/**
	 * Construct new limit1Codec with parent codec mParent
	 *
	 * @param mParent	parent codec
	 */
	public limit1Codec(Codec mParent) {
		super();
		// encodeLimit hands every operand and the body to mParent, so mParent must be set before a
		// limit is encoded.
		this.mParent = mParent;
	}

	/**
	 * Encode OpenMath object as type MathML
	 *
	 * @param obj 	object to encode
	 * @exception CodecEncodeException cannot encode
	 */
	public String encodeOMObject(OMObject obj)
																throws CodecEncodeException {
		System.out.println("limit1Codec.encode");

		// object should be application
		if ( obj instanceof OMApplication ) {
			// determine operation
			OMSymbol op = MathMLStyler.getSymbol(
																	((OMApplication)obj).firstElement());

			if ( op != null ) {
				// The case numbers are positions in sNames, so reordering or inserting names there
				// changes which encoder runs. An unknown name gives -1, matches no case, and falls
				// through to the exception below.
				switch(getIndex(op.getName())) {
					case 0: return encodeAbove(obj);
					case 1: return encodeBelow(obj);
					case 2: return encodeBothSides(obj);
					case 3: return encodeLimit(obj);
					case 4: return encodeNull(obj);
				}
			}
		}
		throw new CodecEncodeException(
								"valid cd-name not found for \"limit1\"") ;
	}

	/**
	 * Decoding MathML is not supported; always throws.
	 *
	 * @param mathml 	object to decode
	 * @exception CodecDecodeException cannot decode
	 */
	public OMObject decodeOMObject(String mathml) throws CodecDecodeException {
		throw new CodecDecodeException("Unable to decode");
	}

	/**
	 * Returns the index of the symbol with name "name".
	 *
	 * @param name 	name of the symbol
	 * @return int 	index of the symbol in the CD, or -1 if unknown
	 */
	private int getIndex(String name) {
		for( int i = 0; i < sNames.length; i++ ) {
			if ( name.equals(sNames[i]) ) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Encoding of limit1.above is not supported; always throws.
	 */
	public String encodeAbove(OMObject obj)
																throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode");
	}

	/**
	 * Encoding of limit1.below is not supported; always throws.
	 */
	public String encodeBelow(OMObject obj)
																throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode");
	}

	/**
	 * Encoding of limit1.both_sides is not supported; always throws.
	 */
	public String encodeBothSides(OMObject obj)
																throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode");
	}

	/**
	 * Convert limit1.limit OMObject to MathML.
	 */
	public String encodeLimit(OMObject obj)
																throws CodecEncodeException {
		//	default style:
		//
		//	<munder>
		//		<mi>lim</mi>
		//		<mrow>
		//			bound variables, <mo>,</mo> separated
		//			<mo>&#x2192;</mo>
		//			limit point, as superscript + (above) or - (below)
		//		</mrow>
		//	</munder>
		//	<mo>(</mo> body of the binding <mo>)</mo>

		StringBuffer res = new StringBuffer();
		// Through encodeOMObject this is always an OMApplication. A direct call with any other
		// object makes the cast throw ClassCastException.
		OMApplication application = (OMApplication) obj;
		OMSymbol second = null;
		Style style = MathMLStyler.getStyle(obj);

		// Element 1 is encoded as the limit point, element 2 must be a symbol giving the
		// direction, and element 3 must be an OMBinding holding the variables and body.
		if ( application.getLength() == 4 ) {
			// A null style takes this default branch, so the kind-1 test below only ever sees a
			// non-null style.
			if ( style == null ||
						(style.getKindStyle() == 0 &&
						 style.getContentsStyle().equals("default") ) ) {
				res.append("<munder>");
				res.append("<mi>lim</mi>");
				res.append("<mrow>");
				if ( application.getElementAt(3) != null &&
						application.getElementAt(3) instanceof OMBinding ) {
					OMBinding binding = (OMBinding) application.getElementAt(3);
					Vector v = binding.getVariables();
					// With no bound variables, nothing is written before the arrow.
					for( int j = 0; j < v.size(); j++ ) {
						if ( j != 0 ) {
							res.append("<mo>&#x002C;</mo>");
						}
						res.append(mParent.encodeOMObject(
																	(OMObject) v.elementAt(j)));
					}
					res.append("<mo>&#x2192;</mo>");

					second = MathMLStyler.getSymbol(
															application.getElementAt(2));
					// A direction symbol is required even though only limit1.above and
					// limit1.below change the output. Any other symbol leaves the limit point
					// without a superscript.
					if ( second != null ) {
						if ( second.getCD().equals("limit1") &&
										second.getName().equals("above") ) {
							res.append("<msup>");
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
							res.append("<mo>&#x002B;</mo>");
							res.append("</msup>");
						} else if ( second.getCD().equals("limit1") &&
										second.getName().equals("below") ) {
							res.append("<msup>");
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
							// This uses U+2212 MINUS SIGN rather than the ASCII hyphen, so the
							// superscript renders as a true minus.
							res.append("<mo>&#x2212;</mo>");
							res.append("</msup>");
						} else {
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
						}

						res.append("</mrow>");
						res.append("</munder>");
						res.append("<mo>(</mo>");
						res.append(mParent.encodeOMObject(binding.getBody()));
						res.append("<mo>)</mo>");

						return res.toString();
					} else {
						throw new CodecEncodeException(
									"Unable to encode limit1.limit: " +
									"second operand (OMSymbol) not found");
					}
				} else {
					throw new CodecEncodeException(
									"Unable to encode limit1.limit: " +
									"third operand (OMBinding) not found");
				}
			} else if ( style.getKindStyle() == 1 ) {
				if ( application.getElementAt(3) != null &&
						application.getElementAt(3) instanceof OMBinding ) {
					res.append("<mi>");
					res.append(style.getContentsStyle());
					res.append("</mi>");
					res.append("<mo>(</mo>");

					OMBinding binding = (OMBinding) application.getElementAt(3);
					Vector v = binding.getVariables();

					// encode vars
					res.append("<mi>vars</mi><mo>(</mo>");
					for( int i = 0; i < v.size(); i++ ) {
						if ( i != 0 ) {
							res.append("<mo>&#x002C;</mo>");
						}
						res.append(mParent.encodeOMObject(
																	(OMObject) v.elementAt(i)));
					}
					res.append("<mo>)</mo>");
					res.append("<mo>&#x002C;</mo>");

					// second operand
					second = MathMLStyler.getSymbol(application.getElementAt(2));
					if ( second != null ) {
						if ( second.getCD().equals("limit1") &&
										second.getName().equals("above") ) {
							res.append("<mi>above</mi><mo>(</mo>");
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
							res.append("<mo>)</mo>");
						} else if ( second.getCD().equals("limit1") &&
										second.getName().equals("below") ) {
							res.append("<mi>below</mi><mo>(</mo>");
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
							res.append("<mo>)</mo>");
						} else {
							res.append(mParent.encodeOMObject(
																application.getElementAt(1)));
						}
					} else {
						throw new CodecEncodeException(
									"Unable to encode limit1.limit: " +
									"second operand (OMSymbol) not found");
					}
					res.append("<mo>&#x002C;</mo>");

					// third operand
					res.append("<mo>(</mo>");
					res.append(mParent.encodeOMObject(binding.getBody()));
					res.append("<mo>)</mo>");

					return res.toString();
				} else {
					throw new CodecEncodeException(
									"Unable to encode limit1.limit: " +
									"third operand (OMBinding) not found");
				}
			} else {
				// A style of any kind other than 0 or 1, or kind 0 with contents other than
				// "default", is rejected here.
				throw new CodecEncodeException(
									"Unable to encode limit1.limit: " +
									"suitable style not found");
			}
		} else {
			throw new CodecEncodeException(
					"Unable to encode limit1.limit: 3 operands expected");
		}
	}

	/**
	 * Encoding of limit1.null is not supported; always throws.
	 */
	public String encodeNull(OMObject obj)
																throws CodecEncodeException {
		throw new CodecEncodeException("Unable to encode");
	}
}
