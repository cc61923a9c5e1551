/*
 * Holds a variable's name, which toString returns bare; copy is inherited, so a variable is its
 * own copy.
 */
package nl.rennovo.win.riaca.openmath.lang;

/**
 * An OpenMath variable (OMV).
 */
public class OMVariable extends OMObject {
    protected String mName = "";

    public OMVariable(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String toString() {
        return mName;
    }
}
