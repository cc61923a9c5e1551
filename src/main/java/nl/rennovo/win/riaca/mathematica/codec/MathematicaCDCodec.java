package nl.rennovo.win.riaca.mathematica.codec;

import java.util.ArrayList;
import java.util.Enumeration;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMVariable;

/**
 * Abstract class for the codecs of one content dictionary to and from Mathematica. sNames holds
 * the OpenMath names of its symbols, sMathNames the Mathematica heads that it decodes.
 */
public abstract class MathematicaCDCodec extends CDCodec {

    protected String[] sNames = new String[0];
    protected String[] sMathNames = new String[0];

    /**
     * @param name an OpenMath symbol name
     * @return its place in sNames, or -1
     */
    protected int getIndex(String name) {
        return indexOf(sNames, name);
    }

    /**
     * @param name a Mathematica head
     * @return its place in sMathNames, or -1
     */
    protected int getMathIndex(String name) {
        return indexOf(sMathNames, name);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param object an OpenMath object
     * @return the names of the distinct variables in it, in the order they first occur
     */
    protected ArrayList<String> getVariables(OMObject object) {
        ArrayList<String> names = new ArrayList<String>();
        addVariables(object, names);
        return names;
    }

    private static void addVariables(OMObject object, ArrayList<String> names) {
        if (object instanceof OMVariable) {
            if (!names.contains(((OMVariable) object).getName())) {
                names.add(((OMVariable) object).getName());
            }
        } else if (object instanceof OMApplication) {
            for (Enumeration e = ((OMApplication) object).getElements().elements(); e.hasMoreElements();) {
                addVariables((OMObject) e.nextElement(), names);
            }
        } else if (object instanceof OMBinding) {
            addVariables(((OMBinding) object).getBody(), names);
        } else if (object instanceof OMAttribution) {
            addVariables(((OMAttribution) object).getConstructor(), names);
        }
    }

    /**
     * @param application an application
     * @param n the place of an element in it
     * @return the one variable of that element, "X" where it has none
     * @throws CodecEncodeException where it has more than one
     */
    protected String getSingleVariable(OMApplication application, int n) throws CodecEncodeException {
        ArrayList<String> names = getVariables(application.getElementAt(n));
        if (names.size() == 0) {
            return "X";
        } else if (names.size() != 1) {
            throw new CodecEncodeException("expecting an univariate polynomial. Instead found a polynomial with "
                + names.size() + " variables in " + application);
        }
        return names.get(0);
    }
}
