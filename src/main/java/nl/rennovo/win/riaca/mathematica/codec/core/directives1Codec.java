/*
 * Connects the directives1 symbols decide and evaluate to Mathematica text. Encoding wraps the
 * single argument in Simplify, and for decide puts that inside a four-argument If that answers
 * True or False. Decoding rebuilds the OpenMath application from If or Evaluate text, with the
 * parent codec parsing and decoding the arguments. The parent must be set before use, and it must
 * be a MathematicaCodec for decoding.
 */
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

public class directives1Codec extends MathematicaCDCodec {
    
    public directives1Codec() {
        // Both tables list two names in matching order, so index 0 is decide/If and index 1 is
        // evaluate/Evaluate in both switches.
        sNames = new String[] {
            "decide",
            "evaluate"
        };
        sMathNames = new String[] {
            "If",
            "Evaluate"
        };
    }
    
    /**
     * Keeps the parent that the helpers delegate arguments to.
     */
    public directives1Codec(Codec fParent) {
        this();
        mParent = fParent;
    }
    
    /**
     * Takes the head from firstElement. A head that is not an OMSymbol, or an index other than 0
     * or 1, ends in CodecEncodeException.
     */
    public String encodeOMObject(OMObject object) throws CodecEncodeException {
        OMApplication application = (OMApplication)object;
        OMObject first = application.firstElement();
        if (first instanceof OMSymbol) {
            OMSymbol symbol = (OMSymbol)first;
            switch (getIndex(symbol.getName())) {
            case 0: return encodeDecide(object);
            case 1: return encodeEvaluate(object);
            }
        }   
        throw new CodecEncodeException("Unable to encode: "+object);      
    }

    /**
     * "If[c,True,False,False]" splits into the operator "If" and the arguments
     * "[c,True,False,False]", which go to decodeDecide.
     */
    public OMObject decodeOMObject(String syntax) throws CodecDecodeException {
        String operator = syntax.substring(0,syntax.indexOf('['));
        String arguments = syntax.substring(syntax.indexOf('['));
        
        if (operator != null) {
            operator = operator.trim();
            switch (getMathIndex(operator)) {
            case 0: return decodeDecide(arguments);
            case 1: return decodeEvaluate(arguments);
            }
        }
        throw new CodecDecodeException("Unable to decode: "+syntax);
    }
    
    /**
     * Emits If[Simplify[p],True,False,False]. Mathematica's If returns its fourth argument when
     * the condition is neither True nor False, so a condition that does not simplify to a truth
     * value gives False.
     */
    public String encodeDecide(OMObject object) throws CodecEncodeException {
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication)object;
        result.append("If[Simplify[");
        if (application.getLength() > 1) {
            result.append(mParent.encodeOMObject(application.getElementAt(1)));
            result.append("],True,False,False]");
        } else { throw new CodecEncodeException("Unable to encode: "+object); }
        return result.toString();   
    }

    /**
     * Writes the argument as Simplify[x] rather than under the Evaluate head that decodeOMObject
     * recognises.
     */
    public String encodeEvaluate(OMObject object) throws CodecEncodeException {
        StringBuffer result = new StringBuffer();
        OMApplication application = (OMApplication)object;
        result.append("Simplify[");
        if (application.getLength() > 1) {
            result.append(mParent.encodeOMObject(application.getElementAt(1)));
            result.append("]");
        } else { throw new CodecEncodeException("Unable to encode: "+object); }
        return result.toString();   
    }

    /**
     * Accepts only the four-argument If shape that encodeDecide writes and decodes just the first
     * argument, the condition. The other three argument strings are parsed but not turned into
     * elements.
     */
    public OMObject decodeDecide(String syntax) throws CodecDecodeException {
        OMApplication application = new OMApplication();
        application.addElement(new OMSymbol("directives1","decide"));
        MathematicaCodec codec = (MathematicaCodec)mParent;
        Vector vector = codec.parseArguments(syntax);
        if (vector.size() == 4) {
            OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
            application.addElement(tOMObject);
        } else { throw new CodecDecodeException("Unable to decode: "+syntax); }
        return application;
    }

    /**
     * One argument only: "[x]" yields (evaluate, x); any other count throws CodecDecodeException.
     */
    public OMObject decodeEvaluate(String syntax) throws CodecDecodeException {
        OMApplication application = new OMApplication();
        application.addElement(new OMSymbol("directives1","evaluate"));
        MathematicaCodec codec = (MathematicaCodec)mParent;
        Vector vector = codec.parseArguments(syntax);
        if (vector.size() == 1) {
            OMObject tOMObject = codec.decodeOMObject((String)vector.elementAt(0));
            application.addElement(tOMObject);
        } else { throw new CodecDecodeException("Unable to decode: "+syntax); }
        return application;
    }   

}
