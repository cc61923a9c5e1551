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
 * This codec implements the trs1 OpenMath content dictionary
 */
public class trs1Codec extends MathematicaCDCodec {

    /**
     * Entries pair up by position: rewrite_rule with Rule (0) and rewriting_by with ReplaceAll
     * (1). Both switches depend on this order.
     */
    public trs1Codec() {
        // translation table with symbols names recognize by this codec
        sNames = new String[]{"rewrite_rule", "rewriting_by"}; // translation table to check symbol names
        sMathNames = new String[]{"Rule", "ReplaceAll"};
    }

    public trs1Codec(Codec fParent) {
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
        // an OMSymbol, or a name not in sNames, falls through to the exception below.
        OMApplication tApplication = ((OMApplication) fOMObject);
        OMObject tOMObject = tApplication.getElementAt(0);
        if (tOMObject instanceof OMSymbol) {
            OMSymbol tOMSymbol = (OMSymbol) tOMObject;
            switch (getIndex(tOMSymbol.getName())) { // switch on symbol name
                case 0:
                    return encodeRewriteRule(fOMObject);
                case 1:
                    return encodeRewritingBy(fOMObject);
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
        // The input must contain '['. The argument part keeps the bracket, so "Rule[a,b]" gives
        // operator "Rule" and arguments "[a,b]".
        String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));
        if (tOperator != null) {
            tOperator = tOperator.trim();
            switch (getMathIndex(tOperator)) {
                case 0:
                    return decodeRewriteRule(tArguments);
                case 1:
                    return decodeRewritingBy(tArguments);
            }
        }
        throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
    }

    /**
     * @param fOMObject to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeRewriteRule(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        // This needs the head plus two arguments. A length of 3 gives Rule[lhs,rhs]. Elements
        // after index 2 are ignored, and a length of 1 or 2 throws.
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application
        tResult.append("Rule").append('[');
        if (tApplication.getLength() > 1) {
            // Arguments are encoded through mParent, so nested objects from any content dictionary
            // can appear on either side. If the right side is missing, the partly built buffer is
            // discarded with the exception.
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            tResult.append(',');
            if (tApplication.getLength() > 2) {
                tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
                tResult.append(']');
            } else {
                throw new CodecEncodeException("Unable to encode: " + fOMObject);
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    /**
     * @param fOMObject to encode
     * @throws CodecEncodeException If there is a problem encoding the object.
     */
    public String encodeRewritingBy(OMObject fOMObject) throws CodecEncodeException {
        // initiate string to return
        StringBuffer tResult = new StringBuffer();
        // Same arity rule as encodeRewriteRule: the head plus at least two arguments, with only
        // the first two encoded.
        OMApplication tApplication = (OMApplication) fOMObject;
        // create function application
        tResult.append("ReplaceAll").append('[');
        if (tApplication.getLength() > 1) {
            tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
            tResult.append(',');
            if (tApplication.getLength() > 2) {
                tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
                tResult.append(']');
            } else {
                throw new CodecEncodeException("Unable to encode: " + fOMObject);
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + fOMObject);
        }
        return tResult.toString();
    }

    /**
     * @param fMathematicaSyntax arguments to decode
     * @throws CodecDecodeException If there is a problem decoding the object.
     */
    public OMObject decodeRewriteRule(String fMathematicaSyntax) throws CodecDecodeException {
        // create a new application of the symbol 'rewrite_rule' in the default CD trs1
        OMApplication tOMApplication = new OMApplication();
        tOMApplication.addElement(new OMSymbol("trs1", "rewrite_rule"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec tParentCodec = ((MathematicaCodec) mParent);
        // mParent must be a MathematicaCodec here. In this class only the one-argument constructor
        // sets it. parseArguments receives the bracketed text, for example "[a,b]".
        Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);
        // exactly two arguments are expected
        if (tVector.size() == 2) {
            // The arguments are decoded in order, so element 1 becomes the left side and element 2
            // the right side, mirroring encodeRewriteRule.
            OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
            tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
            // Bind the result with the previous created code structure
            tOMApplication.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
        }
        return tOMApplication;
    }

    /**
     * @param syntax arguments to decode
     * @throws CodecDecodeException If there is a problem decoding the object.
     */
    public OMObject decodeRewritingBy(String syntax) throws CodecDecodeException {
        // create a new application of the symbol 'rewriting_by' in the default CD trs1
        OMApplication application = new OMApplication();
        application.addElement(new OMSymbol("trs1", "rewriting_by"));
        // use mParent to decompose recursively
        // it is known that mParent is of the MathematicaCodec type
        MathematicaCodec codec = ((MathematicaCodec) mParent);
        // Same shape as decodeRewriteRule. Anything other than exactly two arguments throws
        // CodecDecodeException.
        Vector vector = codec.parseArguments(syntax);
        // exactly two arguments are expected
        if (vector.size() == 2) {
            OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(0));
            // Bind the result with the previous created code structure
            application.addElement(tOMObject);
            tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
            // Bind the result with the previous created code structure
            application.addElement(tOMObject);
        } else { // inappropriate formatting
            throw new CodecDecodeException("Unable to decode: " + syntax);
        }
        return application;
    }
}
