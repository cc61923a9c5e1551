/*
 * Runs the GAP phrasebooks against a GAP process. One GapLinkPhrasebook is started once with gap
 * -q, and the socket phrasebooks talk to stubs.GapServer, which a daemon thread starts on a free
 * port before any test. The shared checks in evaluates cover the four evaluation methods and an
 * unknown method. Other tests cover encode and decode, added dictionaries, GAP errors, replies
 * that arrive in pieces and ports where nothing listens. The link is stopped after all tests.
 */
package nl.rennovo.win.riaca.gap.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

import nl.rennovo.win.riaca.openmath.phrasebook.Phrasebook;
import nl.rennovo.win.riaca.openmath.phrasebook.PhrasebookException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The GAP phrasebooks on real GAP: directly through GapLinkImpl, and through the GAP server
 * stand-in in stubs/.
 */
public class GapPhrasebookTest {

    /**
     * The gcd request that GAP evaluates to SIX.
     */
    static final String GCD = "<OMOBJ><OMA><OMS cd=\"arith1\" name=\"gcd\"/><OMI>12</OMI><OMI>18</OMI></OMA></OMOBJ>";
    static final String SIX = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\"><OMI>6</OMI></OMOBJ>";
    static final String RANGE = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\"><OMA>"
        + "<OMS cd=\"interval1\" name=\"integer_interval\"/><OMI>1</OMI><OMI>3</OMI></OMA></OMOBJ>";

    /**
     * Shared by all tests, so a test that adds a dictionary to it must remove it again, as
     * linkPhrasebook does.
     */
    static GapLinkPhrasebook sLink;
    static int sPort;

    @BeforeClass
    public static void startGap() throws Exception {
        sLink = new GapLinkPhrasebook("gap -q");
        assertTrue("GAP starts", sLink.GapLinkActive);
        // freePort closes its socket before returning, so the server has to bind the port again
        // itself.
        sPort = freePort();
        Thread server = new Thread(() -> {
            try {
                stubs.GapServer.main(new String[] { Integer.toString(sPort) });
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        server.setDaemon(true);
        server.start();
        // Polls up to 100 times, 100 ms apart (about ten seconds), and returns as soon as a
        // connection succeeds; try-with-resources closes the probe at once.
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket probe = new java.net.Socket("localhost", sPort)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        fail("the GAP server stand-in does not listen");
    }

    static int freePort() throws IOException {
        // Port 0 lets the system pick any free port.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    @AfterClass
    public static void stopGap() {
        sLink.stop();
    }

    /**
     * Packs the strings into the Vector that perform takes as its argument list.
     */
    static Vector args(String... a) {
        Vector v = new Vector();
        for (int i = 0; i < a.length; i++) {
            v.addElement(a[i]);
        }
        return v;
    }

    /** The evaluations that every GAP phrasebook offers. */
    static void evaluates(Phrasebook p) throws PhrasebookException {
        // EVAL takes and returns OpenMath; the other three names state the input and output forms,
        // native meaning GAP text.
        assertEquals(SIX, p.perform("EVAL", args(GCD)));
        assertEquals("120", p.perform("EVAL_NATIVE_NATIVE", args("Factorial(5)")));
        assertEquals(RANGE, p.perform("EVAL_NATIVE_OPENMATH", args("[1..3]")));
        assertEquals("6", p.perform("EVAL_OPENMATH_NATIVE", args(GCD)));
        try {
            p.perform("NOSUCHMETHOD", args(GCD));
            fail("an unknown method");
        } catch (PhrasebookException e) {
            // expected
        }
    }

    @Test
    public void linkPhrasebook() throws PhrasebookException {
        evaluates(sLink);
        // GapLinkPhrasebook also accepts a single String argument here instead of a Vector.
        assertEquals("Gcd(12,18)", sLink.perform("ENCODE", GCD));
        assertEquals(SIX, sLink.perform("DECODE", "6"));
        try {
            // Dividing by zero makes GAP report an error, which must come back as a
            // PhrasebookException whose message contains Error. The EVAL after it shows that the
            // link still works.
            sLink.perform("EVAL", "<OMOBJ><OMA><OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMI>0</OMI></OMA></OMOBJ>");
            fail("1/0");
        } catch (PhrasebookException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Error"));
        }
        assertEquals(SIX, sLink.perform("EVAL", GCD));
        // 2^700 has 211 decimal digits, so the integer must pass through far beyond the range of
        // long.
        String big = sLink.perform("EVAL_NATIVE_OPENMATH", "2^700");
        assertTrue(big, big.matches(".*<OMI>[0-9]{200,}</OMI>.*"));
        String location = new File("target/test-classes/").toURI().toString();
        // ADDCD replaces arith1's codec with the test class, so gcd encodes differently until
        // REMOVECD brings the built-in one back; both return empty strings.
        assertEquals("", sLink.perform("ADDCD", args("arith1", location, "testcd.upperCodec")));
        assertEquals("GCD|12|18", sLink.perform("ENCODE", GCD));
        assertEquals("", sLink.perform("REMOVECD", "arith1"));
        assertEquals("Gcd(12,18)", sLink.perform("ENCODE", GCD));
    }

    @Test
    public void gapReadsWhatTheCodecWrites() throws PhrasebookException {
        // In the reply the quote is escaped as an XML entity, while the backslash stays as it is.
        String text = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\"><OMSTR>a&quot;b\\c</OMSTR></OMOBJ>";
        assertEquals(text, sLink.perform("EVAL", "<OMOBJ><OMSTR>a\"b\\c</OMSTR></OMOBJ>"));
        String eqs = "<OMS cd=\"relation2\" name=\"eqs\"/>";
        // eqs of three ones must come back as true and eqs of 1 and 2 as false, so GAP reads the
        // encoded comparisons as written.
        assertEquals("[ true, false ]", sLink.perform("EVAL_OPENMATH_NATIVE", "<OMOBJ><OMA><OMS cd=\"list1\" name=\"list\"/>"
            + "<OMA>" + eqs + "<OMI>1</OMI><OMI>1</OMI><OMI>1</OMI></OMA><OMA>" + eqs + "<OMI>1</OMI><OMI>2</OMI></OMA></OMA></OMOBJ>"));
    }

    /**
     * Set by the serve thread only after the phrasebook closes its end; it is read after join,
     * which makes the write visible.
     */
    static boolean sClosed;

    /**
     * Serves one connection on a free port: reads the command, sends the parts of the reply apart,
     * closes its side and notes whether the phrasebook then closes the connection.
     */
    static Thread serve(int port, String... parts) throws IOException {
        // Bound before the thread starts, so the phrasebook can connect as soon as serve returns.
        ServerSocket server = new ServerSocket(port);
        sClosed = false;
        Thread thread = new Thread(() -> {
            try (ServerSocket s = server; java.net.Socket socket = s.accept()) {
                // Waits for the first byte of the command before replying.
                socket.getInputStream().read();
                for (int i = 0; i < parts.length; i++) {
                    // The 700 ms pause between parts means a phrasebook that stops at the first
                    // read would get 12 instead of 120.
                    Thread.sleep(700);
                    socket.getOutputStream().write(parts[i].getBytes());
                    socket.getOutputStream().flush();
                }
                // Ends the reply so the client sees end of stream. The server then drains input
                // for up to 5 seconds and sets sClosed only when the client's end reaches end of
                // stream; a timeout leaves it false.
                socket.shutdownOutput();
                socket.setSoTimeout(5000);
                while (socket.getInputStream().read() != -1) {
                    // the rest of the command
                }
                sClosed = true;
            } catch (Exception e) {
                // sClosed stays false
            }
        });
        thread.start();
        return thread;
    }

    @Test(timeout = 30000)
    public void socketReplyIsReadToItsEnd() throws Exception {
        GapSocketPhrasebook socket = new GapSocketPhrasebook();
        GapNewSocketPhrasebook newSocket = new GapNewSocketPhrasebook();
        Phrasebook[] books = { socket, newSocket };
        for (int i = 0; i < books.length; i++) {
            int port = freePort();
            // Both phrasebooks get the same port in each round, but only books[i] connects.
            socket.setPort(port);
            newSocket.setPort(port);
            // The reply 120 arrives in two parts, 12 and then 0.
            Thread server = serve(port, "12", "0");
            assertEquals("120", books[i].perform("EVAL_NATIVE_NATIVE", args("Factorial(5)")));
            server.join();
            assertTrue("the phrasebook closes its socket", sClosed);
            // With no parts the reply is empty, and perform must return an empty string.
            server = serve(port);
            assertEquals("", books[i].perform("EVAL_NATIVE_NATIVE", args("Print(1);")));
            server.join();
        }
    }

    @Test
    public void linkThatCannotStart() {
        // A program that cannot be started leaves GapLinkActive false instead of throwing from the
        // constructor.
        GapLinkPhrasebook none = new GapLinkPhrasebook("/nonexistent/gap -q");
        assertFalse(none.GapLinkActive);
    }

    @Test
    public void socketPhrasebook() throws PhrasebookException {
        GapSocketPhrasebook p = new GapSocketPhrasebook("localhost", sPort);
        evaluates(p);
        // The socket phrasebook calls translation TRANSLATE_OPENMATH_NATIVE and
        // TRANSLATE_NATIVE_OPENMATH, while the new socket phrasebook uses ENCODE and DECODE.
        assertEquals("Gcd(12,18)", p.perform("TRANSLATE_OPENMATH_NATIVE", args(GCD)));
        assertEquals(SIX, p.perform("TRANSLATE_NATIVE_OPENMATH", args("6")));
    }

    @Test
    public void newSocketPhrasebook() throws PhrasebookException {
        GapNewSocketPhrasebook p = new GapNewSocketPhrasebook("localhost", sPort);
        evaluates(p);
        assertEquals("Gcd(12,18)", p.perform("ENCODE", args(GCD)));
        assertEquals(SIX, p.perform("DECODE", args("6")));
    }

    @Test
    public void nothingListening() throws IOException {
        // Nothing has bound the fresh port, so the connection fails, and this must surface as a
        // PhrasebookException from both phrasebooks.
        int port = freePort();
        Phrasebook[] books = { new GapSocketPhrasebook("localhost", port), new GapNewSocketPhrasebook("localhost", port) };
        for (int i = 0; i < books.length; i++) {
            try {
                books[i].perform("EVAL_NATIVE_NATIVE", args("1"));
                fail("nothing listens");
            } catch (PhrasebookException e) {
                // expected
            }
        }
    }
}
