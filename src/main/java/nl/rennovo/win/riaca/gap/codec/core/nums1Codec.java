/*
 * Handles OpenMath number symbols. Rational applications become numerator/denominator text, and
 * the bare symbols i and infinity become fixed strings. encodeOMObject tests the application form
 * first, where only rational is accepted, and then the bare-symbol form. based_integer matches
 * neither switch, so it throws CodecEncodeException, as unknown names do. e, gamma, NaN and pi are
 * routed to methods that throw. Decoding always throws.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class nums1Codec extends CDCodec {

  /**
   * These indices are the switch cases in encodeOMObject, so reordering the names changes which
   * method each symbol reaches.
   */
  public String[] sNames = {
    "based_integer",
    "e",
    "gamma",
    "i",
    "infinity",
    "NaN",
    "pi",
    "rational"
  };

  public nums1Codec() {
    super();
  }

  /**
   * The numerator and denominator of a rational are encoded through mParent, so it must be set
   * first.
   */
  public nums1Codec(Codec mParent){
    super();
    this.mParent = mParent;
  }


  public String encodeOMObject(OMObject oObj) throws CodecEncodeException {

    if (oObj instanceof OMApplication) {
      OMApplication oApp = (OMApplication) oObj;
      OMObject oObjTmp  = oApp.getElementAt(0);
      if (oObjTmp instanceof OMSymbol) {
        switch (getIndex(((OMSymbol) oObjTmp).getName())) {
          case 7: return encodeRational(oObj);
        }
      }
    }

    // An application whose head is not rational also reaches this test. It is not an OMSymbol, so
    // it drops through to the exception.
    if (oObj instanceof OMSymbol) {
      switch (getIndex(((OMSymbol) oObj).getName())) {
        case 1: return encodeE(oObj);
        case 2: return encodeGamma(oObj);
        case 3: return encodeI(oObj);
        case 4: return encodeInfinity(oObj);
        case 5: return encodeNaN(oObj);
        case 6: return encodePi(oObj);
      }
    }
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public OMObject decodeOMObject(String str) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to encode: " + str);
  }

  private int getIndex(String str) {
    for (int i = 0; i < this.sNames.length; i++) {
      if (str.equals(this.sNames[i])) return i;
    }
    return -1;
  }

  /**
   * Always refuses; encodeGamma, encodeNaN and encodePi behave the same.
   */
  public String encodeE(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public String encodeGamma(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  /**
   * Returns fixed text whatever object is passed.
   */
  public String encodeI(OMObject oObj) throws CodecEncodeException {
    return "E(4)";
  }

  public String encodeInfinity(OMObject oObj) throws CodecEncodeException {
    return "infinity";
  }

  public String encodeNaN(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public String encodePi(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  /**
   * With mParent encoding the integers as 3 and 4, rational(3, 4) gives "3/4". No parentheses are
   * added around the parts, and elements beyond the second are ignored. Fewer than two arguments
   * throws.
   */
  public String encodeRational(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;
    if (oApp.getLength() > 1) {
      sBuffer.append(mParent.encodeOMObject(oApp.getElementAt(1)));
      sBuffer.append("/");
      if (oApp.getLength() > 2) {
        sBuffer.append(mParent.encodeOMObject(oApp.getElementAt(2)));
      }
      else {
        throw new CodecEncodeException("Unable to encode: " + oObj.toString());
      }
    }
    else {
      throw new CodecEncodeException("Unable to encode: " + oObj.toString());
    }
    return sBuffer.toString();
  }

}
