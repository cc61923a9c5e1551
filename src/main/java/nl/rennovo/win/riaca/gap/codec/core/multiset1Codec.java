/*
 * Translates OpenMath multiset symbols into call text such as Union(...), Intersection(...),
 * IsSubset(...) and SortedList([...]). encodeOMObject first tries a bare symbol, where only
 * emptyset is handled. It then tries an application, whose head symbol's position in sNames picks
 * one encodeX method. Each method encodes its arguments by calling back into mParent and joins the
 * pieces. cartesian_product, notprsubset, unknown names and applications with too few arguments
 * throw CodecEncodeException, and decoding always throws.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class multiset1Codec extends CDCodec {

  /**
   * The switch cases in encodeOMObject use these positions, so inserting or reordering a name
   * remaps every symbol after it.
   */
  public String[] sNames = {
    "cartesian_product",
    "emptyset",
    "in",
    "intersect",
    "multiset",
    "notin",
    "notprsubset",
    "notsubset",
    "prsubset",
    "setdiff",
    "size",
    "subset",
    "union"
  };

  public multiset1Codec() {
    super();
  }

  /**
   * mParent encodes every argument, so it must be set before any application is encoded.
   */
  public multiset1Codec(Codec mParent){
    super();
    this.mParent = mParent;
  }


  public String encodeOMObject(OMObject oObj) throws CodecEncodeException {

    // Only index 1 is valid for a bare symbol. Any other symbol name falls through to the
    // application test, which a symbol fails, so it reaches the exception.
    if (oObj instanceof OMSymbol) {
      switch (getIndex(((OMSymbol) oObj).getName())) {
        case 1: return encodeEmptyset(oObj);
      }
    }

    if (oObj instanceof OMApplication) {
      OMApplication oApp = (OMApplication) oObj;
      OMObject oObjTmp  = oApp.getElementAt(0);
      if (oObjTmp instanceof OMSymbol) {
        // Index 1 (emptyset) and -1 have no case here, so an application headed by emptyset or by
        // an unknown name throws.
        switch (getIndex(((OMSymbol) oObjTmp).getName())) {
          case 0: return encodeCartesian_product(oObj);
          case 2: return encodeIn(oObj);
          case 3: return encodeIntersect(oObj);
          case 4: return encodeMultiset(oObj);
          case 5: return encodeNotin(oObj);
          case 6: return encodeNotprsubset(oObj);
          case 7: return encodeNotsubset(oObj);
          case 8: return encodePrsubset(oObj);
          case 9: return encodeSetdiff(oObj);
          case 10: return encodeSize(oObj);
          case 11: return encodeSubset(oObj);
          case 12: return encodeUnion(oObj);
        }
      }
    }
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public OMObject decodeOMObject(String str) throws CodecDecodeException {
    throw new CodecDecodeException("Unable to decode: " + str);
  }

  /**
   * Exact, case-sensitive linear match; -1 means no match.
   */
  private int getIndex(String str) {
    for (int i = 0; i < this.sNames.length; i++) {
      if (str.equals(this.sNames[i])) return i;
    }
    return -1;
  }

  /**
   * Always refuses this symbol.
   */
  public String encodeCartesian_product(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  /**
   * Gives the same text that encodeMultiset produces for a multiset with no elements.
   */
  public String encodeEmptyset(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    sBuffer.append("SortedList([])");
    return sBuffer.toString();
  }

  /**
   * Needs two arguments: in(x, S) gives "x in S". With fewer than two arguments it throws.
   */
  public String encodeIn(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    if (oApp.getLength() > 1) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
      sBuffer.append(" in ");
      if (oApp.getLength() > 2) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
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

  public String encodeIntersect(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;
    String strTmp;
    int i;
    boolean bOK = true;

    // Walks elements 1 to the end and puts a comma before every element but the first, so
    // intersect(A, B, C) gives Intersection(a,b,c). With no arguments the result is
    // Intersection(). A null from mParent stops the loop, and the method then throws instead of
    // returning the partial text.
    sBuffer.append("Intersection(");
    i = 1;
    while (oApp.getLength()>i) {
      if (i > 1) sBuffer.append(",");
      if ((strTmp = this.mParent.encodeOMObject(oApp.getElementAt(i))) != null) {
        sBuffer.append(strTmp);
      }
      else {
        bOK = false;
        break;
      }
      i++;
    }
    sBuffer.append(")");

    if (bOK) return sBuffer.toString();

    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public String encodeNotin(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    // The output begins with a space, so notin(x, S) gives " not (x in S)".
    sBuffer.append(" not (");
    if (oApp.getLength() > 1) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
      sBuffer.append(" in ");
      if (oApp.getLength() > 2) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
        sBuffer.append(")");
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

  /**
   * Always refuses this symbol.
   */
  public String encodeNotprsubset(OMObject oObj) throws CodecEncodeException {
    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  /**
   * Emits the arguments in reverse order, so notsubset(A, B) gives not(IsSubset(b,a)). At least
   * two arguments are required.
   */
  public String encodeNotsubset(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    sBuffer.append("not(IsSubset(");
    if (oApp.getLength() > 2) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
      sBuffer.append(",");
      if (oApp.getLength() > 1) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
        sBuffer.append("))");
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

  /**
   * Joins a subset test with an inequality: prsubset(A, B) gives "IsSubset(b,a) and
   * not(IsEqualSet(a,b))". Because of this, mParent encodes each argument twice.
   */
  public String encodePrsubset(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    sBuffer.append("IsSubset(");
    if (oApp.getLength() > 2) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
      sBuffer.append(",");
      if (oApp.getLength() > 1) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
        sBuffer.append(") and not(IsEqualSet(");
        if (oApp.getLength() > 1) {
          sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
          sBuffer.append(",");
          if (oApp.getLength() > 2) {
            sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
            sBuffer.append("))");
          }
          else {
            throw new CodecEncodeException("Unable to encode: " + oObj.toString());
          }
        }
        else {
          throw new CodecEncodeException("Unable to encode: " + oObj.toString());
        }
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

  public String encodeMultiset(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;
    String strTmp;
    int i;
    boolean bOK = true;

    // Keeps the elements in their given order, so multiset(3, 1, 2) gives "SortedList([3,1,2])".
    // An empty application gives "SortedList([])".
    sBuffer.append("SortedList([");
    i = 1;
    while (oApp.getLength()>i) {
      if (i > 1) sBuffer.append(",");
      if ((strTmp = this.mParent.encodeOMObject(oApp.getElementAt(i))) != null) {
        sBuffer.append(strTmp);
      }
      else {
        bOK = false;
        break;
      }
      i++;
    }
    sBuffer.append("])");

    if (bOK) return sBuffer.toString();

    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

  public String encodeSetdiff(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    // Keeps the arguments in their given order, so setdiff(A, B) gives Difference(a,b).
    sBuffer.append("Difference(");
    if (oApp.getLength() > 1) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
      sBuffer.append(",");
      if (oApp.getLength() > 2) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
        sBuffer.append(")");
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

  public String encodeSize(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    // Only element 1 is used; any further elements are ignored.
    sBuffer.append("Size(");
    if (oApp.getLength() > 1) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
      sBuffer.append(")");
    }
    else {
      throw new CodecEncodeException("Unable to encode: " + oObj.toString());
    }
    return sBuffer.toString();
  }

  public String encodeSubset(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;

    // Swaps the arguments as encodeNotsubset does, so subset(A, B) gives IsSubset(b,a).
    sBuffer.append("IsSubset(");
    if (oApp.getLength() > 2) {
      sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(2)));
      sBuffer.append(",");
      if (oApp.getLength() > 1) {
        sBuffer.append(this.mParent.encodeOMObject(oApp.getElementAt(1)));
        sBuffer.append(")");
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

  public String encodeUnion(OMObject oObj) throws CodecEncodeException {
    StringBuffer sBuffer = new StringBuffer();
    OMApplication oApp = (OMApplication) oObj;
    String strTmp;
    int i;
    boolean bOK = true;

    // Uses the same loop as encodeIntersect, so union() gives Union().
    sBuffer.append("Union(");
    i = 1;
    while (oApp.getLength()>i) {
      if (i > 1) sBuffer.append(",");
      if ((strTmp = this.mParent.encodeOMObject(oApp.getElementAt(i))) != null) {
        sBuffer.append(strTmp);
      }
      else {
        bOK = false;
        break;
      }
      i++;
    }
    sBuffer.append(")");

    if (bOK) return sBuffer.toString();

    throw new CodecEncodeException("Unable to encode: " + oObj.toString());
  }

}
