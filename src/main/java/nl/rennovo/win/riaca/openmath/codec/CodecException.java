package nl.rennovo.win.riaca.openmath.codec;

/**
 * The base exception of the codecs.
 */
public class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }
}
