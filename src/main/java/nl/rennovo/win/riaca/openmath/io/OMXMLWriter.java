/*
 * Serialises an OpenMath object tree into the XML encoding that OMXMLReader parses. writeObject
 * wraps the output in an OMOBJ element in the OpenMath namespace. write appends one element per
 * node and recurses through application elements, binding parts and attribution pairs, while
 * escape protects text and attribute values. The whole document is built in a StringBuffer before
 * anything reaches the writer.
 */
package nl.rennovo.win.riaca.openmath.io;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Enumeration;

import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

/**
 * Writes one OpenMath object in the XML encoding, as an OMOBJ element.
 */
public class OMXMLWriter {
    protected PrintWriter mWriter = null;

    public OMXMLWriter(Writer writer) {
        // PrintWriter does not throw IOException; write failures only set its error flag, which
        // checkError reports.
        mWriter = new PrintWriter(writer);
    }

    /**
     * @param object the object to write
     * @throws IllegalArgumentException when the object holds no OpenMath object kind
     */
    public void writeObject(OMObject object) {
        StringBuffer sb = new StringBuffer("<OMOBJ xmlns=\"http://www.openmath.org/OpenMath\">");
        write(sb, object);
        sb.append("</OMOBJ>");
        // The buffer is printed only after write returns, so an IllegalArgumentException for an
        // unknown node leaves the writer untouched; flush pushes the text through to the wrapped
        // writer.
        mWriter.print(sb);
        mWriter.flush();
    }

    protected void write(StringBuffer sb, OMObject object) {
        if (object instanceof OMInteger) {
            // Integer and float values go out unescaped; only strings, variable names and symbol
            // attributes pass through escape.
            sb.append("<OMI>").append(((OMInteger) object).getInteger()).append("</OMI>");
        } else if (object instanceof OMFloat) {
            OMFloat f = (OMFloat) object;
            // The float's format is written as the attribute name, so a dec float gives an OMF
            // element with a dec attribute.
            sb.append("<OMF ").append(f.getFormat()).append("=\"").append(f.getFloat()).append("\"/>");
        } else if (object instanceof OMString) {
            sb.append("<OMSTR>").append(escape(((OMString) object).getString())).append("</OMSTR>");
        } else if (object instanceof OMVariable) {
            sb.append("<OMV name=\"").append(escape(((OMVariable) object).getName())).append("\"/>");
        } else if (object instanceof OMSymbol) {
            OMSymbol s = (OMSymbol) object;
            sb.append("<OMS cd=\"").append(escape(s.getCD())).append("\" name=\"")
                .append(escape(s.getName())).append("\"/>");
        } else if (object instanceof OMApplication) {
            sb.append("<OMA>");
            for (Enumeration e = ((OMApplication) object).getElements().elements(); e.hasMoreElements();) {
                write(sb, (OMObject) e.nextElement());
            }
            sb.append("</OMA>");
        } else if (object instanceof OMBinding) {
            OMBinding b = (OMBinding) object;
            sb.append("<OMBIND>");
            write(sb, b.getBinder());
            sb.append("<OMBVAR>");
            for (Enumeration e = b.getVariables().elements(); e.hasMoreElements();) {
                write(sb, (OMObject) e.nextElement());
            }
            sb.append("</OMBVAR>");
            write(sb, b.getBody());
            sb.append("</OMBIND>");
        } else if (object instanceof OMAttribution) {
            OMAttribution a = (OMAttribution) object;
            // Pairs are written inside OMATP before the attributed object, the order OMXMLReader
            // expects; each value is looked up by its key's content dictionary and name.
            sb.append("<OMATTR><OMATP>");
            for (Enumeration e = a.getKeys(); e.hasMoreElements();) {
                OMObject key = (OMObject) e.nextElement();
                write(sb, key);
                write(sb, a.get(key));
            }
            sb.append("</OMATP>");
            write(sb, a.getConstructor());
            sb.append("</OMATTR>");
        } else {
            throw new IllegalArgumentException("Not an OpenMath object: " + object);
        }
    }

    /**
     * @return the text with the characters that XML gives a meaning escaped
     */
    public static String escape(String text) {
        // Ampersands are replaced first so the entities added for the other characters are not
        // escaped again; "a<b" gives "a&lt;b", not "a&amp;lt;b". Apostrophes are left as they are,
        // since attributes here are double-quoted.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
