/*
 * Turns OpenMath relation1 objects into MathML presentation markup strings, while decoding is not
 * offered and always ends in a CodecDecodeException. encodeOMObject looks the symbol name up in
 * sNames, and the resulting index picks one of seven relations. A bare symbol goes to an
 * encode...Sym method that returns a single token. An application goes to the matching encode
 * method, which first hands both operands to mParent for recursive encoding and then joins them.
 * Every encoder asks MathMLStyler for a Style, which chooses between the infix form and a function
 * form named by the style's contents, and any other style raises CodecEncodeException.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class relation1Codec extends CDCodec {
  /**
   * The position of a name in this array is the case label used by both switches in
   * encodeOMObject, so inserting or reordering entries would route symbols to the wrong encoder;
   * for example "gt" at index 3 selects encodeGtSym for a bare symbol and encodeGt for an
   * application.
   */
  public String[] sNames = { "approx", "eq", "geq", "gt", "leq", "lt", "neq" };
  
  /**
   * Does not assign mParent: the bare-symbol encoders never use it, but the application encoders
   * pass their operands to it, so it must be set some other way before an application is encoded.
   */
  public relation1Codec() {
    
    System.out.println("relation1Codec.<init>");
  }
  
  /**
   * Stores the codec to which every application encoder hands its operands, which makes encoding
   * recursive: an operand that is itself a relation1 application may come back into this class
   * through it.
   */
  public relation1Codec(Codec mParent) {
    
    this.mParent = mParent;
    System.out.println("relation1Codec.<init>");
  }
  
  /**
   * Logs the call and returns null without reading sExpression; the object-level entry point is
   * encodeOMObject.
   */
  @Override
  public String encode(String sExpression) {
    
    System.out.println("relation1Codec.encode");
    return null;
  }
  
  /**
   * Dispatches on the object's kind. A bare OMSymbol is rendered as just its relation token, while
   * an OMApplication is classified by its head, which MathMLStyler.getSymbol derives from the
   * first element. For example, an application whose head is named "leq" gets index 4 and goes to
   * encodeLeq. A null head, a name not in sNames or any other OMObject kind reaches the throw at
   * the end.
   */
  @Override
  public String encodeOMObject(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encode");
    
    OMSymbol oms;
    
    if (ombExpression instanceof OMSymbol) {
      oms = (OMSymbol) ombExpression;
      // getIndex returns -1 for an unknown name, which lands on default, leaves the if chain and
      // reaches the throw below.
      switch (getIndex(oms.getName())) {
        case 0:
          return encodeApproxSym(ombExpression);
        case 1:
          return encodeEqSym(ombExpression);
        case 2:
          return encodeGeqSym(ombExpression);
        case 3:
          return encodeGtSym(ombExpression);
        case 4:
          return encodeLeqSym(ombExpression);
        case 5:
          return encodeLtSym(ombExpression);
        case 6:
          return encodeNeqSym(ombExpression);
        default:
          break;
      }
    } else if (ombExpression instanceof OMApplication) {
      OMSymbol oma = MathMLStyler.getSymbol(((OMApplication) ombExpression).firstElement());
      if (oma != null) {
        switch (getIndex(oma.getName())) {
          case 0:
            return encodeApprox(ombExpression);
          case 1:
            return encodeEq(ombExpression);
          case 2:
            return encodeGeq(ombExpression);
          case 3:
            return encodeGt(ombExpression);
          case 4:
            return encodeLeq(ombExpression);
          case 5:
            return encodeLt(ombExpression);
          case 6:
            return encodeNeq(ombExpression);
          default:
            break;
        }
      }
    }
    
    // Reached only when nothing matched, since every matching case returns directly.
    throw new CodecEncodeException("valid cd-name not found for \"relation1\"");
  }
  
  @Override
  public String decode(String sExpression) {
    
    System.out.println("relation1Codec.decode");
    return null;
  }
  
  /**
   * Ignores its input and always throws, so relation1 content can only be encoded by this codec,
   * never read back.
   */
  @Override
  public OMObject decodeOMObject(String sExpression) throws CodecDecodeException {
    
    System.out.println("relation1Codec.decode");
    
    throw new CodecDecodeException("Unable to decode");
  }
  
  /**
   * Linear search with String.equals, so matching is exact and case-sensitive; it returns the
   * first matching position, or -1 when the name is absent, after at most seven comparisons.
   */
  private int getIndex(String sName) {
    
    System.out.println("relation1Codec.getIndex");
    
    for (int i = 0; i < sNames.length; i++) {
      if (sName.equals(sNames[i])) {
        return i;
      }
    }
    
    return -1;
  }
  
  /**
   * Renders a two-argument approx application. With no style and operands that encode to A and B,
   * the result is A, then "<mo>&#x2248;</mo>", then B, with no enclosing row element, so the
   * caller decides how the pieces are grouped.
   */
  public String encodeApprox(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeEq");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    // The style is looked up before any validation; a null style is accepted and means the default
    // infix layout below.
    Style st = MathMLStyler.getStyle(ombExpression);
    
    // getLength counts the head symbol too. Indices 1 and 2 below are the two arguments.
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.approx: 2 operands expected");
    
    // Both operands are encoded before the style is examined, so an operand that fails to encode
    // raises its own exception even when the style would be rejected afterwards.
    omi = oma.getElementAt(1);
    if (omi != null) {
      // Any CodecEncodeException from mParent propagates unchanged, and nested content of any
      // dictionary that mParent handles may appear here.
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.approx: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.approx: second operand not found");
    
    // Infix is chosen when there is no style, or when kind is 0 and the contents are exactly
    // "default". Kind 0 with any other contents matches neither branch and throws. Kind 1 uses the
    // contents as a function name: contents "R" with encoded operands A and B gives
    // "<mi>R</mi><mo>(</mo>A<mo>&#x002C;</mo>B<mo>)</mo>".
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x2248;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Same length check, operand encoding and style rules as encodeApprox; only the infix operator
   * token and the exception messages differ.
   */
  public String encodeEq(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeEq");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.eq: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.eq: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.eq: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x003D;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.eq: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Follows the encodeApprox pattern for geq: two operands are required, and the default layout
   * places this relation's token between them.
   */
  public String encodeGeq(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeGeq");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.geq: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.geq: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.geq: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x2265;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.geq: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Follows the encodeApprox pattern for gt, so a kind 1 style still yields the same
   * comma-separated function form with the style's name.
   */
  public String encodeGt(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeGt");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.gt: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.gt: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.gt: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x003E;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.gt: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Follows the encodeApprox pattern for leq; a style of any kind other than 0 or 1 throws the
   * "suitable style not found" exception.
   */
  public String encodeLeq(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeLeq");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.leq: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.leq: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.leq: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x2264;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.leq: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Follows the encodeApprox pattern for lt; an application with one or three arguments fails the
   * length check before any operand is encoded.
   */
  public String encodeLt(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeLt");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.lt: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.lt: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.lt: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x003C;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.lt: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Follows the encodeApprox pattern for neq; a null element at index 1 or 2 is reported as a
   * missing operand rather than passed to mParent.
   */
  public String encodeNeq(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeNeq");
    
    StringBuffer sbResult = new StringBuffer();
    OMApplication oma = (OMApplication) ombExpression;
    OMObject omi = null;
    String s1 = null;
    String s2 = null;
    
    Style st = MathMLStyler.getStyle(ombExpression);
    
    if (oma.getLength() != 3)
      throw new CodecEncodeException("unable to encode relation1.neq: 2 operands expected");
    
    omi = oma.getElementAt(1);
    if (omi != null) {
      s1 = mParent.encodeOMObject(oma.getElementAt(1));
    } else
      throw new CodecEncodeException("unable to encode relation1.neq: first operand not found");
    
    omi = oma.getElementAt(2);
    if (omi != null) {
      s2 = mParent.encodeOMObject(oma.getElementAt(2));
    } else
      throw new CodecEncodeException("unable to encode relation1.neq: second operand not found");
    
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      // infix form
      sbResult.append(s1);
      sbResult.append("<mo>&#x2260;</mo>");
      sbResult.append(s2);
    } else if (st.getKindStyle() == 1) {
      // function form
      sbResult.append("<mi>").append(st.getContentsStyle()).append("</mi><mo>(</mo>");
      sbResult.append(s1);
      sbResult.append("<mo>&#x002C;</mo>");
      sbResult.append(s2);
      sbResult.append("<mo>)</mo>");
    } else
      throw new CodecEncodeException("unable to encode relation1.neq: suitable style not found");
    
    return sbResult.toString();
  }
  
  /**
   * Used when approx appears as a bare symbol, so there are no operands to encode and mParent is
   * not needed. The style rules match the application encoders, except that kind 1 yields only the
   * name token with no parentheses; for example, contents "approx" returns "<mi>approx</mi>".
   */
  public String encodeApproxSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeApproxSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x2248;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.approx: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeEq: it returns the same operator token that the infix form
   * places between the operands.
   */
  public String encodeEqSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeEqSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x003D;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.eq: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeGeq, with the same three-way style choice and no operand
   * handling.
   */
  public String encodeGeqSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeGeqSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x2265;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.geq: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeGt; under a kind 1 style the returned name is whatever the
   * style's contents hold.
   */
  public String encodeGtSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeGtSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x003E;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.gt: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeLeq; a style of kind 0 whose contents are not "default"
   * throws here as well.
   */
  public String encodeLeqSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeLeqSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x2264;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.leq: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeLt, returning one token string.
   */
  public String encodeLtSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeLtSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x003C;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.lt: suitable style not found");
  }
  
  /**
   * Bare-symbol counterpart of encodeNeq, and the last of the seven cases reachable from
   * encodeOMObject's symbol switch.
   */
  public String encodeNeqSym(OMObject ombExpression) throws CodecEncodeException {
    
    System.out.println("relation1Codec.encodeNeqSym");
    
    Style st = MathMLStyler.getStyle(ombExpression);
    if ((st == null) || ((st.getKindStyle() == 0) && (st.getContentsStyle().equals("default")))) {
      return "<mo>&#x2260;</mo>";
    } else if (st.getKindStyle() == 1) {
      return "<mi>" + st.getContentsStyle() + "</mi>";
    } else
      throw new CodecEncodeException("unable to encode relation1.neq: suitable style not found");
  }
}
