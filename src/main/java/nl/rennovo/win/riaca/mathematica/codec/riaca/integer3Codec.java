package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class integer3Codec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new integer3Codec.
	 */
	public integer3Codec() {
		sNames = new String[] {
			"factors"
		};
	}
	
	/**
	 * Instantiates a new integer3Codec.
	 *
	 * @param fParent the fParent
	 */
	public integer3Codec(Codec fParent) {
		this();
		mParent = fParent;
	}
	
	@Override
	public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
		// Anything that is not an application fails this cast. Element 0 is the head.
		OMApplication tApplication = (OMApplication) fOMObject;
		OMObject tOMObject = tApplication.getElementAt(0);
		if (tOMObject instanceof OMSymbol) {
			OMSymbol tOMSymbol = (OMSymbol) tOMObject;
			switch (getIndex(tOMSymbol.getName())) {
				// The result lists prime factors with repetition. FactorInteger[12] =
				// {{2,2},{3,1}}, ConstantArray gives {2,2} and {3}, and Flatten yields {2,2,3}.
				case 0: return encodeUnary(fOMObject, "Flatten[(ConstantArray @@ # &) /@FactorInteger[", "]]");
			}
		}
		throw new CodecEncodeException("Unable to encode: " + fOMObject);
	}
	
	/**
	 * Decode omobject.
	 *
	 * @param fMathematicaSyntax the fMathematicaSyntax
	 * @return the oM object
	 * @throws CodecDecodeException the codec decode exception
	 */
	@Override
	public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
		// Decoding is not supported; every string throws.
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
}
