/*
 * Renders OpenMath applications of the relation1 symbols as infix text and handles only the encode
 * direction. encodeOMObject reads the head symbol of an application, maps its name to a position
 * in sNames through getIndex, and dispatches on that position to one encoder per symbol. The six
 * binary encoders wrap two operands in parentheses around an operator, handing each operand back
 * to the parent codec so that nested expressions are rendered by the codec that knows their
 * symbols. Approximation and every decode request end in an exception.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class relation1Codec extends CDCodec {
    
    /**
     * Positions in this array are the case labels in encodeOMObject, so reordering or inserting a
     * name here silently routes symbols to the wrong encoder unless the switch is changed to
     * match.
     */
    public String[] sNames = {"approx", "eq", "geq", "gt", "leq", "lt", "neq"};

    /**
     * Creates a new <CODE>relation1</CODE>
     */
    public relation1Codec() { }
    
    /**
     * Creates a new <CODE>relation1</CODE> with the specified parent.
     * @param mParent the parent of this <CODE>relation1</CODE>.
     */
    public relation1Codec(Codec mParent) {
        // The binary encoders call mParent for each operand, so a codec built for those symbols
        // needs a parent that can encode the operand expressions.
        this.mParent = mParent;
    }
    
    /**
     * Encodes an OpenMath object into a readable string.
     * @param mObj the object to encode.
     * @return a string containing a readable encoding of the object.
     * @exception CodecEncodeException if an object cannot be encoded.
     */
    public String encodeOMObject(OMObject mObj) throws CodecEncodeException {
        // The argument must be an OMApplication, since the cast happens before any check; element
        // 0 is the head, and elements 1 and 2 are the operands read by the encoders.
        OMObject mElement = ((OMApplication)mObj).getElementAt(0);

        // A head that is not a symbol skips the switch and reaches the exception below.
        if (mElement instanceof OMSymbol) {
            // getIndex returns -1 for a name not in sNames, which matches no case and also falls
            // through to the exception.
            switch (getIndex(((OMSymbol)mElement).getName())) {
                case 0:
                    return encodeApprox(mObj);
                case 1:
                    return encodeEq(mObj);
                case 2:
                    return encodeGeq(mObj);
                case 3:
                    return encodeGt(mObj);
                case 4:
                    return encodeLeq(mObj);
                case 5:
                    return encodeLt(mObj);
                case 6:
                    return encodeNeq(mObj);
            }
        }
        // Reached for a non-symbol head, an unknown name, or a switch case that does not return.
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Decodes an OpenMath object from a readable string.
     * @param sStr a string containing an encoding of the OpenMath object to create.
     * @return the decoded OpenMath object.
     * @exception CodecDecodeException if an object cannot be decoded, or if an invalid string
     * encoding was specified.
     */
    public OMObject decodeOMObject(String sStr) throws CodecDecodeException {
        // No string form is parsed back; every call fails with the input echoed in the message.
        throw new CodecDecodeException("Unable to decode: " + sStr);
    }

    /**
     * Linear search by exact, case-sensitive name; the first match wins, so a duplicate entry in
     * sNames would never be reached.
     */
    private int getIndex(String sName) {
        for (int iCnt=0; iCnt<sNames.length; iCnt++) {
            if (sName.equals(sNames[iCnt])) {
                return iCnt;
            }
        }
        // -1 is the not-found marker that the switch in encodeOMObject leaves unhandled.
        return -1;
    }

    /**
     * Encodes a <CODE>relation1.approx</CODE> into a readable string.
     */
    public String encodeApprox(OMObject mObj) throws CodecEncodeException {
        // Reached for index 0, so an approx application can never be encoded here.
        throw new CodecEncodeException("Unable to encode: " + mObj.toString());
    }

    /**
     * Encodes a <CODE>relation1.eq</CODE> into a readable string.
     */
    public String encodeEq(OMObject mObj) throws CodecEncodeException {
        // Builds "(left) = (right)"; for example, with operands the parent renders as "x" and "1",
        // the result is "(x) = (1)".
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        // A length above 1 means the head plus at least one operand; an application holding only
        // the symbol fails here.
        if (mAppl.getLength()>1) {
            // The operand goes back through the parent, which picks the codec for its own symbol,
            // so nesting such as eq inside another expression is rendered recursively.
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            // A null from the parent is treated as failure, so a partial string is never returned.
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") = (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        // The second operand is required too; any elements after index 2 are ignored without
        // error.
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        // Only reached when both operands were encoded, so the parentheses are always balanced.
        return sBuf.toString();
    }

    /**
     * Encodes a <CODE>relation1.geq</CODE> into a readable string.
     */
    public String encodeGeq(OMObject mObj) throws CodecEncodeException {
        // Same shape as encodeEq with " >= " as the operator, for example "(a) >= (b)"; a missing
        // or unencodable operand throws.
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        if (mAppl.getLength()>1) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") >= (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        return sBuf.toString();
    }

    /**
     * Encodes a <CODE>relation1.gt</CODE> into a readable string.
     */
    public String encodeGt(OMObject mObj) throws CodecEncodeException {
        // Same shape as encodeEq with " > " as the operator; operands beyond the second are
        // ignored.
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        if (mAppl.getLength()>1) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") > (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        return sBuf.toString();
    }

    /**
     * Encodes a <CODE>relation1.leq</CODE> into a readable string.
     */
    public String encodeLeq(OMObject mObj) throws CodecEncodeException {
        // Same shape as encodeEq with " <= " between the two parenthesized operands.
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        if (mAppl.getLength()>1) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") <= (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        return sBuf.toString();
    }

    /**
     * Encodes a <CODE>relation1.lt</CODE> into a readable string.
     */
    public String encodeLt(OMObject mObj) throws CodecEncodeException {
        // Same shape as encodeEq with " < " between the two parenthesized operands, for example
        // "(n) < (10)".
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        if (mAppl.getLength()>1) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") < (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        return sBuf.toString();
    }

    /**
     * Encodes a <CODE>relation1.neq</CODE> into a readable string.
     */
    public String encodeNeq(OMObject mObj) throws CodecEncodeException {
        // Same shape as encodeEq, but inequality is written as " <> " rather than another symbol,
        // for example "(x) <> (0)".
        StringBuffer sBuf = new StringBuffer();
        OMApplication mAppl = (OMApplication)mObj;
        sBuf.append("(");
        if (mAppl.getLength()>1) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(1));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(") <> (");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }
        if (mAppl.getLength()>2) {
            String sArg = mParent.encodeOMObject(mAppl.getElementAt(2));
            if (sArg!=null) {
                sBuf.append(sArg);
                sBuf.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + mObj.toString());
            } 
        } else {
            throw new CodecEncodeException("Unable to encode: " + mObj.toString());
        }        
        // Like the other binary encoders, this returns the full string only after both parent
        // calls succeeded.
        return sBuf.toString();
    }

}
