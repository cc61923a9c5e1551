package nl.rennovo.win.riaca.openmath.codec;

/**
 * Thrown when an object cannot be encoded.
 */
public class CodecEncodeException extends CodecException {

    public CodecEncodeException() {
        super("Unable to encode");
    }

    public CodecEncodeException(String message) {
        super(message);
    }
}
