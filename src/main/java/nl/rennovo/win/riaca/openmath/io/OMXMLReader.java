/*
 * Parses XML text into the OpenMath object tree and reports every structural problem as an
 * IOException. readObject builds a namespace-aware DOM, strips an optional OMOBJ wrapper, and
 * hands the element to read. read dispatches on the element's local name and recurses into child
 * elements for OMA, OMBIND and OMATTR. The helpers name, attribute and children give read a
 * uniform view of elements: a name without prefix, a required attribute or an error, and the
 * element children with text and comments dropped.
 */
package nl.rennovo.win.riaca.openmath.io;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads one OpenMath object in the XML encoding.
 */
public class OMXMLReader {
    protected InputSource mInput = null;

    public OMXMLReader(InputSource input) {
        mInput = input;
    }

    /**
     * @return the object in the OMOBJ element, or the object element at the root
     * @throws IOException when the input is not well-formed OpenMath
     */
    public OMObject readObject() throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness gives each element a local name without its prefix, so a
            // prefixed om:OMA dispatches like OMA; the namespace URI itself is not checked.
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(mInput).getDocumentElement();
        } catch (SAXException e) {
            // Parser errors become IOException carrying only the parser's message, so callers
            // handle one exception type.
            throw new IOException("Not well-formed XML: " + e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IOException(e.getMessage());
        }
        if (name(root).equals("OMOBJ")) {
            Vector children = children(root);
            // Only element children count, so whitespace around the object is allowed, but an
            // OMOBJ with none or two objects is rejected.
            if (children.size() != 1) {
                throw new IOException("OMOBJ must hold one object");
            }
            root = (Element) children.elementAt(0);
        }
        // A root that is not OMOBJ is read as the object itself, so a bare OMA document is
        // accepted too.
        return read(root);
    }

    protected OMObject read(Element element) throws IOException {
        String name = name(element);
        Vector children = children(element);
        if (name.equals("OMI")) {
            // Surrounding whitespace is trimmed, and then the text must be an optional minus sign
            // followed by decimal digits; " -42 " gives "-42", while "+5" or "1.0" is rejected.
            String digits = element.getTextContent().trim();
            if (!digits.matches("-?[0-9]+")) {
                throw new IOException("Not an integer: " + digits);
            }
            return new OMInteger(digits);
        } else if (name.equals("OMF")) {
            // When both attributes are present dec wins; the attribute name is passed on as the
            // format, which the writer emits as the attribute name again.
            if (element.hasAttribute("dec")) {
                return new OMFloat(element.getAttribute("dec"), "dec");
            } else if (element.hasAttribute("hex")) {
                return new OMFloat(element.getAttribute("hex"), "hex");
            }
            throw new IOException("OMF needs a dec or hex attribute");
        } else if (name.equals("OMSTR")) {
            // String content is kept as it is, whitespace included, unlike the trimmed OMI text.
            return new OMString(element.getTextContent());
        } else if (name.equals("OMV")) {
            return new OMVariable(attribute(element, "name"));
        } else if (name.equals("OMS")) {
            return new OMSymbol(attribute(element, "cd"), attribute(element, "name"));
        } else if (name.equals("OMA")) {
            // Every child, head first, is read recursively and added in document order, so element
            // 0 of the application is the head.
            if (children.size() == 0) {
                throw new IOException("OMA needs a head");
            }
            OMApplication application = new OMApplication();
            for (int i = 0; i < children.size(); i++) {
                application.addElement(read((Element) children.elementAt(i)));
            }
            return application;
        } else if (name.equals("OMBIND")) {
            // Exactly three element children are required; the variables inside OMBVAR are read
            // with the general read and are not checked to be OMV.
            if (children.size() != 3 || !name((Element) children.elementAt(1)).equals("OMBVAR")) {
                throw new IOException("OMBIND needs a binder, OMBVAR and a body");
            }
            Vector variables = new Vector();
            Vector bvar = children((Element) children.elementAt(1));
            for (int i = 0; i < bvar.size(); i++) {
                variables.addElement(read((Element) bvar.elementAt(i)));
            }
            return new OMBinding(read((Element) children.elementAt(0)), variables,
                read((Element) children.elementAt(2)));
        } else if (name.equals("OMATTR")) {
            if (children.size() != 2 || !name((Element) children.elementAt(0)).equals("OMATP")) {
                throw new IOException("OMATTR needs OMATP and an object");
            }
            OMAttribution attribution = new OMAttribution(read((Element) children.elementAt(1)));
            Vector pairs = children((Element) children.elementAt(0));
            // Children of OMATP alternate key and value, so an odd count means a key without a
            // value; four children make two pairs.
            if (pairs.size() % 2 != 0) {
                throw new IOException("OMATP needs key and value pairs");
            }
            for (int i = 0; i < pairs.size(); i += 2) {
                OMObject key = read((Element) pairs.elementAt(i));
                if (!(key instanceof OMSymbol)) {
                    throw new IOException("An OMATP key must be an OMS");
                }
                attribution.put((OMSymbol) key, read((Element) pairs.elementAt(i + 1)));
            }
            return attribution;
        }
        throw new IOException("Unknown OpenMath element: " + name);
    }

    private static String name(Element element) {
        // Nodes built without namespace support have no local name, so the full node name is used
        // instead.
        return element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
    }

    private static String attribute(Element element, String name) throws IOException {
        if (!element.hasAttribute(name)) {
            throw new IOException(name(element) + " needs the attribute " + name);
        }
        return element.getAttribute(name);
    }

    /**
     * Text, comment and processing instruction nodes are skipped, which makes the index positions
     * used by read count elements only.
     */
    private static Vector children(Element element) {
        Vector children = new Vector();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                children.addElement(n);
            }
        }
        return children;
    }
}
