package nl.rennovo.win.riaca.openmath.lang;

/**
 * Thrown when a codec meets a symbol of its content dictionary that it does not know.
 */
public class UnexpectedSymbolException extends OMException {
  protected OMSymbol mOMSymbol = null;

  public UnexpectedSymbolException(OMSymbol omSymbol) {
    super("Unexpected symbol: " + omSymbol);
    mOMSymbol = omSymbol;
  }

  public OMSymbol getSymbol() {
    return mOMSymbol;
  }
}
