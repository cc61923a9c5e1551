/*
 * Holds an OpenMath binding as three mutable parts that the getters and setters expose directly,
 * with no checks. copy builds a new binding from copies of the binder, of each variable and of the
 * body. It therefore needs the binder and body to be set and every element of the Vector to be an
 * OMObject.
 */
package nl.rennovo.win.riaca.openmath.lang;

import java.util.Vector;

/**
 * An OpenMath binding (OMBIND): a binder, the bound variables and the body.
 */
public class OMBinding extends OMObject {
    protected OMObject mBinder = null;
    /**
     * Starts empty rather than null, so size() in copy works on a binding made with the
     * no-argument constructor.
     */
    protected Vector mVariables = new Vector();
    protected OMObject mBody = null;

    public OMBinding() {
    }

    public OMBinding(OMObject binder, Vector variables, OMObject body) {
        mBinder = binder;
        // The caller's Vector itself is stored, so later changes to it show in this binding.
        mVariables = variables;
        mBody = body;
    }

    public OMObject getBinder() {
        return mBinder;
    }

    public void setBinder(OMObject binder) {
        mBinder = binder;
    }

    /**
     * @return the bound variables, each an OMVariable or an attributed OMVariable
     */
    public Vector getVariables() {
        return mVariables;
    }

    public void setVariables(Vector variables) {
        mVariables = variables;
    }

    public OMObject getBody() {
        return mBody;
    }

    /**
     * The same as getBody.
     */
    public OMObject getBoundedObject() {
        return mBody;
    }

    public void setBody(OMObject body) {
        mBody = body;
    }

    public Object copy() {
        Vector variables = new Vector();
        for (int i = 0; i < mVariables.size(); i++) {
            // Each variable is cast to OMObject and copied, and the result goes into a new Vector,
            // so the copy shares no Vector with this binding.
            variables.addElement(((OMObject) mVariables.elementAt(i)).copy());
        }
        return new OMBinding((OMObject) mBinder.copy(), variables, (OMObject) mBody.copy());
    }

    public boolean isComposite() {
        return true;
    }

    public String toString() {
        // Vector's own toString puts the variables in square brackets, e.g. OMBIND[quant1.forall,
        // [x], x].
        return "OMBIND[" + mBinder + ", " + mVariables + ", " + mBody + "]";
    }
}
