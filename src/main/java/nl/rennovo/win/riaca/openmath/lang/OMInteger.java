package nl.rennovo.win.riaca.openmath.lang;

/**
 * An OpenMath integer (OMI), kept as its decimal digits so that its size is not bounded.
 */
public class OMInteger extends OMObject {
    protected String mInteger = "0";

    public OMInteger(String integer) {
        mInteger = integer;
    }

    public OMInteger(int integer) {
        mInteger = Integer.toString(integer);
    }

    public String getInteger() {
        return mInteger;
    }

    /**
     * @return the value as an int
     * @exception NumberFormatException when it does not fit in an int
     */
    public int intValue() {
        return Integer.parseInt(mInteger);
    }

    public String toString() {
        return mInteger;
    }
}
