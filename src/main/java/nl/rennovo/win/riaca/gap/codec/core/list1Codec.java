/*
 * Encodes OpenMath list applications as bracketed, comma-separated text through the inherited
 * encodeNary; "map" and "such_that" are named in sNames but have no case, so they fail like
 * unknown heads. Decoding always fails.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class list1Codec extends GapCDCodec {
    public String[] sNames = { "list", "map", "such_that" };

    public list1Codec() { };

    public list1Codec(Codec mParent) {
	this.mParent = mParent; 
    }
    
    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex;
	OMObject mHead = null;
	// The input must be an application; its first element is the head.
	mHead = ((OMApplication) mObject).firstElement();
	if(mHead instanceof OMSymbol) {
	    mIndex = getIndex(((OMSymbol) mHead).getName());
	    // Only position 0 ("list") has a case; getIndex returns -1 for names not found.
	    switch(mIndex) {
	    case 0:
		return encodeNary(mObject, "[", ",", "]");
	    }
	} 

	throw new CodecEncodeException("Unable to encode: " + mObject); 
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
}
