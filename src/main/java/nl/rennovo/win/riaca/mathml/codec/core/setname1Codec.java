/*
 * Renders the six set-name symbols of the setname1 content dictionary as MathML presentation
 * markup, and refuses to decode. encodeOMObject accepts only bare symbols, finds the name's
 * position in sNames and calls the matching encoder. Every encoder follows the same style rule
 * from MathMLStyler: no style, or kind 0 with contents "default", gives a fixed character
 * reference in an mo element; kind 1 gives the style contents in an mi element; anything else
 * throws. No encoder calls mParent, because these symbols have no operands.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class setname1Codec extends CDCodec{
    /**
     * Index in this array is the switch case in encodeOMObject, so the order must stay in step
     * with the cases 0 to 5.
     */
    public String[] sNames = {"C","N","P","Q","R","Z"};
    public setname1Codec(){
    }
    public setname1Codec(Codec mParent){
    this.mParent = mParent;
    }
    public String encodeOMObject(OMObject o) throws CodecEncodeException{
        System.out.println("setname1Codec.encode");
        // Applications and any other object kinds are not handled here and fall through to the
        // exception.
        if(o instanceof OMSymbol){
            switch (getIndex(((OMSymbol)o).getName())) {
                case 0: return encodeC(o);
                case 1: return encodeN(o);
                case 2: return encodeP(o);
                case 3: return encodeQ(o);
                case 4: return encodeR(o);
                case 5: return encodeZ(o);
            }
        }
        // Also reached when getIndex returns -1 for a name outside sNames.
        throw new CodecEncodeException("valid cd-name not found for \"setname1\"");
    }
    public OMObject decodeOMObject(String document) throws CodecDecodeException{
        // Encoding only: every decode request fails.
        throw new CodecDecodeException("Unable to decode");
    }
    public String encodeC(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        // Kind 0 with contents other than "default", or any kind other than 0 or 1, reaches the
        // exception; the other five encoders differ only in the default character reference.
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x2102;</mo>";
        }
        else if(s.getKindStyle()==1){
            // Kind 1 replaces the built-in symbol with the style contents as an identifier.
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    public String encodeN(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x2115;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    public String encodeP(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x2119;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    public String encodeQ(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x211A;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    public String encodeR(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x211D;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    public String encodeZ(OMObject o) throws CodecEncodeException{
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x2124;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
         else{
            throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
        }
    }
    /**
     * Exact, case-sensitive comparison, so lowercase "r" gives -1 and is rejected by
     * encodeOMObject.
     */
    private int getIndex(String s){
        for(int i =0;i<sNames.length;i++){
            if(s.equals(sNames[i]))
                return i;
        }
        return -1;
    }
}
