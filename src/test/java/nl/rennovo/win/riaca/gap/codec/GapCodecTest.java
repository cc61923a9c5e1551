/*
 * Checks GapCodec in both directions. encode turns an OMOBJ into GAP source text, and decode
 * parses GAP output ending in a semicolon into a namespaced OMOBJ. The helpers build OMA elements
 * and strip the wrapper, so the tests compare bare XML. The error tests feed malformed input and
 * expect the codec's encode or decode exception. The last test registers an extra content
 * dictionary whose codec class is loaded from the test classes directory.
 */
package nl.rennovo.win.riaca.gap.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import nl.rennovo.win.riaca.gap.codec.ext.graph1Codec;
import nl.rennovo.win.riaca.gap.codec.ext.permutation1Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

import org.junit.Test;

public class GapCodecTest {

    /**
     * The exact opening tag that decode must produce; its length is cut off the front in decode
     * below.
     */
    static final String OMOBJ = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\">";

    /**
     * Builds an application of symbol cd.name to arguments that are already XML, e.g.
     * oma("arith1","gcd","<OMI>12</OMI>") gives <OMA><OMS cd="arith1"
     * name="gcd"/><OMI>12</OMI></OMA>.
     */
    static String oma(String cd, String name, String args) {
        return "<OMA><OMS cd=\"" + cd + "\" name=\"" + name + "\"/>" + args + "</OMA>";
    }

    static String decode(String gap) throws CodecDecodeException {
        String xml = new GapCodec().decode(gap);
        // Fails, with the whole output as the message, unless both ends of the wrapper are
        // present, so the substring below never cuts the wrong text.
        assertTrue(xml, xml.startsWith(OMOBJ) && xml.endsWith("</OMOBJ>"));
        return xml.substring(OMOBJ.length(), xml.length() - "</OMOBJ>".length());
    }

    @Test
    public void encodesOpenMathToGap() throws CodecEncodeException {
        GapCodec codec = new GapCodec();
        // encode accepts an OMOBJ without a namespace; arith1.gcd becomes Gcd, and the arguments
        // are joined by commas with no spaces.
        assertEquals("Gcd(12,18)", codec.encode("<OMOBJ>" + oma("arith1", "gcd", "<OMI>12</OMI><OMI>18</OMI>") + "</OMOBJ>"));
        // A permutation of one cycle is written in GAP cycle notation.
        assertEquals("(1,2,3)", codec.encode("<OMOBJ>" + oma("permutation1", "permutation",
            oma("permutation1", "cycle", "<OMI>1</OMI><OMI>2</OMI><OMI>3</OMI>")) + "</OMOBJ>"));
        // When the head is a variable, its name is used as the function name.
        assertEquals("f(1,x)", codec.encode("<OMOBJ><OMA><OMV name=\"f\"/><OMI>1</OMI><OMV name=\"x\"/></OMA></OMOBJ>"));
    }

    @Test
    public void encodeErrors() {
        // Three failures, in order: a dictionary with no codec class, XML that is not well formed,
        // and length with no argument.
        String[] bad = { "<OMOBJ>" + oma("nosuch1", "x", "<OMI>1</OMI>") + "</OMOBJ>", "<OMOBJ><OMI>1</OMOBJ>",
            "<OMOBJ>" + oma("permutation1", "length", "") + "</OMOBJ>" };
        // Each message only has to contain the text at the same index. The unknown dictionary
        // reports the class name it looked for, made from the ext package and the cd name. The
        // empty string matches any message.
        String[] message = { "nl.rennovo.win.riaca.gap.codec.ext.nosuch1Codec", "", "missing argument" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new GapCodec().encode(bad[i]);
                fail("encoded " + bad[i]);
            } catch (CodecEncodeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(message[i]));
            }
        }
    }

    static String encode(String om) throws CodecEncodeException {
        return new GapCodec().encode("<OMOBJ>" + om + "</OMOBJ>");
    }

    @Test
    public void cdCodecsReadTheirArgumentsAfterTheHead() throws CodecEncodeException {
        String g = "<OMV name=\"G\"/>", h = "<OMV name=\"H\"/>", cycle = oma("permutation1", "cycle", "<OMI>1</OMI><OMI>2</OMI><OMI>3</OMI>");
        // A quote or a backslash in a string gets a backslash in front, so a"b\c becomes
        // "a\"b\\c".
        assertEquals("\"a\\\"b\\\\c\"", encode("<OMSTR>a\"b\\c</OMSTR>"));
        assertEquals("NonnegativeIntegers", encode("<OMS cd=\"setname1\" name=\"N\"/>"));
        assertEquals("MappingByFunction(G,H,f)", encode(oma("fns3", "function", g + h + "<OMV name=\"f\"/>")));
        assertEquals("IsSubgroup(G,H)", encode(oma("group1", "is_subgroup", g + h)));
        assertEquals("Subgroup(G,H)", encode(oma("group1", "subgroup", g + h)));
        // The length of the cycle 1,2,3 is encoded as the literal 3.
        assertEquals("3", encode(oma("permutation1", "length", cycle)));
        assertEquals("()", encode(oma("permutation1", "permutation", "")));
        // For a cycle of several entries, is_permutation becomes a GAP comparison of the list's
        // length with the length of its set; a one-element cycle encodes to plain false.
        assertEquals("Length(Set([1 , 2 , 3])) = Length( [1 , 2 , 3])",
            encode(oma("permutation1", "is_permutation", oma("permutation1", "permutation", cycle))));
        assertEquals("false", encode(oma("permutation1", "is_permutation", oma("permutation1", "permutation",
            oma("permutation1", "cycle", "<OMI>1</OMI>")))));
        assertEquals("Intersection(G,H)", encode(oma("set2", "big_intersect", g + h)));
        // A permutation whose cycle has one element, and graph or digraph given a single argument,
        // must all fail to encode.
        String[] bad = { oma("permutation1", "permutation", oma("permutation1", "cycle", "<OMI>1</OMI>")),
            oma("graph1", "graph", g), oma("graph1", "digraph", g) };
        for (int i = 0; i < bad.length; i++) {
            try {
                encode(bad[i]);
                fail("encoded " + bad[i]);
            } catch (CodecEncodeException e) {
                // expected
            }
        }
        // An attribution is encoded as the object it wraps, checked directly on two dictionary
        // codecs.
        OMAttribution attributed = new OMAttribution(new OMVariable("x"));
        assertEquals("x", new permutation1Codec(new GapCodec()).encodeOMObject(attributed));
        assertEquals("x", new graph1Codec(new GapCodec()).encodeOMObject(attributed));
    }

    @Test
    public void decodesGapOutput() throws CodecDecodeException {
        // decode needs the trailing semicolon that GAP output carries; a bare 6 is rejected in
        // decodeErrors.
        assertEquals("<OMI>6</OMI>", decode("6;"));
        assertEquals("<OMI>-3</OMI>", decode("-3;"));
        // A quotient of two integer literals decodes to a rational, while x/2 in the grammar test
        // gives arith1.divide.
        assertEquals(oma("nums1", "rational", "<OMI>2</OMI><OMI>3</OMI>"), decode("2/3;"));
        // GAP range notation [ 1 .. 5 ] maps to an integer interval.
        assertEquals(oma("interval1", "integer_interval", "<OMI>1</OMI><OMI>5</OMI>"), decode("[ 1 .. 5 ];"));
        // Each bracketed cycle becomes its own cycle argument of the permutation.
        assertEquals(oma("permutation1", "permutation", oma("permutation1", "cycle", "<OMI>1</OMI><OMI>2</OMI><OMI>3</OMI>")
            + oma("permutation1", "cycle", "<OMI>4</OMI><OMI>5</OMI>")), decode("(1,2,3)(4,5);"));
        assertEquals(oma("list1", "list", "<OMI>1</OMI><OMSTR>a</OMSTR><OMS cd=\"logic1\" name=\"true\"/>"),
            decode("[ 1, \"a\", true ];"));
    }

    @Test
    public void grammarPrecedenceAndGrouping() throws CodecDecodeException {
        String x = "<OMV name=\"x\"/>";
        // Precedence runs ^ above * above +, and + and - group to the left, so x^2+2*x+1 is
        // ((x^2)+(2*x))+1.
        assertEquals(oma("arith1", "plus", oma("arith1", "plus", oma("arith1", "power", x + "<OMI>2</OMI>")
            + oma("arith1", "times", "<OMI>2</OMI>" + x)) + "<OMI>1</OMI>"), decode("x^2+2*x+1;"));
        // A newline counts as a space, and x - y - 1 groups as (x - y) - 1.
        assertEquals(oma("arith1", "minus", oma("arith1", "minus", x + "<OMV name=\"y\"/>") + "<OMI>1</OMI>"),
            decode("x - y\n - 1;"));
        assertEquals(oma("arith1", "times", oma("arith1", "plus", "<OMI>1</OMI>" + x) + "<OMF dec=\"2.5\"/>"),
            decode("(1+x)*2.5;"));
        // Unary minus binds looser than ^ but tighter than *, so -2^2 is -(2^2) and -x*x is
        // (-x)*x.
        assertEquals(oma("arith1", "unary_minus", oma("arith1", "power", "<OMI>2</OMI><OMI>2</OMI>")), decode("-2^2;"));
        assertEquals(oma("arith1", "times", oma("arith1", "unary_minus", x) + x), decode("-x*x;"));
        assertEquals(oma("arith1", "divide", x + "<OMI>2</OMI>"), decode("x/2;"));
        // A call with a name as its head becomes an OMA headed by a variable, the inverse of the
        // encode case.
        assertEquals("<OMA><OMV name=\"f\"/><OMI>1</OMI>" + x + "</OMA>", decode("f(1, x);"));
        assertEquals(oma("interval1", "integer_interval", "<OMI>1</OMI><OMI>3</OMI>"), decode("[1..3];"));
        // Empty brackets give an empty list, and empty parentheses give an empty permutation.
        assertEquals(oma("list1", "list", ""), decode("[  ];"));
        assertEquals(oma("permutation1", "permutation", ""), decode("();"));
        assertEquals("<OMS cd=\"logic1\" name=\"false\"/>", decode("false;"));
    }

    @Test
    public void decodeErrors() {
        // Malformed input, in order: a dangling operator, an unclosed list, an unclosed cycle, two
        // terms with no operator, a missing semicolon and an unknown character.
        String[] bad = { "1+;", "[ 1, 2;", "(1,2;", "1 2;", "6", "#;" };
        for (int i = 0; i < bad.length; i++) {
            try {
                new GapCodec().decode(bad[i]);
                fail("decoded " + bad[i]);
            } catch (CodecDecodeException e) {
                // expected
            }
        }
    }

    @Test
    public void registeredCDGoesToItsClass() throws CodecException {
        GapCodec codec = new GapCodec();
        // addCD takes the dictionary name, the URL of a class directory and a class name, so the
        // build must have put testcd.upperCodec under target/test-classes.
        codec.addCD("mycd", new File("target/test-classes/").toURI().toString(), "testcd.upperCodec");
        // UP|3 is the text the loaded class writes for mycd.up applied to 3.
        assertEquals("UP|3", codec.encode("<OMOBJ>" + oma("mycd", "up", "<OMI>3</OMI>") + "</OMOBJ>"));
    }
}
