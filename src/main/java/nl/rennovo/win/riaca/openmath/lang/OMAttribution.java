package nl.rennovo.win.riaca.openmath.lang;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An OpenMath attribution (OMATTR): an object with key and value pairs, whose keys are symbols.
 */
public class OMAttribution extends OMObject {
    protected OMObject mConstructor = null;
    protected Vector mKeys = new Vector();
    protected Vector mValues = new Vector();

    public OMAttribution(OMObject constructor) {
        mConstructor = constructor;
    }

    /**
     * @return the attributed object
     */
    public OMObject getConstructor() {
        return mConstructor;
    }

    public void put(OMSymbol key, OMObject value) {
        mKeys.addElement(key);
        mValues.addElement(value);
    }

    /**
     * @return the keys in the order they were put
     */
    public Enumeration getKeys() {
        return mKeys.elements();
    }

    /**
     * @param key a key symbol, matched by content dictionary and name
     * @return its value, or null where the key is not there
     */
    public OMObject get(OMObject key) {
        for (int i = 0; i < mKeys.size(); i++) {
            OMSymbol k = (OMSymbol) mKeys.elementAt(i);
            if (key instanceof OMSymbol && k.getCD().equals(((OMSymbol) key).getCD())
                && k.getName().equals(((OMSymbol) key).getName())) {
                return (OMObject) mValues.elementAt(i);
            }
        }
        return null;
    }

    /**
     * @return one attribution with the pairs of all nested attributions around the innermost
     *         object, the outer pairs first
     */
    public OMAttribution flatten() {
        OMAttribution flat;
        if (mConstructor instanceof OMAttribution) {
            flat = ((OMAttribution) mConstructor).flatten();
        } else {
            flat = new OMAttribution(mConstructor);
        }
        for (int i = mKeys.size() - 1; i >= 0; i--) {
            flat.mKeys.insertElementAt(mKeys.elementAt(i), 0);
            flat.mValues.insertElementAt(mValues.elementAt(i), 0);
        }
        return flat;
    }

    public Object copy() {
        OMAttribution copy = new OMAttribution((OMObject) mConstructor.copy());
        for (int i = 0; i < mKeys.size(); i++) {
            copy.put((OMSymbol) ((OMSymbol) mKeys.elementAt(i)).copy(), (OMObject) ((OMObject) mValues.elementAt(i)).copy());
        }
        return copy;
    }

    public boolean isComposite() {
        return mConstructor.isComposite();
    }

    public String toString() {
        return "OMATTR[" + mKeys + ", " + mValues + ", " + mConstructor + "]";
    }
}
