/*
 * Encodes OpenMath applications of the integer1 symbols factorial, factorof, quotient and
 * remainder as MathML presentation markup. encodeOMObject resolves the head symbol through
 * MathMLStyler, looks its name up in sNames and dispatches by position to one encoder per symbol.
 * Each encoder checks the operand count and null operands, encodes the operands through the parent
 * codec, and then picks a layout from the Style that MathMLStyler returns for the application. A
 * kind-1 style always renders the symbol's contents as a function name with the operands in
 * parentheses. Kind-0 styles select symbol-specific layouts, and decoding always throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class integer1Codec
  extends CDCodec
{ 
  
  /**
   * Positions here are the switch cases in encodeOMObject: 0 factorial, 1 factorof, 2 quotient, 3
   * remainder. Reordering requires matching changes there.
   */
  public String[] sNames;
  
  public integer1Codec ()
  {
    sNames = new String[]
    {
      "factorial",
      "factorof",
      "quotient",
      "remainder"
    };
  }    
    
  public integer1Codec ( Codec mParent )
  {   
    sNames = new String[]
      {
      "factorial",
      "factorof",
      "quotient",
      "remainder"
      };
    this.mParent = mParent;    
  }
    
  public String encodeOMObject ( OMObject object )
    throws CodecEncodeException 
  {
    // The cast assumes an application. A null head symbol, or a name that getIndex cannot find
    // (returning -1), falls through to the exception after the switch.
    OMSymbol method = MathMLStyler.getSymbol(((OMApplication)object).
      firstElement());
    if (method!=null)
    {    
      switch (getIndex(method.getName()))
      {
        case 0: 
          return encodeFactorial(object);
        case 1: 
          return encodeFactorOf(object);
        case 2: 
          return encodeQuotient(object);
        case 3: 
          return encodeRemainder(object);
        default:
          break;          
      }
    }
    throw new CodecEncodeException("valid cd-name not found for "+
      "\"integer1\"");
  }
  
  public OMObject decodeOMObject (String string)
    throws CodecDecodeException 
  {
    // Decoding from a string is not supported, so every call throws.
    throw new CodecDecodeException("unable to decode");    
  }
  
  /**
   * Gets symbol name index.
   *
   * @param name  String
   * @return      int
   */
  private int getIndex ( String name )
  {

    // Linear search that returns the first match's position, or -1 when the name is absent, which
    // the switch sends to its default case.
    for( int i = 0; i < sNames.length; ++i )
    {

      if( name.equals( sNames[i]))
      {

        return i;
      }

    }
    return -1;
  }
  
  //encoding methods for the symbols of integer1    
    public String encodeFactorial(OMObject object) throws CodecEncodeException
    {
      StringBuffer sb1 = new StringBuffer();
      OMApplication obj = (OMApplication)object;
      String operand = null;
      Style style = MathMLStyler.getStyle(object);
      // Length 2 means the head symbol plus one operand; any other count is rejected at the end.
      if (obj.getLength()==2)
      {
        if (obj.getElementAt(1)!=null)
        {
          // The operand is encoded before the style is examined, so an exception from the parent
          // codec surfaces even when the style would later be rejected.
          operand = mParent.encodeOMObject(obj.getElementAt(1));
          // Default layout is postfix "!". A composite operand is wrapped in parentheses so that
          // "!" applies to all of it, e.g. an application a+b gives (a+b)! rather than a+b!. An
          // atomic operand such as n gives n!.
          if (style==null||(style.getKindStyle()==0&&
            style.getContentsStyle().equals("default")))
          {
            if (obj.getElementAt(1).isComposite())
            {
              sb1.append("<mo>(</mo>"+operand+"<mo>)</mo>");
            }
            else
            {
              sb1.append(operand);
            }
            sb1.append("<mo>!</mo>");
            return sb1.toString();
          }
          else
          {
            // Kind 1 shows the contents as a function name, e.g. contents "fact" gives
            // <mi>fact</mi><mo>(</mo>n<mo>)</mo>. Any other non-default style throws.
            if (style.getKindStyle()==1)
            {
              sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
              sb1.append(operand);
              sb1.append("<mo>)</mo>");
              return sb1.toString();
            }
            else
            {
              throw new CodecEncodeException("Unable to encode "+
                "integer1.factorial: suitable style not found");
            }
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "integer1.factorial: operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "integer1.factorial: 1 operand expected");
      }
    }
    
    public String encodeFactorOf(OMObject object) throws CodecEncodeException
    {
      StringBuffer sb1 = new StringBuffer();
      OMApplication obj = (OMApplication)object;
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      // Length 3 means the head plus two operands. Each operand is null-checked and encoded in
      // order, first then second, before any style decision.
      if (obj.getLength()==3)
      { 
        if (obj.getElementAt(1)!=null)
        {
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            // A missing or default style is swapped for a Style built from "vbar", so the layout
            // below depends only on that style's kind and contents.
            if (style==null||(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default")))
            {
              style = new Style("vbar");
            }
            if (style.getKindStyle()==0)
            {
              // The vbar layout writes operand1 | operand2, e.g. operands 3 and 12 give 3|12.
              if (style.getContentsStyle().equals("vbar"))
              {
                sb1.append(operand1);
                sb1.append("<mo>|</mo>");
                sb1.append(operand2);
                return sb1.toString();
              }
              else
              {
                // The mod layout reverses the operand order: second operand, an entity operator, 0
                // mod, then the first operand. For example, 3 and 12 give 12, the operator, 0 mod
                // 3.
                if (style.getContentsStyle().equals("mod"))
                {
                  sb1.append(operand2);
                  sb1.append("<mo>&#x2261;</mo>");
                  sb1.append("<mn>0</mn>"+"<mi>mod</mi>");
                  sb1.append(operand1);
                  return sb1.toString();
                }
              }
            }
            else
            {
              if (style.getKindStyle()==1)
              {
                // The two operands are separated by a comma entity, e.g. contents "divides" gives
                // divides(3, 12).
                sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
                sb1.append(operand1);
                sb1.append("<mo>&#x002C;</mo>");
                sb1.append(operand2);
                sb1.append("<mo>)</mo>");
                return sb1.toString();
              }
            }
            // Reached by a kind-0 style whose contents are neither vbar nor mod, or by a kind
            // other than 0 and 1.
            throw new CodecEncodeException("Unable to encode integer1.factorof"
              +": suitable style not found");
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "integer1.factorof: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "integer1.factorof: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "integer1.factorof: 2 operands expected");
      }
    }
    
    public String encodeQuotient(OMObject object) throws CodecEncodeException
    {
      StringBuffer sb1 = new StringBuffer();
      OMApplication obj = (OMApplication)object;
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      if (obj.getLength()==3)
      { 
        if (obj.getElementAt(1)!=null)
        {
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            if (style==null||(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default")))
            {
              // A missing or default style becomes a Style built from "frac", so the default case
              // shares the checks for an explicit style.
              style = new Style("frac");
            }
            if (style.getKindStyle()==0)
            {
              if (style.getContentsStyle().equals("frac"))
              {
                // The frac layout stacks operand1 over operand2 in an mfrac, each in its own mrow,
                // between two entity operators that bracket the fraction.
                sb1.append("<mo>&#x230A;</mo>"+"<mfrac><mrow>");
                sb1.append(operand1);
                sb1.append("</mrow><mrow>");
                sb1.append(operand2);
                sb1.append("</mrow></mfrac>"+"<mo>&#x230B;</mo>");
                return sb1.toString();
              }
              else
              {
                if (style.getContentsStyle().equals("slash"))
                {
                  // The slash layout uses the same bracketing operators around the inline form
                  // operand1 / operand2, e.g. 7 and 2 give the brackets around 7/2.
                  sb1.append("<mo>&#x230A;</mo>");
                  sb1.append(operand1);
                  sb1.append("<mo>/</mo>");
                  sb1.append(operand2);
                  sb1.append("<mo>&#x230B;</mo>");
                  return sb1.toString();
                }
              }
            }
            else
            {
              if (style.getKindStyle()==1)
              {
                sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
                sb1.append(operand1);
                sb1.append("<mo>&#x002C;</mo>");
                sb1.append(operand2);
                sb1.append("<mo>)</mo>");
                return sb1.toString();
              }
            }
            // Reached by kind-0 styles other than frac and slash, and by kinds other than 0 and 1.
            throw new CodecEncodeException("Unable to encode integer1.quotient"
              +": suitable style not found");
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "integer1.quotient: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "integer1.quotient: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "integer1.quotient: 2 operands expected");
      }
    }
    
    public String encodeRemainder(OMObject object) throws CodecEncodeException
    {
      StringBuffer sb1 = new StringBuffer();
      OMApplication obj = (OMApplication)object;
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      if (obj.getLength()==3)
      { 
        if (obj.getElementAt(1)!=null)
        {
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            // Unlike factorof and quotient, no style is substituted here. A missing or default
            // style writes operand1 mod operand2 inline, e.g. 17 and 5 give 17 mod 5.
            if (style==null||(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default")))
            {
              sb1.append(operand1);
              sb1.append("<mi>mod</mi>");
              sb1.append(operand2);
              return sb1.toString();
            }
            else
            {
              // Kind 1 gives name(operand1, operand2). Any other kind-0 style, and any kind other
              // than 1, falls through to the exception below.
              if (style.getKindStyle()==1)
              {
                sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
                sb1.append(operand1);
                sb1.append("<mo>&#x002C;</mo>");
                sb1.append(operand2);
                sb1.append("<mo>)</mo>");
                return sb1.toString();
              }
            }
            throw new CodecEncodeException("Unable to encode integer1.remainder"
              +": suitable style not found");
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "integer1.remainder: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "integer1.remainder: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "integer1.remainder: 2 operands expected");
      }
    }
}
