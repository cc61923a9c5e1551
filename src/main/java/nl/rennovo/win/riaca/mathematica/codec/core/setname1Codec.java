package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec implements the setname1 OpenMath content dictionary
 */
public class setname1Codec extends MathematicaCDCodec {

    /**
     * The two tables do not line up by position. sNames has six entries and sMathNames has five,
     * with nothing for "N". encodeOMObject switches on positions in sNames (C=0, P=2, Q=3, R=4,
     * Z=5). decodeOMObject switches on positions in sMathNames (Complexes=0 up to Integers=4).
     * Reordering either array means changing the matching switch.
     */
    public setname1Codec() {
        // translation table with symbols names recognize by this codec
        sNames = new String[]{"C", "N", "P", "Q", "R", "Z"}; // translation table to check symbol names
        sMathNames = new String[]{"Complexes", "Primes", "Rationals", "Reals", "Integers"};
    }

    public setname1Codec(Codec fParent) {
        this();
        // initialize parent of this codec, to allow the recursive scheme
        mParent = fParent;
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    @Override
    public String encodeOMObject(OMObject object) throws CodecEncodeException {
        // The object must be an OMSymbol. Anything else fails this cast with a ClassCastException
        // instead of a CodecEncodeException.
        OMSymbol symbol = (OMSymbol) object;
        // Position 1 ("N") has no case, so an N symbol reaches the default and throws
        // CodecEncodeException.
        switch (getIndex(symbol.getName())) {
            case 0:
                return encodeComplex(object);
            case 2:
                return encodePrime(object);
            case 3:
                return encodeRational(object);
            case 4:
                return encodeReal(object);
            case 5:
                return encodeInteger(object);
            default:
                throw new CodecEncodeException("Unable to encode: " + object);
        }
    }

    /**
     * @param fMathematicaSyntax syntax to decode
     * @throws CodecDecodeException If there is a problem decoding the object for any reason.
     */
    @Override
    public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
        // Surrounding whitespace is removed first. The remaining string is then matched as a whole
        // against sMathNames, because these sets carry no arguments.
        fMathematicaSyntax = fMathematicaSyntax.trim();
        switch (getMathIndex(fMathematicaSyntax)) {
            case 0:
                return decodeComplex(fMathematicaSyntax);
            case 1:
                return decodePrime(fMathematicaSyntax);
            case 2:
                return decodeRational(fMathematicaSyntax);
            case 3:
                return decodeReal(fMathematicaSyntax);
            case 4:
                return decodeInteger(fMathematicaSyntax);
            default: // something went wrong
                throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeComplex(OMObject object) throws CodecEncodeException {
        // initiate string to return
        StringBuffer result = new StringBuffer();
        // set structure
        result.append("Complexes");
        // The object is not read. Each set always encodes to this one fixed Mathematica name.
        return result.toString();
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodePrime(OMObject object) throws CodecEncodeException {
        // initiate string to return
        StringBuffer result = new StringBuffer();
        // set structure
        result.append("Primes");
        return result.toString();
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeRational(OMObject object) throws CodecEncodeException {
        // initiate string to return
        StringBuffer result = new StringBuffer();
        // set structure
        result.append("Rationals");
        return result.toString();
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeReal(OMObject object) throws CodecEncodeException {
        // initiate string to return
        StringBuffer result = new StringBuffer();
        // set structure
        result.append("Reals");
        return result.toString();
    }

    /**
     * @param object OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeInteger(OMObject object) throws CodecEncodeException {
        // initiate string to return
        StringBuffer result = new StringBuffer();
        // set structure
        result.append("Integers");
        return result.toString();
    }

    /**
     * The syntax is not read. The symbol is rebuilt from a fixed CD and name, so decoding an
     * encoded C, P, Q, R or Z gives back the same symbol.
     */
    public OMObject decodeComplex(String syntax) throws CodecDecodeException {
        OMSymbol symbol = new OMSymbol();
        symbol.setCD("setname1");
        symbol.setName("C");
        return symbol;
    }

    public OMObject decodePrime(String syntax) throws CodecDecodeException {
        OMSymbol symbol = new OMSymbol();
        symbol.setCD("setname1");
        symbol.setName("P");
        return symbol;
    }

    public OMObject decodeRational(String syntax) throws CodecDecodeException {
        OMSymbol symbol = new OMSymbol();
        symbol.setCD("setname1");
        symbol.setName("Q");
        return symbol;
    }

    public OMObject decodeReal(String syntax) throws CodecDecodeException {
        OMSymbol symbol = new OMSymbol();
        symbol.setCD("setname1");
        symbol.setName("R");
        return symbol;
    }

    public OMObject decodeInteger(String syntax) throws CodecDecodeException {
        OMSymbol symbol = new OMSymbol();
        symbol.setCD("setname1");
        symbol.setName("Z");
        return symbol;
    }
}
