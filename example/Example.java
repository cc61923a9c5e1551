import nl.rennovo.win.riaca.gap.phrasebook.GapLinkPhrasebook;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.mathml.codec.MathMLCodec;

/**
 * Reads an OpenMath object and converts it to presentation MathML, has GAP evaluate another and
 * reads a Mathematica expression as OpenMath.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        String xml = "<OMOBJ><OMA><OMS cd=\"arith1\" name=\"divide\"/><OMI>1</OMI><OMV name=\"x\"/></OMA></OMOBJ>";
        String mathml = new MathMLCodec().encode(xml);
        System.out.println("MathML: " + mathml);
        String gcd = "<OMOBJ><OMA><OMS cd=\"arith1\" name=\"gcd\"/><OMI>12</OMI><OMI>18</OMI></OMA></OMOBJ>";
        System.out.println("GAP: " + new GapLinkPhrasebook("gap -q").perform("EVAL", gcd));
        System.out.println("Mathematica: " + new MathematicaCodec().decode("Binomial[5,2]"));
    }
}
