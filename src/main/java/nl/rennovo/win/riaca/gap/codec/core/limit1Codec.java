/*
 * Recognises five limit-related symbol names at the head of an OpenMath application and sends each
 * to its own encoder, but every encoder throws CodecEncodeException, so every encode call on this
 * codec fails. Non-applications, non-symbol heads and unknown names fail in encodeOMObject itself,
 * and decoding always fails. A parent codec can be set as in the sibling codecs, though no method
 * here calls it.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class limit1Codec extends CDCodec {
     /**
      * The order must match the switch cases in encodeOMObject; "null" here is a symbol name
      * string, not a Java null.
      */
     public String[] sNames = { "above",
				 "below",
				 "both_sides",
				 "limit",
				 "null" };
    
    public limit1Codec() { };

    public limit1Codec(Codec mParent) {
	this.mParent = mParent; 
    }
    
    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex = 0; 
	OMApplication mApp = null;
	if (mObject instanceof OMApplication) {
	    mApp = (OMApplication) mObject;
	    // The head is checked to be a symbol before its name is read, so an application with a
	    // non-symbol head falls through to the exception.
	    if (mApp.getElementAt(0) instanceof OMSymbol) {
		mIndex = getIndex(((OMSymbol) mApp.getElementAt(0)).getName());
		switch(mIndex) {
		case 0:
		    return encodeAbove(mObject);
		case 1:
		    return encodeBelow(mObject);
		case 2:
		    return encodeBothSides(mObject);
		case 3:
		    return encodeLimit(mObject);
		case 4:
		    return encodeNull(mObject);
		}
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

    /**
     * Returns -1 for names not in the list, which matches no case.
     */
    private int getIndex(String mStr) {
	for(int i=0;i<sNames.length;i++) {
	    if (mStr.equals(sNames[i])) {
		return i;
	    }
	}
	return -1;
    }

    /* Methods for encoding OMObjects for limit1Codec*/
    
    public String encodeAbove(OMObject mObject) 
	throws CodecEncodeException 
    { 
	// Only the head name is matched before this point; no argument is inspected before failing.
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeBelow(OMObject mObject) 
	throws CodecEncodeException 
    { 
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeBothSides(OMObject mObject) 
	throws CodecEncodeException 
    { 
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeLimit(OMObject mObject) 
	throws CodecEncodeException 
    { 
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

    public String encodeNull(OMObject mObject) 
	throws CodecEncodeException 
    { 
	throw new CodecEncodeException("Unable to encode: " +  
				       mObject.toString()); 
    }

}
