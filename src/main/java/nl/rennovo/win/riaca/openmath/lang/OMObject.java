package nl.rennovo.win.riaca.openmath.lang;

/**
 * The base class of all OpenMath objects.
 */
public abstract class OMObject {

    /**
     * Tells whether this object is built from other objects (an application or a binding), so
     * that a codec can put it between brackets.
     * @return true for a composite object
     */
    public boolean isComposite() {
        return false;
    }

    /**
     * @return a deep copy of this object; an object that cannot change is its own copy
     */
    public Object copy() {
        return this;
    }
}
