package nl.rennovo.win.riaca.openmath.lang;

import java.util.Vector;

/**
 * An OpenMath application (OMA). Element 0 is the head, the elements after it are the arguments.
 */
public class OMApplication extends OMObject {
    protected Vector mElements = new Vector();

    public OMApplication() {
    }

    public void addElement(OMObject element) {
        mElements.addElement(element);
    }

    /**
     * @param index the place of the element, 0 being the head
     * @return the element
     * @exception ArrayIndexOutOfBoundsException when there is no such element
     */
    public OMObject getElementAt(int index) {
        return (OMObject) mElements.elementAt(index);
    }

    /**
     * The same as getElementAt, but null where there is no such element.
     */
    public OMObject getLeaf(int index) {
        return index < mElements.size() ? getElementAt(index) : null;
    }

    /**
     * @return the number of elements, the head included
     */
    public int getLength() {
        return mElements.size();
    }

    /**
     * @return the head
     */
    public OMObject firstElement() {
        return (OMObject) mElements.firstElement();
    }

    public Vector getElements() {
        return mElements;
    }

    public Object copy() {
        OMApplication copy = new OMApplication();
        for (int i = 0; i < mElements.size(); i++) {
            copy.addElement((OMObject) getElementAt(i).copy());
        }
        return copy;
    }

    public boolean isComposite() {
        return true;
    }

    public String toString() {
        return "OMA" + mElements;
    }
}
