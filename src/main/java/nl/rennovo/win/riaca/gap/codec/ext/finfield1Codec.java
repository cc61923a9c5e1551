package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A codec for the Gap finfield1 content dictionary.
 *
 * <p>
 * conway_polynomial
 * discrete_log
 * ffe_vector
 * identity
 * minimal_polynomial
 * primitive_element
 * zero
 *
 */
public class finfield1Codec extends GapCDCodec
{
    /**
     * Each name's position here is the case number that encodeOMObject switches on. Inserting or
     * reordering names moves every symbol to another case, so new names must go at the end.
     */
    public String sNames[] = { "conway_polynomial",
                                "discrete_log",
                                "ffe_vector",
                                "identity",
                                "minimal_polynomial",
                                "primitive_element",
                                "zero" };

    public finfield1Codec()
    {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public finfield1Codec( Codec parent )
    {
        super();
        // The no-argument constructor leaves mParent unset. This one links the subcodec to the
        // codec that calls it.
        mParent = parent;
    }

    /**
     * Encodes an OpenMath application containing an OpenMath symbol from the finfield1 content dictionary.
     *
     * @return the string which the OpenMath application was encoded into.
     */
    public String encodeOMObject( OMObject mathobj )
        throws CodecEncodeException
    {
        // The argument is cast to OMApplication without a check, so a bare symbol fails with
        // ClassCastException, not CodecEncodeException. Element 0 is the head symbol and the
        // arguments start at index 1.
        OMObject first = ( ( OMApplication )mathobj ).getElementAt( 0 );

        if( first instanceof OMSymbol )
        {
            // An unknown name gives -1, which falls through to the default case and then to the
            // exception at the end.
            switch( getIndex( ( (OMSymbol)first ).getName() ) )
            {
                // Wrapping the call in a one-entry list lets the two prime-power parts become
                // separate arguments. For pr = 8, PrimePowersInt gives [2,3], so the result is
                // ConwayPolynomial(2,3).
                case 0:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>conway_polynomial in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPDescription>Find conway polynomial in the Galois field GF(pr)</GAPDescription>
                        <GAPEncoder>List([ PrimePowersInt(pr) ], x -> ConwayPolynomial( x[1], x[2]) ) [1]</GAPEncoder>
                        </CD>
                    */
                    return encodeUnary( mathobj, "List([ PrimePowersInt(", ") ], x -> ConwayPolynomial( x[1], x[2]) ) [1]" );

                case 1:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>discrete_log in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPDescription>Calculates the discrete log of an element relative to a primitive root in the Finite Field</GAPDescription>
                        <GAPEncoderMethod>encodeDiscreteLog</GAPEncoderMethod>
                        </CD>
                    */
                    return encodeDiscreteLog( mathobj );

                case 2:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>not yet implemented anywhere</Description>
                        <Signature>()</Signature>
                        </CD>
                    */
                    break;

                // For pr = 9 the output is "One( GF(9) )".
                case 3:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>identity in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPEncoder>One( GF(pr) )</GAPEncoder>
                        </CD>
                    */
                    return encodeUnary( mathobj, "One( GF(", ") )" );

                case 4:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>minimal_polynomial in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPDescription>Finds the minimal polynomial of an element over a finite field</GAPDescription>
                        <GAPEncoderMethod>encodeMinimalPolynomial</GAPEncoderMethod>
                        </CD>
                    */
                    return encodeMinimalPolynomial( mathobj );

                case 5:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>primitive_element in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPDescription>Finds the primitive element of a finite field F</GAPDescription>
                        <GAPEncoderMethod>encodePrimitiveElement</GAPEncoderMethod>
                        </CD>
                    */
                    return encodePrimitiveElement( mathobj );

                case 6:
                    /** <CD>
                        <Name>finfield1</Name>
                        <Description>zero in the finfield1 Content Dictionary</Description>
                        <Signature>()</Signature>
                        <GAPEncoder>Zero( GF(pr) )</GAPEncoder>
                        </CD>
                    */
                    return encodeUnary( mathobj, "Zero( GF(", ") )" );

                default:
                    break;
            }
        }
        // Reached for a head that is not a symbol, for unknown names, and for symbols whose case
        // breaks.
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
     * The two arguments are emitted in reverse order: (discrete_log a b) becomes "LogFFE(b,a)".
     */
    private String encodeDiscreteLog( OMObject mathobj )
        throws CodecEncodeException
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append( "LogFFE(" );
        buffer.append( encodeElement( mathobj, 2 ) );
        buffer.append( "," );
        buffer.append( encodeElement( mathobj, 1 ) );
        buffer.append( ")" );

        return buffer.toString();
    }

    private String encodeMinimalPolynomial( OMObject mathobj )
        throws CodecEncodeException
    {
        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        buffer.append( "MinimalPolynomial(" );
        // A third element supplies the field. Elements after index 2 are ignored.
        if( mathapp.getLength() >= 3 )
        {
            buffer.append( encodeElement( mathobj, 2 ) );
        }
        else
        {
            // With only one argument, the field defaults to the prime field of the field that
            // element 1 generates. For example, (minimal_polynomial z) becomes
            // "MinimalPolynomial(PrimeField( Field(z) ),z)".
            buffer.append( "PrimeField( Field(" );
            buffer.append( encodeElement( mathobj, 1 ) );
            buffer.append( ") )" );
        }
        buffer.append( "," );
        buffer.append( encodeElement( mathobj, 1 ) );
        buffer.append( ")" );

        return buffer.toString();
    }

    private String encodePrimitiveElement( OMObject mathobj )
        throws CodecEncodeException
    {
        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        buffer.append( "PrimitiveElement( GF(" );
        buffer.append( encodeElement( mathobj, 1 ) );
        // One argument gives GF(p) and two give GF(p,n). For example, (primitive_element 2 3)
        // becomes "PrimitiveElement( GF(2,3) )".
        if( mathapp.getLength() >= 3 )
        {
            buffer.append( "," );
            buffer.append( encodeElement( mathobj, 2 ) );
        }
        buffer.append( ") )" );

        return buffer.toString();
    }

}
