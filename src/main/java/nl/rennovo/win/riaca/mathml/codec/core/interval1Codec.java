/*
 * Turns interval1 applications into presentation MathML strings. encodeOMObject looks up the head
 * symbol's name in sNames and sends the object to one encoder per symbol. Each encoder checks that
 * the application has three elements, the head plus two bounds. It encodes each bound through the
 * parent codec, then picks an output form from the Style that MathMLStyler attaches to the object.
 * Most default forms are built by constructInterval, which wraps the bounds in an mfenced element
 * with the bracket pair for that symbol. The only state shared between calls is the sNames table
 * and the parent codec.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes the interval1 symbols into presentation MathML, mostly through mfenced. Decoding always
 * throws.
 */
public class interval1Codec
  extends CDCodec
{ 
  
  /**
   * The order matches case labels 0 to 5 in encodeOMObject.
   */
  public String[] sNames;
    
  /**
   * This constructor does not assign mParent, so it keeps whatever CDCodec gives it. Every encoder
   * below passes its bounds to mParent.encodeOMObject.
   */
  public interval1Codec ()
  {
    sNames = new String[]
    {
      "integer_interval",
      "interval",
      "interval_cc",
      "interval_co",
      "interval_oc",
      "interval_oo"
    };
  }   
    
  /**
   * mParent is the codec that encodes each bound. It lets an interval whose bounds come from other
   * content dictionaries be rendered by the matching codec.
   */
  public interval1Codec ( Codec mParent )
  {    
    sNames = new String[]
    {
      "integer_interval",
      "interval",
      "interval_cc",
      "interval_co",
      "interval_oc",     
      "interval_oo"
    }; 
    // This assignment sets the field inherited from CDCodec, which the parameter shadows.
    this.mParent = mParent;    
  }
    
  public String encodeOMObject ( OMObject object )
    throws CodecEncodeException 
  {
    // Writes a trace line to standard output on every call, including calls that end in an
    // exception.
    System.out.println("interval1Codec.encodeOMObject");
    // Non-applications, null head symbols and unknown names all end in the exception below. An
    // unknown name gives -1 from getIndex, which matches no case. The exception message includes
    // the object.
    if (object instanceof OMApplication)
    {
      // The cast is guarded by the instanceof check above, so a non-application never gets here.
      // Only the head element is used for dispatch, and a null result skips the switch.
      OMSymbol method = MathMLStyler.getSymbol(((OMApplication)object).
	firstElement());
      if (method!=null)
      {
	// The switch has no default case. The -1 returned for an unknown name, and any index above 5,
	// leave the switch and end at the exception below.
	switch (getIndex(method.getName()))
	{
	  case 0: 
	    return encodeIntegerInterval(object);
	  case 1: 
	    return encodeInterval(object);
	  case 2: 
	    return encodeIntervalCC(object);
	  case 3: 
	    return encodeIntervalCO(object);
	  case 4: 
	    return encodeIntervalOC(object);
	  case 5: 
	    return encodeIntervalOO(object);
	}
      }
    }
    // The message uses string concatenation, so the object's toString appears in it. A null object
    // gives "Unable to encode: null", because null fails the instanceof test.
    throw new CodecEncodeException("Unable to encode: "+object);
  }
  
  /**
   * Decoding is not supported. Any input string, including null, gets the same exception.
   */
  public OMObject decodeOMObject(String omd)
    throws CodecDecodeException 
  {
    throw new CodecDecodeException("Unable to decode");    
  }
  
  /**
   * Gets symbol name index.
   *
   * @param name  String
   * @return      int
   */
  private int getIndex ( String name )
  {

    // Scans in array order and returns the first exact match. For example, "interval_co" returns
    // 3, which dispatches to encodeIntervalCO.
    for( int i = 0; i < sNames.length; ++i )
    {

      if( name.equals( sNames[i]))
      {

        return i;
      }

    }
    // -1 signals an unknown name. It never equals a valid index, so the caller's switch falls
    // through.
    return -1;
  }
  
  //encoding methods for the symbols of interval1    
  private String constructInterval(OMObject o, String open, String close,
          boolean intEllipsis) throws CodecEncodeException
  {
    // Wraps elements 1 and 2 in mfenced with the given delimiters. When intEllipsis is set, "..."
    // is placed between the two elements. This method performs no length or null checks of its
    // own.
    StringBuffer sb1 = new StringBuffer();
    OMApplication obj = (OMApplication)o;
    // Builds the opening tag from the given delimiter strings. The comma entity is always the
    // separator, whatever the brackets are.
    sb1.append("<mfenced open=\""+open+"\" close=\""+close
        +"\" separator=\""+"&#x002C;"+"\">");
    sb1.append("<mrow>");
    // Element 1 is encoded here by the parent codec. Any CodecEncodeException it throws stops the
    // method before the closing tags are appended.
    sb1.append(mParent.encodeOMObject(obj.getElementAt(1)));
    sb1.append("</mrow>");          
    // Only the short style of integer_interval passes true. It gives [a ... b] rather than [a, b].
    if(intEllipsis)    
      sb1.append("<mo>...</mo>");
    sb1.append("<mrow>");
    // Element 2 is encoded the same way as element 1. The result is always two mrow children in
    // the order lower bound, then upper bound.
    sb1.append(mParent.encodeOMObject(obj.getElementAt(2)));
    sb1.append("</mrow>");
    sb1.append("</mfenced>");
    return sb1.toString();
  }
    
    public String encodeIntegerInterval(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      // Requires exactly three elements. Elements 1 and 2 are the bounds used by the full and
      // kind-1 styles.
      if (obj.getLength()==3)
      {
        if (obj.getElementAt(1)!=null)
        {
          // Both bounds are encoded before the style is examined. So an error in a bound is
          // reported even when the style would later be rejected.
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            if (style==null||(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default")))
            {
              // The default style is "short": the bounds with an ellipsis between them, for
              // example [1 ... 5].
              style = new Style("short");
            }
            if (style.getKindStyle()==0)
            {
              // "full" lists every integer between the bounds, so the output grows with the
              // distance between them. Both bounds must be OMInteger.
              if (style.getContentsStyle().equals("full"))
              {
                sb1.append("<mfenced open=\"&#x005B;\" close=\"&#x005D;\" "
                  +"separator=\"&#x002C;\">");
                // In the full style, the mn elements are built directly from the int values. The
                // strings in operand1 and operand2 are not used on this path.
                if (obj.getElementAt(1) instanceof OMInteger)
                {
                  // Element 1 is read as an int through OMInteger.intValue before element 2's type
                  // is checked. A non-integer first bound is therefore reported first.
                  int l1 = ((OMInteger)obj.getElementAt(1)).intValue();
                  if (obj.getElementAt(2) instanceof OMInteger)
                  {
                    int l2 = ((OMInteger)obj.getElementAt(2)).intValue();
                    // Counts up when l1 < l2 and down otherwise, including both ends. For example,
                    // 2 and 5 give 2 3 4 5, 5 and 2 give 5 4 3 2, and equal bounds give a single
                    // entry.
                    if (l1<l2)
                    {
                      // Ascending case: i runs from l1 up to and including l2. For l1=2 and l2=5,
                      // the condition i<6 yields 2, 3, 4, 5.
                      for (int i = l1; i < (l2+1); i++)
                      {
                        sb1.append("<mrow><mn>"+i+"</mn></mrow>");
                      }
                    }
                    else
                    {
                      // Descending case: l1>=l2, so the loop counts down to and including l2. For
                      // l1=5 and l2=2, the condition i>1 yields 5, 4, 3, 2. For l1=l2=3, it yields
                      // only 3.
                      for (int i = l1; i > (l2-1); i--)
                      {
                        sb1.append("<mrow><mn>"+i+"</mn></mrow>");
                      }
                    }
                  }
                  else
                  {
                    throw new CodecEncodeException("Unable to encode "+
                      "integer1.integerinterval: second operand as OMInteger "+
                      "expected");
                  }
                }
                else
                {
                  throw new CodecEncodeException("Unable to encode "+
                    "integer1.integerinterval: first operand as OMInteger "+
                      "expected");
                }
                // The closing tag is appended only after both bounds passed the OMInteger checks.
                // Either failure throws before this line runs.
                sb1.append("</mfenced>");
                return sb1.toString();
              }
              else
              {
                if (style.getContentsStyle().equals("short"))
                {
                  // The short form goes through constructInterval, which encodes both bounds again
                  // through mParent. Here operand1 and operand2 serve only to validate them.
                  return constructInterval(object,"&#x005B;","&#x005D;",true);
                }
              }
            }
            else if (style.getKindStyle()==1)
            {
              // Kind 1 treats the style contents as a function name. For example, contents "range"
              // with bounds 1 and 5 gives range(1, 5), with a comma entity between the arguments.
              sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
              sb1.append(operand1);
              sb1.append("<mo>&#x002C;</mo>");
              sb1.append(operand2);
              sb1.append("<mo>)</mo>");
              return sb1.toString();
            }
            // This is reached for kind-0 contents other than full or short, and for kinds other
            // than 0 or 1.
            throw new CodecEncodeException("Unable to encode interval1.integerinterval"
              +": suitable style not found");
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "integer1.integerinterval: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "integer1.integerinterval: first operand not found");
        }
      }
      else
      {
        // The length check counts the head symbol, so the three elements it requires are two
        // operands plus the symbol.
        throw new CodecEncodeException("Unable to encode "+
          "interval1.integerinterval: 2 operands expected");
      }
    }
    
    /**
     * This encoder is also reached from encodeIntervalCC when the style is missing or default. In
     * that case it reads the style and encodes the bounds a second time.
     */
    public String encodeInterval(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      // Requires three elements and checks that elements 1 and 2 are present.
      if (obj.getLength()==3)
      { 
        if (obj.getElementAt(1)!=null)
        {
          // The encoded bounds are used only in the kind-1 branch. The default path asks
          // constructInterval to encode them again.
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            // The condition is true only for a style that is present and not (kind 0 with contents
            // "default"). Kind 1 is then the only accepted kind, and every other style is rejected
            // below.
            if (style!=null&&(!(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default"))))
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
              else
              {
                // Unlike integer_interval, interval accepts no kind-0 contents other than
                // "default". For example, a kind-0 style with contents "short" lands here.
                throw new CodecEncodeException("Unable to encode interval1.interval: "+
                  "suitable style not found");
              }
            }
            else
            { 
              // The default gives square brackets on both ends with no ellipsis.
              return constructInterval(object,"&#x005B;","&#x005D;",false);
            }
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "interval1.interval: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "interval1.interval: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "interval1.interval: 2 operands expected");
      }
    }
    
    /**
     * The interval_cc symbol shares its default rendering with interval. Only its kind-1 path and
     * its error messages differ.
     */
    public String encodeIntervalCC(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
      String operand1 = null;
      String operand2 = null;
      Style style = MathMLStyler.getStyle(object);
      // Expects exactly two elements, the lower and upper bounds.
      if (obj.getLength()==3)
      {
        if (obj.getElementAt(1)!=null)
        {
          // These bounds are encoded even when the default path later delegates to encodeInterval,
          // which repeats the checks and the encoding.
          operand1 = mParent.encodeOMObject(obj.getElementAt(1));
          if (obj.getElementAt(2)!=null)
          {
            operand2 = mParent.encodeOMObject(obj.getElementAt(2));
            if (style!=null&&(!(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default"))))
            {
              // Kind 1 renders name(a, b). Any other non-default style is rejected.
              if (style.getKindStyle()==1)
              {
                sb1.append("<mi>"+style.getContentsStyle()+"</mi><mo>(</mo>");
                sb1.append(operand1);
                sb1.append("<mo>&#x002C;</mo>");
                sb1.append(operand2);
                sb1.append("<mo>)</mo>");
                return sb1.toString();
              }
              else
              {
                // Reached for a kind-0 style whose contents are not "default", and for any kind
                // other than 0 or 1.
                throw new CodecEncodeException("Unable to encode interval1.intervalcc"
                  +": suitable style not found");
              }
            }
            else
            {
              // A missing or default style delegates to encodeInterval for the bracketed form.
              return encodeInterval(object);
            }
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "interval1.intervalcc: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "interval1.intervalcc: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "interval1.intervalcc: 2 operands expected");
      }
    }
    
    /**
     * Follows the same checks as the other interval encoders. Its default form is a bracket and a
     * parenthesis, mixing the entity with a literal character.
     */
    public String encodeIntervalCO(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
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
            // A null style, or a kind-0 style with contents "default", skips this branch and takes
            // the mixed-bracket default.
            if (style!=null&&(!(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default"))))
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
              else
              {
                throw new CodecEncodeException("Unable to encode interval1.intervalco"
                  +": suitable style not found");
              }
            }
            else
            {
              // The interval is closed at the start and open at the end: [a, b).
              return constructInterval(object,"&#x005B;"
                ,")",false);
            }
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "interval1.intervalco: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "interval1.intervalco: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "interval1.intervalco: 2 operands expected");
      }
    }
    
    /**
     * Mirror of encodeIntervalCO, with the literal parenthesis on the left and the bracket entity
     * on the right.
     */
    public String encodeIntervalOC(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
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
            // The same style test as the sibling encoders, so only kind 1 gives a function-name
            // form here.
            if (style!=null&&(!(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default"))))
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
              else
              {
                throw new CodecEncodeException("Unable to encode interval1.intervaloc"
                  +": suitable style not found");
              }
            }
            else
            {
              // The interval is open at the start and closed at the end: (a, b].
              return constructInterval(object,"(","&#x005D;",false);
            }
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "interval1.intervaloc: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "interval1.intervaloc: first operand not found");
        }
      }
      else
      {
        throw new CodecEncodeException("Unable to encode "+
          "interval1.intervaloc: 2 operands expected");
      }
    }
    
    /**
     * Both delimiters are literal parentheses, so the default output cannot be told apart by
     * markup alone from a parenthesized pair of two values.
     */
    public String encodeIntervalOO(OMObject object) throws CodecEncodeException
    {
      OMApplication obj = (OMApplication)object;
      StringBuffer sb1 = new StringBuffer();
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
            // A present, non-default style must be kind 1. It then renders name(a, b) in place of
            // the open-interval delimiters.
            if (style!=null&&(!(style.getKindStyle()==0&&
              style.getContentsStyle().equals("default"))))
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
              else
              {
                throw new CodecEncodeException("Unable to encode interval1.intervaloo"
                  +": suitable style not found");
              }
            }
            else
            {
              // The interval is open at both ends: (a, b).
              return constructInterval(object,"(",")",false);
            }
          }
          else
          {
            throw new CodecEncodeException("Unable to encode "+
              "interval1.intervaloo: second operand not found");
          }
        }
        else
        {
          throw new CodecEncodeException("Unable to encode "+
            "interval1.intervaloo: first operand not found");
        }
      }
      else
      {
        // Reached when the application does not have exactly three elements, the head plus two
        // bounds. Neither bound is encoded in that case.
        throw new CodecEncodeException("Unable to encode "+
          "interval1.intervaloo: 2 operands expected");
      }
    }
}
