package nl.rennovo.win.riaca.gap.codec;

import antlr.CommonAST;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import nl.rennovo.win.riaca.gap.parser.GapOMLexer;
import nl.rennovo.win.riaca.gap.parser.GapOMParser;
import nl.rennovo.win.riaca.gap.parser.GapOMTreeWalker;
import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.io.OMXMLReader;
import nl.rennovo.win.riaca.openmath.io.OMXMLWriter;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

import org.xml.sax.InputSource;

/**
 * The Codec class definition for GAP.
 * 
 */
public class GapCodec extends Codec {
    
    /**
     * Default constructor.
     */
    public GapCodec() {
        System.out.println("GapCodec.<init>");
    }

    /**
     * Method to encode an XML representation in the OpenMath language into a string in the language
     * to be encoded.
     * @param omStr the XML representation of the OpenMath object
     * @return the encoded string
     * @throws CodecEncodeException the encoding exception
     */
    @Override
    public String encode(String omStr) throws CodecEncodeException {
        
        OMObject om = null;
        OMXMLReader reader = new OMXMLReader(new InputSource(new StringReader(omStr)));
        try {
            // A null result is handled below as an encode failure. Only an IOException from
            // reading is wrapped here.
            om = reader.readObject();
        } catch (IOException e) {
            throw new CodecEncodeException(e.toString());
        }
        if (om != null) {
            return encodeOMObject(om);
        } else {
            throw new CodecEncodeException("Unable to encode: " + omStr);
        }
    }

    /**
     * Method to encode any OM object object by dispatching to the sub-class of the specified object.
     * @param omObj the object to be encoded
     * @return a string representing this object
     * @throws CodecEncodeException the encoding exception
     */
    @Override
    public String encodeOMObject(OMObject omObj) throws CodecEncodeException {
        try {
            // Each branch casts to a concrete OM type. Any other type, including null, reaches the
            // final exception.
            if (omObj instanceof OMInteger) {
                return encodeOMInteger(omObj);
            } else if (omObj instanceof OMVariable) {
                return encodeOMVariable(omObj);
            } else if (omObj instanceof OMString) {
                return encodeOMString(omObj);
            } else if (omObj instanceof OMFloat) {
                return encodeOMFloat(omObj);
            } else if (omObj instanceof OMApplication) {
                return encodeOMApplication(omObj);
            } else if (omObj instanceof OMSymbol) {
                return encodeOMSymbol(omObj);
            } else {
                throw new CodecEncodeException("Unable to encode: " + omObj);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new CodecEncodeException("Unable to encode: (possibly missing argument) " + omObj);
        }
    }

    /**
     * Method to encode an OM integer into a string.
     * @param omObj the OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMInteger(OMObject omObj) throws CodecEncodeException {
        if (omObj instanceof OMInteger) {
            return ((OMInteger) omObj).getInteger();
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

    /**
     * Method to encode an OM variable into a string.
     * @param omObj the OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMVariable(OMObject omObj) throws CodecEncodeException {
        if (omObj instanceof OMVariable) {
            return ((OMVariable) omObj).getName();
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

    /**
     * Method to encode an OM string into a quoted string.
     * @param omObj OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMString(OMObject omObj) throws CodecEncodeException {
        if (omObj instanceof OMString) {
            OMString omString = (OMString) omObj;
            // Backslashes and double quotes in the content are escaped, as GAP reads them.
            return "\""+omString.getString().replace("\\", "\\\\").replace("\"", "\\\"")+"\"";
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

    /**
     * Method to encode an OM float into a string.
     * @param omObj OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMFloat(OMObject omObj) throws CodecEncodeException {
        if (omObj instanceof OMFloat) {
            return ((OMFloat) omObj).getFloat();
        } else {
            throw new CodecEncodeException("Unable to encode: " + omObj);
        }
    }

    /**
     * Method to encode an OM application into a string.
     * @param omObj OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMApplication(OMObject omObj) throws CodecEncodeException {
        // An empty codecLocation means the class is loaded with Class.forName. Only a registered
        // CD entry sets a location.
        String className = "";
        String codecLocation = "";
        OMSymbol omSymb;

        if (omObj instanceof OMApplication) {
            OMApplication omObject = (OMApplication) omObj;
            // Element 0 is the head: a symbol selects a CD codec, a variable gives a function
            // call.
            OMObject firstElement = omObject.getElementAt(0);

            if (firstElement instanceof OMSymbol) {
                omSymb = (OMSymbol) firstElement;
                // a registered CD entry has the form "<codec location>:<class name>"
                if (mCDs.get(omSymb.getCd()) != null) {
                    className = (String) mCDs.get(omSymb.getCd());
                    // The split is at the last colon, so colons inside the location URL stay in
                    // it. "file:codecs/:my.ArithCodec" gives location "file:codecs/" and class
                    // "my.ArithCodec". An entry without a colon makes substring(0, -1) throw
                    // StringIndexOutOfBoundsException, which is not caught here.
                    codecLocation = className.substring(0, className.lastIndexOf(":"));
                    className = className.substring(className.lastIndexOf(":") + 1);
                } else {
                    // Unregistered CDs follow a naming convention: CD "arith1" maps to
                    // nl.rennovo.win.riaca.gap.codec.core.arith1Codec.
                    className = "nl.rennovo.win.riaca.gap.codec.core." + omSymb.getCd() + "Codec";
                }

                try {
                    if (codecLocation.equals("")) {
                        CDCodec codecObj = (CDCodec) Class.forName(className).newInstance();
                        // The parent must be set before encoding, because the CD codec encodes its
                        // arguments through it.
                        codecObj.setParent(this);
                        // The whole application is passed on, head symbol included.
                        return codecObj.encodeOMObject(omObject);
                    } else {
                        // Each call builds a new URLClassLoader whose parent is this class's
                        // loader. Classes visible to that parent are therefore found there first.
                        CDCodec codecObj = (CDCodec) new URLClassLoader(new URL[] { new URL(codecLocation) }, getClass().getClassLoader()).loadClass(className).newInstance();
                        codecObj.setParent(this);
                        return codecObj.encodeOMObject(omObject);
                    }
                } catch (MalformedURLException e) {
                    throw new CodecEncodeException("Unable to parse location URL codec class: " + codecLocation);
                } catch (InstantiationException e) {
                    throw new CodecEncodeException("Unable to instantiate codec class: " + className);
                } catch (IllegalAccessException e) {
                    throw new CodecEncodeException("Unable to access codec class: " + className);
                } catch (ClassNotFoundException e) {
                    // Only ClassNotFoundException triggers a retry, in the ext package under the
                    // same "<cd>Codec" name. This holds even when the failed name came from a
                    // registered entry, and the registered location is kept.
                    String ext_className = "nl.rennovo.win.riaca.gap.codec.ext." + omSymb.getCd() + "Codec";
                    try {
                        if (codecLocation.equals("")) {
                            CDCodec codecObj = (CDCodec) Class.forName(ext_className).newInstance();
                            codecObj.setParent(this);
                            return codecObj.encodeOMObject(omObject);
                        } else {
                            CDCodec codecObj = (CDCodec) new URLClassLoader(new URL[] { new URL(codecLocation) }, getClass().getClassLoader()).loadClass(ext_className).newInstance();
                            codecObj.setParent(this);
                            return codecObj.encodeOMObject(omObject);
                        }
                    } catch (MalformedURLException e2) {
                        throw new CodecEncodeException("Unable to parse location URL codec class: " + codecLocation);
                    } catch (InstantiationException e2) {
                        throw new CodecEncodeException("Unable to instantiate codec class: " + ext_className);
                    } catch (IllegalAccessException e2) {
                        throw new CodecEncodeException("Unable to access codec class: " + ext_className);
                    } catch (ClassNotFoundException e2) {
                        throw new CodecEncodeException("Unable to find codec class: " + ext_className);
                    }
                }
            } else if (firstElement instanceof OMVariable) {
                // A variable head is encoded as a call: variable f applied to 1 and x gives
                // "f(1,x)". With no arguments it gives "f()".
                OMVariable var = (OMVariable) firstElement;
                StringBuffer strBuffer = new StringBuffer();
                strBuffer.append(var.getName() + "(");
                for (int i = 1; omObject.getLength() > i; i++) {
                    String exp = encodeOMObject(omObject.getElementAt(i));
                    // If the element after a comma yields null, the comma stays in the output. The
                    // closing parenthesis is still appended and the partial text is returned.
                    if (exp != null) { // null signals an error
                        strBuffer.append(exp);
                        if (omObject.getLength() > i + 1) { // adding of comma is needed
                            strBuffer.append(",");
                        }
                    } else {
                        break;
                    }

                }
                strBuffer.append(")");
                return strBuffer.toString();
            }
        }
        // This is reached for non-applications and for applications whose head is neither a symbol
        // nor a variable.
        throw new CodecEncodeException("Unable to encode: " + omObj);
    }

    /**
     * Method to encode an OM symbol into a string.
     * @param omObj OM object to be encoded
     * @return the result
     * @throws CodecEncodeException the encoding exception
     */
    public String encodeOMSymbol(OMObject omObj) throws CodecEncodeException {
        String className = "";
        String codecLocation = "";
        OMSymbol omSymb;

        if (omObj instanceof OMSymbol) {
            // Codec lookup and the ext fallback are the same as for applications.
            omSymb = (OMSymbol) omObj;
            // a registered CD entry has the form "<codec location>:<class name>"
            if (mCDs.get(omSymb.getCd()) != null) {
                className = (String) mCDs.get(omSymb.getCd());
                codecLocation = className.substring(0, className.lastIndexOf(":"));
                className = className.substring(className.lastIndexOf(":") + 1);
            } else {
                className = "nl.rennovo.win.riaca.gap.codec.core." + omSymb.getCd() + "Codec";
            }

            try {
                if (codecLocation.equals("")) {
                    CDCodec codecObj = (CDCodec) Class.forName(className).newInstance();
                    codecObj.setParent(this);
                    // The CD codec receives the bare symbol here, not an application.
                    return codecObj.encodeOMObject(omSymb);
                } else {
                    // As above, this builds a new loader on every call, with this class's loader
                    // as its parent.
                    CDCodec codecObj = (CDCodec) new URLClassLoader(new URL[] { new URL(codecLocation) }, getClass().getClassLoader()).loadClass(className).newInstance();
                    codecObj.setParent(this);
                    return codecObj.encodeOMObject(omSymb);
                }
            } catch (MalformedURLException e) {
                throw new CodecEncodeException("Unable to parse location URL codec class: " + codecLocation);
            } catch (InstantiationException e) {
                throw new CodecEncodeException("Unable to instantiate codec class: " + className);
            } catch (IllegalAccessException e) {
                throw new CodecEncodeException("Unable to access codec class: " + className);
            } catch (ClassNotFoundException e) {
                String ext_className = "nl.rennovo.win.riaca.gap.codec.ext." + omSymb.getCd() + "Codec";
                try {
                    if (codecLocation.equals("")) {
                        CDCodec codecObj = (CDCodec) Class.forName(ext_className).newInstance();
                        codecObj.setParent(this);
                        return codecObj.encodeOMObject(omSymb);
                    } else {
                        CDCodec codecObj = (CDCodec) new URLClassLoader(new URL[] { new URL(codecLocation) }, getClass().getClassLoader()).loadClass(ext_className).newInstance();
                        codecObj.setParent(this);
                        return codecObj.encodeOMObject(omSymb);
                    }
                } catch (MalformedURLException e2) {
                    throw new CodecEncodeException("Unable to parse location URL codec class: " + codecLocation);
                } catch (InstantiationException e2) {
                    throw new CodecEncodeException("Unable to instantiate codec class: " + ext_className);
                } catch (IllegalAccessException e2) {
                    throw new CodecEncodeException("Unable to access codec class: " + ext_className);
                } catch (ClassNotFoundException e2) {
                    throw new CodecEncodeException("Unable to find codec class: " + ext_className);
                }
            }
        }
        throw new CodecEncodeException("Unable to encode: " + omObj);
    }

    /**
     * Method for decoding a specific string into an XML representation of an object in
     * the OpenMath language.
     * @param omStr the string representing the object
     * @return the XML representation of the object in the OpenMath language
     * @throws CodecDecodeException the decoding exception
     */
    @Override
    public String decode(String omStr) throws CodecDecodeException {
        OMObject omObj = null;

        StringWriter writer = new StringWriter();
        OMXMLWriter omw = new OMXMLWriter(writer);
        // A failed decode throws before anything is written, so no partial XML is returned.
        omObj = decodeOMObject(omStr);
        omw.writeObject(omObj);
        return writer.toString();
    }

    /**
     * Method for decoding a specific string in an OM object.
     * @param omStr the string representing the object
     * @return the OpenMath object
     * @throws CodecDecodeException the decoding exception
     */
    @Override
    public OMObject decodeOMObject(String omStr) throws CodecDecodeException {
        try {
            GapOMLexer gapLexer = new GapOMLexer(new StringReader(omStr));
            GapOMParser gapParser = new GapOMParser(gapLexer);
            // The grammar is entered through expr. The parse must finish before getAST returns the
            // tree.
            gapParser.expr();
            CommonAST ast = (CommonAST) gapParser.getAST();
            GapOMTreeWalker walker = new GapOMTreeWalker();
            // The tree walker produces OpenMath XML text. That text is parsed again below to build
            // the returned object.
            String str = walker.expr(ast);

            OMXMLReader reader = new OMXMLReader(new InputSource(new StringReader(str)));
            // This may return null when the reader yields no object; that null is not checked
            // here.
            return reader.readObject();
        } catch (Exception e) {
            // Every exception is wrapped, lexer, parser, walker and reader errors alike. The
            // message carries the input and the exception class.
            throw new CodecDecodeException("Unable to parse: " + omStr + " due to " + e.getClass() + ": " + e.getMessage());
        }
    }
}
