/*
 * Encodes linear-algebra applications as text: determinant and transpose as function calls, scalar
 * product as a parenthesised infix product, and matrix and vector selection as subscripts.
 * encodeOMObject finds the head symbol's position in sNames and either passes fixed prefix,
 * separator and suffix strings to inherited helpers or calls its own selector encoders. The
 * selectors ask the parent codec for each argument and write the container first. Outer product
 * and vector product are listed but have no case, so they fail like unknown names.
 */
package nl.rennovo.win.riaca.gap.codec.core;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class linalg1Codec extends GapCDCodec {
    /**
     * Positions match the case labels in encodeOMObject; positions 2 and 6 have none.
     */
    public String[] sNames = { "determinant",
				"matrix_selector",
				"outerproduct",
				"scalarproduct",
				"transpose",
				"vector_selector",
				"vectorproduct" }; 
    
    public linalg1Codec() { };
    
    public linalg1Codec(Codec mParent) { this.mParent = mParent; }

    public String encodeOMObject(OMObject mObject) 
	throws CodecEncodeException 
    {
	int mIndex;
	// The input must be an application; element 0 is its head.
	OMObject mHead = ((OMApplication) mObject).getElementAt(0); 

	if(mHead instanceof OMSymbol) {
	    mIndex = getIndex(((OMSymbol) mHead).getName());
	    switch(mIndex) {
	    case 0: // Determinant
		return encodeUnary(mObject, "Determinant(", ")");
	    case 1: // Matrix selector
		return encodeMatrixSelector(mObject);
	    case 3: // Scalar product 
		return encodeBinary(mObject, "(", " * ", ")");
	    case 4: // Transpose
		return encodeUnary(mObject, "TransposeMat(", ")"); 
	    case 5: // Vector selector
		return encodeVectorSelector(mObject);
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

    /* Methods for encoding OMObjects for linalg1Codec */

    // matrix_selector(row, column, matrix) becomes matrix[row][column]
    public String encodeMatrixSelector(OMObject mObject) 
	throws CodecEncodeException 
    {
	StringBuffer mBuffer = new StringBuffer();
	OMApplication mApp = (OMApplication) mObject; 

	// A length above 3 means elements 1, 2 and 3 all exist; with parent encodings "1", "2" and "m"
	// for row, column and matrix the result is "m[1][2]".
	if(mApp.getLength() > 3) {
	    mBuffer.append(mParent.encodeOMObject(mApp.getElementAt(3)));
	    mBuffer.append("["); 
	    if(mApp.getLength() > 1) {
		mBuffer.append(mParent.encodeOMObject(mApp.getElementAt(1)));
		mBuffer.append("][");
	    } else {
		throw new CodecEncodeException("Unable to encode: " +  
					       mObject.toString());
	    }

	    if(mApp.getLength() > 1) {
		mBuffer.append(mParent.encodeOMObject(mApp.getElementAt(2)));
		mBuffer.append("]");
	    } else {
		throw new CodecEncodeException("Unable to encode: " +  
					       mObject.toString()); 
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " +  
					   mObject.toString());
	}
	
	return mBuffer.toString(); 
    }

    /**
     * vector_selector(index, vector) becomes vector[index].
     */
    public String encodeVectorSelector(OMObject mObject) 
	throws CodecEncodeException 
    {
	StringBuffer mBuffer = new StringBuffer();
	OMApplication mApp = (OMApplication) mObject; 

	// Element 2 is the vector and element 1 the index, so encodings "3" and "v" give "v[3]".
	if(mApp.getLength() > 2) {
	    mBuffer.append(mParent.encodeOMObject(mApp.getElementAt(2)));
	    mBuffer.append("["); 
	    if(mApp.getLength() > 1) {
		mBuffer.append(mParent.encodeOMObject(mApp.getElementAt(1)));
		mBuffer.append("]");
	    } else {
		throw new CodecEncodeException("Unable to encode: " +  
					       mObject.toString());
	    }
	} else {
	    throw new CodecEncodeException("Unable to encode: " +  
					   mObject.toString());
	}
	
	return mBuffer.toString(); 
    }
    
}
