/*
 * Encodes OpenMath interval applications as text, where only the integer interval symbol produces
 * output; the other five interval names are recognised, but each of their encoders throws.
 * encodeOMObject checks for an application, looks up the head name in sNames and dispatches by
 * position. encodeIntegerInterval asks the parent codec for both endpoints and joins them with two
 * dots inside square brackets. Decoding always fails.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class interval1Codec extends CDCodec {
    /**
     * Array positions are the switch cases in encodeOMObject, so reordering names changes the
     * dispatch.
     */
    public String[] sNames = { "integer_interval",
				"interval",
				"interval_cc",
				"interval_co",
				"interval_oc",
				"interval_oo" };
    
    public interval1Codec() { };

    public interval1Codec(Codec mParent) { this.mParent = mParent; }
    
    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	// Anything that is not an application skips the switch and reaches the exception.
	int mIndex = 0; 
	OMApplication mApp = null;
	OMObject mHead = null;
	if (mObject instanceof OMApplication) {
	    mApp = ((OMApplication) mObject);
	    mHead = mApp.getElementAt(0); 
	    // The head is read as a symbol here, so an application passed in must have a symbol as
	    // element 0.
	    mIndex = getIndex(((OMSymbol) mHead).getName());
	    switch(mIndex) {
	    case 0:
		return encodeIntegerInterval(mObject);
	    case 1:
		return encodeInterval(mObject);
	    case 2:
		return encodeIntervalCC(mObject);
	    case 3:
		return encodeIntervalCO(mObject);
	    case 4:
		return encodeIntervalOC(mObject);
	    case 5:
		return encodeIntervalOO(mObject);
	    }
	}

	throw new CodecEncodeException("Unable to encode: " + 
				       mObject.toString());
    }

    public OMObject decodeOMObject(String mStr) 
	throws CodecDecodeException 
    {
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

    public String encodeIntegerInterval(OMObject mObject)
	throws CodecEncodeException 
    {
	StringBuffer mBuffer = new StringBuffer(); 
	OMApplication mApp = (OMApplication) mObject; 
	
	// Element 1 is the lower bound and element 2 the upper; with parent encodings "1" and "10" the
	// result is "[1..10]".
	mBuffer.append("["); 

	// Each bound is checked for presence and for a null encoding before it is appended, so a
	// failure throws and no partial text is returned.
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

	mBuffer.append("..");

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

	mBuffer.append("]");

	return mBuffer.toString(); 
    }

    /**
     * Recognised by dispatch but not encoded: it always throws, as do the three encoders below.
     */
    public String encodeInterval(OMObject mObject)
	throws CodecEncodeException 
    {
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeIntervalCC(OMObject mObject)
	throws CodecEncodeException 
    {
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeIntervalCO(OMObject mObject)
	throws CodecEncodeException 
    {
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeIntervalOC(OMObject mObject)
	throws CodecEncodeException 
    {
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeIntervalOO(OMObject mObject)
	throws CodecEncodeException 
    {
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

}
