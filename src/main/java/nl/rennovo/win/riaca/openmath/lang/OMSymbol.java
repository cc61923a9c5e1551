/*
 * Names a symbol by its content dictionary and its name, both mutable and empty by default. getCD
 * and getCd read the same field. copy makes a new symbol, so the setters of a copy never change
 * the original.
 */
package nl.rennovo.win.riaca.openmath.lang;

/**
 * An OpenMath symbol (OMS): a name in a content dictionary.
 */
public class OMSymbol extends OMObject {
    protected String mCD = "";
    protected String mName = "";

    public OMSymbol() {
    }

    public OMSymbol(String cd, String name) {
        mCD = cd;
        mName = name;
    }

    public String getCD() {
        return mCD;
    }

    /**
     * The same as getCD.
     */
    public String getCd() {
        return mCD;
    }

    public void setCD(String cd) {
        mCD = cd;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Object copy() {
        return new OMSymbol(mCD, mName);
    }

    public String toString() {
        // Joins dictionary and name with a dot, e.g. arith1.gcd.
        return mCD + "." + mName;
    }
}
