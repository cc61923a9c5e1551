/*
 * Registers the multiset1 symbol names but converts none of them: encoding and decoding both
 * always throw, so any multiset1 object or text that reaches this codec ends in a codec exception.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;

public class multiset1Codec extends MathematicaCDCodec {

//==============
// Constructors
//==============
  public multiset1Codec() {
    // Only the OpenMath names are listed; unlike the other codecs here, no sMathNames table is
    // assigned.
    sNames = new String[]{
      "cartesian_product", "emptyset", "in", "intersect", "multiset", "notin", "notprsubset", "notsubset", "prsubset", "setdiff", "size", "subset", "union"
    };
  }


  /**
   * Runs the default constructor first so that the name table is filled before the parent is
   * stored.
   */
  public multiset1Codec(Codec fParent) {
    this();
    mParent = fParent;
  } // multiset1Codec


//===========================
// Codec inherited behaviour
//===========================
  public String encodeOMObject(OMObject fOMObject) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + fOMObject.toString());
  }


  public OMObject decodeOMObject(String fMathematicaSyntax) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to decode: " + fMathematicaSyntax);
  }
}
