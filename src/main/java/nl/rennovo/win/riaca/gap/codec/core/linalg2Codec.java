/*
 * Encodes matrices, matrix rows and vectors as bracketed, comma-separated lists by passing each
 * recognised application to the inherited encodeNary with the same "[", ",", "]" strings, so a
 * matrix whose rows are encoded the same way becomes a list of lists. Anything else fails with
 * CodecEncodeException, and decoding always fails.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class linalg2Codec extends GapCDCodec {
    public String[] sNames = { "matrix", "matrixrow", "vector" }; 

    public linalg2Codec() { };
    
    public linalg2Codec(Codec mParent) { this.mParent = mParent; }

    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex;
	OMObject mHead;
	OMApplication mApp = (OMApplication) mObject;

	// Only a symbol head is dispatched; a non-symbol head, or a name not in sNames, reaches the
	// exception.
	mHead = mApp.firstElement();
	if(mHead instanceof OMSymbol) {
	    mIndex = getIndex(((OMSymbol) mHead).getName());
	    switch(mIndex) {
	    case 0: // matrix
		return encodeNary(mObject, "[", ",", "]");
	    case 1: // matrixrow
		return encodeNary(mObject, "[", ",", "]");
	    case 2: // vector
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
