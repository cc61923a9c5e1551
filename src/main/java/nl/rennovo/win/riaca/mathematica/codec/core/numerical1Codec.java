/*
 * Turns numerical1 applications into Mathematica text: numerical_approximation becomes N[...] and
 * numerical_value_at becomes ReplaceRepeated over a list of rules. encodeOMObject reads the head
 * symbol of the application and dispatches on its position in sNames. The helpers encode each
 * operand by calling back into mParent, so the parent codec has to be supplied through the second
 * constructor before anything is encoded.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class numerical1Codec extends MathematicaCDCodec {

//==============
// Constructors
//==============
  public numerical1Codec() {
    sNames = new String[]{"numerical_approximation", "numerical_value_at"};
    // Kept in the same order as sNames, so index 0 pairs numerical_approximation with N and index
    // 1 pairs numerical_value_at with ReplaceRepeated.
    sMathNames = new String[]{"N", "ReplaceRepeated"};
  }


  public numerical1Codec(Codec fParent) {
    this();
    mParent = fParent;
  } // numerical1Codec


//===========================
// Codec inherited behaviour
//===========================

  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
    // The input is assumed to be an application; any other OMObject raises a ClassCastException
    // here rather than an encode exception.
    OMApplication tApplication = (OMApplication) fOMObject;

    OMObject tOMObject = tApplication.getElementAt(0);
    if (tOMObject instanceof OMSymbol) {
      OMSymbol tOMSymbol = (OMSymbol) tOMObject;
      switch (getIndex(tOMSymbol.getName())) {
        case 0:
          return encodeNumericalApproximation(fOMObject);
        case 1:
          return encodeNumericalValueAt(fOMObject);
        default:
          break;
      }//endSelect
    } // if

    // Reached when the head is not a symbol or names neither of the two supported symbols.
    throw new CodecEncodeException("Unable to encode: " + fOMObject);
  } // encodeOMObject


  public String encodeNumericalApproximation(OMObject fOMObject) throws CodecEncodeException {
    StringBuffer tResult = new StringBuffer();
    OMApplication tApplication = (OMApplication) fOMObject;

    tResult.append("N[");
    // Both the expression (element 1) and the precision (element 2) are required. For example,
    // numerical_approximation(x, 20) encodes as N[x,20], while a missing operand throws; elements
    // past index 2 are ignored.
    if (tApplication.getLength() > 1) {
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
      tResult.append(",");
      if (tApplication.getLength() > 2) {
        tResult.append(mParent.encodeOMObject(tApplication.getElementAt(2)));
        tResult.append("]");
      } else throw new CodecEncodeException("Unable to encode: " + fOMObject);
    } else throw new CodecEncodeException("Unable to encode: " + fOMObject);

    return tResult.toString();
  } // encodeNumericalApproximation


  public String encodeNumericalValueAt(OMObject fOMObject) throws CodecEncodeException {
    StringBuffer tResult = new StringBuffer();
    OMApplication tApplication = (OMApplication) fOMObject;

    tResult.append("ReplaceRepeated[");
    if (tApplication.getLength() > 1) {
      tResult.append(mParent.encodeOMObject(tApplication.getElementAt(1)));
      tResult.append(",List[");
      if (tApplication.getLength() > 2) {
        // Element 2 must be an application whose children from index 1 on are themselves
        // applications; only their elements 1 and 2 are used and their heads are never checked.
        // For example, a list holding pairs (x,1) and (y,2) applied to f gives
        // ReplaceRepeated[f,List[x -> 1 , y -> 2]].
        OMApplication lApplication = (OMApplication) tApplication.getElementAt(2);
        for (int i = 1; i < lApplication.getLength(); i++) {
          OMApplication dApplication = (OMApplication) lApplication.getElementAt(i);
          tResult.append(mParent.encodeOMObject(dApplication.getElementAt(1)));
          tResult.append(" -> ");
          tResult.append(mParent.encodeOMObject(dApplication.getElementAt(2)));
          if (i < lApplication.getLength() - 1) {
            tResult.append(" , ");
          }
        }//endFor
      } // if
      // Without a substitution operand the output still closes, as ReplaceRepeated[f,List[]].
      tResult.append("]]");
    } else throw new CodecEncodeException("Unable to encode: " + fOMObject);

    return tResult.toString();
  } // encodeNumericalValueAt
} // numerical1Codec
