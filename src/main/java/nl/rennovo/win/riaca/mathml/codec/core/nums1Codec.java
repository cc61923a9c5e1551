/*
 * Turns OpenMath objects from the nums1 content dictionary into MathML presentation markup; it
 * only encodes, and every decode method throws CodecDecodeException. encodeOMObject looks up the
 * symbol name in sNames and dispatches on its index. Bare symbols go to the constant encoders,
 * which return fixed MathML strings. Applications headed by based_integer or rational go to the
 * compound encoders, which pass their arguments to the parent codec and wrap the results.
 */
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

public class nums1Codec extends CDCodec
	{

	/**
	 * The position of each name is the index that getIndex returns and that the case labels in
	 * encodeOMObject test, so reordering or inserting names changes which encoder runs.
	 */
	public String[] sNames	= new String[] { "based_integer", "e", "gamma", "i", "infinity", "NaN", "pi", "rational" };

	public nums1Codec()
		{
		super();
		}
/**
		Constructs a <code>Coder</code> with the given parent.
*/
	public nums1Codec( Codec mParent )
		{
		// The based_integer and rational encoders send their arguments back through this parent,
		// so it must be set before those objects are encoded.
		super.mParent	= mParent;
		}
	/**
	 * Accepts two shapes: a bare OMSymbol, or an OMApplication whose head is an OMSymbol; anything
	 * else ends in the generic CodecEncodeException at the bottom.
	 */
	public String encodeOMObject( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		if( mObject instanceof OMSymbol )
			{
			final OMSymbol mSymbol	= (OMSymbol)mObject;
			// Only constant names reach an encoder here; a bare based_integer or rational, or an
			// unknown name (index -1), falls to the default and throws UnexpectedSymbolException.
			switch( getIndex( mSymbol.getName() ) )
				{
				case 1:	return encodeE( mObject ); // e
				case 2:	return encodeGamma( mObject ); // gamma
				case 3:	return encodeI( mObject ); // i
				case 4:	return encodeInfinity( mObject ); // infinity
				case 5:	return encodeNaN( mObject ); // NaN
				case 6:	return encodePi( mObject ); // pi
				default:throw new UnexpectedSymbolException( mSymbol );
				}
			}
		else if( mObject instanceof OMApplication )
			{
			final OMApplication mApp	= (OMApplication)mObject;
			// An application whose head is not a symbol skips the switch and falls through to the
			// final throw.
			if( mApp.getLeaf(0) instanceof OMSymbol )
				{
				final OMSymbol mSymbol	= (OMSymbol)mApp.getLeaf(0);
				switch( getIndex( mSymbol.getName() ) )
					{
					case 0:	return encodeBasedInteger( mObject ); // based_integer
					case 7:	return encodeRational( mObject ); // rational
					default:throw new UnexpectedSymbolException( mSymbol );
					}
				}
			}
		throw new CodecEncodeException( "Unable to encode" );
		}
	public OMObject decodeOMObject( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	/**
	 * Case-sensitive linear search; an absent name returns -1, which no case label matches.
	 */
	private int getIndex( String str )
		{
		for( int i = 0; i < sNames.length; i++ )
			{
			if( str.equals( sNames[i] ) ) return i;
			}
		return -1;
		}

	/**
	 * Writes the digits in parentheses with the base as a subscript, e.g. an application with base
	 * 16 and digits FF gives <msub><mrow><mo>(</mo>FF<mo>)</mo></mrow>16</msub>, where FF and 16
	 * stand for the parent's encoding of each leaf.
	 */
	public String encodeBasedInteger( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		final StringBuffer buffer	= new StringBuffer();
		final OMApplication mApp	= (OMApplication)mObject;
		buffer.append( "<msub>" );
		buffer.append( "<mrow>" );
		buffer.append( "<mo>(</mo>" );
		// Leaf 2 (digits) is checked first because it is written first; if either leaf is null,
		// "Invalid format" is thrown and the partly built buffer is discarded.
		if( mApp.getLeaf(2) != null )
			{
			buffer.append( super.mParent.encodeOMObject(mApp.getLeaf(2)) );
			buffer.append( "<mo>)</mo>" );
			buffer.append( "</mrow>" );
			if( mApp.getLeaf(1) != null )
				{
				buffer.append( super.mParent.encodeOMObject(mApp.getLeaf(1)) );
				buffer.append( "</msub>" );
		    		}
			else throw new CodecEncodeException( "Invalid format" );
			}
		else 	throw new CodecEncodeException( "Invalid format" );
		return buffer.toString();
		}

	/**
	 * The constant encoders ignore their argument and return a fixed fragment.
	 */
	public String encodeE( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mi>&#xF74D;</mi>" );
		}

	public String encodeGamma( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mi>&#x03B3;</mi>" );
		}

	public String encodeI( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mi>&#xF74E;</mi>"  );
		}

	public String encodeInfinity( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mo>&#x221E;</mo>" );
		}

	public String encodeNaN( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mo>NaN</mo>" );
		}

	public String encodePi( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		return( "<mi>&#x03C0;</mi>" );
		}


	/**
	 * Leaf 1 becomes the numerator and leaf 2 the denominator, each in its own mrow, e.g. 3 and 4
	 * give <mfrac><mrow>3</mrow><mrow>4</mrow></mfrac> with the parent's encodings in place of the
	 * numbers.
	 */
	public String encodeRational( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		final StringBuffer buffer	= new StringBuffer();
		final OMApplication mApp	= (OMApplication)mObject;
		buffer.append( "<mfrac>" );
		buffer.append( "<mrow>" );
		if( mApp.getLeaf(1) != null )
			{
			buffer.append( super.mParent.encodeOMObject(mApp.getLeaf(1)) );
			buffer.append( "</mrow>" );
			buffer.append( "<mrow>" );
			// Failures follow the same pattern as in encodeBasedInteger: a null denominator throws
			// after the numerator has already been encoded, and nothing is returned.
			if( mApp.getLeaf(2) != null )
			 	{
				buffer.append( super.mParent.encodeOMObject(mApp.getLeaf(2)));
				buffer.append( "</mrow>" );
				buffer.append( "</mfrac>" );
		    		}
			else 	throw new CodecEncodeException( "Invalid format" );
			}
		else 	throw new CodecEncodeException( "Invalid format" );
		return buffer.toString();
		}


	/**
	 * Each of these per-symbol decoders throws unconditionally, like decodeOMObject.
	 */
	public OMObject decodeE( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodeEulerGamma( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodeI( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodeInfinity( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodeIndeterminate( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodePi( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

	public OMObject decodeRational( String str )
		throws OMException, CodecDecodeException
		{
		throw new CodecDecodeException( "Unable to decode" );
		}

}
