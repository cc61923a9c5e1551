package nl.rennovo.win.riaca.mathml.codec;

import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.mathml.codec.core.MathMLStyler;
import nl.rennovo.win.riaca.openmath.io.OMXMLReader;
import nl.rennovo.win.riaca.openmath.io.OMXMLWriter;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMFloat;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

/** The MathMLCodec encodes OpenMath objects to MathML
 * strings, that are structured according to the Presentation 
 * Markup of MathML. See <a href="http://www.w3.org/TR/MathML">
 * http://www.w3.org/TR/MathML</a> for the MathML specification.<p>
 *
 * The encoding of symbols is delegated to codecs that are capable
 * of encoding the symbols from a certain content dictionary.
 * 
 */
public class MathMLCodec extends Codec { 

/**
 * MathMLCodec constructor
 *
 * @exception no checked exceptions
 */
public MathMLCodec() {
    System.out.println("MathMLCodec.<init>");
}

/** Encode the given XML String and return the Presentation MarkUp
 * version of it.
 *
 * @param  XMLStr The XML String to be converted.
 * @return The MathML variant of the String.
 * @exception CodecEncodeException thrown if unable to encode
 *            the String.
 */
public String encode(String XMLStr) throws CodecEncodeException {
    System.out.println("MathMLCodec.encode");

    OMObject object = null;

    StringReader bis = new StringReader(XMLStr);

    org.xml.sax.InputSource isx = new org.xml.sax.InputSource(bis);

    OMXMLReader reader = new OMXMLReader(isx);

    try {
        object = reader.readObject();
        if(object != null){
            init();

            StringBuffer MathML = new StringBuffer();
            MathML.append("<math:math xmlns=\"http://www.w3.org/1998/Math/MathML\"");
            MathML.append(" xmlns:math=\"http://www.w3.org/1998/Math/MathML\"");
            MathML.append(" mode=\"inline\">");
            MathML.append(encodeOMObject(object));
            MathML.append("</math:math>");
            return MathML.toString();
        }
    } catch (java.io.IOException e){
        System.out.println(e);
        throw new CodecEncodeException("Unable to read object: " + XMLStr);
    }
    throw new CodecEncodeException("Unable to encode");
}

/** Encode the given XML String and return the Presentation MarkUp
 * version of it.
 *
 * @param  mode The mode (inline or block) to be used in the Mathml 
 *              string to be encoded.
 * @param  XMLStr The XML String to be converted.
 * @return The MathML variant of the String.
 * @exception CodecEncodeException thrown if unable to encode
 *            the String.
 */
public String encode(String mode,String XMLStr) throws CodecEncodeException {
    System.out.println("MathMLCodec.encode");

    OMObject object = null;

    StringReader bis = new StringReader(XMLStr);

    org.xml.sax.InputSource isx = new org.xml.sax.InputSource(bis);

    OMXMLReader reader = new OMXMLReader(isx);

    try {
        object = reader.readObject();
        if(object != null){
            init();

            StringBuffer MathML = new StringBuffer();
            MathML.append("<math:math xmlns=\"http://www.w3.org/1998/Math/MathML\"");
            MathML.append(" xmlns:math=\"http://www.w3.org/1998/Math/MathML\"");
            MathML.append(" mode=\"" + OMXMLWriter.escape(mode) + "\">");
            MathML.append(encodeOMObject(object));
            MathML.append("</math:math>");
            return MathML.toString();
        }
    } catch (java.io.IOException e){
        System.out.println(e);
        throw new CodecEncodeException("Unable to read object: " + XMLStr);
    }
    throw new CodecEncodeException("Unable to encode");
}

/** Encode the given OMObject and return the Presentation MarkUp
 * version of it.
 *
 * @param  mode The mode (inline or block) to be used in the Mathml 
 *              string to be encoded.
 * @param  object The OMObject to be converted.
 * @return The MathML variant of the OMObject.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encode(String mode, OMObject object) throws CodecEncodeException {
    System.out.println("MathMLCodec.encode");

    if(object != null){
        init();

        StringBuffer MathML = new StringBuffer();
        MathML.append("<math:math xmlns=\"http://www.w3.org/1998/Math/MathML\"");
        MathML.append(" xmlns:math=\"http://www.w3.org/1998/Math/MathML\"");
        MathML.append(" mode=\"" + OMXMLWriter.escape(mode) + "\">");
        MathML.append(encodeOMObject(object));
        MathML.append("</math:math>");
        System.out.println(MathML.toString() + "\n");
        return MathML.toString();
    }
    throw new CodecEncodeException("Unable to encode");

  }

  private void init()throws CodecEncodeException{
    // encode the symbol presentation1.init before the actual object
    OMSymbol symbol;
    symbol = new OMSymbol("presentation1","init");
    encodeOMObject(symbol,symbol);
  }
/** Encode the given OMObject and return the Presentation MarkUp
 * version of it.
 *
 * @param  objekt OMObject to convert.
 * @return The MathML variant of the OMObject.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMObject(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMObject");

    if(objekt instanceof OMInteger) {
        return encodeOMInteger(objekt);
    } else if (objekt instanceof OMVariable) {
        return encodeOMVariable(objekt);
    } else if (objekt instanceof OMString) {
        return encodeOMString(objekt);
    } else if (objekt instanceof OMFloat) {
        return encodeOMFloat(objekt);
    } else if (objekt instanceof OMBinding) {
        return encodeOMBinding(objekt);
    } else if (objekt instanceof OMApplication) {
        return encodeOMApplication(objekt);
    } else if (objekt instanceof OMSymbol) {
        return encodeOMSymbol(objekt);
    } else if (objekt instanceof OMAttribution){
        return encodeOMAttribution(objekt);
    } else {
        throw new CodecEncodeException("Unable to encode: " + objekt);
    }
}

/** Encode the given OMObject that that constructs an OMInteger
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMInteger.
 * @return The MathML variant of the OMInteger.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMInteger(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMInteger");

    OMInteger integer;
    OMObject constructor;
    if(objekt instanceof OMAttribution){
        constructor = ((OMAttribution)objekt).getConstructor();
    } else {
        constructor = objekt;
    }
    if(constructor instanceof OMInteger){
        integer = (OMInteger) constructor;
        return "<mn>"+integer.getInteger()+"</mn>";
    }
    throw new CodecEncodeException("Unable to encode: " + objekt);
}

/** Encode the given OMObject that that constructs an OMVariable
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMVariable.
 * @return The MathML variant of the OMVariable.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMVariable(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMVariable");

    OMVariable variable;
    OMObject constructor;
    if(objekt instanceof OMAttribution){
        constructor = ((OMAttribution)objekt).getConstructor();
    } else {
        constructor = objekt;
    }
    if(constructor instanceof OMVariable){
        variable = (OMVariable) constructor;
        return "<mi>"+variable.getName()+"</mi>";
    }
    throw new CodecEncodeException("Unable to encode: " + objekt);
}

/** Encode the given OMObject that that constructs an OMString
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMString.
 * @return The MathML variant of the OMString.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMString(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMString");

    OMString mstring;
    OMObject constructor;
    if(objekt instanceof OMAttribution){
        constructor = ((OMAttribution)objekt).getConstructor();
    } else {
       constructor = objekt;
    }
    if(constructor instanceof OMString){
        mstring = (OMString) constructor;
        return "<mtext>"+OMXMLWriter.escape(mstring.getString())+"</mtext>";
    }
    throw new CodecEncodeException("Unable to encode: " + objekt);
}

/** Encode the given OMObject that that constructs an OMFloat
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMFloat.
 * @return The MathML variant of the OMFloat.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMFloat(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMFloat");

    OMFloat omf;
    OMObject constructor;
    if(objekt instanceof OMAttribution){
        constructor = ((OMAttribution)objekt).getConstructor();
    } else {
       constructor = objekt;
    }
    if(constructor instanceof OMFloat){
        omf = (OMFloat) constructor;
    } else {
        throw new CodecEncodeException("Unable to encode: " + objekt);
    }
    return "<mn>" + omf.getFloat() + "</mn>";
}

/** Encode the given OMObject with the codec that belongs to the
 * content dictionary of the given symbol and return the
 * Presentation MarkUp version of it.
 *
 * @param  symbol The symbol whose content dictionary selects the codec.
 * @param  objekt OMObject that contains a content element.
 * @return The MathML variant of the OMObject.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
private String encodeOMObject(OMSymbol symbol, OMObject objekt) throws CodecEncodeException {
    String classStr = "";
    String codeBase = "";
    if (mCDs.get(symbol.getCD())!=null) {
        // entries have the form "codebase:classname"
        classStr = (String)mCDs.get(symbol.getCD());
        classStr = classStr.substring(classStr.lastIndexOf(":") + 1);
        codeBase = ((String)mCDs.get(symbol.getCD())).substring(0,((String)mCDs.get(symbol.getCD())).lastIndexOf(":"));
    } else {
        if (!isCDName(symbol.getCD())) {
            throw new CodecEncodeException("Invalid content dictionary name: " + symbol.getCD());
        }
        classStr = "nl.rennovo.win.riaca.mathml.codec.core." + symbol.getCD() + "Codec";
    }
    try {
        if (codeBase.equals("")) {
            Class codecClass = Class.forName(classStr, false, MathMLCodec.class.getClassLoader());
            if (!CDCodec.class.isAssignableFrom(codecClass)) {
                throw new CodecEncodeException("Not a codec class: " + classStr);
            }
            CDCodec codec = (CDCodec)codecClass.newInstance();
            codec.setParent(this);
            return  codec.encodeOMObject(objekt);
        } else {
            URL[] url = {new URL(codeBase)};
            URLClassLoader myClLoader = new URLClassLoader(url, ClassLoader.getSystemClassLoader());
            Class codecClass = myClLoader.loadClass(classStr);
            if (!CDCodec.class.isAssignableFrom(codecClass)) {
                throw new CodecEncodeException("Not a codec class: " + classStr);
            }
            CDCodec codec = (CDCodec)codecClass.newInstance();
            codec.setParent(this);
            return codec.encodeOMObject(objekt);
        }
    } catch (MalformedURLException e) {
        throw new CodecEncodeException("MalformedURLException for codec URL: " + codeBase);
    } catch (InstantiationException e) {
        throw new CodecEncodeException("InstantiationException for codec class: " + classStr);
    } catch (IllegalAccessException e) {
        throw new CodecEncodeException ("IllegalAccessException for codec class: " + classStr);
    } catch (ClassNotFoundException e) {
        throw new CodecEncodeException( "ClassNotFoundException for codec class: " + classStr);
    }
}

private static boolean isCDName(String cd) {
    if (cd == null || cd.length() == 0 || !Character.isJavaIdentifierStart(cd.charAt(0))) {
        return false;
    }
    for (int i = 1; i < cd.length(); i++) {
        if (!Character.isJavaIdentifierPart(cd.charAt(i))) {
            return false;
        }
    }
    return true;
}

/** Encode the given OMObject that that constructs an OMBinding
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMBinding and constructs
 *         an individual (OM)Symbol.
 * @return The MathML variant of the OMBinding.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMBinding(OMObject objekt) throws CodecEncodeException {
   System.out.println("MathMLCodec.encodeOMBinding");

   if((objekt instanceof OMBinding)) {
        OMBinding binding = (OMBinding)objekt;
        OMObject binder = binding.getBinder();
        if (binder instanceof OMSymbol) {
            return encodeOMObject((OMSymbol)binder,binding);
        } else if (binder instanceof OMAttribution) {
            if ((((OMAttribution)binder).getConstructor() instanceof OMSymbol)) {
                return encodeOMObject((OMSymbol)(((OMAttribution)binder).getConstructor()),binding);
            }
        }
    }
    throw new CodecEncodeException( "unable to encode: OMBinding expected");
}

/** Encode the given OMObject that that constructs an OMApplication
 * and return the Presentation MarkUp version of it.
 *
 * @param  objekt OMObject that contains an OMApplication and constructs
 *         an individual (OM)Symbol.
 * @return The MathML variant of the OMApplication.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMObject.
 */
public String encodeOMApplication(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMApplication");

    try {
        if(objekt instanceof OMApplication) {
            OMApplication app = (OMApplication)objekt;
            OMObject symbol = app.firstElement();
            if ((symbol instanceof OMSymbol)||
                ((symbol instanceof OMAttribution)&&
                 (((OMAttribution)symbol).getConstructor()instanceof OMSymbol))) {
                OMSymbol sym=null;
                if ((symbol instanceof OMAttribution)&&
                    (((OMAttribution)symbol).getConstructor()instanceof OMSymbol)) {
                    sym = (OMSymbol)(((OMAttribution)symbol).getConstructor());
                } else {
                    sym = (OMSymbol)symbol;
                }
                return encodeOMObject(sym,app);
            } else if(symbol instanceof OMVariable) {
                OMVariable variabel = (OMVariable)symbol;
                StringBuffer Applic = new StringBuffer();
                Applic.append("<mi>"+variabel.getName()+"</mi><mo>(</mo>");
                for(int i=1;i<app.getLength();i++){
                    if(i>1){
                    Applic.append("<mo>,</mo>");
                    }
                    Applic.append(encodeOMObject(app.getElementAt(i)));
                }
                Applic.append("<mo>)</mo>");
                return Applic.toString();
            } else if(symbol instanceof OMApplication){
                System.out.println("entering the oma oma part");
                StringBuffer Applic = new StringBuffer();
                Applic.append("<mo>(</mo>");
                Applic.append(encodeOMObject(symbol));
                Applic.append("<mo>)</mo>");
                for(int i=1;i<app.getLength();i++){
                    Applic.append("<mo>(</mo>");
                    Applic.append(encodeOMObject(app.getElementAt(i)));
                    Applic.append("<mo>)</mo>");
                }
                return Applic.toString();
            } else if(symbol instanceof OMBinding){
                System.out.println("entering the oma ombinding part");
                StringBuffer Applic = new StringBuffer();
                Applic.append(encodeOMObject(symbol));
                for(int i=1;i<app.getLength();i++){
                    Applic.append("<mo>(</mo>");
                    Applic.append(encodeOMObject(app.getElementAt(i)));
                    Applic.append("<mo>)</mo>");
                }
                return Applic.toString();
            } else {
                throw new CodecEncodeException("unable to encode: head of OMApplication is not an OMSymbol, OMAttribution, OMVariable, OMBinding or an OMApplication");
            }
        }
        throw new CodecEncodeException("unable to encode: OMApplication expected");
    } catch (CodecEncodeException e) {
        e.printStackTrace();
        // fall back to a generic "cd.name(args)" rendering
        OMObject constructor;
        if(objekt instanceof OMAttribution){
           constructor = ((OMAttribution)objekt).getConstructor();
        } else {
           constructor = objekt;
        }
        if(constructor instanceof OMApplication)
        {
            OMApplication oma = (OMApplication) constructor;
            OMSymbol sym = MathMLStyler.getSymbol(oma);
            if (sym == null) {
                throw e;
            }
            StringBuffer Applic = new StringBuffer();
            Enumeration e1 = oma.getElements().elements();
            Applic.append("<mo>"+sym.getCD()+"."+sym.getName()+"(</mo>");
            e1.nextElement();
            while(e1.hasMoreElements()){
                Applic.append(encodeOMObject((OMObject)e1.nextElement()));
                if(e1.hasMoreElements()){
                Applic.append("<mo>,</mo>");
                }
            }
            Applic.append("<mo>)</mo>");
            return Applic.toString();
        } else {
            throw new CodecEncodeException( "Unable to encode: " + objekt);
        }
    }
}

/** Encode the given OMSymbol and return the
 * Presentation MarkUp version of it.
 *
 * @param  objekt OMSymbol to convert.
 * @return The MathML variant of the OMSymbol.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMSymbol.
 */
public String encodeOMSymbol(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMSymbol");

    if(objekt instanceof OMSymbol) {
        OMSymbol s = (OMSymbol) objekt;
        return encodeOMObject(s, s);
    }
    throw new CodecEncodeException( "Unable to encode: " + objekt);
}

/** Encode the given OMAttribution and return the
 * Presentation MarkUp version of it.
 *
 * @param  objekt OMAttribution to convert.
 * @return The MathML variant of the OMAttribution.
 * @exception CodecEncodeException thrown if unable to encode
 *            the OMAttribution.
 */
public String encodeOMAttribution(OMObject objekt) throws CodecEncodeException {
    System.out.println("MathMLCodec.encodeOMAttribution");
    if (objekt instanceof OMAttribution) {
       OMAttribution atb = (OMAttribution) objekt;
       OMObject constructor = atb.getConstructor();
       if(constructor instanceof OMAttribution){
          constructor = atb.flatten().getConstructor();
       }
       if (constructor instanceof OMApplication) {
          return encodeOMApplication(constructor);
       } else if (constructor instanceof OMBinding) {
          return encodeOMBinding(constructor);
       } else if (constructor instanceof OMFloat) {
          return encodeOMFloat(objekt);
       } else if (constructor instanceof OMInteger) {
          return encodeOMInteger(objekt);
       } else if (constructor instanceof OMString) {
          return encodeOMString(objekt);
       } else if (constructor instanceof OMSymbol) {
          return encodeOMSymbol(constructor);
       } else if (constructor instanceof OMVariable) {
          return encodeOMVariable(objekt);
       }
    }
    throw new CodecEncodeException( "Unable to encode: " + objekt);
}

// METHODS THAT ALWAYS FAIL //

/** Not implemented; always throws.<p>
 *
 * @param  MathMLStr MathML string to be converted.
 * @return Never returns normally.
 * @exception CodecDecodeException always thrown.
 */
public String decode(String MathMLStr) throws CodecDecodeException {
    System.out.println("MathMLCodec.decode");
    throw new CodecDecodeException( "Unable to decode: " + MathMLStr);
}

/** Not implemented; always throws.<p>
 *
 * @param  MathMLStr MathML string to be converted.
 * @return Never returns normally.
 * @exception CodecDecodeException always thrown.
 */
public OMObject decodeOMObject(String MathMLStr) throws CodecDecodeException {
    System.out.println("MathMLCodec.decodeOMObject");
    throw new CodecDecodeException( "Unable to decode: " + MathMLStr);
}

}
