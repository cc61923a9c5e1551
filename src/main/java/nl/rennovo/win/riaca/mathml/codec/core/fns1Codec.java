/*
 * Renders OpenMath objects whose head or binder symbol is one of the fns1 names as presentation
 * MathML strings. encodeOMObject splits on the object's type. Applications are dispatched by their
 * head symbol to six encoders, and bindings by their binder symbol, where only lambda is accepted.
 * Each encoder validates its operands, encodes sub-objects recursively through mParent and picks a
 * notation from the object's Style, where kind 1 turns the contents text into a function name.
 * Decoding is not supported and always throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class fns1Codec 
  extends CDCodec
{
  /**
   * Positions here are the case numbers in encodeOMObject. Lambda at index 4 is reached only from
   * a binding and the other six only from an application, so the order must stay in step with both
   * switches.
   */
  public String[] sNames = {"domain",
                            "identity",
                            "image",
                            "inverse",
                            "lambda",
                            "left_compose",
                            "range"};
  
  public fns1Codec()
  {
  }
  
  /**
   * mParent receives every recursive encoding of operands, bound variables and lambda bodies, so
   * the encoders need a parent set through this constructor.
   */
  public fns1Codec(Codec pInParent)
  {
    mParent = pInParent;
  }
  
  public String encodeOMObject(OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("fns1Codec.encode");
    // An application whose head is "lambda" gets index 4, which this switch has no case for, so it
    // ends in the cd-name exception. The same happens to a binding whose binder is any other fns1
    // name. Objects that are neither applications nor bindings reach the last throw.
    if (pInObject instanceof OMApplication) {
      OMSymbol symbol = MathMLStyler.getSymbol(((OMApplication)pInObject).firstElement());
      if (symbol != null) {
        switch(getIndex(symbol.getName())) {
          case 0:
            return encodeDomain(pInObject);
          case 1:
            return encodeIdentity(pInObject);
          case 2:
            return encodeImage(pInObject);
          case 3:
            return encodeInverse(pInObject);
          case 5:
            return encodeLeftCompose(pInObject);
          case 6:
            return encodeRange(pInObject);
          default:
            break;
        }
      }
      throw new CodecEncodeException("valid cd-name not found for \"fns1\"");
    } else if (pInObject instanceof OMBinding) {
      OMSymbol symbol = MathMLStyler.getSymbol(((OMBinding)pInObject).getBinder());
      if (symbol != null) {
        switch(getIndex(symbol.getName())) {
          case 4:
            return encodeLambda(pInObject);
          default:
            break;
        }
      }
      throw new CodecEncodeException("valid cd-name not found for \"fns1\"");
    }
    throw new CodecEncodeException("valid OMObject not found for \"fns1\"");
  }


  public OMObject decodeOMObject(String pInString)
    throws CodecDecodeException
  {
    throw new CodecDecodeException("Unable to decode");
  }
    
  /**
   * Linear search that returns the first matching index in sNames, or -1; pInName must not be null
   * because equals is called on it.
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
  
  public String encodeDomain (OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("fns1Codec.encodeDomain");
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Expects one operand after the head. The head is chosen from the style before the operand is
    // checked, so a style error wins over a missing operand; with the default style f renders as
    // Dom(f).
    if (app.getLength() == 2) {
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: short
        buffer.append("<mi>Dom</mi>");
      } else {
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
        } else {
          throw new CodecEncodeException("Unable to encode fns1.domain: suitable style not found");
        }
      }
      if (app.getElementAt(1) != null) {
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode fns1.domain: operand expected");
      } 
    } else {
      throw new CodecEncodeException("Unable to encode fns1.domain: 1 operand expected");
    }
    return buffer.toString();
  }
  
  public String encodeIdentity (OMObject pInObject)
    throws CodecEncodeException
  { System.out.println("fns1Codec.encodeIdentity");
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Unlike the other encoders, the default is not written inline here. A missing style, or kind
    // 0 "default", is replaced by a Style built from "long" and then goes through the same
    // branches as an explicit style.
    if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
      // default: long
      style = new Style("long"); 
    }
    // Kind 0 accepts only "long" (Id) and "short" (I). Any other contents, or a kind other than 0
    // and 1, leaves the buffer empty, and the length check below turns that into the style
    // exception. Example: kind 0 "short" applied to f gives I(f).
    if (style.getKindStyle() == 0) {
      if (style.getContentsStyle().equals("long")) {
        buffer.append("<mi>Id</mi>");
      } else if (style.getContentsStyle().equals("short")) {
        buffer.append("<mi>I</mi>");
      }
    } else {
      if (style.getKindStyle() == 1) {
        buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
      }
    }
    if (buffer.length() == 0) {
      throw new CodecEncodeException("Unable to encode fns1.identity: suitable style not found"); 
    } else {
      // The element count is checked only after a head was chosen, so a wrongly sized application
      // with no usable style reports the style error first.
      if (app.getLength() == 2) {
        if (app.getElementAt(1) != null) {
          buffer.append("<mo>(</mo>");
          buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
          buffer.append("<mo>)</mo>");
        } else {
          throw new CodecEncodeException("Unable to encode fns1.identity: operand not found");
        }
      } else {
          throw new CodecEncodeException("unable to encode");
      }
    }
    return buffer.toString();  
  }
  
  public String encodeImage (OMObject pInObject)
    throws CodecEncodeException
  { StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // The default head is Im, and kind 1 uses the contents text; the operand follows in
    // parentheses, as in Im(f).
    if (app.getLength() == 2) {
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: short
        buffer.append("<mi>Im</mi>");
      } else {
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
        } else {
          throw new CodecEncodeException("Unable to encode fns1.image: suitable style not found");
        }
      }
      if (app.getElementAt(1) != null) {
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode fns1.image: operand not found");
      } 
    } else {
      throw new CodecEncodeException("Unable to encode fns1.image: 1 operand expected");
    }
    return buffer.toString();
  }
  
  public String encodeInverse (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    String op1 = null;
    Style style = MathMLStyler.getStyle(pInObject); 
    if (app.getLength() == 2) {
      if (app.getElementAt(1) != null) {
        op1 = mParent.encodeOMObject(app.getElementAt(1));
        // The default makes the operand the base of <msup> with a superscript row of a minus sign
        // and 1, so f renders as f⁻¹. A kind 1 style named "inv" gives inv(f).
        if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
          // default: short
          buffer.append("<msup>");
          buffer.append(op1);
          buffer.append("<mrow><mo>&#x2212;</mo><mn>1</mn></mrow>");
          buffer.append("</msup>");
        } else {
          if (style.getKindStyle() == 1) {
            buffer.append("<mi>" + style.getContentsStyle() + "</mi><mo>(</mo>");
            buffer.append(op1);
            buffer.append("<mo>)</mo>");
          } else {
            throw new CodecEncodeException("Unable to encode fns1.inverse: suitable style not found");
          }
        }
      } else {
        throw new CodecEncodeException("Unable to encode fns1.inverse: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode fns1.inverse: 1 operand expected");
    }
    return buffer.toString();
  }
  
  /**
   * Works on a binding, not an application. The body is encoded first, then each bound variable
   * through mParent in list order. Every entry of getVariables must be an OMObject because of the
   * cast, and an empty variable list simply leaves the variable slot empty.
   */
  public String encodeLambda (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMBinding bin = (OMBinding)pInObject;
    String op1 = null;
    Style style = MathMLStyler.getStyle(pInObject);
    if (bin.getBody() != null) {
      op1 = mParent.encodeOMObject(bin.getBody());
      // A missing style, or kind 0 "default", becomes logic notation and is then handled like an
      // explicit style.
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: logic notation
        style = new Style("logic"); 
      } 
      if (style.getKindStyle() == 0) {
        // "map" lists the variables separated by commas, then a maps-to arrow and the body:
        // variables x, y with body x+y read x, y ↦ x+y.
        if (style.getContentsStyle().equals("map")) {
          Vector vars = bin.getVariables();
          for (int i = 0; i < vars.size(); i++) {
            if (i != 0) {
              buffer.append("<mo>&#x002C;</mo>");
            }
            buffer.append(mParent.encodeOMObject((OMObject)vars.elementAt(i)));
          }
          buffer.append("<mo>&#x21A6;</mo>");
          buffer.append(op1);
        } else if (style.getContentsStyle().equals("int")) {
          buffer.append(op1);
          Vector vars = bin.getVariables();
          for (int i = 0; i < vars.size(); i++) {
            buffer.append("<mo>d</mo>");
            buffer.append(mParent.encodeOMObject((OMObject)vars.elementAt(i)));
          }
        } else if (style.getContentsStyle().equals("logic")) {
          buffer.append("<mo>&#x03BB;</mo><mo>.</mo>");
          Vector vars = bin.getVariables();
          for (int i = 0; i < vars.size(); i++) {
            if (i != 0) {
              buffer.append("<mo>&#x002C;</mo>");
            }
            buffer.append(mParent.encodeOMObject((OMObject)vars.elementAt(i)));
          }
          buffer.append("<mo>.</mo>");
          buffer.append(op1);
        } else {
          throw new CodecEncodeException("Unable to encode fns1.lambda: suitable style not found");
        }
      } else {
        // Kind 1 writes name((x, y), body), wrapping the variables in their own parentheses inside
        // the argument list.
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi><mo>(</mo><mo>(</mo>");
          Vector vars = bin.getVariables();
          for (int i = 0; i < vars.size(); i++) {
            if (i != 0) {
              buffer.append("<mo>&#x002C;</mo>");
            }
            buffer.append(mParent.encodeOMObject((OMObject)vars.elementAt(i)));
          }
          buffer.append("<mo>)</mo><mo>&#x002C;</mo>");
          buffer.append(op1);
          buffer.append("<mo>)</mo>");
        } else {
          throw new CodecEncodeException("Unable to encode fns1.lambda: suitable style not found");
        }
      }
    } else {
        throw new CodecEncodeException("Unable to encode fns1.lambda: body of OMBinding not found");
    }
    return buffer.toString();
  }
  
  public String encodeLeftCompose (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    String op1 = null;
    String op2 = null;
    Style style = MathMLStyler.getStyle(pInObject); 
    // Needs a head plus two functions, both encoded before the style is checked. The default wraps
    // them as (op1 ∘ op2) using the ring operator, so f and g give (f ∘ g); kind 1 "compose" gives
    // compose(f, g).
    if (app.getLength() == 3) {
      if (app.getElementAt(1) != null) {
        op1 = mParent.encodeOMObject(app.getElementAt(1));
        if (app.getElementAt(2) != null) {
          op2 = mParent.encodeOMObject(app.getElementAt(2));
          if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
            // default: short
            buffer.append("<mo>(</mo>");
            buffer.append(op1);
            buffer.append("<mo>&#x2218;</mo>");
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
              throw new CodecEncodeException("Unable to encode fns1.leftcompose: suitable style not found");
            }
          }
        } else {
          throw new CodecEncodeException("Unable to encode fns1.leftcompose: second operand not found");
        }
      } else {
        throw new CodecEncodeException("Unable to encode fns1.leftcompose: first operand not found");
      }
    } else {
        throw new CodecEncodeException("Unable to encode fns1.leftcompose: 2 operands expected");
    }
    return buffer.toString();
  }
  
  public String encodeRange (OMObject pInObject)
    throws CodecEncodeException
  {
    StringBuffer buffer = new StringBuffer();
    OMApplication app = (OMApplication)pInObject;
    Style style = MathMLStyler.getStyle(pInObject); 
    // The default head is Range, so f renders as Range(f); kind 1 substitutes the contents text as
    // the head.
    if (app.getLength() == 2) {
      if (style == null || (style.getKindStyle() == 0 && style.getContentsStyle().equals("default"))) {
        // default: short
        buffer.append("<mi>Range</mi>");
      } else {
        if (style.getKindStyle() == 1) {
          buffer.append("<mi>" + style.getContentsStyle() + "</mi>");
        } else {
          throw new CodecEncodeException("Unable to encode fns1.range: suitable style not found");
        }
      }
      if (app.getElementAt(1) != null) {
        buffer.append("<mo>(</mo>");
        buffer.append(mParent.encodeOMObject(app.getElementAt(1)));
        buffer.append("<mo>)</mo>");
      } else {
        throw new CodecEncodeException("Unable to encode fns1.range: operand not found");
      }
    } else {
      throw new CodecEncodeException("Unable to encode fns1.range: 1 operand expected");
    }
    return buffer.toString();
  }
}
