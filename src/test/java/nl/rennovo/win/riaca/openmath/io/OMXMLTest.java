/*
 * Checks that OMXMLReader parses OpenMath XML into OMObject trees and that OMXMLWriter writes them
 * back. The round trip compares text exactly, so the writer must reproduce the namespace
 * declaration, attribute order and escaping of its input. Other tests merge nested attributions
 * with flatten and feed malformed XML, which readObject must reject with IOException.
 */
package nl.rennovo.win.riaca.openmath.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

import org.junit.Test;
import org.xml.sax.InputSource;

public class OMXMLTest {

    /**
     * Parses one object from the string through a SAX InputSource.
     */
    static OMObject read(String xml) throws IOException {
        return new OMXMLReader(new InputSource(new StringReader(xml))).readObject();
    }

    static String write(OMObject object) {
        StringWriter sw = new StringWriter();
        new OMXMLWriter(sw).writeObject(object);
        return sw.toString();
    }

    @Test
    public void bindingAndAttributionRoundTrip() throws IOException {
        // Covers an attributed bound variable, a float, a string with an escaped '<' and a
        // negative integer in one object.
        String xml = "<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\"><OMBIND><OMS cd=\"fns1\" name=\"lambda\"/>"
            + "<OMBVAR><OMATTR><OMATP><OMS cd=\"sts\" name=\"type\"/><OMS cd=\"setname1\" name=\"Z\"/></OMATP>"
            + "<OMV name=\"x\"/></OMATTR></OMBVAR><OMA><OMS cd=\"arith1\" name=\"plus\"/><OMV name=\"x\"/>"
            + "<OMF dec=\"2.5\"/><OMSTR>a&lt;b</OMSTR><OMI>-7</OMI></OMA></OMBIND></OMOBJ>";
        OMObject object = read(xml);
        OMBinding binding = (OMBinding) object;
        assertEquals("lambda", ((OMSymbol) binding.getBinder()).getName());
        // The bound variable is an attribution and not a bare OMV, because it carries its type.
        OMAttribution x = (OMAttribution) binding.getVariables().elementAt(0);
        assertEquals("Z", ((OMSymbol) x.get(new OMSymbol("sts", "type"))).getName());
        // Length counts the head symbol, so plus with four arguments gives 5.
        assertEquals(5, ((OMApplication) binding.getBody()).getLength());
        assertEquals(xml, write(object));
        // Writing what was read back from the output must give the same text again.
        assertEquals(xml, write(read(write(object))));
    }

    @Test
    public void flattenKeepsAllPairs() throws IOException {
        // The inner attribution carries k2 on y, and the outer one adds k1 around it.
        OMAttribution outer = (OMAttribution) read("<OMATTR><OMATP><OMS cd=\"a\" name=\"k1\"/><OMI>1</OMI></OMATP>"
            + "<OMATTR><OMATP><OMS cd=\"a\" name=\"k2\"/><OMI>2</OMI></OMATP><OMV name=\"y\"/></OMATTR></OMATTR>");
        // Flattening gives one attribution whose constructor is the innermost object y and which
        // holds both pairs.
        OMAttribution flat = outer.flatten();
        assertTrue(flat.getConstructor() instanceof nl.rennovo.win.riaca.openmath.lang.OMVariable);
        assertEquals("2", flat.get(new OMSymbol("a", "k2")).toString());
        assertEquals("1", flat.get(new OMSymbol("a", "k1")).toString());
    }

    @Test
    public void malformedInputThrows() {
        // The inputs are a missing closing OMOBJ, a non-numeric integer, an OMS without a name, an
        // empty OMA, an OMBIND without OMBVAR, and an unknown element.
        String[] bad = { "<OMOBJ><OMI>1</OMI>", "<OMOBJ><OMI>x1</OMI></OMOBJ>", "<OMOBJ><OMS cd=\"a\"/></OMOBJ>",
            "<OMOBJ><OMA/></OMOBJ>", "<OMOBJ><OMBIND><OMS cd=\"a\" name=\"b\"/><OMV name=\"x\"/></OMBIND></OMOBJ>",
            "<OMOBJ><OMX/></OMOBJ>" };
        for (int i = 0; i < bad.length; i++) {
            try {
                read(bad[i]);
                fail("read " + bad[i]);
            } catch (IOException e) {
                // expected
            }
        }
    }

    /**
     * The only element is the head at index 0, so index 1 is past the end. A bare OMA without
     * OMOBJ is also read here.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void elementPastTheEndThrows() throws IOException {
        ((OMApplication) read("<OMA><OMS cd=\"a\" name=\"b\"/></OMA>")).getElementAt(1);
    }
}
