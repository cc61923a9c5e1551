package nl.rennovo.win.riaca.openmath.phrasebook;

import java.util.Vector;

/**
 * A phrasebook performs methods, such as the evaluation of an object, on a computer algebra
 * system, translating between OpenMath and the language of that system with a codec.
 */
public abstract class Phrasebook {

    /**
     * @param method the name of the method
     * @param args the arguments of the method
     * @return the result
     * @throws PhrasebookException when the method cannot be performed
     */
    public abstract String perform(String method, Vector args) throws PhrasebookException;
}
