package nl.rennovo.win.riaca.openmath.lang;

/**
 * The base exception for OpenMath objects. It is unchecked, so that codecs may declare it beside
 * the codec exceptions of the methods they override.
 */
public class OMException extends RuntimeException {

    public OMException() {
        super();
    }

    public OMException(String message) {
        super(message);
    }
}
