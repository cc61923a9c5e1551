package nl.rennovo.win.riaca.openmath.phrasebook;

/**
 * Thrown when a phrasebook cannot perform a method.
 */
public class PhrasebookException extends Exception {

    public PhrasebookException(String message) {
        super(message);
    }
}
