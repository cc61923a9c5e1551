package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/** A codec class to encode and decode elements from the prog1 CD. */
public class prog1Codec extends MathematicaCDCodec {

    /** A constructor for a codec object */
    public prog1Codec() {
        sNames = new String[] {
            "if"
        };
    }

    /**
     * A constructor for a codec object.
     * @param fParent the parent codec.
     */
    public prog1Codec(Codec fParent) {
        this ();
        mParent = fParent;
    }

    public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
        OMApplication tApplication = (OMApplication) fOMObject;

        // Retrieve the operator
        OMObject tOMObject = tApplication.getElementAt(0);
        if (tOMObject instanceof OMSymbol) {
            OMSymbol tOMSymbol = (OMSymbol) tOMObject;
            switch (getIndex(tOMSymbol.getName())) {
                case 0: return encodeNary(fOMObject, "If[", ",", "]");
            }
        }
        // No match
        throw new CodecEncodeException("Unable to encode: " + fOMObject);
    }

}
