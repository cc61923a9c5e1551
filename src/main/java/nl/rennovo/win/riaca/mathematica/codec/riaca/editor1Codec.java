package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * The Codec class.
 * Contains appropriate conversion rules
 */
public class editor1Codec extends MathematicaCDCodec {

	/**
	 * Instantiates a new editor1Codec.
	 */
	public editor1Codec() {
		
		sNames = new String[] {
			"input_box"
		};
		
		sMathNames = new String[] {
			"pbspecialvarInputBox"
		};
	}
	
	/**
	 * Instantiates a new editor1Codec.
	 *
	 * @param fParent the fParent
	 */
	public editor1Codec(Codec fParent) {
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
	    // This codec receives a bare symbol, not an application, so no head is extracted.
	    if (fOMObject instanceof OMSymbol) {
	        OMSymbol tOMSymbol = (OMSymbol) fOMObject;
	        switch (getIndex(tOMSymbol.getName())) {
    	        // The Mathematica name at the same index as the OpenMath name is returned.
    	        case 0: return sMathNames[0];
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
	    String tSymbol = fMathematicaSyntax;
	    // Surrounding whitespace is dropped before the name lookup, so " pbspecialvarInputBox "
	    // still matches.
	    tSymbol = tSymbol.trim();
	    switch (getMathIndex(tSymbol)) {
	        // The cd and name are the reverse of the encode mapping above.
	        case 0: return new OMSymbol("editor1", "input_box");
	    }
	    throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
}
