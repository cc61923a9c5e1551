/*
 * Wraps the text of an OpenMath string; toString adds double quotes but escapes nothing inside
 * them.
 */
package nl.rennovo.win.riaca.openmath.lang;

/**
 * An OpenMath string (OMSTR).
 */
public class OMString extends OMObject {
    protected String mString = "";

    public OMString(String string) {
        mString = string;
    }

    public String getString() {
        return mString;
    }

    public String toString() {
        return "\"" + mString + "\"";
    }
}
