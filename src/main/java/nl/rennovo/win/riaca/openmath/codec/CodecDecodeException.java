package nl.rennovo.win.riaca.openmath.codec;

/**
 * Thrown when a text cannot be decoded.
 */
public class CodecDecodeException extends CodecException {

    public CodecDecodeException(String message) {
        super(message);
    }
}
