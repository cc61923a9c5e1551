package nl.rennovo.win.riaca.mathematica.codec;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.io.OMXMLReader;
import nl.rennovo.win.riaca.openmath.io.OMXMLWriter;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

import org.xml.sax.InputSource;

/**
 * The Codec between OpenMath and Mathematica FullForm text. Symbols are handled by the codec of
 * their content dictionary: one registered with addCD, else the class "&lt;cd&gt;Codec" in the
 * packages core, riaca, then experimental of this package.
 */
public class MathematicaCodec extends Codec {

    /** The packages that hold the codecs of the content dictionaries, tried in this order. */
    protected static final String[] sPackages = {
        "nl.rennovo.win.riaca.mathematica.codec.core.",
        "nl.rennovo.win.riaca.mathematica.codec.riaca.",
        "nl.rennovo.win.riaca.mathematica.codec.experimental."
    };

    /**
     * The content dictionaries whose codecs these packages hold. rounding2 comes before rounding1:
     * it decodes Round, Floor and Ceiling with one argument or two.
     */
    protected static final String[] sCDs = {
        "combinat1", "complex1", "directives1", "linalg3", "linalg4", "linalg4mat", "linalg4vec",
        "linalg5", "linalg6", "linalgeig1", "linalgpoly1", "linalgrank1", "multiset1", "numerical1",
        "nums1", "piece1", "quant1", "relation1", "rounding2", "rounding1", "set1", "set3", "setname1", "trs1",
        "veccalc1", "arith3", "directives2", "editor1", "integer2", "integer3", "polynomial1",
        "polynomial2", "polynomial3", "prog1", "moreerrors"
    };

    /**
     * @param omStr OpenMath XML
     * @return the Mathematica text
     * @throws CodecEncodeException where the object cannot be read or encoded
     */
    public String encode(String omStr) throws CodecEncodeException {
        OMObject om;
        try {
            om = new OMXMLReader(new InputSource(new StringReader(omStr))).readObject();
        } catch (IOException e) {
            throw new CodecEncodeException(e.toString());
        }
        return encodeOMObject(om);
    }

    /**
     * @param object an OpenMath object
     * @return the Mathematica text
     * @throws CodecEncodeException where the object cannot be encoded
     */
    public String encodeOMObject(OMObject object) throws CodecEncodeException {
        if (object instanceof OMInteger) {
            return ((OMInteger) object).getInteger();
        } else if (object instanceof OMFloat) {
            return ((OMFloat) object).getFloat();
        } else if (object instanceof OMString) {
            return "\"" + ((OMString) object).getString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        } else if (object instanceof OMVariable) {
            return ((OMVariable) object).getName();
        } else if (object instanceof OMSymbol) {
            return encodeThrough((OMSymbol) object, object);
        } else if (object instanceof OMBinding && ((OMBinding) object).getBinder() instanceof OMSymbol) {
            return encodeThrough((OMSymbol) ((OMBinding) object).getBinder(), object);
        } else if (object instanceof OMApplication) {
            OMApplication application = (OMApplication) object;
            OMObject head = application.getElementAt(0);
            if (head instanceof OMSymbol) {
                return encodeThrough((OMSymbol) head, object);
            } else if (head instanceof OMVariable) {
                // f applied to 1 and x gives "f[1,x]"
                StringBuffer sb = new StringBuffer(((OMVariable) head).getName() + "[");
                for (int i = 1; i < application.getLength(); i++) {
                    sb.append(i > 1 ? "," : "").append(encodeOMObject(application.getElementAt(i)));
                }
                return sb.append("]").toString();
            }
        }
        throw new CodecEncodeException("Unable to encode: " + object);
    }

    private String encodeThrough(OMSymbol symbol, OMObject object) throws CodecEncodeException {
        try {
            return getCDCodec(symbol.getCD()).encodeOMObject(object);
        } catch (ArrayIndexOutOfBoundsException | ClassCastException e) {
            throw new CodecEncodeException("Unable to encode: (possibly missing argument) " + object);
        }
    }

    /**
     * @param cd the name of a content dictionary
     * @return its codec, with this codec as its parent
     * @throws CodecEncodeException where there is none
     */
    protected CDCodec getCDCodec(String cd) throws CodecEncodeException {
        String entry = (String) mCDs.get(cd);
        try {
            Object codec = null;
            if (entry != null) {
                // a registered entry has the form "<codec location>:<class name>"
                int colon = entry.lastIndexOf(":");
                URLClassLoader loader = new URLClassLoader(new URL[] { new URL(entry.substring(0, colon)) },
                    getClass().getClassLoader());
                codec = loader.loadClass(entry.substring(colon + 1)).getDeclaredConstructor().newInstance();
            } else {
                for (int i = 0; i < sPackages.length && codec == null; i++) {
                    try {
                        codec = Class.forName(sPackages[i] + cd + "Codec").getDeclaredConstructor().newInstance();
                    } catch (ClassNotFoundException e) {
                        // try the next package
                    }
                }
            }
            if (codec instanceof CDCodec) {
                ((CDCodec) codec).setParent(this);
                return (CDCodec) codec;
            }
        } catch (Exception e) {
            throw new CodecEncodeException("Unable to load codec class for " + cd + ": " + e);
        }
        throw new CodecEncodeException("Unable to find codec class for CD " + cd);
    }

    /**
     * @param str Mathematica FullForm text
     * @return OpenMath XML
     * @throws CodecDecodeException where the text cannot be decoded
     */
    public String decode(String str) throws CodecDecodeException {
        StringWriter writer = new StringWriter();
        new OMXMLWriter(writer).writeObject(decodeOMObject(str));
        return writer.toString();
    }

    /**
     * Integers, reals, strings and names are decoded here; Head[args] by the codec whose
     * sMathNames holds Head, where a head that no codec knows gives an application headed by a
     * variable of that name.
     * @param str Mathematica FullForm text
     * @return the OpenMath object
     * @throws CodecDecodeException where the text cannot be decoded
     */
    public OMObject decodeOMObject(String str) throws CodecDecodeException {
        String text = str.trim();
        if (text.matches("-?[0-9]+")) {
            return new OMInteger(text);
        } else if (text.matches("-?([0-9]+\\.[0-9]*|\\.[0-9]+)")) {
            return new OMFloat(text, "dec");
        } else if (text.matches("\"([^\"\\\\]|\\\\.)*\"")) {
            return new OMString(text.substring(1, text.length() - 1).replaceAll("\\\\([\"\\\\])", "$1"));
        } else if (text.matches("[A-Za-z$][A-Za-z0-9$]*")) {
            return new OMVariable(text);
        }
        int open = text.indexOf('[');
        String head = open > 0 ? text.substring(0, open).trim() : "";
        if (!head.matches("[A-Za-z$][A-Za-z0-9$]*") || !text.endsWith("]") || closing(text, open) != text.length() - 1) {
            throw new CodecDecodeException("Unable to decode: " + str);
        }
        MathematicaCDCodec codec = findCDCodec(head);
        if (codec != null) {
            return codec.decodeOMObject(text);
        }
        OMApplication application = new OMApplication();
        application.addElement(new OMVariable(head));
        for (Enumeration e = parseArguments(text.substring(open)).elements(); e.hasMoreElements();) {
            application.addElement(decodeOMObject((String) e.nextElement()));
        }
        return application;
    }

    /**
     * @param head a Mathematica head
     * @return the first codec, registered ones before the shipped ones, whose sMathNames holds
     *         it, or null
     */
    protected MathematicaCDCodec findCDCodec(String head) {
        Vector cds = new Vector(mCDs.keySet());
        for (int i = 0; i < sCDs.length; i++) {
            cds.addElement(sCDs[i]);
        }
        for (Enumeration e = cds.elements(); e.hasMoreElements();) {
            try {
                CDCodec codec = getCDCodec((String) e.nextElement());
                if (codec instanceof MathematicaCDCodec && ((MathematicaCDCodec) codec).getMathIndex(head) != -1) {
                    return (MathematicaCDCodec) codec;
                }
            } catch (CodecEncodeException ex) {
                // not a codec of this package
            }
        }
        return null;
    }

    /**
     * @param str text whose first '[' opens the arguments, such as "[a,b]"
     * @return the top-level argument texts up to the matching ']', split at commas outside
     *         nested brackets, braces and strings; what follows the ']' is left out
     * @throws CodecDecodeException where there is no '[' or it is not closed
     */
    public Vector parseArguments(String str) throws CodecDecodeException {
        int open = str.indexOf('[');
        int close = closing(str, open);
        if (close < 0 || str.charAt(close) != ']') {
            throw new CodecDecodeException("Unable to parse arguments: " + str);
        }
        Vector arguments = new Vector();
        String inner = str.substring(open + 1, close);
        if (inner.trim().length() == 0) {
            return arguments;
        }
        int start = 0;
        for (int i = 0; i < inner.length(); i++) {
            char c = inner.charAt(i);
            if (c == '"' || c == '[' || c == '{') {
                i = closing(inner, i);
            } else if (c == ',') {
                arguments.addElement(inner.substring(start, i).trim());
                start = i + 1;
            }
        }
        arguments.addElement(inner.substring(start).trim());
        return arguments;
    }

    /**
     * @return the place of the '"', ']' or '}' that closes the '"', '[' or '{' at open, or -1
     */
    private static int closing(String str, int open) {
        if (open < 0) {
            return -1;
        }
        for (int i = open + 1; i < str.length(); i++) {
            char c = str.charAt(i);
            if (str.charAt(open) == '"') {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    return i;
                }
            } else if (c == '"' || c == '[' || c == '{') {
                i = closing(str, i);
                if (i < 0) {
                    return -1;
                }
            } else if (c == ']' || c == '}') {
                return i;
            }
        }
        return -1;
    }
}
