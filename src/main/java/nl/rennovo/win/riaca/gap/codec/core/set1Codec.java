package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Encodes set1 symbols into target-language strings such as SortedList, Union and IsSubset.
 * Decoding is never supported. A name listed here encodes only if a case in encodeOMObject routes
 * it to an encoder that does not throw.
 */
public class set1Codec extends CDCodec {

    /**
     * The position in this array is the case label used in encodeOMObject. Reordering or inserting
     * a name shifts every later index, so the switch must be renumbered to match.
     */
    public String[] sNames = new String[] {
        "cartesian_product", // 0
        "emptyset", // 1
        "in", // 2
        "intersect", // 3
        "map", // 4
        "notin", // 5
        "notprsubset", // 6
        "notsubset", // 7
        "prsubset", // 8
        "set", // 9
        "setdiff", // 10
        "size", // 11
        "subset", // 12
        "suchthat", // 13
        "union", // 14
    };

    public set1Codec() {
        // Do nothing
    }

    /**
     * mParent encodes each nested argument, and every non-throwing encoder below calls it
     * recursively. The no-argument constructor does not assign it.
     */
    public set1Codec(Codec mParent) {
        super();
        this.mParent = mParent;
    }

    @Override
    public String encodeOMObject(OMObject mObject) throws CodecEncodeException {

        // Only emptyset is encoded as a bare symbol. Every other name, including an unknown one
        // (index -1), falls through.
        if (mObject instanceof OMSymbol) {
            switch (getIndex(((OMSymbol)mObject).getName())) {

                case  1 : return encodeEmptyset(mObject);
                default : break;
            }
        }

        // In an application, element 0 is the head symbol and the arguments start at index 1.
        if (mObject instanceof OMApplication) {

            OMObject mElem = ((OMApplication)mObject).getElementAt(0);

            if (mElem instanceof OMSymbol) {
                switch (getIndex(((OMSymbol)mElem).getName())) {

                    case  0 : return encodeCartesian_product(mObject);
                    case  2 : return encodeIn(mObject);
                    case  3 : return encodeIntersect(mObject);
                    case  4 : return encodeMap(mObject);
                    case  5 : return encodeNotin(mObject);
                    case  6 : return encodeNotprsubset(mObject);
                    case  7 : return encodeNotsubset(mObject);
                    case  8 : return encodePrsubset(mObject);
                    case  9 : return encodeSet(mObject);
                    case 10 : return encodeSetdiff(mObject);
                    case 11 : return encodeSize(mObject);
                    case 12 : return encodeSubset(mObject);
                    case 13 : return encodeSuchthat(mObject);
                    case 14 : return encodeUnion(mObject);
                    default : break;
                }
            }
        }

        // Reached for unknown names, for a head that is not a symbol, and for objects that are
        // neither symbols nor applications.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    @Override
    public OMObject decodeOMObject(String mElement) throws CodecDecodeException {

        // Every input is rejected; this codec only encodes.
        throw new CodecDecodeException("Unable to decode: "+mElement);
    }

    /**
     * Linear, case-sensitive exact match. It returns -1 when no name matches, and -1 hits the
     * default branch. A null name throws NullPointerException.
     */
    private int getIndex(String mName) {
        int iIndex = -1;
        for (int i = 0; i < sNames.length; i++) {
            if (mName.equals(this.sNames[i])) {
                iIndex = i;
                break;
            }
        }

        return iIndex;
    }

    /**
     * cartesian_product
     *
     * Usage: Use this to represent the Carteisan product of a set of n sets, where n is a
     * non-negative integer. The result is a set of n-tuples such that the ith component
     * of each such n-tuple is an element of the ith argument set.
     */
    public String encodeCartesian_product(OMObject mObject) throws CodecEncodeException {

        // Always throws, so cartesian_product is never encoded.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * emptyset
     *
     * Usage: Use this to represent the empty set, that is, a set with no members.
     */
    public String encodeEmptyset(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        // The empty set uses the same shape that encodeSet produces for a set with no elements.
        sbBuffer.append("SortedList([])");

        return sbBuffer.toString();
    }

    /**
     * in
     *
     * Usage: Use this symbol to  represent set membership, i.e. the relationship
     * y[set] in x[set] is true if and only if y is a member of x
     */
    public String encodeIn(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Needs arguments 1 and 2, and either missing throws. For example, in(x,S) gives "x in S",
        // where x and S are the parent's encodings.
        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(" in ");

        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        return sbBuffer.toString();
    }

    /**
     * intersect
     *
     * Usage: Use this to represent the intersection of an arbitrary number of sets.
     */
    public String encodeIntersect(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        boolean bSucces = true;
        int iPos = 1;
        sbBuffer.append("Intersection(");
        // Joins arguments 1..n-1, putting a comma before each one except the first. For example,
        // intersect(A,B,C) gives "Intersection(A,B,C)", and no arguments gives "Intersection()". A
        // null from the parent aborts with the exception instead of returning a partial string.
        while (mObj.getLength() > iPos) {

            if (iPos > 1) {
                sbBuffer.append(",");
            }

            String sElem = this.mParent.encodeOMObject(mObj.getElementAt(iPos));
            if (sElem != null) {
                sbBuffer.append(sElem);
            } else {
                bSucces = false;
                break;
            }
            iPos++;
        }
        sbBuffer.append(")");

        if (bSucces) {
            return sbBuffer.toString();
        }

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * map
     *
     * Usage: Use this to represent the set containing the image of all values of its first
     * argument under its second argument. That is, given the set C, map(f,C) = { f(c) | c in C}.
     */
    public String encodeMap(OMObject mObject) throws CodecEncodeException {

        // Always throws, so map is never encoded.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * notin
     *
     * Usage: Use this symbol to represent set nonmembership
     * i.e. the relationship
     * foo[set] notin bar[set]
     * is false if and only if foo is a member of bar.
     */
    public String encodeNotin(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Wraps the same "x in S" form as encodeIn inside not(...). Arguments 1 and 2 are both
        // required.
        sbBuffer.append(" not (");
        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(" in ");

        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(")");

        return sbBuffer.toString();
    }

    /**
     * notprsubset
     *
     * Usage: Use this to indicate that its first argument is not a proper subset of its second argument.
     */
    public String encodeNotprsubset(OMObject mObject) throws CodecEncodeException {

        // Always throws, so notprsubset is never encoded.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * notsubset
     *
     * Usage: Use this to represent set nonsubsets, that is the relationship
     *     notsubset(A,B) is the reverse of subset
     */
    public String encodeNotsubset(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Arguments are emitted in swapped order because IsSubset takes the containing set first.
        // For example, notsubset(A,B) gives "not(IsSubset(B,A))".
        sbBuffer.append("not(IsSubset(");
        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(",");

        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append("))");

        return sbBuffer.toString();
    }

    /**
     * prsubset
     *
     * Usage: Use this to represent set proper subsets, that is the relationship
     *     prsubset(A,B) if all the members of A are also members of B but B has some
     *     members that are not in A.
     */
    public String encodePrsubset(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // prsubset(A,B) gives "IsSubset(B,A) and not(IsEqualSet(A,B))", meaning A is inside B and
        // is not equal to it. Each argument is encoded twice, so the parent is called four times.
        sbBuffer.append("IsSubset("); // Note: This is reversed
        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(",");

        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(") and ");
        sbBuffer.append("not(IsEqualSet(");

        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(",");

        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append("))");

        return sbBuffer.toString();
    }

    /**
     * set
     *
     * Usage: Use this to represent a set which is defined by explicitly listing its elements.
     */
    public String encodeSet(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Emits elements 1..n-1 and adds a comma unless i+1 equals the length, which marks the
        // last element. For example, set(a,b) gives "SortedList([a,b])".
        sbBuffer.append("SortedList([");
        for (int i = 1; i < mObj.getLength(); i++) {

            String sElem = this.mParent.encodeOMObject(mObj.getElementAt(i));

            sbBuffer.append(sElem);

            if (mObj.getLength() != i + 1) {
                sbBuffer.append(",");
            }
        }
        sbBuffer.append("])");

        return sbBuffer.toString();
    }

    /**
     * setdiff
     *
     * Usage: Use this to represent the difference of two sets, that is, the set of all
     *     elements in A that are not also in B
     */
    public String encodeSetdiff(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Unlike the subset forms, argument order is kept: setdiff(A,B) gives "Difference(A,B)".
        sbBuffer.append("Difference(");
        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(",");

        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(")");

        return sbBuffer.toString();
    }

    /**
     * size
     *
     * Usage: Use this to represent the size, or cardinality, of a set. This is the number of
     *     members in the set.
     */
    public String encodeSize(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Only argument 1 is used, and any further arguments are ignored. For example, size(S)
        // gives "Size(S)".
        sbBuffer.append("Size(");
        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(")");

        return sbBuffer.toString();
    }

    /**
     * subset
     *
     * Usage: Use this to represent the relationship between two sets such that the first
     *     set has all its elements in the second set.
     */
    public String encodeSubset(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        // Arguments are swapped for IsSubset: subset(A,B) gives "IsSubset(B,A)".
        sbBuffer.append("IsSubset("); // Note: This is reversed
        if (mObj.getLength() > 2) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(2)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(",");

        if (mObj.getLength() > 1) {
            sbBuffer.append(this.mParent.encodeOMObject(mObj.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: "+mObject.toString());
        }

        sbBuffer.append(")");

        return sbBuffer.toString();
    }

    /**
     * suchthat
     *
     * Usage: Use this to represent a set-former: a set which consists of those elements in a
     *     base set for which a property holds.
     */
    public String encodeSuchthat(OMObject mObject) throws CodecEncodeException {

        // Always throws, so suchthat is never encoded.
        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }

    /**
     * union
     *
     * Usage: Use this to represent the union of an arbitrary number of sets.
     */
    public String encodeUnion(OMObject mObject) throws CodecEncodeException {

        StringBuffer sbBuffer = new StringBuffer();

        OMApplication mObj = (OMApplication)mObject;
        boolean bSucces = true;
        int iPos = 1;
        sbBuffer.append("Union(");
        // Same joining rules as encodeIntersect. For example, union(A,B) gives "Union(A,B)", and a
        // null element aborts with the exception.
        while (mObj.getLength() > iPos) {

            if (iPos > 1) {
                sbBuffer.append(",");
            }

            String sElem = this.mParent.encodeOMObject(mObj.getElementAt(iPos));
            if (sElem != null) {
                sbBuffer.append(sElem);
            } else {
                bSucces = false;
                break;
            }
            iPos++;
        }
        sbBuffer.append(")");

        if (bSucces) {
            return sbBuffer.toString();
        }

        throw new CodecEncodeException("Unable to encode: "+mObject.toString());
    }
}
