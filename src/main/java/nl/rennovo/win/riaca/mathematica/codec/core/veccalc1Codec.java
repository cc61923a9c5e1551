package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * This codec implements the veccalc1 OpenMath content dictionary
 */
public class veccalc1Codec extends MathematicaCDCodec {

    /**
     * Entries pair up by position: curl/Curl 0, divergence/Div 1, grad/Grad 2 and
     * Laplacian/Laplacian 3. Both switches rely on this order.
     */
    public veccalc1Codec() {
        // translation table with symbols names recognize by this codec
        sNames = new String[]{"curl", "divergence", "grad", "Laplacian"}; // translation table to check symbol names
        sMathNames = new String[]{"Curl", "Div", "Grad", "Laplacian"};
    }

    public veccalc1Codec(Codec fParent) {
        this();
        // initialize parent of this codec, to allow the recursive scheme
        mParent = fParent;
    }

    /**
     * @param fOMObject OpenMath Object to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    @Override
    public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
        // The object must be an OMApplication whose first element is the head. A head that is not
        // an OMSymbol, or an unknown name, falls through to the exception below.
        OMApplication tApplication = ((OMApplication) fOMObject);
        OMObject tOMObject = tApplication.getElementAt(0);
        if (tOMObject instanceof OMSymbol) {
            OMSymbol tOMSymbol = (OMSymbol) tOMObject;
            switch (getIndex(tOMSymbol.getName())) { // switch on symbol name
                case 0:
                    return encodeCurl(fOMObject);
                case 1:
                    return encodeDiv(fOMObject);
                case 2:
                    return encodeGrad(fOMObject);
                case 3:
                    return encodeLaplacian(fOMObject);
            }
        }
        throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }

    /**
     * @param fMathematicaSyntax to decode
     * @throws CodecDecodeException If there is a problem decoding the object for any reason.
     */
    @Override
    public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
        // decompose expression
        String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
        // The input must contain '['. For example, "Div[f, Cartesian[x,y,z]]" gives operator "Div"
        // and arguments "[f, Cartesian[x,y,z]]".
        String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
        if (tOperator != null) {
            tOperator = tOperator.trim();
            switch (getMathIndex(tOperator)) {
                case 0:
                    return decodeCurl(tArguments);
                case 1:
                    return decodeDiv(tArguments);
                case 2:
                    return decodeGrad(tArguments);
                case 3:
                    return decodeLaplacian(tArguments);
            }
        }
        throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
    }

    public String encodeCurl(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application in Cartesian coordinates
        tResult.append("Curl").append('[');
        // Only element 1, the field, is encoded, and later elements are ignored. The coordinates
        // are fixed as Cartesian, so curl of F becomes Curl[F,Cartesian[x,y,z]], with F as
        // produced by mParent.
        if (tApplication.getLength() > 1) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            // The fixed second argument means the output always has two arguments, which is
            // exactly the count decodeCurl requires.
            tResult.append(',').append("Cartesian[x,y,z]]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    public String encodeDiv(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application in Cartesian coordinates
        tResult.append("Div").append('[');
        // Same pattern as encodeCurl: one field argument followed by the fixed Cartesian[x,y,z]
        // coordinate system.
        if (tApplication.getLength() > 1) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            tResult.append(',').append("Cartesian[x,y,z]]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    public String encodeGrad(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application in Cartesian coordinates
        tResult.append("Grad").append('[');
        // Same pattern as encodeCurl: one field argument followed by the fixed Cartesian[x,y,z]
        // coordinate system.
        if (tApplication.getLength() > 1) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            tResult.append(',').append("Cartesian[x,y,z]]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    public String encodeLaplacian(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application in Cartesian coordinates
        tResult.append("Laplacian").append('[');
        // Same pattern as encodeCurl: one field argument followed by the fixed Cartesian[x,y,z]
        // coordinate system.
        if (tApplication.getLength() > 1) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            tResult.append(',').append("Cartesian[x,y,z]]");
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    public OMObject decodeCurl(String fMathematicaSyntax) throws CodecDecodeException {
        // create a new application of the symbol 'curl' in the default CD veccalc1
        OMApplication tOMApplication = new OMApplication();
        tOMApplication.addElement(new OMSymbol("veccalc1", "curl"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec tParentCodec = ((MathematicaCodec) mParent);
        // mParent must be a MathematicaCodec, and in this class only the one-argument constructor
        // sets it. parseArguments splits the bracketed text.
        Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
        // two arguments are expected, only the first one is decoded
        if (tVector.size() == 2) {
            // The second argument, the coordinate system, is dropped, so a round trip keeps only
            // the field. A call with one or three arguments throws instead.
            OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
        return tOMApplication;
    }

    public OMObject decodeDiv(String fMathematicaSyntax) throws CodecDecodeException {
        // create a new application of the symbol 'divergence' in the default CD veccalc1
        OMApplication tOMApplication = new OMApplication();
        tOMApplication.addElement(new OMSymbol("veccalc1", "divergence"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec tParentCodec = ((MathematicaCodec) mParent);
        // Same two-argument rule as decodeCurl. Only the first argument is decoded.
        Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
        // two arguments are expected, only the first one is decoded
        if (tVector.size() == 2) {
            OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
        return tOMApplication;
    }

    public OMObject decodeGrad(String fMathematicaSyntax) throws CodecDecodeException {
        // create a new application of the symbol 'grad' in the default CD veccalc1
        OMApplication tOMApplication = new OMApplication();
        tOMApplication.addElement(new OMSymbol("veccalc1", "grad"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec tParentCodec = ((MathematicaCodec) mParent);
        // Same two-argument rule as decodeCurl. Only the first argument is decoded.
        Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
        // two arguments are expected, only the first one is decoded
        if (tVector.size() == 2) {
            OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
        return tOMApplication;
    }

    public OMObject decodeLaplacian(String fMathematicaSyntax) throws CodecDecodeException {
        // create a new application of the symbol 'Laplacian' in the default CD veccalc1
        OMApplication tOMApplication = new OMApplication();
        tOMApplication.addElement(new OMSymbol("veccalc1", "Laplacian"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec tParentCodec = ((MathematicaCodec) mParent);
        // Same two-argument rule as decodeCurl. Only the first argument is decoded.
        Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
        // two arguments are expected, only the first one is decoded
        if (tVector.size() == 2) {
            OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
        return tOMApplication;
    }
}
