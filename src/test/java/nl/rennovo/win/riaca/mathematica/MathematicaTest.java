/*
 * Checks MathematicaCodec and MathematicaSocketPhrasebook. The codec tests cover encoding OpenMath
 * into Mathematica expressions such as Binomial[5,2], decoding such text back, the dictionary
 * codecs for many content dictionaries, and splitting of bracketed argument lists. They also add
 * and remove a dictionary codec at run time. The last test starts stubs.SocketLinkServer on a free
 * port in a daemon thread and sends each phrasebook method through it.
 */
package nl.rennovo.win.riaca.mathematica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.mathematica.phrasebook.MathematicaSocketPhrasebook;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.phrasebook.PhrasebookException;

import org.junit.Test;

public class MathematicaTest {

    static final String OMOBJ = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\">";
    /**
     * Used both as input and as expected output, so EVAL on the server must hand it back
     * unchanged.
     */
    static final String BINOMIAL = OMOBJ + oma("combinat1", "binomial", "<OMI>5</OMI><OMI>2</OMI>") + "</OMOBJ>";
    /**
     * A file URL of the test classes directory, where addCD and ADDCD look for testcd.twiceCodec.
     */
    static final String LOCATION = new File("target/test-classes/").toURI().toString();

    static String oma(String cd, String name, String args) {
        return "<OMA><OMS cd=\"" + cd + "\" name=\"" + name + "\"/>" + args + "</OMA>";
    }

    static String decode(MathematicaCodec codec, String text) throws CodecDecodeException {
        String xml = codec.decode(text);
        // Takes the namespaced OMOBJ wrapper as given and cuts it off by length alone.
        return xml.substring(OMOBJ.length(), xml.length() - "</OMOBJ>".length());
    }

    static Vector args(String... a) {
        // Vector.equals compares its elements in order with any List, so a Vector built here can
        // be compared with what parseArguments returns.
        return new Vector(Arrays.asList(a));
    }

    @Test
    public void encodes() throws CodecEncodeException {
        MathematicaCodec codec = new MathematicaCodec();
        // Symbols map to Mathematica heads, with the arguments in square brackets and no spaces.
        assertEquals("Binomial[5,2]", codec.encode(BINOMIAL));
        assertEquals("Rational[3,4]", codec.encode("<OMOBJ>" + oma("nums1", "rational", "<OMI>3</OMI><OMI>4</OMI>") + "</OMOBJ>"));
        // A binding becomes ForAll, with the bound variables in a List as the first argument and
        // the body as the second.
        assertEquals("ForAll[List[x],Equal[x,x]]", codec.encode("<OMOBJ><OMBIND><OMS cd=\"quant1\" name=\"forall\"/>"
            + "<OMBVAR><OMV name=\"x\"/></OMBVAR>" + oma("relation1", "eq", "<OMV name=\"x\"/><OMV name=\"x\"/>") + "</OMBIND></OMOBJ>"));
        assertEquals("f[1,x]", codec.encode("<OMOBJ><OMA><OMV name=\"f\"/><OMI>1</OMI><OMV name=\"x\"/></OMA></OMOBJ>"));
        // quotient of x by x encodes with a third argument x, while the quotient of x+y by x in
        // the bad list must fail.
        assertEquals("PolynomialQuotient[x,x,x]", codec.encode("<OMOBJ>"
            + oma("polynomial3", "quotient", "<OMV name=\"x\"/><OMV name=\"x\"/>") + "</OMOBJ>"));
        // Failures: an unknown dictionary, binomial with one argument, and the quotient of x+y by
        // x.
        String[] bad = { oma("nosuch1", "x", ""), oma("combinat1", "binomial", "<OMI>5</OMI>"),
            oma("polynomial3", "quotient", oma("arith1", "plus", "<OMV name=\"x\"/><OMV name=\"y\"/>") + "<OMV name=\"x\"/>") };
        for (int i = 0; i < bad.length; i++) {
            try {
                codec.encode("<OMOBJ>" + bad[i] + "</OMOBJ>");
                fail("encoded " + bad[i]);
            } catch (CodecEncodeException e) {
                // expected
            }
        }
    }

    @Test
    public void decodes() throws CodecDecodeException {
        MathematicaCodec codec = new MathematicaCodec();
        assertEquals(oma("combinat1", "binomial", "<OMI>5</OMI><OMI>2</OMI>"), decode(codec, "Binomial[5,2]"));
        assertEquals(oma("nums1", "rational", "<OMI>3</OMI><OMI>4</OMI>"), decode(codec, "Rational[3,4]"));
        // DirectedInfinity[-1] decodes to the negation of infinity, not to an application of
        // DirectedInfinity.
        assertEquals(oma("arith1", "unary_minus", "<OMS cd=\"nums1\" name=\"infinity\"/>"), decode(codec, "DirectedInfinity[-1]"));
        assertEquals("<OMBIND><OMS cd=\"quant1\" name=\"forall\"/><OMBVAR><OMV name=\"x\"/></OMBVAR>"
            + oma("relation1", "eq", "<OMV name=\"x\"/><OMV name=\"x\"/>") + "</OMBIND>", decode(codec, "ForAll[List[x], Equal[x, x]]"));
        // A head that has no dictionary mapping, List included, becomes an OMA headed by a
        // variable of that name.
        assertEquals("<OMA><OMV name=\"List\"/><OMI>1</OMI><OMI>2</OMI></OMA>", decode(codec, "List[1,2]"));
        assertEquals("<OMI>-7</OMI>", decode(codec, "-7"));
        assertEquals("<OMF dec=\"2.5\"/>", decode(codec, "2.5"));
        assertEquals("<OMSTR>abc</OMSTR>", decode(codec, "\"abc\""));
        // Rejected: an unclosed bracket, text after the expression, a bracket with no head, an
        // infix sum and mismatched brackets.
        String[] bad = { "Binomial[5", "Binomial[5,2]x", "[1]", "1+2", "F[1}" };
        for (int i = 0; i < bad.length; i++) {
            try {
                codec.decode(bad[i]);
                fail("decoded " + bad[i]);
            } catch (CodecDecodeException e) {
                // expected
            }
        }
    }

    @Test
    public void cdCodecsEncode() throws CodecEncodeException {
        MathematicaCodec codec = new MathematicaCodec();
        String a = "<OMV name=\"A\"/>", m = "<OMV name=\"M\"/>", x = "<OMV name=\"x\"/>";
        // Pairs of input and expected encoding. leading_term uses the fixed variable X. sparse
        // first assigns the entries to Rules and then builds a SparseArray with dimensions {2,2}.
        // characterstic_eqn adds the variable x.
        String[][] cases = {
            { oma("linalgrank1", "dual_kernel_matrix", m), "NullSpace[Transpose[M]]" },
            { oma("piece1", "piecewise", oma("piece1", "piece", a + x)), "Piecewise[List[List[A,x]]]" },
            { oma("set3", "big_intersect", oma("set1", "set", a)), "Intersection[A]" },
            { oma("set3", "big_union", oma("set1", "set", a)), "Union[A]" },
            { oma("trs1", "rewriting_by", a + m), "ReplaceAll[A,M]" },
            { oma("polynomial1", "leading_term", "<OMI>5</OMI>"), "(CoefficientList[5,X][[-1]] X^Exponent[5,X])" },
            { oma("linalg4mat", "sparse", "<OMI>2</OMI><OMI>2</OMI>" + oma("linalg4mat", "entry", "<OMI>1</OMI><OMI>2</OMI><OMI>3</OMI>")),
                "Rules = {List[1,2] -> 3};SparseArray[Rules,{2,2}]" },
            { oma("linalgpoly1", "substitute", a + oma("trs1", "rewrite_rule", x + "<OMI>2</OMI>")), "ReplaceAll[A,List[Rule[x,2]]]" },
            { oma("linalg4", "characterstic_eqn", m), "CharacteristicPolynomial[M,x]" },
            { "<OMSTR>a\"b\\c</OMSTR>", "\"a\\\"b\\\\c\"" } };
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][1], codec.encode("<OMOBJ>" + cases[i][0] + "</OMOBJ>"));
        }
    }

    @Test
    public void cdCodecsDecode() throws CodecDecodeException {
        MathematicaCodec codec = new MathematicaCodec();
        String x = "<OMV name=\"x\"/>";
        // Pairs of Mathematica text and expected decoding. A rounding step turns into a count of
        // decimal places: 0.01 gives 2, 0.1 gives 1 and 100 gives -2, and without a step rounding1
        // is used. A constant SparseArray gives the length first and then the value. A quote
        // inside a string comes back as an XML entity.
        String[][] cases = {
            { "IdentityMatrix[100]", oma("linalg4mat", "identity", "<OMI>100</OMI>") },
            { "SparseArray[List[i_] -> 7,List[3]]", oma("linalg4vec", "constant", "<OMI>3</OMI><OMI>7</OMI>") },
            { "Flatten[M]", oma("linalg5", "matrix_to_list", "<OMV name=\"M\"/>") },
            { "Round[x,0.01]", oma("rounding2", "round", x + "<OMI>2</OMI>") },
            { "Floor[x,0.1]", oma("rounding2", "floor", x + "<OMI>1</OMI>") },
            { "Ceiling[x,100]", oma("rounding2", "ceiling", x + "<OMI>-2</OMI>") },
            { "Round[x]", oma("rounding1", "round", x) },
            { "ForAll[x,x]", "<OMBIND><OMS cd=\"quant1\" name=\"forall\"/><OMBVAR>" + x + "</OMBVAR>" + x + "</OMBIND>" },
            { "Exists[x,x]", "<OMBIND><OMS cd=\"quant1\" name=\"exists\"/><OMBVAR>" + x + "</OMBVAR>" + x + "</OMBIND>" },
            { "\"a\\\"b\\\\c\"", "<OMSTR>a&quot;b\\c</OMSTR>" } };
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][1], decode(codec, cases[i][0]));
        }
    }

    @Test
    public void parsesArguments() throws CodecDecodeException {
        MathematicaCodec codec = new MathematicaCodec();
        // Only the bracket group after the head is split at commas, and spaces after the commas
        // are dropped. Text after its closing bracket is ignored, and commas or brackets inside
        // nested brackets, braces or strings stay in their argument.
        assertEquals(args("a", "b"), codec.parseArguments("[a, b]"));
        assertEquals(args("3"), codec.parseArguments("[3] *2"));
        assertEquals(args("g[1,\"a,]\"]", "{2,3}", "x"), codec.parseArguments("F[g[1,\"a,]\"],{2,3},x]"));
        // Empty brackets give an empty Vector.
        assertEquals(args(), codec.parseArguments("F[]"));
        try {
            codec.parseArguments("F[1,2");
            fail("unclosed");
        } catch (CodecDecodeException e) {
            // expected
        }
    }

    @Test
    public void addedCDEncodesAndDecodes() throws CodecException {
        MathematicaCodec codec = new MathematicaCodec();
        String twice = oma("mycd", "twice", "<OMI>2</OMI>");
        // Before addCD the unknown head decodes as a variable application. After addCD the same
        // text decodes to mycd.twice, and removeCD brings the first result back, so adding and
        // removing affect decoding as well as encoding.
        assertEquals("<OMA><OMV name=\"Twice\"/><OMI>2</OMI></OMA>", decode(codec, "Twice[2]"));
        codec.addCD("mycd", LOCATION, "testcd.twiceCodec");
        assertEquals("Twice[2]", codec.encode("<OMOBJ>" + twice + "</OMOBJ>"));
        assertEquals(twice, decode(codec, "Twice[2]"));
        codec.removeCD("mycd");
        assertEquals("<OMA><OMV name=\"Twice\"/><OMI>2</OMI></OMA>", decode(codec, "Twice[2]"));
    }

    static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    @Test
    public void socketPhrasebookOnTheStandIn() throws Exception {
        int port = freePort();
        Thread server = new Thread(() -> {
            try {
                stubs.SocketLinkServer.main(new String[] { Integer.toString(port) });
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        server.setDaemon(true);
        server.start();
        MathematicaSocketPhrasebook p = new MathematicaSocketPhrasebook("localhost", port);
        // Waits only until the thread runs, since the server may not yet listen; the loop below
        // retries EVAL up to 100 times, 100 ms apart, and takes each PhrasebookException to mean
        // not ready yet.
        for (int i = 0; i < 100 && !server.isAlive(); i++) {
            Thread.sleep(50);
        }
        String result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            try {
                result = p.perform("EVAL", args(BINOMIAL));
            } catch (PhrasebookException e) {
                Thread.sleep(100);
            }
        }
        assertEquals(BINOMIAL, result);
        // ENCODE and TRANSLATE_OPENMATH_NATIVE give the same result, as do DECODE and
        // TRANSLATE_NATIVE_OPENMATH.
        assertEquals("Binomial[5,2]", p.perform("ENCODE", args(BINOMIAL)));
        assertEquals("Binomial[5,2]", p.perform("TRANSLATE_OPENMATH_NATIVE", args(BINOMIAL)));
        assertEquals(BINOMIAL, p.perform("DECODE", args("Binomial[5,2]")));
        assertEquals(BINOMIAL, p.perform("TRANSLATE_NATIVE_OPENMATH", args("Binomial[5,2]")));
        assertEquals(BINOMIAL, p.perform("EVAL_NATIVE_OPENMATH", args("Binomial[5,2]")));
        assertEquals("Binomial[5,2]", p.perform("EVAL_OPENMATH_NATIVE", args(BINOMIAL)));
        // EVAL_NATIVE_NATIVE returns 1+1 exactly as sent, so this server does not evaluate native
        // text.
        assertEquals("1+1", p.perform("EVAL_NATIVE_NATIVE", args("1+1")));
        // ADDCD and REMOVECD change the server's codec and return empty strings. After removal,
        // the same ENCODE yields a reply containing an error marker rather than a
        // PhrasebookException.
        assertEquals("", p.perform("ADDCD", args("mycd", LOCATION, "testcd.twiceCodec")));
        assertEquals("Twice[2]", p.perform("ENCODE", args("<OMOBJ>" + oma("mycd", "twice", "<OMI>2</OMI>") + "</OMOBJ>")));
        assertEquals("", p.perform("REMOVECD", args("mycd")));
        assertTrue(p.perform("ENCODE", args("<OMOBJ>" + oma("mycd", "twice", "<OMI>2</OMI>") + "</OMOBJ>")).contains("\"error\""));
        // Unlike perform, execute returns an Object; here it is a byte array that must begin with
        // the four bytes of the PNG signature.
        byte[] png = (byte[]) p.execute("EVAL_NATIVE_IMAGE", args("Plot[x, {x, 0, 1}]"));
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
        try {
            p.perform("NOSUCHMETHOD", args("1"));
            fail("an unsupported method");
        } catch (PhrasebookException e) {
            // expected
        }
        try {
            // A fresh free port has no listener, so perform must fail with a PhrasebookException.
            new MathematicaSocketPhrasebook("localhost", freePort()).perform("EVAL_NATIVE_NATIVE", args("1"));
            fail("nothing listens");
        } catch (PhrasebookException e) {
            // expected
        }
    }
}
