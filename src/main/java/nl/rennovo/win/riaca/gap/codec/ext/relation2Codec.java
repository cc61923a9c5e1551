package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class relation2Codec extends GapCDCodec {
    /**
     * Index 0 is the only case, so a name added here needs a matching case in encodeOMObject.
     */
    public String[] sNames = { "eqs" };
    
    public relation2Codec() {
        
    }
    
    /**
     * This sets the parent codec that the encoding of nested arguments is delegated to.
     */
    public relation2Codec(Codec parent) {
        super();
        mParent = parent;
    }
    
    // encoding
    public String encodeOMObject(OMObject input) throws CodecEncodeException {
        OMObject function = ((OMApplication)input).getElementAt(0);
        if (function instanceof OMSymbol) {
            // The opening, separator and closing strings go to encodeNary, and the GAP text in
            // them is emitted as written. The arguments form one list, the only element of the
            // outer list that the function is applied to, so the result is an expression.
            switch (getIndex(((OMSymbol)function).getName())) {
                // true when all arguments are equal to the first one
                case 0 : return encodeNary(input,
                        "List( [[",
                        ",",
                        "]], "+
                        "function(l) "+
                        "local first, i; " +
                        "first:=l[1]; " +
                        "for i in [2..Length(l)] do " +
                        "if first<>l[i] then " +
                        "return false; "+
                        "fi; " +
                        "od; " +
                        "return true; "+
                        "end "+
                        ")[1]");
            }
        }
        // This is reached when the head is not a symbol or when its name is not in sNames.
        throw new CodecEncodeException("Unable to encode: " + input.toString());
    }
    
    // decoding
    public OMObject decodeOMObject(String input) throws CodecDecodeException {
        throw new CodecDecodeException("Unable to decode: " + input);
    }
    
    private int getIndex(String name) {
        for (int i=0; i<sNames.length; i++) {
            if (name.equals(sNames[i])) {
                return i;
            }
        }
        return -1;
    }
}
