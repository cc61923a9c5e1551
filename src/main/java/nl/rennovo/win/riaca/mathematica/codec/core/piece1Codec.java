/*
 * Encodes piecewise definitions into Mathematica's Piecewise form. Every name in sNames is routed
 * to encodePiecewise. It walks the children of the outer application, writes each piece as a List
 * of value and condition, and appends an otherwise value after the list of pieces. Each operand is
 * encoded through mParent.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class piece1Codec extends MathematicaCDCodec {

//==============
// Constructors
//==============
  public piece1Codec() {
    sNames = new String[]{
      "otherwise", "piece", "piecewise"
    };
  }


  public piece1Codec(Codec fParent) {
    this();
    mParent = fParent;
  } // piece1Codec


//===========================
// Codec inherited behaviour
//===========================

  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
    OMApplication tApplication = (OMApplication) fOMObject;

    OMObject tOMObject = tApplication.getElementAt(0);
    if (tOMObject instanceof OMSymbol) {
      OMSymbol tOMSymbol = (OMSymbol) tOMObject;
      // All three names go to the same encoder, so a lone piece or otherwise application is
      // handled as if it were the outer piecewise.
      switch (getIndex(tOMSymbol.getName())) {
        case 0:
          return encodePiecewise(fOMObject);
        case 1:
          return encodePiecewise(fOMObject);
        case 2:
          return encodePiecewise(fOMObject);
        default:
          break;
      }//endSelect
    } // if

    throw new CodecEncodeException("Unable to encode: " + fOMObject);
  } // encodeOMObject


  public String encodePiecewise(OMObject fOMObject) throws CodecEncodeException {
    StringBuffer result = new StringBuffer();
    OMApplication tApplication = (OMApplication) fOMObject;

    result.append("Piecewise[List[");
    boolean tOtherwise = false;
    // At least one child is needed; a piecewise application with no children throws.
    if (tApplication.getLength() >= 2) {
      for (int i = 1; i < tApplication.getLength(); i++) {
        OMApplication dApplication = (OMApplication) tApplication.getElementAt(i);
        OMObject tOMObject = dApplication.getElementAt(0);
        if (tOMObject instanceof OMSymbol) {
         OMSymbol tOMSymbol = (OMSymbol) tOMObject;
         String tName = tOMSymbol.getName();
         // Only the name is compared, not the CD. Any other symbol head is taken as the otherwise
         // branch, and children whose head is not a symbol are skipped.
         if (tName.compareTo("piece") == 0) {
          result.append("List[");
          result.append(mParent.encodeOMObject(dApplication.getElementAt(1)));
          result.append(",");
          result.append(mParent.encodeOMObject(dApplication.getElementAt(2)));
          result.append("]");
            // This trailing comma is the one the otherwise branch later overwrites with ']'.
            if (i < tApplication.getLength() - 1)
              result.append(",");
         }
         else {
            // close the list of pieces before appending the "otherwise" value
            result.setCharAt(result.lastIndexOf(","), ']');
            // The otherwise child must come last and follow at least one piece, since it depends
            // on that trailing comma. For example, piecewise(piece(a,c), otherwise(b)) becomes
            // Piecewise[List[List[a,c]],b].
            tOtherwise = true;
            result.append(",");
            result.append(mParent.encodeOMObject(dApplication.getElementAt(1)));
         }
        }//endIf
      }//endFor
      // without an otherwise the list of pieces is still open
      if (!tOtherwise)
        result.append("]");
      // Closes Piecewise itself; with pieces only, piecewise(piece(a,c)) gives
      // Piecewise[List[List[a,c]]].
      result.append("]");
    } else throw new CodecEncodeException("Unable to encode: " + fOMObject);

    return result.toString();
  } // encodePiecewise

} // piece1Codec
