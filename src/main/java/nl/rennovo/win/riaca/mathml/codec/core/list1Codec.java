/*
 * Renders list1 OpenMath applications (list, map and suchthat) as MathML presentation markup
 * strings, and both decode methods always throw. encodeOMObject looks up the head symbol's name in
 * sNames and calls the encoder at that position. Each encoder reads the object's Style from
 * MathMLStyler. A null or kind-0 "default" style gives mathematical notation, and kind 1 gives the
 * style's contents as a function name with arguments in parentheses. map and suchthat take an
 * OMBinding and encode its body and its variables separately, placing them around a set-builder
 * bar. Every operand, body and variable is encoded through mParent.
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

public class list1Codec extends CDCodec
{
    /**
     * Each name's position is the case number in encodeOMObject's switch.
     */
    public String sNames[] = {"list", "map", "suchthat"};

    /**
     * Does not assign mParent, which every encoder sends its operands to.
     */
    public list1Codec()
    {
        System.out.println("list1Codec.<init>");
    }

    public list1Codec(Codec aParent)
    {
        // aParent becomes the codec that every operand, body and variable is passed to.
        mParent = aParent;
        System.out.println("list1Codec.<init>");
    }

    public String encode(String s)
    {
        System.out.println("list1Codec.encode");
        return null;
    }

    public String encodeOMObject(OMObject o) throws CodecEncodeException 
    {
        System.out.println("list1Codec.encode");
        // o must be an OMApplication, or the cast throws ClassCastException. An unknown name gives
        // -1 from getIndex, hits the empty default case and falls through to the exception.
        OMSymbol aSymbol = MathMLStyler.getSymbol(((OMApplication)o).firstElement());
        if(aSymbol != null)
        {
            switch (getIndex(aSymbol.getName()))
            {
            case 0:
                return encodeList(o);
            case 1:
                return encodeMap(o);
            case 2:
                return encodeSuchThat(o);
            default:
                ;
            }
        }
        throw new CodecEncodeException("valid cd-name not found for \"list1\"");
    }

    public String decode(String s) throws CodecDecodeException
    {
        System.out.println("list1Codec.decode");
        throw new CodecDecodeException("Unable to decode");
    }

    public OMObject decodeOMObject(String s) throws CodecDecodeException
    {
        System.out.println("list1Codec.decode");
        throw new CodecDecodeException("Unable to decode");
    }

    private int getIndex(String aString)
    {
        System.out.println("list1Codec.getIndex");
        // Exact-match linear search that returns -1 when nothing matches. The name must not be
        // null.
        for(int i = 0 ; i < sNames.length ; i ++)
        {
            if(aString.equals(sNames[i]))
            {
                return i;
            }
        }
        return -1;
    }

    public String encodeList(OMObject o) throws CodecEncodeException
    {
        System.out.println("list1Codec.encodeList");
        StringBuffer lResult = new StringBuffer();
        OMApplication lApp = (OMApplication)o;
        Style lStyle = MathMLStyler.getStyle(o);
        // The default style gives [a,b,c], with a comma before every operand but the first, so an
        // empty list is just the two square brackets. Kind 1 gives name(a,b,c), and any other
        // kind-0 contents throws.
        if(lStyle == null || (lStyle.getKindStyle() == 0)
            && lStyle.getContentsStyle().equals("default"))
        {
            lResult.append("<mo>&#x005B;</mo>");
            for(int i = 1 ; i < lApp.getLength() ; i++)
            {
                if(i != 1)
                {
                    lResult.append("<mo>&#x002C;</mo>");
                }
                lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
            }
            lResult.append("<mo>&#x005D;</mo>");
            return lResult.toString();
        }
        else if(lStyle.getKindStyle() == 1)
        {
            lResult.append("<mi>" + lStyle.getContentsStyle() + "</mi><mo>(</mo>");
            for(int i = 1 ; i < lApp.getLength() ; i++)
            {
                if(i != 1)
                {
                    lResult.append("<mo>&#x002C;</mo>");
                }
                lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
            }
            lResult.append("<mo>)</mo>");
            return lResult.toString();
        }
        throw new CodecEncodeException("Unable to encode list1.list: suitable style not found");
    }

    public String encodeMap(OMObject o) throws CodecEncodeException
    {
        StringBuffer lResult = new StringBuffer();
        OMApplication lApp = (OMApplication)o;
        Style lStyle = MathMLStyler.getStyle(o);

        //the expected arguments of this function are a OMBinding and an operand
        if(lApp.getLength() != 3)
        {
            throw new CodecEncodeException("unable to encode list1.map: 2 operands expected");
        }
        if(lApp.getElementAt(1) instanceof OMBinding)
        {
            StringBuffer lBinding = new StringBuffer();
            OMBinding lBind = (OMBinding)lApp.getElementAt(1);
            // The body and variables are encoded before the style is examined, so an encoding
            // failure in them is raised even when the style would later be rejected.
            String operand = mParent.encodeOMObject(lBind.getBody());
            Vector lVar = lBind.getVariables();
            // Variables are joined with comma operators. Each element is cast to OMObject before
            // encoding, so any other element type throws ClassCastException.
            for(int i = 0 ; i < lVar.size() ; i ++)
            {
                if(i != 0)
                {
                    lBinding.append("<mo>&#x002C;</mo>");
                }
                lBinding.append(mParent.encodeOMObject((OMObject)(lVar.elementAt(i))));
            }
            String lVars = lBinding.toString();
            if(lApp.getElementAt(2) != null)
            {
                String lExpr = mParent.encodeOMObject(lApp.getElementAt(2));

                // With the default style, a binding with variable x and body x^2 over the list
                // [1,2] renders as {x^2 | x ∈ [1,2]}. Kind 1 renders name(x^2, x, [1,2]), in the
                // order body, variables, list.
                if(lStyle == null || (lStyle.getKindStyle() == 0)
                    && lStyle.getContentsStyle().equals("default"))
                {
                    lResult.append("<mo>&#x007B;</mo>");
                    lResult.append(operand);
                    lResult.append("<mo>|</mo>");
                    lResult.append(lVars);
                    lResult.append("<mo>&#x2208;</mo>");
                    lResult.append(lExpr);
                    lResult.append("<mo>&#x007D;</mo>");
                    return lResult.toString();
                }
                else if(lStyle.getKindStyle() == 1)
                {
                    lResult.append("<mi>" + lStyle.getContentsStyle() + "</mi><mo>(</mo>");
                    lResult.append(operand);
                    lResult.append("<mo>&#x002C;</mo>");
                    lResult.append(lVars);
                    lResult.append("<mo>&#x002C;</mo>");
                    lResult.append(lExpr);
                    lResult.append("<mo>)</mo>");
                    return lResult.toString();
                }
                throw new CodecEncodeException("unable to encode list1.map: suitable style not found");
            }
            else
            {
                throw new CodecEncodeException("Unable to encode list1.map: second operand not found");
            }
        }
        else
        {
            throw new CodecEncodeException("Unable to encode list1.map: OMBinding expected as third operand");
        }
    }

    public String encodeSuchThat(OMObject o) throws CodecEncodeException
    {
        StringBuffer lResult = new StringBuffer();
        OMApplication lApp = (OMApplication)o;
        Style lStyle = MathMLStyler.getStyle(o);

        //the expected arguments of this function are an operand and an OMBinding
        if(lApp.getLength() != 3)
        {
            throw new CodecEncodeException("unable to encode list1.suchthat: 2 operands expected");
        }

        if(lApp.getElementAt(2) instanceof OMBinding)
        {
            StringBuffer lBinding = new StringBuffer();
            OMBinding lBind = (OMBinding)lApp.getElementAt(2);
            String operand = mParent.encodeOMObject(lBind.getBody());
            Vector lVar = lBind.getVariables();
            for(int i = 0 ; i < lVar.size() ; i ++)
            {
                if(i != 0)
                {
                    lBinding.append("<mo>&#x002C;</mo>");
                }
                lBinding.append(mParent.encodeOMObject((OMObject)(lVar.elementAt(i))));
            }
            String lVars = lBinding.toString();
            if(lApp.getElementAt(1) != null)
            {
                String lExpr = mParent.encodeOMObject(lApp.getElementAt(1));

                // The default style puts the variables and list before the bar and the body after
                // it. Variable x, list L and body x>0 give {x ∈ L | x>0}. Kind 1 gives name(x, L,
                // x>0), an argument order different from map's kind-1 form.
                if(lStyle == null || (lStyle.getKindStyle() == 0)
                    && lStyle.getContentsStyle().equals("default"))
                {
                    lResult.append("<mo>&#x007B;</mo>");
                    lResult.append(lVars);
                    lResult.append("<mo>&#x2208;</mo>");
                    lResult.append(lExpr);
                    lResult.append("<mo>|</mo>");
                    lResult.append(operand);
                    lResult.append("<mo>&#x007D;</mo>");
                    return lResult.toString();
                }
                else if(lStyle.getKindStyle() == 1)
                {
                    lResult.append("<mi>" + lStyle.getContentsStyle() + "</mi><mo>(</mo>");
                    lResult.append(lVars);
                    lResult.append("<mo>&#x002C;</mo>");
                    lResult.append(lExpr);
                    lResult.append("<mo>&#x002C;</mo>");
                    lResult.append(operand);
                    lResult.append("<mo>)</mo>");
                    return lResult.toString();
                }
                throw new CodecEncodeException("unable to encode list1.map: suitable style not found");
            }
            else
            {
                throw new CodecEncodeException("Unable to encode list1.suchthat: first operand not found");
            }
        }
        else
        {
            throw new CodecEncodeException("Unable to encode list1.suchthat: OMBinding expected as third operand");
        }
    }
}
