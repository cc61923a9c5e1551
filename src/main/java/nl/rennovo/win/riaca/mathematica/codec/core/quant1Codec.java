/*
 * Converts quant1 quantifier bindings between OpenMath and Mathematica's Exists[...] and
 * ForAll[...] forms. Encoding reads the binder symbol of an OMBinding and writes the bound
 * variables as a List, followed by the body. Decoding splits the text into head and arguments,
 * rebuilds the variable list by cutting on commas, and decodes each part through the parent codec.
 * The parent must be a MathematicaCodec for decoding, since its parseArguments and decodeOMObject
 * do the splitting and the per-part conversion.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class quant1Codec extends MathematicaCDCodec  {

//==============
// Constructors
//==============
  public quant1Codec() {
    sNames = new String[]{"exists", "forall"};
    // The order is reversed relative to sNames: index 0 is exists there but ForAll here, and the
    // two switches below are numbered to match.
    sMathNames = new String[]{"ForAll","Exists"};
  }


  public quant1Codec(Codec fParent) {
    this();
    mParent = fParent;
  } // quant1Codec


//===========================
// Codec inherited behaviour
//===========================
  public String encodeOMObject(OMObject object) throws CodecEncodeException {
    // Input that is not a binding fails with a ClassCastException rather than an encode exception.
    OMBinding binding = (OMBinding) object;

    OMObject first = binding.getBinder();
    if (first instanceof OMSymbol) {
      OMSymbol symbol = (OMSymbol) first;
      switch (getIndex(symbol.getName())) {
        case 0:
          return encodeExists(object);
        case 1:// forall
          return encodeForAll(object);
        default:
          break;
      }//endSelect
    }//endif
    throw new CodecEncodeException("Unable to encode: " + object);
  }//encodeOMObject


  public OMObject decodeOMObject(String syntax) throws CodecDecodeException {
    // Text without '[' makes substring throw StringIndexOutOfBoundsException, which is not caught
    // here, unlike in the nums1 decoder.
    String operator = syntax.substring(0, syntax.indexOf('['));
    String arguments = syntax.substring(syntax.indexOf('['));
    if (operator != null) {
      operator = operator.trim();
      switch (getMathIndex(operator)) {
        case 0:
          return decodeForAll(arguments);
        case 1:
          return decodeExists(arguments);
      }//endSwitch
    }//endIf
    throw new CodecDecodeException("Unable to decode: " + syntax);
  }//decodeOMObject


  public String encodeExists(OMObject object) throws CodecEncodeException {
    StringBuffer result = new StringBuffer();
    OMBinding tbinding = (OMBinding) object;
    // Variables are encoded by mParent and joined with commas. Variables x, y and body P give
    // Exists[List[x,y],P]; with no variables the result is Exists[List[],P].
    Enumeration tEnum = tbinding.getVariables().elements();
    result.append("Exists[List[");
    while (tEnum.hasMoreElements()) {
      result.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
      if (tEnum.hasMoreElements())
        result.append(",");
    }//endWhile
    result.append("],");
    OMObject second = tbinding.getBody();
    // The body goes through a newly created MathematicaCodec rather than mParent, so it does not
    // share the parent codec instance.
    MathematicaCodec codec = new MathematicaCodec();
    result.append(codec.encodeOMObject(second));
    result.append("]");
    return result.toString();
  }//encodeExists


  public String encodeForAll(OMObject object) throws CodecEncodeException {
    StringBuffer result = new StringBuffer();
    OMBinding tbinding = (OMBinding) object;
    // Mirrors encodeExists except for the head; variable x and body Q give ForAll[List[x],Q].
    Enumeration tEnum = tbinding.getVariables().elements();
    result.append("ForAll[List[");
    while (tEnum.hasMoreElements()) {
      result.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
      if (tEnum.hasMoreElements())
        result.append(",");
    }//endWhile
    result.append("],");
    OMObject second = tbinding.getBody();
    MathematicaCodec codec = new MathematicaCodec();
    result.append(codec.encodeOMObject(second));
    result.append("]");
    return result.toString();
  }//encodeForAll


  public OMObject decodeForAll(String syntax) throws CodecDecodeException {
    OMBinding tbinding = new OMBinding();
    tbinding.setBinder(new OMSymbol("quant1", "forall"));
    MathematicaCodec codec = (MathematicaCodec) mParent;
    Vector vector = codec.parseArguments(syntax);
    // Exactly two arguments are expected, the variables and the body; any other count throws.
    if (vector.size() == 2) {
      String tVarString = (String) vector.elementAt(0);
      // a single variable may stand without a list
      if (tVarString.indexOf('[') == -1)
        tVarString = "List[" + tVarString + "]";
      // Takes the text from after the first '[' through the first ']', so List[x,y] becomes "x,y]"
      // and the bracket marks the end of the last variable. Variables therefore must not contain
      // brackets or commas of their own.
      String targuments = tVarString.substring(tVarString.indexOf('[') + 1, tVarString.indexOf(']') + 1);
      targuments.trim();
      boolean lastelement = false;
      Vector tVarVector = new Vector();
      // Each pass cuts one variable before the next comma and decodes it through the parent. For
      // "x,y]", the first pass decodes x and leaves "y]", and the second finds no comma and
      // decodes y up to the ']'.
      while (!lastelement) {
        if (targuments.indexOf(',') != -1) {
          String elements = targuments.substring(0, targuments.indexOf(','));
          tVarVector.addElement(codec.decodeOMObject(elements));
          targuments = targuments.substring(targuments.indexOf(',') + 1);
        } else {
          String elements = targuments.substring(0, targuments.indexOf(']'));
          tVarVector.addElement(codec.decodeOMObject(elements));
          lastelement = true;
        }//endIf
      }//endWhile
      tbinding.setVariables(tVarVector);
      // The body is the second argument and is decoded as a whole by the parent.
      OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
      tbinding.setBody(tOMObject);
      return tbinding;
    }//endIf
    throw new CodecDecodeException("Unable to decode: " + syntax);
  } // decodeForAll


  public OMObject decodeExists(String syntax) throws CodecDecodeException {
    OMBinding tbinding = new OMBinding();
    tbinding.setBinder(new OMSymbol("quant1", "exists"));
    MathematicaCodec codec = (MathematicaCodec) mParent;
    Vector vector = codec.parseArguments(syntax);
    if (vector.size() == 2) {
      String tVarString = (String) vector.elementAt(0);
      // As in decodeForAll, a single variable given without a list is wrapped so the same cutting
      // applies; for example, x becomes List[x].
      if (tVarString.indexOf('[') == -1)
        tVarString = "List[" + tVarString + "]";
      String targuments = tVarString.substring(tVarString.indexOf('[') + 1, tVarString.indexOf(']') + 1);
      targuments.trim();
      boolean lastelement = false;
      Vector tVarVector = new Vector();
      while (!lastelement) {
        if (targuments.indexOf(',') != -1) {
          String elements = targuments.substring(0, targuments.indexOf(','));
          tVarVector.addElement(codec.decodeOMObject(elements));
          targuments = targuments.substring(targuments.indexOf(',') + 1);
        } else {
          String elements = targuments.substring(0, targuments.indexOf(']'));
          tVarVector.addElement(codec.decodeOMObject(elements));
          lastelement = true;
        }//endIf
      }//endWhile
      // The binding ends up with binder exists, the decoded variables in their textual order, and
      // the decoded body.
      tbinding.setVariables(tVarVector);
      OMObject tOMObject = codec.decodeOMObject((String) vector.elementAt(1));
      tbinding.setBody(tOMObject);
      return tbinding;
    }//endIf
    throw new CodecDecodeException("Unable to decode: " + syntax);
  } // decodeExists
} // quant1Codec
