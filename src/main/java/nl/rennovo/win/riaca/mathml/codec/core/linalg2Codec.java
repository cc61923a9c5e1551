/*
 * Renders linalg2 OpenMath applications (matrix, matrixrow and vector) as MathML presentation
 * markup strings, and cannot decode them. encodeOMObject looks up the head symbol's name in sNames
 * and calls the encoder at that position. Each encoder gets the object's Style from MathMLStyler.
 * Kind 1 writes the style's contents string as a function name followed by comma-separated
 * operands in parentheses. Kind 0 picks a bracketed or tabular layout from the contents string.
 * Operands are encoded through mParent, except that encodeMatrix encodes matrixrow operands itself
 * in its kind-1 and one-line layouts.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class linalg2Codec extends CDCodec
{
    /**
     * Each name's position is the case number encodeOMObject switches on, so reordering this array
     * changes which encoder a symbol reaches.
     */
    public String sNames[] = {"matrix", "matrixrow", "vector"};

    /**
     * Does not assign mParent, which every encoder passes its operands to.
     */
    public linalg2Codec()
    {
        super();
    }

    public linalg2Codec(Codec aParent)
    {
        super();
        // aParent becomes the codec that every operand and nested structure is sent to.
        mParent = aParent;
    }

    public String encodeOMObject(OMObject o) throws CodecEncodeException
    {
        System.out.println("linalg2Codec.encode");
        // Only applications carry a head symbol to dispatch on. Anything else, and any name
        // outside sNames (getIndex returns -1, the default case), falls through to the exception
        // below.
        if(o instanceof OMApplication)
        {
            OMSymbol aSymbol = MathMLStyler.getSymbol(((OMApplication)o).firstElement());
            if(aSymbol != null)
            {
                // Only the symbol's name is compared here, not its CD, so a "matrix" symbol from
                // another CD still reaches encodeMatrix.
                switch (getIndex(aSymbol.getName()))
                {
                case 0:
                    return encodeMatrix(o);
                case 1:
                    return encodeMatrixRow(o);
                case 2:
                    return encodeVector(o);
                default:
                    break;
                }
            }
        }
        throw new CodecEncodeException("valid cd-name not found for \"linalg2\"");
    }

    public OMObject decodeOMObject(String aString) throws CodecDecodeException
    {
        // Always throws, because this codec only encodes.
        throw new CodecDecodeException("Unable to decode");
    }

    private int getIndex(String aString)
    {
        // Linear, case-sensitive exact match that returns -1 when nothing matches. aString must
        // not be null, since equals is called on it.
        for(int i = 0 ; i < sNames.length ; i++)
        {
            if(aString.equals(sNames[i]))
            {
                return i;
            }
        }
        return -1;
    }

    public String encodeMatrix(OMObject aObject) throws CodecEncodeException
    {
        StringBuffer lResult = new StringBuffer();
        // Element 0 of the application is the head symbol, so rows are elements 1 to
        // getLength()-1. A two-row matrix has length 3, and every loop below runs i = 1, 2.
        OMApplication lApp = (OMApplication)aObject;
        Style aStyle = MathMLStyler.getStyle(aObject);
        // A missing style or the kind-0 "default" contents both fall back to the multi-line-brace
        // table. && binds tighter than ||, so a null style short-circuits before getKindStyle is
        // called.
        if(aStyle == null || (aStyle.getKindStyle() == 0)
            && aStyle.getContentsStyle().equals("default"))
        {
            aStyle = new Style("multi-line-brace");
        }
        // With kind 1 and contents "M", rows (1, 2) and (3, 4) render as M([1,2],[3,4]).
        if(aStyle.getKindStyle() == 1)
        {
            //name([row], [row], ...)
            lResult.append("<mi>" + aStyle.getContentsStyle() + "</mi><mo>(</mo>");
            for(int i = 1 ; i < lApp.getLength() ; i ++)
            {
                boolean isEnCoded = false;
                if(i != 1)
                {
                    lResult.append("<mo>&#x002C;</mo>");
                }
                // Operands that are linalg2 matrixrow applications are encoded here with a fixed
                // "brack" style, so any style attached to the row itself is ignored. Every other
                // non-null operand goes through mParent.
                if((lApp.getElementAt(i) != null) && (lApp.getElementAt(i) instanceof OMApplication))
                {
                    OMApplication lApp2 = (OMApplication)lApp.getElementAt(i);
                    OMSymbol aSymbol = MathMLStyler.getSymbol(lApp2.firstElement());
                    if(aSymbol != null && aSymbol.getCD().equals("linalg2")
                        && aSymbol.getName().equals("matrixrow"))
                    {
                        lResult.append(encodeMatrixRow(lApp2, new Style("brack")));
                        isEnCoded = true;
                    }
                }
                // A null operand is never skipped. It aborts the whole matrix, and the message
                // gives the operand's index.
                if(!isEnCoded && (lApp.getElementAt(i) != null))
                {
                    lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                }
                else if(!isEnCoded)
                {
                    throw new CodecEncodeException("Unable to encode linalg2.matrix: operand "
                        + i + " not found");
                }
            }
            lResult.append("<mo>)</mo>");
            return lResult.toString();
        }
        else if(aStyle.getKindStyle() == 0)
        {
            // An unknown kind-0 contents string matches none of these branches and reaches the
            // exception at the end.
            if(aStyle.getContentsStyle().equals("multi-line-brace"))
            {
                // The mtable wrapper matches the mtr rows that encodeMatrixRow produces under its
                // not_enclosed style.
                lResult.append("<mfenced open=\"(\" close=\")\">");
                lResult.append("<mtable>");
                // Each operand, a matrixrow, comes from mParent as one table row. With no operands
                // the result is an empty table inside the parentheses.
                for(int i = 1 ; i < lApp.getLength() ; i++)
                {
                    if(lApp.getElementAt(i) != null)
                    {
                        lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                    }
                    else
                    {
                        throw new CodecEncodeException("Unable to encode linalg2.matrix: operand "
                            + i + " not found");
                    }
                }
                lResult.append("</mtable>");
                lResult.append("</mfenced>");
                return lResult.toString();
            }
            else if(aStyle.getContentsStyle().equals("multi-line-nobrace"))
            {
                // Same table as multi-line-brace, but the open and close attributes are empty, so
                // no delimiters surround it.
                lResult.append("<mfenced open=\"\" close=\"\">");
                lResult.append("<mtable>");
                for(int i = 1 ; i < lApp.getLength() ; i++)
                {
                    if(lApp.getElementAt(i) != null)
                    {
                        lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                    }
                    else
                    {
                        throw new CodecEncodeException("Unable to encode linalg2.matrix: operand "
                            + i + " not found");
                    }
                }
                lResult.append("</mtable>");
                lResult.append("</mfenced>");
                return lResult.toString();
            }
            else if(aStyle.getContentsStyle().equals("one-line"))
            {
                // Writes the matrix on one line, e.g. [[1,2],[3,4]]: the outer square brackets
                // come from here and each inner pair from encodeMatrixRow.
                lResult.append("<mo>&#x005B;</mo>");
                for(int i = 1 ; i < lApp.getLength() ; i ++)
                {
                    boolean isEnCoded = false;
                    if(i != 1)
                    {
                        lResult.append("<mo>&#x002C;</mo>");
                    }
                    // Unlike kind 1, an application operand here must be headed by linalg2
                    // matrixrow. Any other head throws, and so does a head that getSymbol cannot
                    // resolve. Only non-null operands that are not applications go to mParent.
                    if((lApp.getElementAt(i) != null) && (lApp.getElementAt(i) instanceof OMApplication))
                    {
                        OMApplication lApp2 = (OMApplication)lApp.getElementAt(i);
                        OMSymbol aSymbol = MathMLStyler.getSymbol(lApp2.firstElement());
                        if(aSymbol != null)
                        {
                            if(aSymbol.getCD().equals("linalg2")
                                && aSymbol.getName().equals("matrixrow"))
                            {
                                lResult.append(encodeMatrixRow(lApp2, new Style("brack")));
                                isEnCoded = true;
                            }
                            else
                            {
                                throw new CodecEncodeException("Unable to encode linalg2.matrix: Matrixrow"
                                +" expected in operand " + i);
                            }
                        }
                        else
                        {
                            throw new CodecEncodeException("Unable to encode linalg2.matrix: OMSymbol "
                                + "not found in operand " + i);
                        }
                    }
                    if(!isEnCoded && (lApp.getElementAt(i) != null))
                    {
                        lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                    }
                    else if(!isEnCoded)
                    {
                        throw new CodecEncodeException("Unable to encode linalg2.matrix: operand "
                            + i + " not found");
                    }
                }
                lResult.append("<mo>&#x005D;</mo>");
                return lResult.toString();
            }
        }
        throw new CodecEncodeException("unable to encode linalg2.matrix: suitable style not found");
    }

    /**
     * The private overload lets encodeMatrix force a style. A null or kind-0 "default" style
     * becomes not_enclosed. "brack" and "brace" give comma-separated operands in square or curly
     * brackets. not_enclosed gives one table row with one cell per operand, e.g.
     * <mtr><mtd>1</mtd><mtd>2</mtd></mtr>.
     */
    private String encodeMatrixRow(OMObject o, Style display) throws CodecEncodeException
    {
        System.out.println("linalg2Codec.encodeMatrixRow");
        StringBuffer lResult = new StringBuffer();
        OMApplication lApp = (OMApplication)o;
        if(display == null || ((display.getKindStyle() == 0))
            && display.getContentsStyle().equals("default"))
        {
            display = new Style("not_enclosed");
        }
        if(display.getKindStyle() == 1)
        {
            lResult.append("<mi>" + display.getContentsStyle() + "</mi><mo>(</mo>");
            for(int i = 1 ; i < lApp.getLength() ; i ++)
            {
                // A comma goes before every operand but the first, so n operands give n-1
                // separators.
                if(i != 1)
                {
                    lResult.append("<mo>&#x002C;</mo>");
                }
                lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
            }
            lResult.append("<mo>)</mo>");
            return lResult.toString();
        }
        else if(display.getKindStyle() == 0)
        {
            if(display.getContentsStyle().equals("brack"))
            {
                lResult.append("<mo>&#x005B;</mo>");
                for(int i = 1 ; i < lApp.getLength() ; i ++)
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
            else if(display.getContentsStyle().equals("brace"))
            {
                lResult.append("<mo>&#x007B;</mo>");
                for(int i = 1 ; i < lApp.getLength() ; i ++)
                {
                    if(i != 1)
                    {
                        lResult.append("<mo>&#x002C;</mo>");
                    }
                    lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                }
                lResult.append("<mo>&#x007D;</mo>");
                return lResult.toString();
            }
            else if(display.getContentsStyle().equals("not_enclosed"))
            {
                lResult.append("<mtr>");
                for(int i = 1 ; i < lApp.getLength() ; i ++)
                {
                    lResult.append("<mtd>");
                    lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                    lResult.append("</mtd>");
                }
                lResult.append("</mtr>");
                return lResult.toString();
            }
        }
        throw new CodecEncodeException("unable to encode linalg2.matrixrow: suitable style not found");
    }

    /**
     * encodeOMObject calls this form, which takes the style from the row object itself through
     * MathMLStyler.
     */
    public String encodeMatrixRow(OMObject o) throws CodecEncodeException
    {
        System.out.println("linalg2Codec.encodeMatrixRow");
        return encodeMatrixRow(o, MathMLStyler.getStyle(o));
    }

    public String encodeVector(OMObject o) throws CodecEncodeException
    {
        StringBuffer lResult = new StringBuffer();
        OMApplication lApp = (OMApplication)o;
        Style lStyle = MathMLStyler.getStyle(o);
        // A null or kind-0 "default" style gives an mfenced in parentheses with a comma separator
        // attribute and each operand in its own mrow. vector(1, 2) yields two mrow children
        // holding 1 and 2.
        if(lStyle == null || (lStyle.getKindStyle() == 0)
            && lStyle.getContentsStyle().equals("default"))
        {
            lResult.append("<mfenced open=\"(\" close=\")\" separator=\"&#x002C;\">");
            for(int i = 1 ; i < lApp.getLength() ; i ++)
            {
                lResult.append("<mrow>");
                lResult.append(mParent.encodeOMObject(lApp.getElementAt(i)));
                lResult.append("</mrow>");
            }
            lResult.append("</mfenced>");
            return lResult.toString();
        }
        else if(lStyle.getKindStyle() == 1)
        {
            lResult.append("<mi>" + lStyle.getContentsStyle() + "</mi><mo>(</mo>");
            for(int i = 1 ; i < lApp.getLength() ; i ++)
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
        throw new CodecEncodeException("unable to encode linalg2.vector: suitable style not found");
    }
}
