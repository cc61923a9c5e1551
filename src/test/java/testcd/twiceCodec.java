/*
 * A Mathematica CD codec for mycd.twice. Encoding hands the object to encodeUnary with the prefix
 * "Twice[" and the suffix "]". Decoding splits the argument text through the parent
 * MathematicaCodec and rebuilds the application, with the first argument decoded by the parent.
 */
package testcd;

import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A Mathematica CD codec that the tests register with addCD: mycd.twice(a) is Twice[a].
 */
public class twiceCodec extends MathematicaCDCodec {
    /**
     * The two arrays are parallel: index 0 pairs the OpenMath name twice with the Mathematica name
     * Twice.
     */
    public twiceCodec() {
        sNames = new String[] { "twice" };
        sMathNames = new String[] { "Twice" };
    }

    public String encodeOMObject(OMObject obj) throws CodecEncodeException {
        return encodeUnary(obj, "Twice[", "]");
    }

    public OMObject decodeOMObject(String text) throws CodecDecodeException {
        // The cast requires the parent to be a MathematicaCodec; any other parent throws
        // ClassCastException.
        Vector args = ((MathematicaCodec) mParent).parseArguments(text);
        OMApplication app = new OMApplication();
        app.addElement(new OMSymbol("mycd", "twice"));
        // Only the first argument is decoded; any further ones are dropped, and an empty list
        // makes elementAt throw.
        app.addElement(mParent.decodeOMObject((String) args.elementAt(0)));
        return app;
    }
}
