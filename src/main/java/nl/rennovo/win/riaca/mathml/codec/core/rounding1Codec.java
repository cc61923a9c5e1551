/*
 * Turns OpenMath rounding1 applications for ceiling, floor, round and trunc into MathML
 * presentation strings, while decoding always throws CodecDecodeException. encodeOMObject treats
 * its input as an application, maps the head symbol's name to a position in sNames and calls the
 * matching encoder. Every encoder requires exactly one operand, has mParent encode it, then wraps
 * it according to the Style from MathMLStyler. In the default layout, ceiling and floor put a pair
 * of bracket tokens around the operand, and round and trunc produce a named function call. A kind
 * 1 style replaces either layout with a call named by the style's contents.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class rounding1Codec extends CDCodec {
  /**
   * Positions are the case labels in encodeOMObject (0 ceiling, 1 floor, 2 round, 3 trunc), and
   * the encoder methods are declared in a different order, so the switch, not the method order, is
   * what must stay aligned with this array.
   */
  public String[] sNames = { "ceiling", "floor", "round", "trunc" };
  
  /**
   * Leaves mParent unassigned, yet every encoder here passes its operand to mParent, so it has to
   * be set some other way before encoding.
   */
  public rounding1Codec() {}
  
  public rounding1Codec(Codec mParent) {
    this.mParent = mParent;
  }
  
  /**
   * Casts without an instanceof check, so the input must be an OMApplication; unlike relation1
   * there is no bare-symbol path. An unknown name gives -1, which matches no case and falls
   * through to the throw. For example, a head named "floor" gives index 1 and encodeFloor.
   */
  @Override
  public String encodeOMObject(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("rounding1Codec.encode");
    
    OMSymbol oms = MathMLStyler.getSymbol(((OMApplication) ombExpression).firstElement());
    if (oms != null) {
      switch (getIndex(oms.getName())) {
        case 0:
          return encodeCeiling(ombExpression);
        case 1:
          return encodeFloor(ombExpression);
        case 2:
          return encodeRound(ombExpression);
        case 3:
          return encodeTrunc(ombExpression);
      }
    }
    
    throw new CodecEncodeException("valid cd-name not found for \"rounding1\"");
  }
  
  @Override
  public OMObject decodeOMObject(String sExpression) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to decode");
  }
  
  /**
   * Exact, case-sensitive linear match that returns -1 when the name is absent.
   */
  private int getIndex(String sName) {
    for (int i = 0; i < sNames.length; i++) {
      if (sName.equals(sNames[i])) {
        return i;
      }
    }
    
    return -1;
  }
  
  /**
   * With the default style and an operand encoded as X, this returns
   * "<mo>&#x2308;</mo>X<mo>&#x2309;</mo>", the operand enclosed between an opening and a closing
   * token.
   */
  public String encodeCeiling(OMObject ombExpression) throws CodecEncodeException {
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String op = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    // Length 2 means the head plus one operand, so applications with zero or two arguments are
    // rejected.
    if (oma.getLength() != 2) {
      throw new CodecEncodeException("unable to encode rounding1.ceiling: 1 operand expected");
    }
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      op = mParent.encodeOMObject(oma.getElementAt(1));
    } else throw new CodecEncodeException(
      "unable to encode rounding1.ceiling: first operand not found");
    
    // Uses the same style rule as the relation encoders: a null style, or kind 0 with contents
    // "default", gives the default layout. Kind 1 with contents F gives
    // "<mi>F</mi><mo>(</mo>X<mo>)</mo>", and anything else throws.
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      sbResult.append("<mo>&#x2308;</mo>");
      sbResult.append(op);
      sbResult.append("<mo>&#x2309;</mo>");
    } else if (st.getKindStyle() == 1) {
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else {
      throw new CodecEncodeException(
        "unable to encode rounding1.ceiling: suitable style not found");
    }
    
    return sbResult.toString();
  }
  
  /**
   * Same structure and checks as encodeCeiling, differing only in the pair of enclosing tokens and
   * the messages.
   */
  public String encodeFloor(OMObject ombExpression) throws CodecEncodeException {
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String op = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 2) {
      throw new CodecEncodeException("unable to encode rounding1.floor: 1 operand expected");
    }
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      op = mParent.encodeOMObject(oma.getElementAt(1));
    } else {
      throw new CodecEncodeException("unable to encode rounding1.floor: first operand not found");
    }
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      sbResult.append("<mo>&#x230A;</mo>");
      sbResult.append(op);
      sbResult.append("<mo>&#x230B;</mo>");
    } else if (st.getKindStyle() == 1) {
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else {
      throw new CodecEncodeException("unable to encode rounding1.floor: suitable style not found");
    }
    
    return sbResult.toString();
  }
  
  /**
   * Unlike ceiling and floor, the default layout is a plain call named trunc, so default and kind
   * 1 output differ only in the function name.
   */
  public String encodeTrunc(OMObject ombExpression) throws CodecEncodeException {
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String op = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 2) {
      throw new CodecEncodeException("unable to encode rounding1.trunc: 1 operand expected");
    }
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      op = mParent.encodeOMObject(oma.getElementAt(1));
    } else {
      throw new CodecEncodeException("unable to encode rounding1.trunc: first operand not found");
    }
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      sbResult.append("<mi>trunc</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else if (st.getKindStyle() == 1) {
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else {
      throw new CodecEncodeException("unable to encode rounding1.trunc: suitable style not found");
    }
    
    return sbResult.toString();
  }
  
  /**
   * Mirrors encodeTrunc, with round as the default function name; kind 1 with contents "nint" and
   * operand X gives "<mi>nint</mi><mo>(</mo>X<mo>)</mo>".
   */
  public String encodeRound(OMObject ombExpression) throws CodecEncodeException {
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String op = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 2) {
      throw new CodecEncodeException("unable to encode rounding1.round: 1 operand expected");
    }
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      op = mParent.encodeOMObject(oma.getElementAt(1));
    } else {
      throw new CodecEncodeException("unable to encode rounding1.round: first operand not found");
    }
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      sbResult.append("<mi>round</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else if (st.getKindStyle() == 1) {
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(op);
      sbResult.append("<mo>)</mo>");
    } else {
      throw new CodecEncodeException("unable to encode rounding1.round: suitable style not found");
    }
    
    return sbResult.toString();
  }
}
