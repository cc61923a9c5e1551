/*
 * Converts the nums1 constants and rationals between OpenMath objects and Mathematica syntax.
 * Encoding dispatches on the OpenMath name: bare constants map to fixed Mathematica symbols, and a
 * rational application becomes Rational[...] with its operands encoded by the parent codec.
 * Decoding first tries to read the text as head[args] and handles DirectedInfinity and Rational,
 * then falls back to matching the whole trimmed text against the constant names. Argument
 * splitting and operand decoding are delegated to mParent, which must be a MathematicaCodec for
 * decoding.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class nums1Codec extends MathematicaCDCodec {

//==============
// Constructors
//==============
   public nums1Codec() {
     sNames = new String[]{
       "based_integer", "e", "gamma", "i", "infinity", "NaN", "pi", "rational"
     };
     // This list has no entry for based_integer, so its positions sit one below those in sNames: E
     // is 0 here while e is 1 there. Each switch below uses the numbering of its own table.
     sMathNames = new String[]{
       "E", "EulerGamma", "I", "DirectedInfinity", "Indeterminate", "Pi", "Rational"
     };
   } // nums1Codec


   public nums1Codec(Codec fParent) {
     this();
     mParent = fParent;
   }


//===========================
// Codec inherited behaviour
//===========================
  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
    OMSymbol tOMSymbol;

    // Applications are dispatched on their first element, which must be an OMSymbol. Only rational
    // (index 7) is encoded; any other application name falls through to the exception below,
    // because an application is never an OMSymbol.
    if (fOMObject instanceof OMApplication) {
      OMApplication tApplication = (OMApplication) fOMObject;

      tOMSymbol = (OMSymbol) tApplication.firstElement();
      switch (getIndex(tOMSymbol.getName())) {
        case 7:
          return encodeRational(fOMObject);
        default:
          break;
      }//endSelect
    } // if

    // Bare symbols at indices 1 to 6, e through pi, each map to a fixed Mathematica name.
    if (fOMObject instanceof OMSymbol) {
      tOMSymbol = (OMSymbol) fOMObject;

      switch (getIndex(tOMSymbol.getName())) {
        case 1:
          return encodeE(fOMObject);
        case 2:
          return encodeGamma(fOMObject);
        case 3:
          return encodeI(fOMObject);
        case 4:
          return encodeInfinity(fOMObject);
        case 5:
          return encodeNaN(fOMObject);
        case 6:
          return encodePi(fOMObject);
        default:
          break;
      }//endSelect
    } // if

    throw new CodecEncodeException("Unable to encode : " + fOMObject );
  } // encodeOMObject


   public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
     try {
       // With no '[' in the text, indexOf returns -1 and substring throws; the empty catch below
       // turns that into a fall-through to the bare-symbol match. For example, "Rational[1,2]"
       // splits into "Rational" and "[1,2]", while "Pi" throws here and is matched further down.
       String tOperator = fMathematicaSyntax.substring(0, fMathematicaSyntax.indexOf('['));
       String tArguments = fMathematicaSyntax.substring(fMathematicaSyntax.indexOf('['));

       if (tOperator != null) {
         tOperator = tOperator.trim();

         switch (getMathIndex(tOperator)) {
           case 3:
             return decodeInfinity(tArguments);

           case 6:
             return decodeRational(tArguments);
         } // switch
       } // if
     } catch (Exception e) {}

     // Any exception from the try block lands here, including a decode exception from
     // decodeInfinity or decodeRational. Such failures are therefore retried as a symbol name and
     // end in the generic exception below.
     String tSymbol= fMathematicaSyntax;
     tSymbol = tSymbol.trim();

     // The match uses the trimmed whole text, so input such as " Pi " still decodes to nums1 pi.
     switch (getMathIndex(tSymbol)) {
       case 0:
         return decodeE(tSymbol);
       case 1:
         return decodeEulerGamma(tSymbol);
       case 2:
         return decodeI(tSymbol);
       case 4:
         return decodeIndeterminate(tSymbol);
       case 5:
         return decodePi(tSymbol);
     } // switch

     throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
   } // decodeOMObject


   /**
    * The constant encoders return fixed text and never read their argument.
    */
   public String encodeE(OMObject fOMObject) throws CodecEncodeException {
     return "E";
   } // encodeE


   public String encodeGamma(OMObject fOMObject) throws CodecEncodeException {
     return "EulerGamma";
   } // encodeGamma


   public String encodeI(OMObject fOMObject) throws CodecEncodeException {
     return "I";
   } // encodeI


   public String encodeInfinity(OMObject fOMObject) throws CodecEncodeException {
     return "Infinity";
   } // encodeInfinity


   public String encodeNaN(OMObject fOMObject) throws CodecEncodeException {
     return "Indeterminate";
   } // encodeNaN


   public String encodePi(OMObject fOMObject) throws CodecEncodeException {
     return "Pi";
   } // encodePi


   public String encodeRational(OMObject fOMObject) throws CodecEncodeException {
     StringBuffer tResult = new StringBuffer();
     OMApplication tApplication = (OMApplication) fOMObject;

     tResult.append("Rational[");
     // Needs a numerator and a denominator after the head. For example, rational(1, 3) encodes as
     // Rational[1,3], with each operand passed back through the parent; a shorter application
     // throws, and extra operands are ignored.
     if (tApplication.getLength() > 1) {
       tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
       tResult.append(",");

       if (tApplication.getLength() > 2) {
         tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
         tResult.append("]");
       } else throw new CodecEncodeException("Unable to encode : " + fOMObject);
     } else throw new CodecEncodeException("Unable to encode : " + fOMObject);

     return tResult.toString();
   } // encodeRational


   public OMObject decodeE(String fMathematicaSyntax) throws CodecDecodeException {
     return new OMSymbol("nums1", "e");
   } // decodeE


   public OMObject decodeEulerGamma(String fMathematicaSyntax) throws CodecDecodeException {
     return new OMSymbol("nums1", "gamma");
   } // decodeEulerGamma


   public OMObject decodeI(String fMathematicaSyntax) throws CodecDecodeException {
     return new OMSymbol("nums1", "i");
   } // decodeI


   public OMObject decodeInfinity(String fMathematicaSyntax) throws CodecDecodeException {
     // The parent must be a MathematicaCodec here because parseArguments is called on it; any
     // other parent gives a ClassCastException.
     MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
     Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);

     // An empty argument list, when parseArguments yields no items, decodes to NaN.
     if (tVector.size() == 0)
       return new OMSymbol("nums1", "NaN");

     if (tVector.size() == 1) {
       OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
       // A direction of exactly 1 gives infinity and -1 gives unary_minus(infinity). Any other
       // single argument d, such as I, gives times(d, infinity), and so does any argument that
       // does not decode to an OMInteger.
       if ((tOMObject instanceof OMInteger) && ((OMInteger) tOMObject).intValue() == 1) {
         return new OMSymbol("nums1", "infinity");
       } else if ((tOMObject instanceof OMInteger) && ((OMInteger) tOMObject).intValue() == -1) {
         OMApplication tOMApplication = new OMApplication();
         tOMApplication.addElement(new OMSymbol("arith1", "unary_minus"));
         tOMApplication.addElement(new OMSymbol("nums1", "infinity"));
         return tOMApplication;
       } // if
       OMApplication tOMApplication = new OMApplication();
       tOMApplication.addElement(new OMSymbol("arith1", "times"));
       tOMApplication.addElement(tOMObject);
       tOMApplication.addElement(new OMSymbol("nums1", "infinity"));
       return tOMApplication;
     } // if

     // Two or more arguments are rejected.
     throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
   } // decodeInfinity


   public OMObject decodeIndeterminate(String fMathematicaSyntax) throws CodecDecodeException {
     return new OMSymbol("nums1", "NaN");
   } // decodeIndeterminate


   public OMObject decodePi(String fMathematicaSyntax) throws CodecDecodeException {
     return new OMSymbol("nums1", "pi");
   } // decodePi


   public OMObject decodeRational(String fMathematicaSyntax) throws CodecDecodeException {
     OMApplication tOMApplication = new OMApplication();
     tOMApplication.addElement(new OMSymbol("nums1", "rational"));
     MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
     Vector tVector = tParentCodec.parseArguments(fMathematicaSyntax);

     // Exactly two arguments are required: "[1,2]" yields rational(1, 2), with each part decoded
     // by the parent. Any other count throws, and that exception is swallowed by the catch in
     // decodeOMObject.
     if (tVector.size() == 2) {
       OMObject tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(0));
       tOMApplication.addElement(tOMObject);

       tOMObject = tParentCodec.decodeOMObject((String) tVector.elementAt(1));
       tOMApplication.addElement(tOMObject);

       return tOMApplication;
     } // if

     throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
   } // decodeRational
 } // nums1Codec
