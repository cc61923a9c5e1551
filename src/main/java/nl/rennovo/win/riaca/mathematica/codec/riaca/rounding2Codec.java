/*
 * Translates rounding2 applications (ceiling, floor, round, trunc with an optional precision) into
 * Mathematica text, and Ceiling, Floor and Round calls back into OpenMath. encodeOMObject picks an
 * encode method by the operator's position in sNames. Each encode method passes operands to the
 * parent codec and turns a precision p into the step 10^-p with getFactor. decodeOMObject splits
 * the text at the first '[' and picks a decode method by the name's position in sMathNames. A
 * decode method yields a rounding1 application for one argument or a rounding2 application for
 * two, turning the step back into p with getPrecision. Decoding requires the parent to be a
 * MathematicaCodec.
 */
package nl.rennovo.win.riaca.mathematica.codec.riaca;

import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A codec class to encode and decode elements from the rounding2 CD.
 */
public class rounding2Codec extends MathematicaCDCodec {

    /**
     * A constructor for a codec object
     */
    public rounding2Codec() {
        // Each name's position here is its case number in encodeOMObject's switch, so reordering
        // this array means renumbering those cases.
        sNames = new String [] {
            "ceiling",
            "floor",
            "round",
            "trunc"
        };
        // Positions match the cases in decodeOMObject; there is no fourth entry because trunc is
        // encoded as IntegerPart, so only three names decode.
        sMathNames = new String [] {
            "Ceiling",
            "Floor",
            "Round"
        };
    }

    /**
     * A constructor for a codec object.
     *
     * @param parent the parent codec.
     */
    public rounding2Codec(Codec parent) {
        this();
        // Operands and factors are all encoded and decoded through the parent, so a codec built
        // without one fails once it reaches an operand.
        mParent = parent;
    }

    /**
     * Encodes an OMApplication object into Mathematica syntax.
     */

    public String encodeOMObject(OMObject object) throws CodecEncodeException {

        // Element 0 is the operator symbol and the operands follow it, so every length test below
        // counts the operator too.
        OMApplication application = (OMApplication) object;

        OMObject first = application.firstElement();
        if (first instanceof OMSymbol) {
            OMSymbol symbol = (OMSymbol) first;

            // Any name outside the four in sNames falls through to the exception below.
            switch (getIndex(symbol.getName())) {
                case 0:
                    return encodeceiling(object);
                case 1:
                    return encodefloor(object);
                case 2:
                    return encoderound(object);
                case 3:
                    return encodetrunc(object);
            }
        }
        throw new CodecEncodeException("Unable to encode: " + object);
    }

    public OMObject decodeOMObject(String syntax) throws CodecDecodeException {

        // If the text has no '[' then indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException rather than CodecDecodeException.
        String operator = syntax.substring ( 0, syntax.indexOf ( '[' ) );
        // The bracket stays on the arguments: "Round[x, 0.1]" gives operator "Round" and arguments
        // "[x, 0.1]".
        String arguments = syntax.substring ( syntax.indexOf ( '[' ) );

        if (operator != null) {
            // Trimming lets "Round [x]" match, since its operator text is "Round ".
            operator = operator.trim();
            switch (getMathIndex(operator)) {
                case 0:
                    return decodeCeiling(arguments);
                case 1:
                    return decodeFloor(arguments);
                case 2:
                    return decodeRound(arguments);
            }
        }
        throw new CodecDecodeException("Unable to decode: " + syntax);
    }

    public String encodeceiling(OMObject object) throws CodecEncodeException {
        /*
         * ceiling(x, p) -> Ceiling[x, 10^-p]
         * ceiling(x) -> Ceiling[x]
         */
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication) object;

        result.append("Ceiling[");
        // Length 1 means there is no operand, so the encode fails. Length 3 adds the step:
        // ceiling(x, 1) becomes "Ceiling[x,0.1]", with x and 0.1 written by the parent.
        if ( application.getLength() > 1 ) {
            result.append( mParent.encodeOMObject ( application.getElementAt(1) ) );
            if ( application.getLength() > 2 ) {
                result.append(",");
                OMObject factor = getFactor(application.getElementAt(2));
                result.append(mParent.encodeOMObject(factor));
            }
            result.append("]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + object);
        }
        return result.toString();
    }

    public String encodefloor(OMObject object) throws CodecEncodeException {
        /*
         * floor(x, p) -> Floor[x, 10^-p]
         * floor(x) -> Floor[x]
         */
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication) object;

        result.append("Floor[");
        if ( application.getLength() > 1 ) {
            result.append( mParent.encodeOMObject ( application.getElementAt(1) ) );
            if ( application.getLength() > 2 ) {
                result.append(",");
                // Same pattern as ceiling: floor(x, -2) gets the factor 100.0 from getFactor and
                // becomes "Floor[x,100.0]".
                OMObject factor = getFactor(application.getElementAt(2));
                result.append(mParent.encodeOMObject(factor));
            }
            result.append("]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + object);
        }
        return result.toString();
    }

    public String encoderound(OMObject object) throws CodecEncodeException {
        /*
         * round(x, p) -> Round[x, 10^-p]
         * round(x) -> Round[x]
         */
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication) object;

        result.append("Round[");
        // Round follows the ceiling and floor layout exactly; any change to one of the three is
        // usually needed in all of them.
        if ( application.getLength() > 1 ) {
            result.append( mParent.encodeOMObject ( application.getElementAt(1) ) );
            if ( application.getLength() > 2 ) {
                result.append(",");
                OMObject factor = getFactor(application.getElementAt(2));
                result.append(mParent.encodeOMObject(factor));
            }
            result.append("]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + object);
        }

        return result.toString();
    }

    public String encodetrunc(OMObject object) throws CodecEncodeException {
        /*
         * trunc(x, p) -> (IntegerPart[x / 10^-p] * 10^-p)
         * trunc(x) -> IntegerPart[x]
         */
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication) object;

        // We'll place the multiplicative factor later
        if ( application.getLength() > 2 ) {
            // The parenthesis is opened only when a precision is present and is closed after the
            // trailing factor, so that the whole product groups as one term.
            result.append("(");
        }

        // We'll use IntegerPart to round the float to zero decimal places
        result.append("IntegerPart[");
        if ( application.getLength() > 1 ) {
            result.append( mParent.encodeOMObject ( application.getElementAt(1) ) );
            if ( application.getLength() > 2 ) {
                // append x / factor
                result.append( "/");
                OMObject factor = getFactor(application.getElementAt(2));
                result.append( mParent.encodeOMObject ( factor ) );
                // For trunc(x, 1) the text becomes "(IntegerPart[x/0.1]*0.1)", with the factor
                // encoded twice by the parent. Without a precision it is just "IntegerPart[x]".
                result.append( "]*");
                // append IntegerPart[x / factor] * factor
                result.append( mParent.encodeOMObject ( factor ) );
                result.append( ")");

            } else {
                result.append( "]");
                return result.toString();
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + object);
        }
        return result.toString();
    }

    public OMObject decodeRound(String syntax)
            throws CodecDecodeException {
        /*
         * Retrieve parameters.
         *
         * Round[x, a] -> rounding2.round(x, p), where a = 10^-p
         * Round[x] -> rounding1.round(x)
         */
        OMApplication application = new OMApplication();
        // The parent's parseArguments splits the bracketed text into one string per argument, and
        // each string is decoded again by the full parent codec.
        MathematicaCodec codec = (MathematicaCodec) mParent;

        OMObject operator;
        OMObject operand;
        Vector arguments = codec.parseArguments(syntax);

        // One argument gives rounding1.round(x). Two give rounding2.round(x, p) with p from
        // getPrecision: Round[x, 0.01] becomes round(x, 2) when 0.01 decodes as a float. Any other
        // count throws.
        if ( arguments.size() == 1 ) {
            operator = new OMSymbol("rounding1", "round");
            application.addElement(operator);
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
        } else if ( arguments.size() == 2 ) {
            operator = new OMSymbol("rounding2", "round");
            application.addElement(operator);
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
            operand = getPrecision(codec.decodeOMObject((String) arguments.elementAt(1)));
            application.addElement(operand);
        } else {
            throw new CodecDecodeException("Unable to decode: " + syntax);
        }
        return application;
    }

    public OMObject decodeFloor(String syntax)
            throws CodecDecodeException {
        /*
         * Retrieve parameters.
         *
         * Floor[x, a] -> rounding2.floor(x, p), where a = 10^-p
         * Floor[x] -> rounding1.floor(x)
         */
        OMApplication application = new OMApplication();
        MathematicaCodec codec = (MathematicaCodec) mParent;

        OMObject operator;
        OMObject operand;
        Vector arguments = codec.parseArguments(syntax);

        if ( arguments.size() == 1 ) {
            operator = new OMSymbol("rounding1", "floor");
            application.addElement(operator);
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
        } else if ( arguments.size() == 2 ) {
            operator = new OMSymbol("rounding2", "floor");
            application.addElement(operator);
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
            // As in decodeRound, the second argument is a step a, not a precision, so it must pass
            // through getPrecision.
            operand = getPrecision(codec.decodeOMObject((String) arguments.elementAt(1)));
            application.addElement(operand);
        } else {
            throw new CodecDecodeException("Unable to decode: " + syntax);
        }
        return application;
    }

    public OMObject decodeCeiling(String syntax)
            throws CodecDecodeException {
        /*
         * Retrieve parameters.
         *
         * Ceiling[x, a] -> rounding2.ceiling(x, p), where a = 10^-p
         * Ceiling[x] -> rounding1.ceiling(x)
         */
        OMApplication application = new OMApplication();
        // The rounding1 symbol is added before the argument count is known. The two-argument
        // branch then replaces the whole application, which drops that symbol.
        application.addElement(new OMSymbol("rounding1", "ceiling"));
        MathematicaCodec codec = (MathematicaCodec) mParent;

        OMObject operand;
        Vector arguments = codec.parseArguments(syntax);

        if ( arguments.size() == 1 ) {
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
        } else if ( arguments.size() == 2) {
            application = new OMApplication();
            operand = new OMSymbol("rounding2", "ceiling");
            application.addElement(operand);
            operand = codec.decodeOMObject((String) arguments.elementAt(0));
            application.addElement(operand);
            operand = getPrecision(codec.decodeOMObject((String) arguments.elementAt(1)));
            application.addElement(operand);
        }
        else {
            throw new CodecDecodeException("Unable to decode: " + syntax);
        }
        return application;
    }

    /**
     * The precision p of a factor a = 10^-p: an integer where a is a power of ten, else
     * -log(10, a).
     */
    private OMObject getPrecision(OMObject factor) {
        // For a numeric step, p = -log10(a): 0.01 gives 2 and 100 gives -2, and values within 1e-9
        // of a whole number snap to an OMInteger. A step of 0.5 gives about 0.301 and takes the
        // symbolic path. So does 0, which gives an infinite p, and a negative step, which gives
        // NaN, since neither passes the comparison.
        if (factor instanceof OMInteger || factor instanceof OMFloat) {
            double p = -Math.log10(Double.parseDouble(factor instanceof OMInteger
                ? ((OMInteger) factor).getInteger() : ((OMFloat) factor).getFloat()));
            if (Math.abs(p - Math.rint(p)) < 1e-9) {
                return new OMInteger((int) Math.rint(p));
            }
        }
        // The symbolic result is unary_minus(log(10, a)), with base 10 as the first log argument
        // and the step as the second.
        OMApplication log = new OMApplication();
        log.addElement(new OMSymbol("transc1", "log"));
        log.addElement(new OMInteger(10));
        log.addElement(factor);
        OMApplication result = new OMApplication();
        result.addElement(new OMSymbol("arith1", "unary_minus"));
        result.addElement(log);
        return result;
    }

    private OMObject getFactor(OMObject precision)
    throws CodecEncodeException {
        if (precision instanceof OMInteger) {

            // If p is an integer, the factor 10^-p can be computed as a decimal
            int p = ((OMInteger) precision).intValue();
            // The step is built by dividing or multiplying by 10 |p| times: p = 1 gives 0.1, p =
            // -2 gives 100.0 and p = 0 leaves 1.0. Very large |p| underflows to 0.0 or overflows
            // to Infinity.
            double factor = 1.0;
            while (p > 0) {
                p--;
                factor = factor / 10;
            }
            while (p < 0) {
                p++;
                factor = factor * 10;
            }
            // The OMFloat is made from the double's decimal text, so the text the parent writes
            // follows Java's double formatting.
            return new OMFloat("" + factor, "dec");
        }

        // If p is not an integer, the factor is 1.0 / pow(10, p)
        OMApplication result = new OMApplication();
        result.addElement(new OMSymbol("arith1", "divide"));
        result.addElement(new OMFloat("1.0", "dec"));

        OMApplication pow = new OMApplication();
        pow.addElement(new OMSymbol("arith1", "power"));
        pow.addElement(new OMInteger(10));

        // The power holds what precision.copy() returns, not the precision object itself; a copy
        // that is not an OMObject ends the encode with an exception.
        Object copy = precision.copy();
        if (copy instanceof OMObject) {

            pow.addElement((OMObject) copy);
            result.addElement(pow);
        } else {
            throw new CodecEncodeException("Unable to decode: " + precision);
        }
        return result;
    }
}
