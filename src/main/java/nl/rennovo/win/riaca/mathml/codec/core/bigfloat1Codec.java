package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.UnexpectedSymbolException;

/** Class to process the OpenMath "bigfloat1" symbols. */
public class bigfloat1Codec extends CDCodec {

	/** An array of the symbol names handled by this codec. Lined up with getIndex().*/
	public String sNames []  = { "bigfloat",
	                              "bigfloatprec"
	                              };

	/** Default constructor. */
	public bigfloat1Codec() {
	}


	/** Constructor setting the parent codec. */
	public bigfloat1Codec(Codec mParent) {
	   super.mParent = mParent;

	}


	/**
	 * As in the other codecs, the case numbers follow the order of sNames.
	 */
	public String encodeOMObject(OMObject omo) throws OMException, CodecEncodeException {


		OMObject first = ((OMApplication) omo).getLeaf(0);
		if (!(first instanceof OMSymbol)) {
			throw new CodecEncodeException("Unable to encode");
		}

		OMSymbol oms = (OMSymbol)first;

		// dispatch on the symbol name
		switch( getIndex( oms.getName() )){
		  case 0: return encodeBigFloat(omo);
		  case 1: return encodeBigFloatPrec(omo);
		  default: throw new UnexpectedSymbolException(oms);
		 }
	}

	/**
	 * Decoding is not supported and always throws.
	 */
	public OMObject decodeOMObject(String msg) throws OMException, CodecDecodeException {
		throw new CodecDecodeException("Unable to decode");
	}

	/** Returns the index of the given name in the sNames array.
	 * Returns -1 if none match.
	 * @param name a String containing the OpenMath symbol name.
	 * @return the array index (otherwise -1). */
	private int getIndex(String name) {

		for (int i = 0; i < sNames.length; i++) {
			if (name.equals(sNames[i])) {
				return i;
			}
		}
		return -1;
	}


	/** Encodes the mantissa, followed by the base raised to the exponent. */
	public String encodeBigFloat(OMObject msg) throws OMException, CodecEncodeException{
	  StringBuffer buf = new StringBuffer();
	  OMApplication omTree = (OMApplication) msg;
      // Leaf 1 is the mantissa, leaf 2 the base and leaf 3 the exponent, so bigfloat(5, 10, 2)
      // renders as 5⋅10^2. Any missing leaf throws, so no partial string is returned.
      if(omTree.getLeaf(1) != null){
		 buf.append(super.mParent.encodeOMObject(omTree.getLeaf(1)));
		 buf.append("<mo>&#x22C5;</mo>");
		 // msup takes exactly two children. The base and exponent encodings should therefore each
		 // be a single MathML element.
		 buf.append("<msup>");
		 if(omTree.getLeaf(2) != null){
		   buf.append(super.mParent.encodeOMObject(omTree.getLeaf(2)));
		   if(omTree.getLeaf(3)!=null){
			 buf.append(super.mParent.encodeOMObject(omTree.getLeaf(3)));
			 buf.append("</msup>");
		   }
		   else throw new CodecEncodeException("Invalid format");
		 }
		 else throw new CodecEncodeException("Invalid format");
	  }
	  else throw new CodecEncodeException("Invalid format");
	  return  buf.toString();
	}

	/**
	 * Uses the bigfloat layout: only the first three arguments are read, and any further ones are
	 * ignored.
	 */
	public String encodeBigFloatPrec(OMObject msg)throws OMException, CodecEncodeException{
	  return encodeBigFloat(msg);
	}
}
