package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMException;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.UnexpectedSymbolException;

/** Class to process the OpenMath "calculus1" symbols. */
public class calculus1Codec extends CDCodec {

	/** An array of the symbol names handled by this codec. Lined up with getIndex().*/
	public String sNames [] =	{"defint",
								 "diff",
								 "int",
								 "partialdiff"};

	/** Default constructor. */
	public calculus1Codec(){

	}

	/** Constructor setting the parent codec. */
	public calculus1Codec(Codec mParent) {
	   super.mParent = mParent;

	}


	/**
	 * Anything that is not an OMApplication fails the cast with ClassCastException.
	 */
	public String encodeOMObject(OMObject omo) throws OMException, CodecEncodeException {


		OMApplication tree = (OMApplication) omo;
		OMObject first = tree.getLeaf(0);

		if (!(first instanceof OMSymbol)) {
			throw new CodecEncodeException("Unable to encode");
		}

		OMSymbol oms = (OMSymbol)first;

		// dispatch on the symbol name
		switch( getIndex( oms.getName() )){
		  // The case numbers are positions in sNames and must be kept in step with that array.
		  case 0  :  return encodeDefInt(omo);
		  case 1  :  return encodeDiff(omo);
		  case 2  :  return encodeInt(omo);
		  case 3  :  return encodePartialDiff(omo);
		  default : throw new UnexpectedSymbolException(oms);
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

		for( int i=0; i < sNames.length; i++){
			if( name.equals(sNames[i]) ){
				return i;
			}
		}
		return -1;
	}


	/** Processes a {@link OMApplication} representing a definite integral
	 * @param msg OMApplication object.
	 * @return String containing the presentation MathML.
	 * @throws CodecEncodeException Indicates an error occurred encoding
	 * the expression. */
	public String encodeDefInt(OMObject msg) throws OMException, CodecEncodeException {

		StringBuffer buf = new StringBuffer();
		OMApplication omTree = (OMApplication) msg;

		// Leaf 1 is the integration domain. An interval1 interval puts its lower and upper limits
		// under and over the sign. For example, defint(interval(0,1), lambda x. f) renders ∫ with
		// 0 below and 1 above.
		if(omTree.getLeaf(1) != null && (omTree.getLeaf(1) instanceof OMApplication))
		{
		  OMApplication omInterval = (OMApplication) omTree.getLeaf(1);
		  if(!(omInterval.getLeaf(0) instanceof  OMSymbol))
		 	throw new CodecEncodeException("Invalid format");
		  OMSymbol oms = (OMSymbol) omInterval.getLeaf(0);
		  // Both the content dictionary and the name must match. An interval from another
		  // dictionary falls through to the munder form.
		  if(oms.getCD().equals("interval1") && oms.getName().equals("interval"))
		  {
		   buf.append("<munderover>");
		   buf.append("<mo>&#x222B;</mo>");
		   if(omInterval.getLeaf(1) != null)
		   {
			 buf.append(super.mParent.encodeOMObject(omInterval.getLeaf(1)));
		   }
		   else throw new CodecEncodeException("Invalid format");
		   if(omInterval.getLeaf(2) != null)
		   {
		     buf.append(super.mParent.encodeOMObject(omInterval.getLeaf(2)));
		   }
		   else throw new CodecEncodeException("Invalid format");

			buf.append("</munderover>");
		  }
		}
	  // any other integration domain is written beneath the integral sign
	  if(omTree.getLeaf(1) != null && buf.length() == 0 )
	  {
		// An empty buffer is how this method tells that the interval form was not written.
		// Appending anything earlier in this method would break that test.
		buf.append("<munder>");
		buf.append("<mo>&#x222B;</mo>");
		buf.append(super.mParent.encodeOMObject(omTree.getLeaf(1)));
		buf.append("</munder>");
	  }
	  else if(omTree.getLeaf(1) == null)
	  {
		throw new CodecEncodeException("Invalid format");
	  }
	  // Leaf 2 must be a binding. Its body follows the sign, then d precedes each bound variable,
	  // giving ∫ f dx dy for two variables.
	  if(omTree.getLeaf(2) != null && (omTree.getLeaf(2) instanceof OMBinding)){
		OMBinding bod = (OMBinding) omTree.getLeaf(2);
		buf.append(super.mParent.encodeOMObject(bod.getBoundedObject()));
		  buf.append("<mo>d</mo>");
		  Enumeration enum1 = bod.getVariables().elements();
		  while(enum1.hasMoreElements())
		  {
			buf.append(super.mParent.encodeOMObject((OMObject) enum1.nextElement()));
			if(enum1.hasMoreElements())
			{
			buf.append("<mo>d</mo>");
			}
		  }
	  }
	  else throw new CodecEncodeException("Invalid format");

	  return buf.toString();
	}

	/** Processes a {@link OMApplication} representing a differentiation
	 * @param msg OMApplication object.
	 * @return String containing the presentation MathML.
	 * @throws CodecEncodeException Indicates an error occurred encoding
	 * the expression. */
	public String encodeDiff(OMObject msg) throws OMException, CodecEncodeException {

		StringBuffer buf = new StringBuffer();
		OMApplication omTree = (OMApplication) msg;
		if(omTree.getLeaf(1) != null)
		{
		  // The argument must be a binding. For lambda x. sin(x), the numerator is d(sin x) and
		  // the denominator is dx. Several variables give dx dy in the denominator.
		  if(omTree.getLeaf(1) instanceof OMBinding)
		  {
			OMBinding bod = (OMBinding) omTree.getLeaf(1);
			buf.append("<mfrac>");
			buf.append("<mrow>");
			buf.append("<mo>d</mo>");
			buf.append("<mo>(</mo>");
			buf.append(super.mParent.encodeOMObject(bod.getBoundedObject()));
			buf.append("<mo>)</mo>");
			buf.append("</mrow>");
			buf.append("<mrow>");
			Enumeration enum1 = bod.getVariables().elements();
			while(enum1.hasMoreElements())
			{
			  buf.append("<mo>d</mo>");
			  buf.append(super.mParent.encodeOMObject((OMObject) enum1.nextElement()));
			}
			buf.append("</mrow>");
			buf.append("</mfrac>");
		  }
		  else throw new CodecEncodeException("Invalid format");
		}
		else throw new CodecEncodeException("Invalid format");
		return buf.toString();
	}

	/** Processes a {@link OMApplication} representing an indefinite integral
	 * @param msg OMApplication object.
	 * @return String containing the presentation MathML.
	 * @throws CodecEncodeException Indicates an error occurred encoding
	 * the expression. */
	public String encodeInt(OMObject msg) throws OMException, CodecEncodeException {
		StringBuffer buf = new StringBuffer();
		OMApplication omTree = (OMApplication) msg;
		// The sign is appended before the argument is checked, but a failed check throws, so
		// nothing partial is returned.
		buf.append("<mo>&#x222B;</mo>");
		if(omTree.getLeaf(1) != null && (omTree.getLeaf(1) instanceof OMBinding))
		{
		  OMBinding bod = (OMBinding) omTree.getLeaf(1);
		  buf.append(super.mParent.encodeOMObject(bod.getBoundedObject()));
		  Enumeration enum1 = bod.getVariables().elements();
		  while(enum1.hasMoreElements())
		  {
			buf.append("<mo>d</mo>");
			buf.append(super.mParent.encodeOMObject((OMObject) enum1.nextElement()));
		  }

		}
		else throw new CodecEncodeException("Invalid format");
		return buf.toString();
	}

	/** Processes a {@link OMApplication} representing a partial differentiation
	 * @param msg OMApplication object.
	 * @return String containing the presentation MathML.
	 * @throws CodecEncodeException Indicates an error occurred encoding
	 * the expression. */
	public String encodePartialDiff(OMObject msg) throws OMException, CodecEncodeException {
		StringBuffer buf = new StringBuffer();
		OMApplication omTree = (OMApplication) msg;
		Vector v = new Vector();

		// Leaf 1 holds the 1-based positions of the variables to differentiate by. Its head, leaf
		// 0, is not inspected, and every later leaf must be an OMInteger.
		if(omTree.getLeaf(1) != null && (omTree.getLeaf(1) instanceof OMApplication) )
		{
		  OMApplication indices = (OMApplication) omTree.getLeaf(1);
		  int index = 1;
		  while(indices.getLeaf(index) != null)
		  {
			if(indices.getLeaf(index) instanceof OMInteger)
			{
			  v.add(new Integer( ((OMInteger) indices.getLeaf(index)).intValue() ));
			}
			else throw new CodecEncodeException("Invalid format");
			index++;
		  }
		}
		else throw new CodecEncodeException("Invalid format");
		buf.append("<mfrac>");
		buf.append("<mrow>");
		buf.append("<msup>");
		buf.append("<mo>&#x2202;</mo>");
		// The order written on ∂ is the number of positions listed in leaf 1.
		buf.append("<mn>"+v.size()+"</mn>");
		buf.append("</msup> ");
		if(omTree.getLeaf(2) != null && (omTree.getLeaf(2) instanceof OMBinding))
		{
		  int dirIndex = 0;

		  OMBinding bod = (OMBinding) omTree.getLeaf(2);
		  buf.append(super.mParent.encodeOMObject(bod.getBoundedObject()));
		  buf.append("</mrow>");
		  buf.append("<mrow>");
		  // only the bound variables at the listed (1-based) positions are written
		  int i = 1;
		  int index = 0;
		  // Variables are walked in order, with i as the 1-based position. ∂ and the variable are
		  // written only where i equals the next listed position. Positions must be ascending for
		  // each one to be matched. Once the last position is used, the remaining variables are
		  // skipped. For positions [1,3] and variables x, y, z, the result is ∂^2 f over ∂x ∂z.
		  Enumeration enum1 = bod.getVariables().elements();
		  while(enum1.hasMoreElements())
		  {
			if(dirIndex < v.size())
			{
			index = ((Integer) v.elementAt(dirIndex)).intValue();
			}
			if(index == i)
		   {
			 buf.append("<mo>&#x2202;</mo>");
			 buf.append(super.mParent.encodeOMObject((OMObject) enum1.nextElement()));
			 dirIndex++;
		   }
		   else enum1.nextElement();
		   i++;
		  }
		}
		else throw new CodecEncodeException("Invalid format");

		buf.append("</mrow>");
		buf.append("</mfrac>");
		return buf.toString();
	}
	public OMObject decodeIntegrate(String msg) throws OMException, CodecDecodeException{
	  throw new CodecDecodeException("Unable to decode");
	}
}
