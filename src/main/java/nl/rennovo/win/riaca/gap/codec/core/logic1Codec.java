/*
 * Encodes logic constants and connectives as text: bare true and false symbols become the literal
 * words, and/or applications become parenthesised infix lists, and not becomes a call. Bare
 * symbols are tried first and applications second; anything matched by neither, including
 * equivalent, implies and xor, ends in CodecEncodeException. Decoding always fails.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class logic1Codec extends GapCDCodec {
    public String[] sNames = { "and", 
				"equivalent",
				"false",
				"implies",
				"not",
				"or",
				"true",
				"xor" };
    
    public logic1Codec() { };

    public logic1Codec(Codec mParent) { this.mParent = mParent; }
    
    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex; 
	OMObject mHead; 
	
	// A bare symbol other than false or true drops out of this switch, fails the application test
	// below and reaches the exception.
	if (mObject instanceof OMSymbol) {
	    mIndex = getIndex(((OMSymbol) mObject).getName());
	    switch(mIndex) {
	    case 2: // false
		return encodeFalse(mObject);
	    case 6: // true
		return encodeTrue(mObject);
	    }
	} 

	if (mObject instanceof OMApplication) {
	    // Only a symbol head is looked up, so an application with any other head goes straight to
	    // the exception.
	    mHead = ((OMApplication)mObject).firstElement(); 
	    if(mHead instanceof OMSymbol) {
		mIndex = getIndex(((OMSymbol) mHead).getName());
		
		switch(mIndex) {
		case 0: // and
		    return encodeNary(mObject, "(", " and ", ")");
		case 4: // not
		    return encodeUnary(mObject, "not(", ")");
		case 5: // or
		    return encodeNary(mObject, "(", " or ", ")");
		}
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

    /* Methods for encoding OMObjects for logic1Codec */

    public String encodeFalse(OMObject mObject)
	throws CodecEncodeException
    {
	// The object is not inspected; dispatch has already matched its name.
	return "false"; 
    }
 
    public String encodeTrue(OMObject mObject)
	throws CodecEncodeException 
    {
	return "true"; 
    }
}
