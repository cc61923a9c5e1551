/*
 * Holds a symbol in an OMException subclass; the constructor and getSymbol each print a trace line
 * to standard output.
 */
package nl.rennovo.win.riaca.openmath.lang;

public class UnsupportedCDException extends OMException {
  protected OMSymbol mOMSymbol = null;

  public UnsupportedCDException(OMSymbol omSymbol) {
    System.out.println("UnsupportedCDException.<init>");
    mOMSymbol = omSymbol;
  }

  public OMSymbol getSymbol() {
    System.out.println("UnsupportedCDException.getSymbol");
    return mOMSymbol;
  }
}
