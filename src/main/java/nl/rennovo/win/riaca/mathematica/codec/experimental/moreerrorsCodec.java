package nl.rennovo.win.riaca.mathematica.codec.experimental;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

/**
 * The Codec class. Contains appropriate conversion rules
 */
public class moreerrorsCodec extends MathematicaCDCodec {
	
	/**
	 * Instantiates a new moreerrorsCodec.
	 */
	public moreerrorsCodec() {
		// Neither encodeOMObject nor decodeOMObject converts anything: both always throw. These
		// names are listed but never turned into output.
		sNames = new String[] {
			"algorithm", 
			"asynchronousError", 
			"encodingError", 
			"limitation", 
			"unexpected" 
		};
		
		sMathNames = new String[] {
			"$Aborted"
		};
	}
	
	/**
	 * Instantiates a new moreerrorsCodec.
	 *
	 * @param fParent the fParent
	 */
	public moreerrorsCodec(Codec fParent) {
		// this() fills the name tables. Java requires it to be the first statement, so the parent
		// is stored afterwards.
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
		// Every object is rejected, whatever its head symbol. The message carries the object
		// itself.
		throw new CodecEncodeException("Unable to encode" + fOMObject);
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
		// Every input string is rejected, including "$Aborted" listed in sMathNames.
		throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
	}
}
