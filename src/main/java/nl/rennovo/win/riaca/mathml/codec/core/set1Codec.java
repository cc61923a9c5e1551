/*
 * Renders OpenMath objects from the set1 content dictionary as MathML presentation markup; it only
 * encodes, and decoding always fails. encodeOMObject picks a handler from the symbol name, either
 * of a bare symbol or of the head of an application, by looking it up in sNames. The handlers for
 * applications pass each operand back to mParent, so nested objects are rendered by whatever codec
 * the parent chooses. Each handler reads the object's Style from MathMLStyler: no style, or kind 0
 * with contents "default", gives the built-in notation; kind 1 writes the style contents as a
 * function name; any other style throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class set1Codec extends CDCodec{
    /**
     * Position in this array is the case number used by both switches in encodeOMObject, so
     * reordering or inserting names changes which handler runs.
     */
    public String[] sNames = {"map","set","suchthat"};
    public set1Codec(){
    }
    /**
     * mParent is assigned only here, and encodeMap, encodeSet and encodeSuchThat call it for every
     * operand.
     */
    public set1Codec(Codec mParent){
    this.mParent = mParent;
    }
    /**
     * Each handler prints a trace line to standard output on entry, so every encode writes to the
     * console.
     */
    public String encodeOMObject(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encode");
        if(o instanceof OMSymbol){
            // A bare symbol named "set" (index 1) has no case here and falls through to the
            // exception below, as do unknown names (index -1).
            switch (getIndex(((OMSymbol)o).getName())) {
                case 0: return encodeMapSym(o);
                case 2: return encodeSuchThatSym(o);
            }
        }
        else if(o instanceof OMApplication){
            // The head of the application picks the handler; if the styler finds no symbol there,
            // nothing is tried and the exception is thrown.
            OMSymbol s = (OMSymbol)MathMLStyler.getSymbol(((OMApplication)o).firstElement());
            if(s!=null){
                switch (getIndex(s.getName())) {
                    case 0: return encodeMap(o);
                    case 1: return encodeSet(o);
                    case 2: return encodeSuchThat(o);
                }
            }
        }
        // Reached for any object that is neither a symbol nor an application, and for any name
        // without a matching case.
        throw new CodecEncodeException("valid cd-name not found for \"set1\"");
    }
    public OMObject decodeOMObject(String document) throws CodecDecodeException{
        // Encoding only: every decode request fails.
        throw new CodecDecodeException("Unable to decode");
    }
    /**
     * Exact, case-sensitive match against sNames; returns -1 when the name is absent, which no
     * switch case handles.
     */
    private int getIndex(String s){
        for(int i =0;i<sNames.length;i++){
            if(s.equals(sNames[i]))
                return i;
        }
        return -1;
    }
    public String encodeMapSym(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encodeMapSym");
        Style s = MathMLStyler.getStyle(o);
        // The default rendering needs kind 0 and contents exactly "default"; kind 0 with any other
        // contents goes to the exception.
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#xE212;</mo>";
        }
        else if(s.getKindStyle()==1){
            // Kind 1 uses the style contents as an identifier in place of the symbol.
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
        else{
            throw new CodecEncodeException("unable to encode set1.map: suitable style not found");
        }

    }
    public String encodeSuchThatSym(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encodeSuchThatSym");
        // Same style rules as encodeMapSym, with a different default character reference.
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            return "<mo>&#x220B;</mo>";
        }
        else if(s.getKindStyle()==1){
            return new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi>").toString();
        }
        else{
            throw new CodecEncodeException("unable to encode set1.map: suitable style not found");
        }        
    }
    public String encodeMap(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encodeMap");
        StringBuffer sb = new StringBuffer();
        OMApplication oma = (OMApplication) o;
        Vector v;
        Style s = MathMLStyler.getStyle(o);
        // Length counts the head symbol, so 3 means exactly two operands: a binding and a domain.
        if(oma.getLength()!=3){
            throw new CodecEncodeException("unable to encode set1.map: 2 operands expected");
        }
        // With the default style the result reads {body | vars ∈ domain}; e.g. a binding of x with
        // body f(x) over domain A gives {f(x) | x ∈ A}.
        if(s==null || (s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            sb.append("<mo>&#x007B;</mo>");
            if(oma.getElementAt(1)!=null && oma.getElementAt(1) instanceof OMBinding){
                OMBinding omb = (OMBinding) oma.getElementAt(1);
                // The binding's body is written before its variables, so the image expression
                // leads the set.
                sb.append(mParent.encodeOMObject(omb.getBody()));
                sb.append("<mo>|</mo>");
                v = omb.getVariables();
                // Variables are joined with commas; an empty variable list writes nothing between
                // the bar and the element-of sign.
                for(int i=0;i<v.size();i++){
                    if(i!=0)
                        sb.append("<mo>&#x002C;</mo>");
                    sb.append(mParent.encodeOMObject((OMObject)v.elementAt(i)));
                }
                sb.append("<mo>&#x2208;</mo>");
                // The domain is checked only after the first half is built; a missing domain
                // throws and the partial buffer is discarded.
                if(oma.getElementAt(2)!=null){
                    sb.append(mParent.encodeOMObject(oma.getElementAt(2)));
                    sb.append("<mo>&#x007D;</mo>");
                }
                else{
                    throw new CodecEncodeException("unable to encode set1.map: second operand not found");
                }
            }
            else{
                throw new CodecEncodeException("unable to encode set1.map: first operand (OMBinding) not found");
            }
        }
        else if(s.getKindStyle()==1){
            // Kind 1 renders as name(body,((vars),domain)), opening three parentheses and closing
            // them at 127, 131 and 132.
            sb.append(new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi><mo>(</mo>").toString());
            if(oma.getElementAt(1)!=null && oma.getElementAt(1) instanceof OMBinding){
                OMBinding omb = (OMBinding) oma.getElementAt(1);
                sb.append(mParent.encodeOMObject(omb.getBody()));
                sb.append("<mo>&#x002C;</mo>");
                sb.append("<mo>(</mo>");
                sb.append("<mo>(</mo>");
                v = omb.getVariables();
                for(int i=0;i<v.size();i++){
                        if(i!=0)
                            sb.append("<mo>&#x002C;</mo>");
                        sb.append(mParent.encodeOMObject((OMObject)v.elementAt(i)));
                }
                sb.append("<mo>)</mo>");
                sb.append("<mo>&#x002C;</mo>");
                if(oma.getElementAt(2)!=null){
                    sb.append(mParent.encodeOMObject(oma.getElementAt(2)));
                    sb.append("<mo>)</mo>");
                    sb.append("<mo>)</mo>");
                }
                else{
                    throw new CodecEncodeException("unable to encode set1.map: second operand not found");
                }
            }
            else{
                throw new CodecEncodeException("unable to encode set1.map: first operand (OMBinding) not found");
            }
        }
        else throw new CodecEncodeException("unable to encode set1.map: suitable style not found");
        return sb.toString();
    }
    /**
     * Unlike map and suchthat, any number of operands is accepted, including none: set() gives {}
     * by default or name() in kind 1.
     */
    public String encodeSet(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encodeSet");
        StringBuffer sb = new StringBuffer();
        OMApplication oma = (OMApplication) o;
        Style s = MathMLStyler.getStyle(o);
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            sb.append("<mo>&#x007B;</mo>");
            // Operands start at index 1 because index 0 is the head; the comma goes before each
            // operand but the first, so set(a,b,c) gives {a,b,c}.
            for(int i=1;i<oma.getLength();i++){
                if(i!=1)
                    sb.append("<mo>&#x002C;</mo>");
                // A null operand aborts the whole set and the message reports its index.
                if(oma.getElementAt(i)==null)
                    throw new CodecEncodeException("unable to encode set1.set: operand "+i+" not found");
                sb.append(mParent.encodeOMObject(oma.getElementAt(i)));
            }
            sb.append("<mo>&#x007D;</mo>");
        }
        else if(s.getKindStyle()==1){
            // Kind 1 lists the same operands as arguments: name(a,b,c).
            sb.append(new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi><mo>(</mo>").toString());
            for(int i=1;i<oma.getLength();i++){
                if(i!=1)
                    sb.append("<mo>&#x002C;</mo>");
                if(oma.getElementAt(i)==null)
                    throw new CodecEncodeException("unable to encode set1.set: operand "+i+" not found");
                sb.append(mParent.encodeOMObject(oma.getElementAt(i)));
            }
            sb.append("<mo>)</mo>");
        }
        else throw new CodecEncodeException("unable to encode set1.set: suitable style not found");
        return sb.toString();
    }
    /**
     * Operands come in the reverse order from map: operand 1 is the domain and operand 2 is the
     * binding holding the variables and the condition.
     */
    public String encodeSuchThat(OMObject o) throws CodecEncodeException{
        System.out.println("set1Codec.encodeSuchThat");
        StringBuffer sb = new StringBuffer();
        OMApplication oma = (OMApplication) o;
        Vector v = null;
        Style s = MathMLStyler.getStyle(o);
        // Checked before any markup is built, so a wrong operand count never produces partial
        // output.
        if(oma.getLength()!=3){
            throw new CodecEncodeException("unable to encode set1.suchthat: 2 operands expected");
        }
        // The default style gives {vars ∈ domain | condition}; e.g. variable x, domain A and
        // condition P(x) give {x ∈ A | P(x)}.
        if(s==null ||(s.getKindStyle()==0 && s.getContentsStyle().equals("default"))){
            sb.append("<mo>&#x007B;</mo>");
            if(oma.getElementAt(2)!=null && oma.getElementAt(2) instanceof OMBinding){
                OMBinding omb = (OMBinding) oma.getElementAt(2);
                v = omb.getVariables();
                for(int i=0;i<v.size();i++){
                    if(i!=0)
                        sb.append("<mo>&#x002C;</mo>");
                    sb.append(mParent.encodeOMObject((OMObject)v.elementAt(i)));
                }
                sb.append("<mo>&#x2208;</mo>");
                // The domain is tested only after the variables are written; a null domain throws
                // and discards them.
                if(oma.getElementAt(1)!=null){
                    sb.append(mParent.encodeOMObject(oma.getElementAt(1)));
                    sb.append("<mo>|</mo>");
                    sb.append(mParent.encodeOMObject(omb.getBody()));
                    sb.append("<mo>&#x007D;</mo>");
                }
                else{
                    throw new CodecEncodeException("unable to encode set1.suchthat: first operand not found");
                }
            }
            else{
                throw new CodecEncodeException("unable to encode set1.suchthat: second operand(OMBinding) not found");
            }
        }
        else if(s.getKindStyle()==1){
            // Kind 1 gives name(((vars),domain),condition); the three parentheses opened at 210,
            // 211 and 215 close at 221, 225 and 228.
            sb.append(new StringBuffer().append("<mi>").append(s.getContentsStyle()).append("</mi><mo>(</mo>").toString());
            sb.append("<mo>(</mo>");
            if(oma.getElementAt(2)!=null && oma.getElementAt(2) instanceof OMBinding){
                OMBinding omb = (OMBinding) oma.getElementAt(2);
                v = omb.getVariables();
                sb.append("<mo>(</mo>");
                for(int i=0;i<v.size();i++){
                    if(i!=0)
                        sb.append("<mo>&#x002C;</mo>");
                    sb.append(mParent.encodeOMObject((OMObject)v.elementAt(i)));
                }
                sb.append("<mo>)</mo>");
                sb.append("<mo>&#x002C;</mo>");
                if(oma.getElementAt(1)!=null){
                    sb.append(mParent.encodeOMObject(oma.getElementAt(1)));
                    sb.append("<mo>)</mo>");
                    sb.append("<mo>&#x002C;</mo>");
                    sb.append(mParent.encodeOMObject(omb.getBody()));
                    sb.append("<mo>)</mo>");
                }
                else{
                    throw new CodecEncodeException("unable to encode set1.suchthat: first operand not found");
                }
            }
            else{
                throw new CodecEncodeException("unable to encode set1.suchthat: second operand(OMBinding) not found");
            }
        }
        else throw new CodecEncodeException("unable to encode set1.suchthat: suitable style not found");
        return sb.toString();
    }
}
