/*
 * Renders OpenMath applications of the transc1 functions as presentation MathML strings, and never
 * decodes. encodeOMObject reads the name of the application's head symbol, finds its position in
 * sNames, and uses a switch on that position to pick one encoder per name. Each encoder asks
 * MathMLStyler for a Style on the whole application. With no style, or a style of kind 0 with
 * contents "default", it writes the function's own name; a kind-1 style puts its contents in place
 * of the name; any other style is an error. Operands are encoded recursively through mParent and
 * wrapped in parentheses, except that exp and log build their own layouts.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Holds no state of its own beyond sNames and the inherited mParent, so one instance can encode
 * any number of objects in turn; the encode failures it detects itself are reported as
 * CodecEncodeException.
 */
public class transc1Codec extends CDCodec {
    /**
     * Each name's position in this array is its case number in encodeOMObject. For example, "cos"
     * at 12 reaches encodeCos and "log" at 20 reaches encodeLog, so inserting, removing or
     * reordering an entry without renumbering the switch sends names to the wrong encoder.
     */
    public String[] sNames = { "arccos", "arccosh", "arccot", "arccoth",
                        "arccsc", "arccsch", "arcsec", "arcsech",
                        "arcsin", "arcsinh", "arctan", "arctanh",
                        "cos", "cosh", "cot", "coth",
                        "csc", "csch", "exp", "ln",
                        "log", "sec", "sech", "sin",
                        "sinh", "tan", "tanh"
			          };

    /**
     * Leaves mParent as CDCodec's no-arg constructor sets it. Every encoder encodes its operands
     * through mParent, so it must be non-null before any encode call.
     */
    public transc1Codec() { super(); };
    /**
     * mParent encodes each operand, so a nested operand such as the cos(x) inside sin(cos(x)) is
     * handled by whatever codec mParent chooses for it.
     */
    public transc1Codec(Codec mParent) {
	this.mParent = mParent;
    }

    /**
     * obj is cast to OMApplication without a check, so any other kind of object fails with
     * ClassCastException; element 0 is the head whose symbol name selects the encoder.
     */
    public String encodeOMObject(OMObject obj) throws CodecEncodeException {
	// Prints a trace line to standard output on every call, before any validation.
	System.out.println("transc1Codec.encode");
        String sBuf = null;
        OMSymbol elSym = MathMLStyler.getSymbol(((OMApplication)obj).firstElement());
        // A null symbol skips the switch and reaches the exception at the end.
        if (elSym != null) {
            // getIndex gives -1 for a name not in sNames, which matches no case, leaves sBuf null
            // and leads to the throw; for example "sin" gives 23 and so reaches encodeSin.
            switch (getIndex(elSym.getName())) {
            case 0:
                sBuf = encodeArcCos(obj);
                break;
            case 1:
                sBuf = encodeArcCosh(obj);
                break;
            case 2:
                sBuf = encodeArcCot(obj);
                break;
            case 3:
                sBuf = encodeArcCoth(obj);
                break;
            case 4:
                sBuf = encodeArcCsc(obj);
                break;
            case 5:
                sBuf = encodeArcCsch(obj);
                break;
            case 6:
                sBuf = encodeArcSec(obj);
                break;
            case 7:
                sBuf = encodeArcSech(obj);
                break;
            case 8:
                sBuf = encodeArcSin(obj);
                break;
            case 9:
                sBuf = encodeArcSinh(obj);
                break;
            case 10:
                sBuf = encodeArcTan(obj);
                break;
            case 11:
                sBuf = encodeArcTanh(obj);
                break;
            case 12:
                sBuf = encodeCos(obj);
                break;
            case 13:
                sBuf = encodeCosh(obj);
                break;
            case 14:
                sBuf = encodeCot(obj);
                break;
            case 15:
                sBuf = encodeCoth(obj);
                break;
             case 16:
                sBuf = encodeCsc(obj);
                break;
            case 17:
                sBuf = encodeCsch(obj);
                break;
            case 18:
                sBuf = encodeExp(obj);
                break;
            case 19:
                sBuf = encodeLn(obj);
                break;
            case 20:
                sBuf = encodeLog(obj);
                break;
            case 21:
                sBuf = encodeSec(obj);
                break;
            case 22:
                sBuf = encodeSech(obj);
                break;
            case 23:
                sBuf = encodeSin(obj);
                break;
            case 24:
                sBuf = encodeSinh(obj);
                break;
            case 25:
                sBuf = encodeTan(obj);
                break;
            case 26:
                sBuf = encodeTanh(obj);
                break;
            }
            // Every encoder here either returns a string or throws, so this null test fails only
            // when no case matched.
            if (sBuf != null)
                return sBuf;
        }
        // One message covers both a missing head symbol and an unknown name, so a caller can't
        // tell them apart from the text alone.
        throw new CodecEncodeException("valid cd-name not found for \"transc1\"");
    }

    /**
     * Every call throws whatever the input, so this codec works only in the encode direction.
     */
    public OMObject decodeOMObject(String mathML) throws CodecDecodeException {
	throw new CodecDecodeException("Unable to decode");
    }

    /**
     * Linear search with exact, case-sensitive String.equals that returns the first matching
     * position or -1, taking at most 27 comparisons. name must be non-null because it is the
     * receiver of equals.
     */
    private int getIndex(String name) {
	for (int i = 0; i < sNames.length; i++) {
            if (name.equals(sNames[i]))
                return i;
	}
	return -1;
    }

    /**
     * Builds the one-operand form name(operand) with no extra mrow around the operand. For
     * example, name "sin" with an operand that encodes to <mi>x</mi> gives
     * <mi>sin</mi><mo>(</mo><mi>x</mi><mo>)</mo>. The name is inserted without escaping, so a
     * style's contents appear verbatim.
     */
    private String constructTransc(String name, OMObject obj) throws CodecEncodeException {
        OMApplication appl = (OMApplication)obj;
        StringBuffer strBuf = new StringBuffer();
        strBuf.append ("<mi>" + name + "</mi>");
        strBuf.append ("<mo>(</mo>");
        // The length test comes first, so getElementAt(1) is only called when there is exactly one
        // element; a missing or extra operand is an error, not ignored.
        if (appl.getLength() == 2 && appl.getElementAt(1) != null)
            strBuf.append(mParent.encodeOMObject(appl.getElementAt(1)));
        else
            throw new CodecEncodeException("unable to encode transc1." +
                name + ": " + (appl.getLength() != 2 ? "1 operand expected" :
                                                       "operand not found")); 
        strBuf.append ("<mo>)</mo>");
	return strBuf.toString();
    }

    /**
     * Template shared by every one-operand encoder. A style counts as custom unless it is null, or
     * kind 0 with contents "default". A custom kind-1 style supplies the printed name, so contents
     * "acos" gives <mi>acos</mi>, while any other custom style, such as kind 0 with "lin", throws.
     * The style is checked before constructTransc checks the operand count, so a bad style is
     * reported even when the operands are also wrong.
     */
    public String encodeArcCos(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        // The null test must come first; && short-circuits, so getKindStyle is never called on a
        // null style.
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccos: suitable style not found");
        }
        return constructTransc("arccos", obj);
    }

    public String encodeArcCosh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccosh: suitable style not found");
        }
        return constructTransc("arccosh", obj);
    }

    public String encodeArcCot(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccot: suitable style not found");
        }
        return constructTransc("arccot", obj);
    }

    public String encodeArcCoth(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccoth: suitable style not found");
        }
        return constructTransc("arccoth", obj);
    }

    public String encodeArcCsc(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccsc: suitable style not found");
        }
        return constructTransc("arccsc", obj);
    }

    public String encodeArcCsch(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arccsch: suitable style not found");
        }
        return constructTransc("arccsch", obj);
    }

    public String encodeArcSec(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arcsec: suitable style not found");
        }
        return constructTransc("arcsec", obj);
    }

    public String encodeArcSech(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arcsech: suitable style not found");
        }
        return constructTransc("arcsech", obj);
    }

    public String encodeArcSin(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arcsin: suitable style not found");
        }
        return constructTransc("arcsin", obj);
    }

    public String encodeArcSinh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arcsinh: suitable style not found");
        }
        return constructTransc("arcsinh", obj);
    }

    /**
     * With no style and an operand that encodes to <mi>x</mi>, the result is
     * <mi>arctan</mi><mo>(</mo><mi>x</mi><mo>)</mo>.
     */
    public String encodeArcTan(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arctan: suitable style not found");
        }
        return constructTransc("arctan", obj);
    }

    public String encodeArcTanh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.arctanh: suitable style not found");
        }
        return constructTransc("arctanh", obj);
    }

    /**
     * Reached from case 12. A cos with two operands passes the style check here and then fails in
     * constructTransc with "1 operand expected".
     */
    public String encodeCos(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.cos: suitable style not found");
        }
        return constructTransc("cos", obj);
    }

    public String encodeCosh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.cosh: suitable style not found");
        }
        return constructTransc("cosh", obj);
    }

    public String encodeCot(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.cot: suitable style not found");
        }
        return constructTransc("cot", obj);
    }

    public String encodeCoth(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.coth: suitable style not found");
        }
        return constructTransc("coth", obj);
    }

    public String encodeCsc(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.csc: suitable style not found");
        }
        return constructTransc("csc", obj);
    }

    public String encodeCsch(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.csch: suitable style not found");
        }
        return constructTransc("csch", obj);
    }

    /**
     * Unlike the one-operand template, exp checks and encodes its operand before it looks at the
     * style. Operand errors are therefore reported ahead of style errors, and the operand is
     * encoded even when the style later turns out to be unusable.
     */
    public String encodeExp(OMObject obj) throws CodecEncodeException {
        StringBuffer strBuf = new StringBuffer();
        OMApplication appl = (OMApplication)obj;
        String sBuf = null;
        String op =null;
        Style appliedStyle = MathMLStyler.getStyle(obj);
        // Length 2 means the head plus exactly one operand.
        if (appl.getLength() != 2)
            throw new CodecEncodeException("unable to encode transc1.exp: 1 operand expected"); 
        if (appl.getElementAt(1) != null)
            op = mParent.encodeOMObject(appl.getElementAt(1));
        else
            throw new CodecEncodeException("unable to encode transc1.exp: operand not found");
        // Parsed as null || (kind 0 && "default"), so only a missing or default style is swapped
        // for a Style built from "exp"; the branches below then choose the layout from that
        // style's kind and contents.
        if (appliedStyle == null || appliedStyle.getKindStyle() == 0 && appliedStyle.getContentsStyle().equals("default"))
            appliedStyle = new Style("exp");
        if (appliedStyle.getKindStyle() == 0 && appliedStyle.getContentsStyle().equals("lin")) {
            // Kind 0 with "lin" gives the linear form exp(op), with the operand inside an mrow,
            // unlike constructTransc's output.
            strBuf.append ("<mi>exp</mi><mo>(</mo>");
            strBuf.append ("<mrow>" + op + "</mrow>");
            strBuf.append ("<mo>)</mo>");
            sBuf = strBuf.toString();
        }
        else if (appliedStyle.getKindStyle() == 0 && appliedStyle.getContentsStyle().equals("exp")) {
            // Kind 0 with "exp" puts the operand as the superscript of e; an operand <mi>x</mi>
            // gives <msup><mrow><mi>e</mi></mrow><mrow><mi>x</mi> </mrow></msup>.
            strBuf.append ("<msup>");
            strBuf.append ("<mrow><mi>e</mi></mrow>");
            strBuf.append ("<mrow>" + op + " </mrow>");
            strBuf.append ("</msup>");
            sBuf = strBuf.toString();
        }
        else if (appliedStyle.getKindStyle() == 1) {
            // Kind 1 uses the style's contents as the function name, in the same shape as the lin
            // branch.
            strBuf.append ("<mi>" + appliedStyle.getContentsStyle() + "</mi><mo>(</mo>");
            strBuf.append ("<mrow>" + op + "</mrow>");
            strBuf.append ("<mo>)</mo>");
            sBuf = strBuf.toString();
        }
        else
            throw new CodecEncodeException("unable to encode transc1.exp: suitable style not found");
        // Reached only after one of the three branches has set sBuf, since the final else throws.
        return sBuf;
    }

    /**
     * Same rules as encodeArcCos. With no custom style, an ln of an operand encoded as <mi>y</mi>
     * renders as <mi>ln</mi><mo>(</mo><mi>y</mi><mo>)</mo>.
     */
    public String encodeLn(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.ln: suitable style not found");
        }
        return constructTransc("ln", obj);
    }

    /**
     * log takes exactly two operands: element 1 is the base and element 2 the argument. Unlike the
     * other functions it does not go through constructTransc, because that accepts only one
     * operand.
     */
    public String encodeLog(OMObject obj) throws CodecEncodeException {
        StringBuffer strBuf = new StringBuffer();
        OMApplication appl = (OMApplication)obj;
        String sBuf = null;
        String[] args = new String[2];
        Style appliedStyle = MathMLStyler.getStyle(obj);
        // Length 3 is the head plus base and argument, so a log with only an argument is rejected
        // rather than given a default base.
        if (appl.getLength() != 3)
            throw new CodecEncodeException (" unable to encode transc1.log: 2 operands expected"); 
        // Both operands are encoded before the style is examined, base first, so a failure in the
        // base is reported before any in the argument, and both are encoded even if the style is
        // later rejected.
        if (appl.getElementAt(1) != null)
	    args[0] = mParent.encodeOMObject(appl.getElementAt(1));
        else
            throw new CodecEncodeException ("unable to encode transc1.log: first operand not found");
        if (appl.getElementAt(2) != null)
	    args[1] = mParent.encodeOMObject(appl.getElementAt(2));
        else
            throw new CodecEncodeException ("unable to encode transc1.log: second operand not found");
        // The default layout puts the base as a subscript of log, followed by the argument.
        // Operands that encode to <mn>2</mn> and <mi>x</mi> give
        // <mrow><msub><mi>log</mi><mrow><mn>2</mn></mrow></msub><mrow><mi>x</mi></mrow></mrow>.
        if (appliedStyle == null || appliedStyle.getKindStyle() == 0 && appliedStyle.getContentsStyle().equals("default")) {
            strBuf.append ("<mrow>");
            strBuf.append ("<msub>");
            strBuf.append ("<mi>log</mi><mrow>" + args[0] + "</mrow>");
            strBuf.append ("</msub>");
            strBuf.append ("<mrow>" + args[1] + "</mrow>");
            strBuf.append ("</mrow>");
            sBuf = strBuf.toString();
        }
        else if (appliedStyle.getKindStyle() == 1) {
            // Kind-1 form name(base, argument), keeping the base first; &#x002C; is the comma
            // separator.
            strBuf.append ("<mi>" + appliedStyle.getContentsStyle() + "</mi><mo>(</mo>");
            strBuf.append (args[0]);
            strBuf.append ("<mo>&#x002C;</mo>");
            strBuf.append (args[1]);
            strBuf.append ("<mo>)</mo>");
            sBuf = strBuf.toString();
        }
        else
            throw new CodecEncodeException("unable to encode transc1.log: suitable style not found");
        // Any other style, including kind 0 with contents other than "default", has already
        // thrown, so sBuf is non-null here.
        return sBuf;
    }

    /**
     * Same rules as encodeArcCos; for example a kind-1 style with contents "Sec" yields
     * <mi>Sec</mi> in place of <mi>sec</mi>.
     */
    public String encodeSec(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.sec: suitable style not found");
        }
        return constructTransc("sec", obj);
    }

    public String encodeSech(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.sech: suitable style not found");
        }
        return constructTransc("sech", obj);
    }

    /**
     * Reached from case 23. A custom kind-0 style such as "lin" is rejected here, although
     * encodeExp accepts it.
     */
    public String encodeSin(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.sin: suitable style not found");
        }
        return constructTransc("sin", obj);
    }

    public String encodeSinh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.sinh: suitable style not found");
        }
        return constructTransc("sinh", obj);
    }

    public String encodeTan(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.tan: suitable style not found");
        }
        return constructTransc("tan", obj);
    }

    /**
     * tanh is the last entry of sNames, index 26, and matches the last switch case; a name added
     * after it would also need a new case and encoder.
     */
    public String encodeTanh(OMObject obj) throws CodecEncodeException {
        Style appliedStyle = MathMLStyler.getStyle(obj);
        if (appliedStyle != null && (appliedStyle.getKindStyle() != 0 || !appliedStyle.getContentsStyle().equals("default"))) {
            if (appliedStyle.getKindStyle() == 1)
               return constructTransc(appliedStyle.getContentsStyle(),obj);
            else
               throw new CodecEncodeException("unable to encode transc1.tanh: suitable style not found");
        }
        return constructTransc("tanh", obj);
    }
}
