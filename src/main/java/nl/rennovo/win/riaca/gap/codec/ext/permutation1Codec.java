/*
 * Translates OpenMath applications of permutation1 symbols into GAP expression strings; decoding
 * is not supported and always throws. encodeOMObject looks up the head symbol's name in mNames and
 * dispatches, by its position, to one encode method. Each encode method builds a GAP string and
 * hands its arguments back to mParent for their own encoding, so the one-argument constructor must
 * be used before encoding anything with arguments. Attributions are encoded by passing only their
 * constructor to the parent.
 */
package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Codec for the permutation1 content dictionary.
 */
public class permutation1Codec extends CDCodec {
    /**
     * The position of each name is the case number used in encodeOMObject, so inserting or
     * reordering names changes which encoder runs; for example, "sign" at index 10 reaches
     * encodeSign.
     */
    public String mNames[] = {
        "order", "perm", "cycle", "length", "cycle_type", "support", "permutation",
        "listperm", "is_permutation", "are_distinct", "sign", "is_perm"
    };

    public String mBackEngineNames[] = {
    
    };

    
    /**
     * Create a new object, without a parent codec.
     */
    public permutation1Codec () {
    }

    /**
     * Create a new object, with the specified parent.
     */
    public permutation1Codec (Codec parent) {
        // Every encoder uses this parent to encode its argument objects.
        mParent = parent;
    }

    /**
     * Encode the OMObject to an external string according to export to GAP.
     * If this codec is not able to encode the OMObject a CodecEncodeException
     * is thrown.
     */
    public String encodeOMObject (OMObject obj) throws CodecEncodeException {
        if (obj instanceof OMApplication) {
            // The first element is the head symbol; its name selects the encoder.
            OMObject omA = ((OMApplication) obj).firstElement ();
            if (omA instanceof OMSymbol) {
                // An unknown name gives -1, which matches no case, so control falls through to the
                // attribution check and then to the exception.
                switch (getIndex (((OMSymbol) omA).getName ())) {
                    case 0: return encodeOrder (obj);
                    case 1: return encodePerm (obj);
                    case 2: return encodeCycle (obj);
                    case 3: return encodeLength (obj);
                    case 4: return encodeCycle_type (obj);
                    case 5: return encodeSupport (obj);
                    case 6: return encodePermutation (obj);
                    case 7: return encodeListperm (obj);
                    case 8: return encodeIs_permutation (obj);
                    case 9: return encodeAre_distinct (obj);
                    case 10: return encodeSign (obj);
                    case 11: return encodeIs_perm (obj);
                }
            }
        }
        if (obj instanceof OMAttribution) {
            OMAttribution omA = (OMAttribution) obj;
            // The attribution's attributes are dropped and only the constructor is encoded.
            return mParent.encodeOMObject (omA.getConstructor ());
        }
        throw new CodecEncodeException ("Unable to encode: " + obj);
    }

    /**
     * Decode the external string info an OMObject according to export from GAP.
     * If this codec is not able to decode the string a CodecDecodeException
     * is thrown.
     */
    public OMObject decodeOMObject (String str) throws CodecDecodeException {
        throw new CodecDecodeException ("Unable to decode: " + str);
    }

    /**
     * Return the index of a name in the function array list (or -1 when nonexistent).
     */
    private int getIndex (String name) {
        // This is a linear search where the first match wins; a null name throws
        // NullPointerException from equals.
        for (int i = 0; i < mNames.length; i++)
            if (name.equals (mNames[i]))
                return i;
        return -1;
    }

    /**
     * Return the index of a name in the back engine name list (or -1 when nonexistent).
     */
    private int getBackEngineNameIndex (String name) {
        // The list is empty, so this returns -1 for every name.
        for (int i = 0; i < mBackEngineNames.length; i++)
            if (name.equals (mBackEngineNames[i]))
                return i;
        return -1;
    }

    /**
     * At least one argument is required and any extra arguments are ignored. The result keeps a
     * trailing space, e.g. "Order(p) ".
     */
    public String encodeOrder (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        if (oma.getLength () > 1) {
            sb.append ("Order(");
            sb.append (mParent.encodeOMObject (oma.getElementAt (1)));
            sb.append (") ");
        } else
            throw new CodecEncodeException ("Unable to encode argument of Order: " + obj);
        return sb.toString ();
    }

    public String encodePerm (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        // The arguments are the images of 1..n, so perm(2,3,1) gives "PermList([2,3,1])"; with no
        // arguments the result is "PermList([])".
        String help = "[";
        if (oma.getLength () > 1) {
            help += mParent.encodeOMObject (oma.getElementAt (1));
            int i = 2;
            while (oma.getLength () > i) {
                help += "," + mParent.encodeOMObject (oma.getElementAt (i));
                i++;
            }
        }
        help += "]";
        sb.append ("PermList(" + help + ")");
        return sb.toString ();
    }

    /**
     * cycle(1,3,5) gives "(1,3,5)". The first point must be an OMInteger, and a missing second
     * element means fewer than two points, which GAP rejects.
     */
    public String encodeCycle (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        OMObject local = oma.getElementAt (1);
        sb.append ("(");
        if (local instanceof OMInteger) {
            sb.append (mParent.encodeOMObject (local));
            int i = 2;
            local = oma.getElementAt (2);
            if (local == null)
                throw new CodecEncodeException ("Sorry, in GAP no cycles of length < 2 allowed");
            // The loop ends on either a null element or an ArrayIndexOutOfBoundsException, so both
            // ways of signalling the end of the arguments stop it.
            while (true) {
                if (local == null)
                    break;
                if (local instanceof OMInteger)
                    sb.append ("," + mParent.encodeOMObject (local));
                else
                    throw new CodecEncodeException ("Sorry, in GAP not yet anything but integer permutants allowed");
                try {
                    local = oma.getElementAt (++i);
                } catch (ArrayIndexOutOfBoundsException aioobe) {
                    break;
                }
            }
        } else
            throw new CodecEncodeException ("Sorry, in GAP not yet anything but integer permutants allowed");
        sb.append (")");
        return sb.toString ();
    }

    private int internalCyclelength (OMObject obj) throws CodecEncodeException {
        OMApplication oma = (OMApplication) obj;
        // The head symbol is not counted, so a cycle with k points gives k. A non-application
        // argument throws ClassCastException.
        return oma.getLength () - 1;
    }

    /**
     * The length is counted in Java, not computed by GAP, so length(cycle(1,2,3)) gives "3". The
     * argument must be an application.
     */
    public String encodeLength (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();

        sb.append (Integer.toString (internalCyclelength ((OMApplication) ((OMApplication) obj).getElementAt (1))));
        return sb.toString ();
    }

    public String encodeCycle_type (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        OMObject local = oma.getElementAt (1);
        // The encoded permutation p is used twice: its cycle lengths are taken over its support,
        // giving "CycleLengths(p,Set(Concatenation(Orbits(Group(p)))))".
        String help = mParent.encodeOMObject (local);
        if (local != null) {
            sb.append ("CycleLengths(" + help);
            sb.append (",Set(Concatenation(Orbits(Group(" + help + ")))))");
        } else
            throw new CodecEncodeException ("Unable to encode argument of Cycle_type: " + obj);
        return sb.toString ();
    }

    public String encodeSupport (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        OMObject local = oma.getElementAt (1);
        // The support is the sorted set of moved points, built as the union of the orbits of the
        // group generated by the permutation.
        sb.append ("Set(Concatenation(Orbits(Group(");
        String help = null;

        if (oma.getLength () > 1) {
            help = mParent.encodeOMObject (oma.getElementAt (1));
            if (help != null) {
                sb.append (help);
            } else
                throw new CodecEncodeException ("unable to encode permutation1.support");
        } else
            throw new CodecEncodeException ("unable to encode argument of Support:" + obj);
        sb.append ("))))");
        return sb.toString ();
    }

    /**
     * The encoded cycles are concatenated, and GAP reads juxtaposed cycles as their product, so
     * permutation(cycle(1,2),cycle(3,4)) gives "(1,2)(3,4)".
     */
    public String encodePermutation (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        int i = 1;

        OMObject local = oma.getLeaf (i);

        // Having no first cycle yields the identity "()".
        if (local != null) {
            while (true) {
                if (local == null)
                    break;
                // Every element must be an application, since internalCyclelength casts it, and
                // must hold at least two points.
                if (internalCyclelength (local) < 2)
                    throw new CodecEncodeException (" " + "Cycles should be of length at least 2 in Permutation: " + obj);
                sb.append (mParent.encodeOMObject (local));
                try {
                    local = oma.getElementAt (++i);
                } catch (ArrayIndexOutOfBoundsException aioobe) {
                    break;
                }
            }
        } else
            sb.append ("()");
        return sb.toString ();
    }

    /**
     * This takes the same shape as encodeOrder, with one required argument, extra arguments
     * ignored and a trailing space.
     */
    public String encodeListperm (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        if (oma.getLength () > 1) {
            sb.append ("ListPerm(");
            sb.append (mParent.encodeOMObject (oma.getElementAt (1)));
            sb.append (") ");
        } else
            throw new CodecEncodeException ("Unable to encode argument of ListPerm: " + obj);
        return sb.toString ();
    }

    public String encodeIs_permutation (OMObject obj) throws CodecEncodeException {
        OMApplication oma1 = (OMApplication) obj;
        // The single argument must be an application whose elements from index 1 on are cycles.
        OMApplication oma2 = (OMApplication) oma1.getElementAt (1);
        if (oma2 == null)
            throw new CodecEncodeException ("No Set in argument of Is_Permutation: " + obj);
        int i = 1;
        OMObject onecycle = oma2.getLeaf (i);
        OMInteger omi;
        String help = "";
        // collect the points of all cycles into one list
        while (onecycle != null) {
            onecycle = (OMApplication) onecycle;
            // A cycle shorter than two points returns the literal "false" without asking GAP.
            if (internalCyclelength (onecycle) < 2)
                return "false";
            for (int k = 1; ((OMApplication) onecycle).getLength () > k; k++) {
                omi = (OMInteger) ((OMApplication) onecycle).getElementAt (k);
                // A separator goes before every point except the first point of the first cycle.
                if (i > 1 || k > 1)
                    help += " , ";
                help += omi.intValue ();
            }
            i++;
            onecycle = oma2.getLeaf (i);
        }
        help = "[" + help + "]";
        // Duplicates shrink the set, so cycles (1,2),(2,3) give "Length(Set([1 , 2 , 2 , 3])) =
        // Length( [1 , 2 , 2 , 3])", which is false in GAP.
        return ("Length(Set(" + help + ")) = Length( " + help + ")");
    }

    public String encodeAre_distinct (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        // The same duplicate test is applied to the encoded arguments; with no arguments both
        // sides use "[]" and the test holds.
        String help = "[";
        int i;
        if (oma.getLength () > 1) {
            help += mParent.encodeOMObject (oma.getElementAt (1));
        }
        i = 2;
        while (oma.getLength () > i) {
            help += "," + mParent.encodeOMObject (oma.getElementAt (i));
            i++;
        }
        help += "]";
        sb.append ("Length(Set(" + help + ")) = Length( " + help + ")");
        return sb.toString ();
    }

    public String encodeSign (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        // This takes the same shape as encodeOrder, producing "SignPerm(p) ".
        if (oma.getLength () > 1) {
            sb.append ("SignPerm(");
            sb.append (mParent.encodeOMObject (oma.getElementAt (1)));
            sb.append (") ");
        } else
            throw new CodecEncodeException ("Unable to encode argument of Sign: " + obj);
        return sb.toString ();
    }

    public String encodeIs_perm (OMObject obj) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer ();
        OMApplication oma = (OMApplication) obj;

        // i starts past the first argument and ends one past the last, so i - 1 is the argument
        // count n.
        int i = 2;
        sb.append ("Set([");
        if (oma.getLength () > 1) {
            sb.append (mParent.encodeOMObject (oma.getElementAt (1)));
            while (oma.getLength () > i) {
                sb.append ("," + mParent.encodeOMObject (oma.getElementAt (i)));
                i++;
            }
            // The arguments form a permutation exactly when their set equals 1..n; for
            // is_perm(3,1,2) this gives "Set([3,1,2]) = Set([1..3])".
            sb.append ("]) = Set([1.." + Integer.toString (i - 1) + "])");
        } else
            return "true";
        return sb.toString ();
    }
}
