package testcd;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A CD codec that the tests register with addCD: it writes the symbol name in capitals, then
 * the arguments through the parent codec.
 */
public class upperCodec extends CDCodec {
    public String encodeOMObject(OMObject obj) throws CodecEncodeException {
        if (obj instanceof OMSymbol) {
            return ((OMSymbol) obj).getName().toUpperCase();
        }
        OMApplication app = (OMApplication) obj;
        StringBuffer sb = new StringBuffer(((OMSymbol) app.getElementAt(0)).getName().toUpperCase());
        for (int i = 1; i < app.getLength(); i++) {
            sb.append("|").append(mParent.encodeOMObject(app.getElementAt(i)));
        }
        return sb.toString();
    }
}
