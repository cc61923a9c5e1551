/*
 * Declares a public class with no fields, constructors or methods.
 */
package nl.rennovo.win.riaca.jaitree.io;

public class JAITreeXMLWriter {

}
