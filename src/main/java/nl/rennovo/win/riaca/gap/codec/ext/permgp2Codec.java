package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Codec for the permgp CDs.
 */
public class permgp2Codec extends GapCDCodec {

	/**
	 * List of functions handled by this codec.
	 */
	public String sNames[] = { "alternating_group", "cyclic_group", "dihedral_group",
		"quaternion_group", "symmetric_group", "vierer_group" };

	/**
	 * Create a new object, without a parent codec.
	 */
	public permgp2Codec() {
	}

	/**
	 * Create a new object, with the specified parent.
	 */
	public permgp2Codec( Codec mParent ) {
		// The parent codec handles any sub-object this codec cannot encode itself.
		super.mParent = mParent;
	}

	/**
	 * Encode the OMObject to an external string according to export to GAP.
	 * If this codec is not able to encode the OMObject a CodecEncodeException
	 * is thrown.
	 */
	public String encodeOMObject(OMObject omObj) throws CodecEncodeException {
		// A bare symbol works only for the two groups with fixed generators. These are index 3,
		// quaternion_group, and index 5, vierer_group. Any other symbol goes on to the application
		// check.
		if (omObj instanceof OMSymbol) {
			switch(getIndex(((OMSymbol)omObj).getName())) {
			case 3:
				// currently only representation supported
				return "Group( [(1,2,3,4)(5,8,6,7), (1,5,2,6)(3,7,4,8)] )";
			case 5:
				return "Group( [(1,2)(3,4), (1,3)(2,4), (1,4)(2,3)] )";
			default: break;
			}
		}
		if ( omObj instanceof OMApplication ) {
			// Element 0 is the head symbol. The case labels are positions in sNames, so reordering
			// that array changes which GAP constructor is emitted.
			OMObject omobj0 = ((OMApplication)omObj).getElementAt(0);
			if (omobj0 instanceof OMSymbol) {
				switch(getIndex(((OMSymbol)omobj0).getName())) {
				case 0: // alternating_group
					return encodeUnary(omObj, "AlternatingGroup(", ")");
				case 1: // cyclic_group
					return encodeUnary(omObj, "CyclicGroup( IsPermGroup,", ")");
				case 2: // dihedral_group
					// The prefix ends in "2*", so GAP reads the encoded argument multiplied by 2.
					return encodeUnary(omObj, "DihedralGroup( IsPermGroup,2*", ")");
				case 4: // symmetric_group
					return encodeUnary( omObj, "SymmetricGroup(", ")" );
				}
			}
		}
		// Anything not matched above ends here, including unknown names and non-symbol heads.
		throw new CodecEncodeException("Unable to encode: " + omObj.toString() );
	}

	/**
	 * Decode the external string info an OMObject according to export from GAP.
	 * If this codec is not able to decode the string a CodecDecodeException
	 * is thrown.
	 */
	public OMObject decodeOMObject(String str) throws CodecDecodeException {
		// Decoding from GAP is never supported by this codec.
		throw new CodecDecodeException("Unable to decode: " + str );
	}

	/**
	 * Return the index of a name in the function array list (or -1 when nonexistent).
	 */
	private int getIndex( String name ) {
		for ( int i = 0; i < sNames.length; i++ ) {
			if ( name.equals( sNames[i] ) )
				return i;
		}
		return -1;
	}

}
