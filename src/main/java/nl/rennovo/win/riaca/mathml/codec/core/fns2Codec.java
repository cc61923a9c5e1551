/*
 * Encodes an OpenMath application headed by the fns2 kernel symbol as a MathML presentation
 * fragment. encodeOMObject resolves the head symbol through MathMLStyler, maps its name to a
 * position in sNames with getIndex, and hands the whole application to encodeKernel. The operand
 * is encoded by the parent codec, so nested objects go back through mParent. Decoding is not
 * supported and always throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class fns2Codec
  extends CDCodec
{ 
  
  /**
   * A name's position in this array is the case number used by the switch in encodeOMObject, so
   * the two must change together.
   */
  public String[] sNames;
  
  public fns2Codec ()
  {
    sNames = new String[]
    {
      "kernel"
    };
  }    
    
  public fns2Codec ( Codec mParent )
  {    
    sNames = new String[]
      {
      "kernel"
      }; 
    this.mParent = mParent;    
  }
    
  public String encodeOMObject ( OMObject object )
    throws CodecEncodeException 
  {
    System.out.println("fns1Codec.encode");
    // The cast assumes an application. A null head symbol, or a name missing from sNames (index
    // -1), reaches the exception below.
    OMSymbol method = MathMLStyler.getSymbol(((OMApplication)object).
      firstElement());
    if (method!=null)
    {    
      switch (getIndex(method.getName()))
      {
        case 0: 
          return encodeKernel(object);
        default:
          break;          
      }
    }
    throw new CodecEncodeException("valid cd-name not found for "+
      "\"fns2\"");
  }
  
  public OMObject decodeOMObject (String string)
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

    // Linear search that returns the first matching position, or -1 when the name is absent, which
    // the switch treats as the default case.
    for( int i = 0; i < sNames.length; ++i )
    {

      if( name.equals( sNames[i]))
      {

        return i;
      }

    }
    return -1;
  }
  
  //encoding methods for the symbols of fns2    
  public String encodeKernel(OMObject object) throws CodecEncodeException
  {
    StringBuffer sb1 = new StringBuffer();
    OMApplication obj = (OMApplication)object;
    Style style = MathMLStyler.getStyle(object);
    // A length of 2 means the head symbol plus exactly one operand.
    if (obj.getLength()==2)
    {
      // A null style, or kind 0 with contents "default", gives the plain Ker name. Kind 1 shows
      // its contents as the name, e.g. contents "ker" gives <mi>ker</mi>. Any other style is
      // rejected.
      if (style!=null&&(!(style.getKindStyle()==0 &&
        style.getContentsStyle().equals("default"))))
      {
        if (style.getKindStyle()==1)
        {
          sb1.append("<mi>"+style.getContentsStyle()+"</mi>");
        }
        else
        {
          throw new CodecEncodeException("Unable to encode fns2.kernel: "+
            "suitable style not found");
        }
      }
      else
      {
        sb1.append("<mi>Ker</mi>");
      }
      if (obj.getElementAt(1)!=null)
      {
        // The result looks like <mi>Ker</mi><mo>(</mo>…<mo>)</mo>, with the operand markup coming
        // from the parent codec.
        sb1.append("<mo>(</mo>");
        sb1.append(mParent.encodeOMObject(obj.getElementAt(1)));
        sb1.append("<mo>)</mo>");
        return sb1.toString();
      }
      else
      {
        throw new CodecEncodeException("Unable to encode fns2.kernel: "+
          "operand not found");
      }
    }
    else
    {
      throw new CodecEncodeException("Unable to encode fns2.kernel: 1 "+
        "operand expected");
    }
  }
}
