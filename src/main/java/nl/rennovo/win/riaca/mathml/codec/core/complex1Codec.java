/*
 * Renders OpenMath applications whose head symbol is one of the complex1 names as presentation
 * MathML strings. encodeOMObject reads the head symbol's name, maps it to a position in sNames and
 * hands the whole application to one of six encoders. Each encoder checks the operand count and
 * encodes operands recursively through mParent. It then picks a notation from the object's Style:
 * no style, or kind 0 with contents "default", gives the built-in notation, while kind 1 uses the
 * contents text as a function name in an <mi> element. Decoding is not supported and always
 * throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class complex1Codec 
  extends CDCodec
{
  /**
   * Symbol names in dispatch order: a name's position here is its case number in encodeOMObject,
   * so inserting, removing or reordering an entry changes which encoder a symbol reaches.
   */
  public String[] sNames = {"argument",
                            "complex_cartesian",
                            "complex_polar",
                            "conjugate",
                            "imaginary",
                            "real"};
  
  public complex1Codec()
  {
  }
  
  /**
   * Every encoder passes its operands back to pInParent, so this is the constructor that lets the
   * codec encode nested objects.
   */
  public complex1Codec(Codec pInParent)
  {
    mParent = pInParent;
  }
  
  /**
   * The argument must be an OMApplication because it is cast without a check. The head is taken
   * from the first element, and a head that gives no symbol, or a name missing from sNames (index
   * -1), falls through to the exception. Example: head "conjugate" gives index 3 and goes to
   * encodeConjugate.
   */
  public String encodeOMObject(OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("complex1Codec.encode");
    OMSymbol symbol = MathMLStyler.getSymbol(((OMApplication)pInObject).firstElement());
    if (symbol != null) {
      switch(getIndex(symbol.getName())) {
        case 0:
          return encodeArgument(pInObject);
        case 1:
          return encodeComplexCartesian(pInObject);
        case 2:
          return encodeComplexPolar(pInObject);
        case 3:
          return encodeConjugate(pInObject);
        case 4:
          return encodeImaginary(pInObject);
        case 5:
          return encodeReal(pInObject);
        default:
          break;
      }
    }
    throw new CodecEncodeException("valid cd-name not found for \"complex1\"");
  }
  
   /**
    * MathML produced here is never read back; every call throws.
    */
   public OMObject decodeOMObject(String pInString)
    throws CodecDecodeException
  {
    throw new CodecDecodeException("Unable to decode");
  }
    
  /**
   * Linear search that returns the first matching position in sNames, or -1 when nothing matches;
   * equals is called on pInName, so the name must not be null.
   */
  private int getIndex(String pInName)
  {
    for (int i = 0; i < sNames.length; i++) {
      if (pInName.equals(sNames[i])) {
        return i;
      }
    } 
    return -1;
  }
  
  /**
   * Needs exactly two elements, the head and one operand. With the default style the result is
   * <mi>arg</mi> followed by the operand between parenthesis operators, and a kind 1 style named
   * "Arg" turns the head into <mi>Arg</mi>. The style is checked before the operand is encoded, so
   * an unusable style fails without recursing.
   */
  public String encodeArgument (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    if (app.getElements().size() == 2) {
      if (app.getElementAt(1) != null) {
        if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
          // default: short
          buffer.append("<mi>arg</mi>");
        } else {
          if (style.getKindStyle() == 1) {
            buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
          } else {
            throw new CodecEncodeException("Unable to encode complex1.argument: suitable style not found");
          }
        }
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode complex1.argument: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.argument: 1 operand expected");
    }
    return buffer.toString();
  }
  
  public String encodeComplexCartesian (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    String op1 = null;
    String op2 = null;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Length 3 means the head plus the real and imaginary operands. Both operands are encoded
    // before the style is examined, so an unusable style is reported only after the recursive
    // encoding has run.
    if (app.getLength() == 3) {
      if (app.getElementAt(1) != null) {
        op1 = mParent.encodeOMObject(app.getElementAt(1));
        if (app.getElementAt(2) != null) {
          op2 = mParent.encodeOMObject(app.getElementAt(2));
          // The default output is op1 + i ⋅ op2, using the plus sign and dot operator references;
          // for operands 3 and 4 it reads 3 + i ⋅ 4.
          if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
            // default: short
            buffer.append(op1);
            buffer.append("<mo>&#x002B;</mo>");
            buffer.append("<mi>i</mi>");
            buffer.append("<mo>&#x22C5;</mo>");
            buffer.append(op2);
          } else {
            // A kind 1 style switches to function notation: contents "cplx" with operands 3 and 4
            // gives cplx(3, 4), with a comma operator between them.
            if (style.getKindStyle() == 1) {
              buffer.append("<mi>" + style.getContentsStyle() + "</mi><mo>(</mo>");
              buffer.append(op1);
              buffer.append("<mo>&#x002C;</mo>");
              buffer.append(op2);
              buffer.append("<mo>)</mo>");
            } else {
              throw new CodecEncodeException("Unable to encode complex1.complexcartesian: suitable style not found");
            }
          }
        } else {
          throw new CodecEncodeException("Unable to encode complex1.complexcartesian: second operand not found");
        }
      } else {
        throw new CodecEncodeException("Unable to encode complex1.complexcartesian: first operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.complexcartesian: 2 operands expected");
    }
    return buffer.toString();
  }
  
  public String encodeComplexPolar (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    String op1 = null;
    String op2 = null;
    Style style = MathMLStyler.getStyle(pInObject); 
    // The operands are the modulus and the angle, both encoded before the style is checked.
    if (app.getLength() == 3) {
      if (app.getElementAt(1) != null) {
        op1 = mParent.encodeOMObject(app.getElementAt(1));
        if (app.getElementAt(2) != null) {
          op2 = mParent.encodeOMObject(app.getElementAt(2));
          // The default expands the polar form to op1 ⋅ cos(op2) + i ⋅ op1 ⋅ sin(op2). Each
          // operand is encoded once and its markup inserted twice, so 2 and θ give 2 ⋅ cos(θ) + i
          // ⋅ 2 ⋅ sin(θ).
          if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
            // default: short
            buffer.append(op1);
            buffer.append("<mo>&#x22C5;</mo>");
            buffer.append("<mi>cos</mi>");
            buffer.append("<mo>(</mo>");
            buffer.append(op2);
            buffer.append("<mo>)</mo>");
            buffer.append("<mo>&#x002B;</mo>");
            buffer.append("<mi>i</mi>");
            buffer.append("<mo>&#x22C5;</mo>");
            buffer.append(op1);
            buffer.append("<mo>&#x22C5;</mo>");
            buffer.append("<mi>sin</mi>");
            buffer.append("<mo>(</mo>");
            buffer.append(op2);
            buffer.append("<mo>)</mo>");
          } else {
            if (style.getKindStyle() == 1) {
              buffer.append("<mi>" + style.getContentsStyle() + "</mi><mo>(</mo>");
              buffer.append(op1);
              buffer.append("<mo>&#x002C;</mo>");
              buffer.append(op2);
              buffer.append("<mo>)</mo>");
            } else {
              throw new CodecEncodeException("Unable to encode complex1.complexpolar: suitable style not found");
            }
          }
        } else {
          throw new CodecEncodeException("Unable to encode complex1.complexpolar: second operand not found");
        }
      } else {
        throw new CodecEncodeException("Unable to encode complex1.complexpolar: first operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.complexpolar: 2 operands expected");
    }
    return buffer.toString();
  }
  
  public String encodeConjugate (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    String op1 = null;
    Style style = MathMLStyler.getStyle(pInObject); 
    if (app.getLength() == 2) {
      if (app.getElementAt(1) != null) {
        op1 = mParent.encodeOMObject(app.getElementAt(1));
        // The default places the operand as the base of <mover> with an underscore identifier as
        // the overscript, drawing a bar over z. A kind 1 style writes name(z) instead.
        if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
          // default: short
          buffer.append("<mover>");
          buffer.append(op1);
          buffer.append("<mi>_</mi>");
          buffer.append("</mover>");
        } else {
          if (style.getKindStyle() == 1) {
            buffer.append("<mi>" + style.getContentsStyle() + "</mi><mo>(</mo>");
            buffer.append(op1);
            buffer.append("<mo>)</mo>");
          } else {
            throw new CodecEncodeException("Unable to encode complex1.conjugate: suitable style not found");
          }
        }
      } else {
        throw new CodecEncodeException("Unable to encode complex1.conjugate: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.conjugate: 1 operand expected");
    }
    return buffer.toString();
  }
  
  public String encodeImaginary (OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("complex1Codec.encodeImaginary");
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Needs two elements, the head and one operand. Unlike the encoders above, the head is chosen
    // from the style before the operand is checked, so an unusable style is reported even when the
    // operand is missing.
    if (app.getLength() == 2) {
      // The default head is Im; a kind 1 style named "imag" applied to z gives imag(z).
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: short
        buffer.append("<mi>Im</mi>");
      } else {
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
        } else {
          throw new CodecEncodeException("Unable to encode complex1.imaginary: suitable style not found");
        }
      }
      if (app.getElementAt(1) != null) {
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode complex1.imaginary: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.imaginary: 1 operand expected");
    }
    return buffer.toString();
  }
  
  public String encodeReal (OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("complex1Codec.encodeReal");
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Follows the same order of steps as encodeImaginary, with Re as the default head, so z
    // renders as Re(z).
    if (app.getLength() == 2) {
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: short
        buffer.append("<mi>Re</mi>");
      } else {
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
        } else {
          throw new CodecEncodeException("Unable to encode complex1.real: suitable style not found");
        }
      }
      if (app.getElementAt(1) != null) {
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode complex1.real: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode complex1.real: 1 operand expected");
    }
    return buffer.toString();
  }
}
