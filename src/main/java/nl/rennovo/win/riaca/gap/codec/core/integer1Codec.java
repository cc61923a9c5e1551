/*
 * Turns OpenMath applications headed by one of four integer symbols into function-call text, and
 * refuses to decode anything. encodeOMObject reads the head symbol, finds its position in sNames
 * and hands the whole application to the matching encoder. Each encoder wraps arguments encoded by
 * the parent codec in a fixed name, so nested expressions are built by recursion through mParent.
 * A missing argument, a null argument encoding or an unknown head ends in CodecEncodeException.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class integer1Codec extends CDCodec {
    /**
     * Positions in this array are the switch cases in encodeOMObject, so reordering or inserting
     * names changes which encoder a symbol reaches.
     */
    public String[] sNames = { "factorial", "factorof", "quotient", "remainder" };

    public integer1Codec() { };

    /**
     * Every encoder calls mParent for its arguments, and the no-argument constructor sets no
     * parent.
     */
    public integer1Codec(Codec mParent) {
	this.mParent = mParent; 
    }
    
    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex;
	// The input must be an application; element 0 is its head and elements from 1 on are its
	// arguments.
	OMApplication mApp =(OMApplication) mObject;
	OMObject mHead = mApp.getElementAt(0); 
	if(mHead instanceof OMSymbol) {
	    mIndex = getIndex(((OMSymbol) mHead).getName());
	    // getIndex returns -1 for a name not in sNames, which matches no case and drops to the
	    // exception below.
	    switch(mIndex) {
	    case 0:
		return encodeFactorial(mObject);
	    case 1: 
		return encodeFactorof(mObject);
	    case 2:
		return encodeQuotient(mObject);
	    case 3: 
		return encodeRemainder(mObject);
	    }
	}
	throw new CodecEncodeException("Unable to encode: " +
				       mObject.toString());
    }

    public OMObject decodeOMObject(String mStr) 
	throws CodecDecodeException 
    {
	// Prints a fixed trace line to standard output before failing, so every decode attempt leaves
	// output.
	System.out.println("arith1Codec.decode");
	throw new CodecDecodeException("Unable to decode: " + mStr); 
    }

    private int getIndex(String mStr) {
	for(int i=0;i<sNames.length;i++) {
	    if (mStr.equals(sNames[i])) {
		return i;
	    }
	}
	return -1;
    }

    public String encodeFactorial(OMObject mObject)
	throws CodecEncodeException
    {
	StringBuffer mBuffer = new StringBuffer();
	OMApplication mApp = (OMApplication) mObject; 
        mBuffer.append("Factorial(");

	// A length of 2 or more means at least one argument after the head; only that first argument
	// is encoded and any further ones are ignored.
	if(mApp.getLength() > 1) {
	    String mStr = mParent.encodeOMObject(mApp.getElementAt(1));
	    if (mStr != null) {
		mBuffer.append(mStr);
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    } 

	    mBuffer.append(")");
	    return mBuffer.toString();
	} else {
	    throw new CodecEncodeException("Unable to encode: " +  
					   mObject.toString());
	}
    }

    public String encodeFactorof(OMObject mObject)
	throws CodecEncodeException
    {
	StringBuffer mBuffer = new StringBuffer(); 
	OMApplication mApp = (OMApplication) mObject; 
	String mStr;
	
        mBuffer.append("IsInt(");

	// The second argument is written before the slash and the first after it; if the parent
	// encodes element 1 as "3" and element 2 as "12", the result is "IsInt(12/3)".
	if(mApp.getLength() > 2) {
	    mStr = mParent.encodeOMObject(mApp.getElementAt(2));
	    if (mStr != null) {
		mBuffer.append(mStr);
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    } 

	    mBuffer.append("/"); 
	} else {
	    throw new CodecEncodeException("Unable to encode: " +  
					   mObject.toString());
	}

	if(mApp.getLength() > 1) {
	    mStr = mParent.encodeOMObject(mApp.getElementAt(1));
	    if (mStr != null) {
		mBuffer.append(mStr);
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    } 

	} else {
	    throw new CodecEncodeException("Unable to encode: " + 
					   mObject.toString());
	}
	
	mBuffer.append(")"); 

	return mBuffer.toString(); 
    }

    public String encodeQuotient(OMObject mObject)
	throws CodecEncodeException
    {
	StringBuffer mBuffer = new StringBuffer();
	OMApplication mApp = (OMApplication) mObject; 
	
	mBuffer.append("QuoInt("); 

	// Elements 1 and 2 are joined by a comma, so encodings "7" and "2" give "QuoInt(7,2)"; a
	// missing argument throws before the closing parenthesis is added.
	if(mApp.getLength() > 1) {
	    String mStr = mParent.encodeOMObject(mApp.getElementAt(1));
	    if(mStr != null) {
		mBuffer.append(mStr); 
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " + 
					   mObject.toString());
	}

	mBuffer.append(",");

	if(mApp.getLength() > 2) {
	    String mStr = mParent.encodeOMObject(mApp.getElementAt(2));
	    if(mStr != null) {
		mBuffer.append(mStr); 
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " + 
					   mObject.toString());
	}

	mBuffer.append(")");

	return mBuffer.toString(); 
    }

    public String encodeRemainder(OMObject mObject)
	throws CodecEncodeException
    {
	StringBuffer mBuffer = new StringBuffer();
	OMApplication mApp = (OMApplication) mObject; 
	
	mBuffer.append("RemInt("); 

	// Same layout as encodeQuotient under the name RemInt, so encodings "7" and "2" give
	// "RemInt(7,2)".
	if(mApp.getLength() > 1) {
	    String mStr = mParent.encodeOMObject(mApp.getElementAt(1));
	    if(mStr != null) {
		mBuffer.append(mStr); 
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " + 
					   mObject.toString());
	}

	mBuffer.append(",");

	if(mApp.getLength() > 2) {
	    String mStr = mParent.encodeOMObject(mApp.getElementAt(2));
	    if(mStr != null) {
		mBuffer.append(mStr); 
	    } else {
		throw new CodecEncodeException("Unable to encode: " + 
					       mObject.toString());
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " + 
					   mObject.toString());
	}

	mBuffer.append(")");

	return mBuffer.toString(); 
    }

}
