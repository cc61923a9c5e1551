/*
 * Wraps a symbol in an OMException subclass; getSymbol prints a fixed line to standard output,
 * then returns it.
 */
package nl.rennovo.win.riaca.openmath.lang;

public class UnhandledSymbolException extends OMException {
  protected OMSymbol mOMSymbol = null;

  public UnhandledSymbolException(OMSymbol omSymbol) {
    mOMSymbol = omSymbol;
  }

  public OMSymbol getSymbol() {
    System.out.println("UnhandledSymbolException");
    return mOMSymbol;
  }
}
