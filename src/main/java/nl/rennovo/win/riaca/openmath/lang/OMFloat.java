package nl.rennovo.win.riaca.openmath.lang;

/**
 * An OpenMath float (OMF) in the decimal ("dec") or hexadecimal ("hex") form of the standard.
 */
public class OMFloat extends OMObject {
    protected String mFloat = "0";
    protected String mFormat = "dec";

    public OMFloat(String value, String format) {
        mFloat = value;
        mFormat = format;
    }

    public String getFloat() {
        return mFloat;
    }

    public String getFormat() {
        return mFormat;
    }

    public String toString() {
        return mFloat;
    }
}
