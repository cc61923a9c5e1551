package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A codec for the Gap fns3 content dictionary.
 *
 * <p>
 * function
 * specification
 *
 */
public class fns3Codec extends GapCDCodec
{
    /**
     * The array index is the case number used in encodeOMObject. Keep this order in step with the
     * switch.
     */
    public String sNames[] = { "function",
                                "specification" };

    public fns3Codec()
    {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public fns3Codec( Codec parent )
    {
        super();
        // The no-argument constructor leaves mParent unset. This one links the subcodec to the
        // codec that calls it.
        mParent = parent;
    }

    /**
     * Encodes an OpenMath application containing an OpenMath symbol from the fns3 content dictionary.
     *
     * @return the string which the OpenMath application was encoded into.
     */
    public String encodeOMObject( OMObject mathobj )
        throws CodecEncodeException
    {
        // The argument is cast without a check, so a non-application throws ClassCastException.
        // Element 0 is the head symbol.
        OMObject first = ( ( OMApplication )mathobj ).getElementAt( 0 );

        if( first instanceof OMSymbol )
        {
            // An unknown name gives -1 and ends in the exception below.
            switch( getIndex( ( (OMSymbol)first ).getName() ) )
            {
                case 0:
                    /** <CD>
                        <Name>fns3</Name>
                        <Description>function in the fns3 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPDescription>Creates a mapping from two sets</GAPDescription>
                        <GAPEncoderMethod>encodeFunction</GAPEncoderMethod>
                        </CD>
                    */
                    return encodeFunction( mathobj );

                // This yields a one-argument GAP function that applies the mapping to x. For an
                // argument f the output is "(x->Image(f,x))".
                case 1:
                    /** <CD>
                        <Name>fns3</Name>
                        <Description>specification in the fns3 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPEncoder>(x->Image(f,x))</GAPEncoder>
                        </CD>
                    */
                    return encodeUnary( mathobj, "(x->Image(", ",x))" );

                default:
                    break;
            }
        }
        throw new CodecEncodeException( "Unable to encode: " + mathobj.toString() );
    }

    /**
     * Decoding is not supported by this codec; always throws.
     *
     * @param input the string to decode
     */
    public OMObject decodeOMObject( String input )
        throws CodecDecodeException
    {
        throw new CodecDecodeException( "Unable to decode: " + input );
    }

    /**
     * Returns the index of the symbol in the array sNames. Used for finding the appropriate encoder method.
     *
     * @param name the name of the symbol.
     * @return the index of the symbol in the array, -1 if the symbol is not found in the array.
     */
    private int getIndex( String name )
    {
        for( int i = 0; i < sNames.length; ++i )
        {
            // Matching is exact and case-sensitive. A null name throws NullPointerException.
            if( name.equals( sNames[ i ] ) )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Elements 1 and 2 become the first two MappingByFunction arguments, and element 3, when
     * present, becomes the third.
     */
    private String encodeFunction( OMObject mathobj )
        throws CodecEncodeException
    {
        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        buffer.append( "MappingByFunction(" );
        buffer.append( encodeElement( mathobj, 1 ) ).append( "," );
        buffer.append( encodeElement( mathobj, 2 ) ).append( "," );
        if( mathapp.getLength() > 3 )
        {
            buffer.append( encodeElement( mathobj, 3 ) );
        }
        else
        {
            // Without a third argument, every point is mapped to 0. For an application of length 3
            // the output is "MappingByFunction(e1,e2,x->0)".
            buffer.append( "x->0" );
        }
        buffer.append( ")" );

        return buffer.toString();
    }
}
