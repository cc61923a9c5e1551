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

    static final String HEAD = "<math:math xmlns=\"http://www.w3.org/1998/Math/MathML\""
        + " xmlns:math=\"http://www.w3.org/1998/Math/MathML\"";

    static String oma(String inner) {
        return "<OMOBJ><OMA>" + inner + "</OMA></OMOBJ>";
    }

    @Test
    public void encodesPlusAndDivide() throws CodecEncodeException {
        MathMLCodec codec = new MathMLCodec();
        assertEquals(HEAD + " mode=\"inline\"><mn>1</mn><mo>&#x002B;</mo><mi>x</mi></math:math>",
            codec.encode(oma("<OMS cd=\"arith1\" name=\"plus\"/><OMI>1</OMI><OMV name=\"x\"/>")));
        assertEquals(HEAD + " mode=\"block\"><mfrac><mrow><mn>1</mn></mrow><mrow><mn>2</mn></mrow></mfrac></math:math>",
            codec.encode("block", oma("<OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMI>2</OMI>")));
    }

    @Test
    public void attributedHeadSetsTheStyle() throws CodecEncodeException {
        String verbal = "<OMA><OMATTR><OMATP><OMS cd=\"presentation1\" name=\"presentation\"/><OMA>"
            + "<OMS cd=\"presentation1\" name=\"verbal\"/><OMSTR>quot</OMSTR></OMA></OMATP><OMS cd=\"arith1\" name=\"divide\"/>"
            + "</OMATTR><OMI>1</OMI><OMI>2</OMI></OMA>";
        String mathml = new MathMLCodec().encode("<OMOBJ>" + verbal + "</OMOBJ>");
        assertTrue(mathml, mathml.endsWith("><mi>quot</mi><mo>(</mo><mn>1</mn><mo>,</mo><mn>2</mn><mo>)</mo></math:math>"));
    }

    @Test
    public void variableHeadIsAFunctionCall() throws Exception {
        OMApplication call = new OMApplication();
        call.addElement(new OMVariable("f"));
        call.addElement(new OMInteger(1));
        call.addElement(new OMVariable("x"));
        String mathml = new MathMLCodec().encode("inline", call);
        assertTrue(mathml, mathml.endsWith("><mi>f</mi><mo>(</mo><mn>1</mn><mo>,</mo><mi>x</mi><mo>)</mo></math:math>"));
    }

    @Test
    public void cdCodecsReadTheOperandsAfterTheHead() throws CodecEncodeException {
        String x = "<OMV name=\"x\"/>";
        String y = "<OMV name=\"y\"/>";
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
        };
        for (int i = 0; i < cases.length; i++) {
            String mathml = new MathMLCodec().encode(cases[i][0]);
            assertTrue(mathml, mathml.endsWith(cases[i][1] + "</math:math>"));
        }
    }

    @Test
    public void errorsGiveCodecEncodeException() {
        String[] bad = { "<OMOBJ><OMI>1</OMOBJ>", "<OMOBJ><OMS cd=\"no.such\" name=\"x\"/></OMOBJ>" };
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
        Style over = new Style(Style.VERBAL, "over");
        MathMLStyler.addDefaultStyle(divide, over);
        assertEquals("over", MathMLStyler.getStyle(app).getContentsStyle());
        assertEquals(divide, MathMLStyler.getSymbol(app));
        try {
            MathMLStyler.removeDefaultStyle(divide, new Style("frac"));
            fail("removed a style that is not on top");
        } catch (CodecEncodeException e) {
            // expected
        }
        MathMLStyler.removeDefaultStyle(divide, over);
        assertEquals("frac", MathMLStyler.getStyle(app).getContentsStyle());
    }

    @Test
    public void registeredCDIsEncodedThroughItsClass() throws CodecException {
        MathMLCodec codec = new MathMLCodec();
        String xml = oma("<OMS cd=\"mycd\" name=\"up\"/><OMI>3</OMI>");
        String location = new File("target/test-classes/").toURI().toString();
        codec.addCD("mycd", location, "testcd.upperCodec");
        assertTrue(codec.encode(xml).endsWith(">UP|<mn>3</mn></math:math>"));
        codec.removeCD("mycd");
        try {
            codec.removeCD("mycd");
            fail("removed twice");
        } catch (CodecException e) {
            // expected
        }
        String fallback = codec.encode(xml);
        assertTrue(fallback, fallback.contains("<mo>mycd.up(</mo>"));
    }
}
