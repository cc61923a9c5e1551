package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class arith3Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new arith3Codec.
	 */
	public arith3Codec() {
		sNames = new String[] {
			"extended_gcd"
		};
	}
	
	/**
	 * Instantiates a new arith3Codec.
	 *
	 * @param fParent the fParent
	 */
	public arith3Codec(Codec fParent) {
		this();
		mParent = fParent;
	}
	
	/**
	 * Encode omobject.
	 *
	 * @param fOMObject the fOMObject
	 * @return the string
	 * @throws CodecEncodeException the codec encode exception
	 */
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// Anything that is not an application fails this cast with ClassCastException. Element 0
		// is the head, and the arguments start at element 1.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
				// The arguments are joined with commas inside ExtendedGCD. Flatten turns the
				// nested result into one list, e.g. ExtendedGCD[12,18] = {6,{-1,1}} becomes
				// {6,-1,1}.
				case 0: return encodeNary(fOMObject, "Flatten[ExtendedGCD[", ",", "]]");
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
}
