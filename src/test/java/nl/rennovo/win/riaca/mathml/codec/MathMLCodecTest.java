/*
 * Checks that MathMLCodec turns OpenMath, given as XML text or as an object tree, into a MathML
 * string wrapped in a math:math element whose mode attribute carries the display mode. The helpers
 * build application and attributed-symbol XML so each case stays one line. Most checks compare
 * only the end of the output, so they pin the rendering of the expression and not the header. The
 * style test pushes a style onto MathMLStyler's static defaults and pops it again before it ends,
 * because those defaults are shared by every codec in the run.
 */
package nl.rennovo.win.riaca.mathml.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import nl.rennovo.win.riaca.mathml.codec.core.MathMLStyler;
import nl.rennovo.win.riaca.mathml.codec.core.Style;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

import org.junit.Test;

public class MathMLCodecTest {

    /**
     * Opening of every expected document: the default namespace and the math prefix are both bound
     * to MathML, and the mode attribute and the closing bracket follow it.
     */
    static final String HEAD = "<math:math xmlns=\"http://www.w3.org/1998/Math/MathML\""
        + " xmlns:math=\"http://www.w3.org/1998/Math/MathML\"";

    /**
     * Wraps the given elements in an application inside OMOBJ; the first element of inner is the
     * head.
     */
    static String oma(String inner) {
        return "<OMOBJ><OMA>" + inner + "</OMA></OMOBJ>";
    }

    @Test
    public void encodesPlusAndDivide() throws CodecEncodeException {
        MathMLCodec codec = new MathMLCodec();
        // Without a mode argument the codec writes mode="inline"; plus comes out infix, with the
        // operator as a character reference.
        assertEquals(HEAD + " mode=\"inline\"><mn>1</mn><mo>&#x002B;</mo><mi>x</mi></math:math>",
            codec.encode(oma("<OMS cd=\"arith1\" name=\"plus\"/><OMI>1</OMI><OMV name=\"x\"/>")));
        // Divide renders as mfrac, with each operand in its own mrow.
        assertEquals(HEAD + " mode=\"block\"><mfrac><mrow><mn>1</mn></mrow><mrow><mn>2</mn></mrow></mfrac></math:math>",
            codec.encode("block", oma("<OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMI>2</OMI>")));
    }

    /** The symbol cd.name, attributed with the presentation style given by the OpenMath text style. */
    static String styled(String cd, String name, String style) {
        // The presentation1.presentation key and its style value sit in OMATP, and the attributed
        // symbol comes after it as the last child of OMATTR.
        return "<OMATTR><OMATP><OMS cd=\"presentation1\" name=\"presentation\"/>" + style + "</OMATP><OMS cd=\""
            + cd + "\" name=\"" + name + "\"/></OMATTR>";
    }

    /**
     * A verbal style carries display text, and the cases below show that the symbol then prints as
     * that text in function-call form.
     */
    static String verbal(String cd, String name, String text) {
        return styled(cd, name, "<OMA><OMS cd=\"presentation1\" name=\"verbal\"/><OMSTR>" + text + "</OMSTR></OMA>");
    }

    @Test
    public void attributedHeadSetsTheStyle() throws CodecEncodeException {
        // Only the head is attributed, not the whole application, and its verbal style "quot"
        // turns divide from mfrac into quot(1,2).
        String verbal = "<OMA><OMATTR><OMATP><OMS cd=\"presentation1\" name=\"presentation\"/><OMA>"
            + "<OMS cd=\"presentation1\" name=\"verbal\"/><OMSTR>quot</OMSTR></OMA></OMATP><OMS cd=\"arith1\" name=\"divide\"/>"
            + "</OMATTR><OMI>1</OMI><OMI>2</OMI></OMA>";
        String mathml = new MathMLCodec().encode("<OMOBJ>" + verbal + "</OMOBJ>");
        // The actual output is the assertion message, so a failure shows what was produced.
        assertTrue(mathml, mathml.endsWith("><mi>quot</mi><mo>(</mo><mn>1</mn><mo>,</mo><mn>2</mn><mo>)</mo></math:math>"));
    }

    @Test
    public void variableHeadIsAFunctionCall() throws Exception {
        // Builds the tree directly, so no XML parsing is involved.
        OMApplication call = new OMApplication();
        call.addElement(new OMVariable("f"));
        call.addElement(new OMInteger(1));
        call.addElement(new OMVariable("x"));
        // A variable head has no CD codec, and it yields a prefix call with commas between the
        // arguments.
        String mathml = new MathMLCodec().encode("inline", call);
        assertTrue(mathml, mathml.endsWith("><mi>f</mi><mo>(</mo><mn>1</mn><mo>,</mo><mi>x</mi><mo>)</mo></math:math>"));
    }

    @Test
    public void cdCodecsReadTheOperandsAfterTheHead() throws CodecEncodeException {
        String x = "<OMV name=\"x\"/>";
        String y = "<OMV name=\"y\"/>";
        // Each row holds an input and the expected tail just before </math:math>. The
        // vector_selector row expects the whole body to be y, so index 2 selects the second entry.
        // The sum row puts x=1 under the sign and n over it. The reversed subset row prints y
        // before x, so the reverse style swaps the operands.
        String[][] cases = {
            { oma("<OMS cd=\"relation1\" name=\"eq\"/>" + x + y), "<mi>x</mi><mo>&#x003D;</mo><mi>y</mi>" },
            { oma("<OMS cd=\"transc1\" name=\"sin\"/>" + x), "<mi>sin</mi><mo>(</mo><mi>x</mi><mo>)</mo>" },
            { oma("<OMS cd=\"logic1\" name=\"and\"/>" + x + y), "<mi>x</mi><mo>&#x2227;</mo><mi>y</mi>" },
            { oma("<OMS cd=\"arith1\" name=\"unary_minus\"/>" + x), "<mo>&#x2212;</mo><mi>x</mi>" },
            { oma("<OMS cd=\"set1\" name=\"set\"/>" + x + y), "<mo>&#x007B;</mo><mi>x</mi><mo>&#x002C;</mo><mi>y</mi><mo>&#x007D;</mo>" },
            { oma("<OMS cd=\"multiset1\" name=\"in\"/>" + x + y), "<mi>x</mi><mo>&#x2208;</mo><mi>y</mi>" },
            { oma("<OMS cd=\"linalg1\" name=\"vector_selector\"/><OMI>2</OMI><OMA><OMS cd=\"linalg2\" name=\"vector\"/>" + x + y + "</OMA>"), "mode=\"inline\"><mi>y</mi>" },
            { oma("<OMS cd=\"arith1\" name=\"sum\"/><OMA><OMS cd=\"interval1\" name=\"integer_interval\"/><OMI>1</OMI><OMV name=\"n\"/></OMA>"
                + "<OMBIND><OMS cd=\"fns1\" name=\"lambda\"/><OMBVAR>" + x + "</OMBVAR>" + x + "</OMBIND>"),
                "<munderover><mo>&#x2211;</mo><mrow><mi>x</mi><mo>&#x003D;</mo><mn>1</mn></mrow><mi>n</mi></munderover><mo>(</mo><mi>x</mi><mo>)</mo>" },
            { oma(verbal("arith1", "product", "P") + x + "<OMBIND><OMS cd=\"fns1\" name=\"lambda\"/><OMBVAR>" + x + "</OMBVAR>" + x + "</OMBIND>"),
                "<mi>P</mi><mo>(</mo><mi>x</mi><mo>&#x002C;</mo><mo>&#x03BB;</mo><mo>.</mo><mi>x</mi><mo>.</mo><mi>x</mi><mo>)</mo>" },
            { oma(verbal("minmax1", "max", "Max") + x + y), "<mi>Max</mi><mo>(</mo><mi>x</mi><mo>&#x002C;</mo><mi>y</mi><mo>)</mo>" },
            { oma(verbal("minmax1", "min", "Min") + x + y), "<mi>Min</mi><mo>(</mo><mi>x</mi><mo>&#x002C;</mo><mi>y</mi><mo>)</mo>" },
            { oma(styled("multiset1", "subset", "<OMS cd=\"presentation1\" name=\"reverse\"/>") + x + y), "<mi>y</mi><mo>&#x22D1;</mo><mi>x</mi>" },
            { oma("<OMS cd=\"linalg2\" name=\"matrix\"/><OMA><OMS cd=\"linalg2\" name=\"matrixrow\"/>" + x + "</OMA>"),
                "<mfenced open=\"(\" close=\")\"><mtable><mtr><mtd><mi>x</mi></mtd></mtr></mtable></mfenced>" },
        };
        // A fresh codec for each case keeps codec instances from carrying anything between rows.
        for (int i = 0; i < cases.length; i++) {
            String mathml = new MathMLCodec().encode(cases[i][0]);
            assertTrue(mathml, mathml.endsWith(cases[i][1] + "</math:math>"));
        }
    }

    @Test
    public void attributedObjectsAndText() throws CodecEncodeException {
        // The attribute pair has an arbitrary key; the expected tails show it is dropped and only
        // the attributed object renders.
        String atp = "<OMATP><OMS cd=\"a\" name=\"b\"/><OMI>1</OMI></OMATP>";
        String[][] cases = {
            { "<OMATTR>" + atp + "<OMS cd=\"nums1\" name=\"pi\"/></OMATTR>", "<mi>&#x03C0;</mi>" },
            { "<OMATTR>" + atp + "<OMBIND><OMS cd=\"fns1\" name=\"lambda\"/><OMBVAR><OMV name=\"x\"/></OMBVAR><OMV name=\"x\"/></OMBIND></OMATTR>",
                "<mo>&#x03BB;</mo><mo>.</mo><mi>x</mi><mo>.</mo><mi>x</mi>" },
            { "<OMATTR>" + atp + "<OMA><OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMI>2</OMI></OMA></OMATTR>",
                "<mfrac><mrow><mn>1</mn></mrow><mrow><mn>2</mn></mrow></mfrac>" },
            { "<OMSTR>a&lt;b \u00e9\u4e2d</OMSTR>", "<mtext>a&lt;b \u00e9\u4e2d</mtext>" } };
        for (int i = 0; i < cases.length; i++) {
            String mathml = new MathMLCodec().encode("<OMOBJ>" + cases[i][0] + "</OMOBJ>");
            assertTrue(mathml, mathml.endsWith(cases[i][1] + "</math:math>"));
        }
        // The mode value is escaped in the attribute: the quote becomes &quot;.
        assertTrue(new MathMLCodec().encode("a\"b", "<OMOBJ><OMI>1</OMI></OMOBJ>").contains(" mode=\"a&quot;b\">"));
    }

    @Test
    public void errorsGiveCodecEncodeException() {
        // The inputs are an unclosed OMI, a symbol from an unknown CD, and a variable-headed call
        // whose argument comes from an unknown CD. All three, malformed XML included, must surface
        // as CodecEncodeException.
        String[] bad = { "<OMOBJ><OMI>1</OMOBJ>", "<OMOBJ><OMS cd=\"no.such\" name=\"x\"/></OMOBJ>",
            oma("<OMV name=\"f\"/><OMS cd=\"nosuch1\" name=\"c\"/>") };
        for (int i = 0; i < bad.length; i++) {
            try {
                new MathMLCodec().encode(bad[i]);
                fail("encoded " + bad[i]);
            } catch (CodecEncodeException e) {
                // expected
            }
        }
    }

    @Test
    public void stylesSetByTheCaller() throws CodecEncodeException {
        MathMLStyler.init();
        OMSymbol divide = new OMSymbol("arith1", "divide");
        OMApplication app = new OMApplication();
        app.addElement(divide);
        // A verbal style whose contents string is "over".
        Style over = new Style(Style.VERBAL, "over");
        MathMLStyler.addDefaultStyle(divide, over);
        // The application's style is read from its head symbol, so the new default shows on top.
        assertEquals("over", MathMLStyler.getStyle(app).getContentsStyle());
        assertEquals(divide, MathMLStyler.getSymbol(app));
        try {
            // Only the style on top can be removed: frac lies beneath over, so this call throws.
            MathMLStyler.removeDefaultStyle(divide, new Style("frac"));
            fail("removed a style that is not on top");
        } catch (CodecEncodeException e) {
            // expected
        }
        // Popping over exposes frac again, which is the default the next assertion expects.
        MathMLStyler.removeDefaultStyle(divide, over);
        assertEquals("frac", MathMLStyler.getStyle(app).getContentsStyle());
    }

    @Test
    public void registeredCDIsEncodedThroughItsClass() throws CodecException {
        MathMLCodec codec = new MathMLCodec();
        String xml = oma("<OMS cd=\"mycd\" name=\"up\"/><OMI>3</OMI>");
        // The URI of the test classes directory, where testcd.upperCodec is compiled.
        String location = new File("target/test-classes/").toURI().toString();
        // Registers mycd so that its symbols are encoded by the class of that name, loaded from
        // that location.
        codec.addCD("mycd", location, "testcd.upperCodec");
        // upperCodec writes "UP|" and then leaves the argument to the parent codec, which gives
        // <mn>3</mn>.
        assertTrue(codec.encode(xml).endsWith(">UP|<mn>3</mn></math:math>"));
        codec.removeCD("mycd");
        try {
            // The CD is already gone, so a second removal must throw CodecException.
            codec.removeCD("mycd");
            fail("removed twice");
        } catch (CodecException e) {
            // expected
        }
        // Once unregistered, mycd.up still encodes, through a generic form that prints the symbol
        // as cd.name followed by a parenthesis.
        String fallback = codec.encode(xml);
        assertTrue(fallback, fallback.contains("<mo>mycd.up(</mo>"));
    }
}
