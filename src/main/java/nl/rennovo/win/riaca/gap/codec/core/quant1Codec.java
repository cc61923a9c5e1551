/*
 * Recognises the OpenMath quantifier symbols exists and forall as application heads but produces
 * no text for them. encodeOMObject routes each of them to a method that throws
 * CodecEncodeException, and every other input throws directly. decodeOMObject throws as well, so
 * every call on this codec ends in an exception.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class quant1Codec extends CDCodec {

  /**
   * Positions 0 and 1 are the switch cases in encodeOMObject.
   */
  public String[] sNames = {
    "exists",
    "forall"
  };

  public quant1Codec() {
    super();
  }

  /**
   * mParent is stored, but no method in this class calls it.
   */
  public quant1Codec(Codec mParent){
    super();
    this.mParent = mParent;
  }


  public String encodeOMObject(OMObject oObj) throws CodecEncodeException {
    if (oObj instanceof OMApplication) {
      OMApplication oApp = (OMApplication) oObj;
      OMObject oObjTmp  = oApp.getElementAt(0);
      if (oObjTmp instanceof OMSymbol) {
        switch (getIndex(((OMSymbol) oObjTmp).getName())) {
          case 0: return encodeExists(oObj);
          case 1: return encodeForAll(oObj);
        }
      }
    }
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public OMObject decodeOMObject(String str) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to decode: " + str);
  }

  /**
   * Exact, case-sensitive match; -1 selects no case.
   */
  private int getIndex(String str) {
    for (int i = 0; i < this.sNames.length; i++) {
      if (str.equals(this.sNames[i])) return i;
    }
    return -1;
  }

  /**
   * Always throws; encodeForAll does the same.
   */
  public String encodeExists(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public String encodeForAll(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

}
