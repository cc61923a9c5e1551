/*
 * Turns OpenMath applications of the max and min symbols into text of the form Maximum(...) or
 * Minimum(...), and decodes nothing. encodeOMObject looks up the head symbol's name in sNames, and
 * that position picks encodeMax or encodeMin. Each of these wraps the text that the parent codec
 * produces for the first argument. Anything else, including a bare max or min symbol, ends in
 * CodecEncodeException.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class minmax1Codec extends CDCodec {

  /**
   * Position matters here: encodeOMObject switches on the index, so 0 must stay max and 1 must
   * stay min.
   */
  public String[] sNames = {
    "max",
    "min"
  };

  public minmax1Codec() {
    super();
  }

  /**
   * Arguments are encoded through mParent, so it must be set before any max or min application is
   * encoded.
   */
  public minmax1Codec(Codec mParent){
    super();
    this.mParent = mParent;
  }


  public String encodeOMObject(OMObject oObj) throws CodecEncodeException {
    if (oObj instanceof OMApplication) {
      OMApplication oApp = (OMApplication) oObj;
      if (oApp.getElementAt(0) instanceof OMSymbol) {
        switch (getIndex(((OMSymbol) oApp.getElementAt(0)).getName())) {
          case 0: return encodeMax(oObj);
          case 1: return encodeMin(oObj);
        }
      }
    }
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public OMObject decodeOMObject(String str) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to decode: " + str);
  }

  /**
   * Matching is exact and case-sensitive, and the scan is linear. A return of -1 means no name
   * matched, and no switch case takes it.
   */
  private int getIndex(String str) {
    for (int i = 0; i < this.sNames.length; i++) {
      if (str.equals(this.sNames[i])) return i;
    }
    return -1;
  }

  /**
   * Only element 1 is encoded, so max(a, b) gives Maximum(a) and element 2 is ignored. A missing
   * argument, or a null from the parent, raises CodecEncodeException instead of returning a
   * partial string.
   */
  public String encodeMax(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    String strTmp;
    OMApplication oApp = (OMApplication) oObj;
    sBuffer.append("Maximum(");
    if (oApp.getLength() > 1) {
      if ((strTmp = this.mParent.encodeOMObject(oApp.getElementAt(1))) == null) throw new CodecEncodeException("Unable to encode: " + oObj.toString());
      sBuffer.append(strTmp);
      sBuffer.append(")");
    }
    else {
      throw new CodecEncodeException("Unable to encode: " + oObj.toString());
    }
    return sBuffer.toString();
  }

  /**
   * Same shape as encodeMax, with Minimum( as the prefix.
   */
  public String encodeMin(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    String strTmp;
    OMApplication oApp = (OMApplication) oObj;
    sBuffer.append("Minimum(");
    if (oApp.getLength() > 1) {
      if ((strTmp = this.mParent.encodeOMObject(oApp.getElementAt(1))) == null) throw new CodecEncodeException("Unable to encode: " + oObj.toString());
      sBuffer.append(strTmp);
      sBuffer.append(")");      
    }
    else {
      throw new CodecEncodeException("Unable to encode: " + oObj.toString());
    }
    return sBuffer.toString();
  }

}
