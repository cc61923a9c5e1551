/*
 * Encodes OpenMath bindings whose binder is the exists or forall symbol as MathML presentation
 * markup, and decoding always throws. encodeOMObject checks that the object is an OMBinding with a
 * symbol binder and dispatches on that symbol's index in sNames. Both encoders write the
 * quantifier operator, the bound variables as a comma-separated list, a dot, and then the body,
 * with each part encoded through the parent codec.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Enumeration;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;
import nl.rennovo.win.riaca.openmath.lang.UnhandledSymbolException;

public class quant1Codec extends CDCodec
{
	/**
	 * Index 0 selects encodeExists and index 1 selects encodeForAll, so the order must match the
	 * case labels.
	 */
	public String[] sNames	= new String[] { "exists", "forall" };

	public quant1Codec()
		{
		super();
		}
/**
		Constructs a <code>Coder</code> with the given parent.
*/
	public quant1Codec( Codec mParent )
		{
		super.mParent	= mParent;
		}
	public String encodeOMObject( OMObject mObject )
			throws OMException, CodecEncodeException
		{
		// Non-bindings and bindings with a non-symbol binder fall through to CodecEncodeException,
		// while an unrecognised binder name raises UnhandledSymbolException.
		if( mObject instanceof OMBinding )
			{
			final OMBinding mBind	= (OMBinding)mObject;
			if( mBind.getBinder() instanceof OMSymbol )
				{
				final OMSymbol mSymbol	= (OMSymbol)mBind.getBinder();
				switch( getIndex( mSymbol.getName() ) )
					{
					case 0:	return encodeExists( mObject ); // exists
					case 1: return encodeForAll( mObject ); // forall
					default:throw new UnhandledSymbolException( mSymbol );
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

	private int getIndex( String str )
		{
		for( int i = 0; i < sNames.length; i++ )
			{
			if( str.equals( sNames[i] ) ) return i;
			}
		return -1;
		}


	/**
	 * For variables x and y with body P, the output is the exists operator, then <mfenced open=""
	 * close="" separator=",">xy</mfenced><mo>.</mo>P, with each part encoded by the parent.
	 */
	public String encodeExists( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		final StringBuffer buffer	= new StringBuffer();
		final OMBinding mBind	= (OMBinding)mObject;
		buffer.append( "<mo>&#x2203;</mo>" );
		buffer.append( "<mfenced open=\"\" close=\"\" separator=\"&#x002C;\">" );
		// Variables are appended in enumeration order with no explicit separators, and the mfenced
		// separator attribute supplies the commas; an empty variable list gives an empty mfenced.
		for( Enumeration variables = mBind.getVariables().elements(); variables.hasMoreElements(); )
			{
			OMObject mVar	= (OMObject)variables.nextElement();
			buffer.append( super.mParent.encodeOMObject( mVar ) );
			}
		buffer.append( "</mfenced>" );
		buffer.append( "<mo>.</mo>" );
		buffer.append( super.mParent.encodeOMObject(mBind.getBoundedObject()) );
		return buffer.toString();
		}

	/**
	 * Identical to encodeExists except for the leading operator entity.
	 */
	public String encodeForAll( OMObject mObject )
		throws OMException, CodecEncodeException
		{
		final StringBuffer buffer	= new StringBuffer();
		final OMBinding mBind	= (OMBinding)mObject;
		buffer.append( "<mo>&#x2200;</mo>" );
		buffer.append( "<mfenced open=\"\" close=\"\" separator=\"&#x002C;\">" );
		for( Enumeration variables = mBind.getVariables().elements(); variables.hasMoreElements(); )
			{
			OMObject mVar	= (OMObject)variables.nextElement();
			buffer.append( super.mParent.encodeOMObject( mVar ) );
			}
		buffer.append( "</mfenced>" );
		buffer.append( "<mo>.</mo>" );
		buffer.append( super.mParent.encodeOMObject(mBind.getBoundedObject()) );
		return buffer.toString();
		}
	}
