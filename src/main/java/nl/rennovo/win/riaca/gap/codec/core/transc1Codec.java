/*
 * Recognises applications whose head is one of the transc1 transcendental-function symbols and
 * sends each to its own encoder method. encodeOMObject reads element 0 of the application, finds
 * that name in sNames with getIndex and switches on the index, so the order of sNames fixes which
 * case number calls which method. Each encoder shown throws CodecEncodeException, so every input,
 * recognised or not, ends in that exception, and decodeOMObject likewise always throws. Besides
 * the name table, the only state is the parent codec set at construction.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class transc1Codec extends CDCodec {

    /**
     * A name's position in this array is its case number in encodeOMObject. Inserting or
     * reordering a name shifts every later index: adding a name before "cos" would make index 12
     * resolve to the new name and route it to encodeCos. Names are matched case-sensitively.
     */
    public String[] sNames = new String[] {
        "arccos", // 0
        "arccosh", // 1
        "arccot", // 2
        "arccoth", // 3
        "arccsc", // 4
        "arccsch", // 5
        "arcsec", // 6
        "arcsech", // 7
        "arcsin", // 8
        "arcsinh", // 9
        "arctan", // 10
        "arctanh", // 11
        "cos", // 12
        "cosh", // 13
        "cot", // 14
        "coth", // 15
        "csc", // 16
        "csch", // 17
        "exp", // 18
        "ln", // 19
        "log", // 20
        "sec", // 21
        "sech", // 22
        "sin", // 23
        "sinh", // 24
        "tan", // 25
        "tanh", // 26
    };

    /**
     * Leaves the inherited parent unset; only the other constructor supplies one.
     */
    public transc1Codec() {
        // Do nothing
    }

    /**
     * Records the parent codec in the field inherited from CDCodec.
     */
    public transc1Codec(Codec mParent) {
        super();
        this.mParent = mParent;
    }

    @Override
    public String encodeOMObject(OMObject mObject) throws CodecEncodeException {

        // The argument must be an OMApplication, because the cast comes before any type check.
        // Element 0 is the function head; the arguments, such as x in sin(x), sit at index 1
        // onward.
        OMObject mElem = ((OMApplication)mObject).getElementAt(0);

        // A head that is not a symbol, such as a nested application, skips the switch and reaches
        // the exception below.
        if (mElem instanceof OMSymbol) {
            switch (getIndex(((OMSymbol)mElem).getName())) {

                case  0 : return encodeArcCos(mObject);
                case  1 : return encodeArcCosh(mObject);
                case  2 : return encodeArcCot(mObject);
                case  3 : return encodeArcCoth(mObject);
                case  4 : return encodeArcCsc(mObject);
                case  5 : return encodeArcCsch(mObject);
                case  6 : return encodeArcSec(mObject);
                case  7 : return encodeArcSech(mObject);
                case  8 : return encodeArcSin(mObject);
                case  9 : return encodeArcSinh(mObject);
                case 10 : return encodeArcTan(mObject);
                case 11 : return encodeArcTanh(mObject);
                case 12 : return encodeCos(mObject);
                case 13 : return encodeCosh(mObject);
                case 14 : return encodeCot(mObject);
                case 15 : return encodeCoth(mObject);
                case 16 : return encodeCsc(mObject);
                case 17 : return encodeCsch(mObject);
                case 18 : return encodeExp(mObject);
                case 19 : return encodeLn(mObject);
                case 20 : return encodeLog(mObject);
                case 21 : return encodeSec(mObject);
                case 22 : return encodeSech(mObject);
                case 23 : return encodeSin(mObject);
                case 24 : return encodeSinh(mObject);
                case 25 : return encodeTan(mObject);
                case 26 : return encodeTanh(mObject);
                // getIndex returns -1 for a name outside sNames, such as "sqrt", and that case
                // lands here.
                default : break;
            }
        }

        // The message carries the printed form of the whole object, so the failing expression can
        // be identified.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    @Override
    public OMObject decodeOMObject(String mElement) throws CodecDecodeException {

        // Decoding from text is not supported here; every call throws with the input string
        // appended.
        throw new CodecDecodeException("Unable to decode:"+mElement);
    }

    /**
     * Returns the first position whose entry equals mName, or -1 when none matches. For example,
     * "cosh" yields 13 because equals rejects "cos" at 12 before reaching it. A null mName would
     * throw NullPointerException at equals.
     */
    private int getIndex(String mName) {
        int iIndex = -1;
        for (int i = 0; i < sNames.length; i++) {
            if (mName.equals(this.sNames[i])) {
                iIndex = i;
                break;
            }
        }

        return iIndex;
    }

    /**
     * arccos
     *
     * Usage: The arccosine function.
     */
    public String encodeArcCos(OMObject mObject) throws CodecEncodeException {

        // Reached for index 0. Like the other per-function encoders, it produces no text and
        // reports the whole application as unencodable.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arccosh
     *
     * Usage: The inverse hyperbolic cosine function.
     */
    public String encodeArcCosh(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arccot
     *
     * Usage: The arccotangent function.
     */
    public String encodeArcCot(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arccoth
     *
     * Usage: The inverse hyperbolic cotangent function.
     */
    public String encodeArcCoth(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arccsc
     *
     * Usage: The arccosecant function.
     */
    public String encodeArcCsc(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arccsch
     *
     * Usage: The inverse hyperbolic cosecant function.
     */
    public String encodeArcCsch(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arcsec
     *
     * Usage: The arcsecant function.
     */
    public String encodeArcSec(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arcsech
     *
     * Usage: The inverse hyperbolic secant function.
     */
    public String encodeArcSech(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arcsin
     *
     * Usage: The arcsine function.
     */
    public String encodeArcSin(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arcsinh
     *
     * Usage: The inverse hyperbolic sine function.
     */
    public String encodeArcSinh(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arctan
     *
     * Usage: The arctangent function.
     */
    public String encodeArcTan(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * arctanh
     *
     * Usage: The inverse hyperbolic tangent function.
     */
    public String encodeArcTanh(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * cos
     *
     * Usage: The cosine function.
     */
    public String encodeCos(OMObject mObject) throws CodecEncodeException {

        // Reached for index 12. The body never reads the application's arguments, so cos(x) and an
        // argument-less cos application are rejected alike.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * cosh
     *
     * Usage: Hyperbolic cosine.
     */
    public String encodeCosh(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * cot
     *
     * Usage: The cotangent function.
     */
    public String encodeCot(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * coth
     *
     * Usage: Hyperbolic cotangent
     */
    public String encodeCoth(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * csc
     *
     * Usage: The cosecant function.
     */
    public String encodeCsc(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * csch
     *
     * Usage: Hyperbolic cosecant
     */
    public String encodeCsch(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * exp
     *
     * Usage: The exponential function e^x.
     */
    public String encodeExp(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * ln
     *
     * Usage: The natural logarithm function (the logarithm to base e).
     */
    public String encodeLn(OMObject mObject) throws CodecEncodeException {

        // ln at index 19 and log at index 20 are separate entries with separate methods, so
        // changing one does not affect the other.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * log
     *
     * Usage: The logarithm function.
     */
    public String encodeLog(OMObject mObject) throws CodecEncodeException {

        // Rejected the same way however many arguments the application carries, because the body
        // never inspects them.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * sec
     *
     * Usage: The secant function.
     */
    public String encodeSec(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * sech
     *
     * Usage: Hyperbolic secant
     */
    public String encodeSech(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * sin
     *
     * Usage: The sine function.
     */
    public String encodeSin(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * sinh
     *
     * Usage: Hyperbolic sine.
     */
    public String encodeSinh(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * tan
     *
     * Usage: The tangent function.
     */
    public String encodeTan(OMObject mObject) throws CodecEncodeException {

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * tanh
     *
     * Usage: Hyperbolic tangent
     */
    public String encodeTanh(OMObject mObject) throws CodecEncodeException {

        // Index 26 is the last entry of sNames, so a symbol appended to the table would need case
        // 27 and its own method.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }
}
