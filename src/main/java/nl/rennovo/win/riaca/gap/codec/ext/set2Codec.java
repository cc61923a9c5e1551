/*
 * Turns OpenMath applications of six set symbols into GAP expression text. The name of the head
 * symbol is looked up in sNames, and the resulting index picks either a GAP function name passed
 * to the shared encodeNary, encodeBinary or encodeUnary helpers, or the local encodeMapOnSet.
 * Decoding is refused for every input.
 */
package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class set2Codec extends GapCDCodec {
    /**
     * Each name's position is the case number in encodeOMObject's switch, so the two must be
     * changed together.
     */
    public String[] sNames = { "big_intersect","big_union", "cartesian_power",
      "k_subsets","map_on_set", "powerset" };
     
    public set2Codec() {
        
    }
    
    public set2Codec(Codec parent) {
        super();
        mParent = parent;
    }    
    
    // encoding
    public String encodeOMObject(OMObject input) throws CodecEncodeException {
        OMObject function = ((OMApplication)input).getElementAt(0);
        if (function instanceof OMSymbol) {
            // A name that is not listed gives -1, which matches no case and reaches the exception
            // below.
            switch (getIndex(((OMSymbol)function).getName())) {
                case 0 : return encodeNary(input,"Intersection(",",",")");
                case 1 : return encodeNary(input,"Union(",",",")");
                case 2 : return encodeBinary(input,"Tuples(",",",")");
                // k_subsets and powerset both go to GAP's Combinations: with two arguments here
                // and with the set alone in case 5.
                case 3 : return encodeBinary(input,"Combinations(",",",")");
                case 4 : return encodeMapOnSet(input);
                case 5 : return encodeUnary(input,"Combinations(",")");
            }
        }
        throw new CodecEncodeException("Unable to encode: " + input.toString());
    }    
    
    // decoding
    public OMObject decodeOMObject(String gapExpression) throws CodecDecodeException {
        throw new CodecDecodeException("Unable to decode: " + gapExpression);
    }
    
    private int getIndex(String name) {
        for (int i=0; i<sNames.length; i++) {
            if (name.equals(sNames[i])) {
                return i;
            }
        }
        return -1;
    }
        
    // GAP's List takes the set first and the function second
    private String encodeMapOnSet(OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)obj;
        sb.append("List(");
        // Element 2 of the application is written first and element 1 second, the reverse of their
        // OpenMath order. For a function f and a set S the output is "List(S,f) " with a trailing
        // space.
        sb.append(encodeElement(app,2));
        sb.append(",");
        sb.append(encodeElement(app,1));
        sb.append(") ");
        return sb.toString();
    }
}
