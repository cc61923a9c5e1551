/*
 * Turns OpenMath applications headed by the graph2 symbols automorphism_group and isomorphic into
 * GAP command strings. encodeOMObject finds the head symbol's name in mNames and hands the
 * application to the matching encoder, which encodes the arguments through mParent and embeds them
 * in a fixed GAP function called with CallFuncList. Anything not matched ends in a
 * CodecEncodeException, and decoding always throws.
 */
package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A Codec for the Content Dictionary "graph2".
 *
 */
public class graph2Codec extends CDCodec
{
    /**
     **
     ** In names, include all GAP engine things you want to accept...
     **
     */
    public String mNames[] =
        {
        "automorphism_group",
        "isomorphic"
    };
    public String mBackEngineNames[] = null;


    /**
     * Default constructor
     */
    public graph2Codec()
    {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public graph2Codec( Codec parent )
    {
        super();
        // Both encoders pass their arguments to this parent codec, so a graph built by another
        // dictionary, such as graph1, can be given as an argument.
        mParent = parent;
    }

    /**
     * Encodes an OpenMath application containing an OpenMath symbol.
     *
     * @return the string which the OpenMath application was encoded into.
     */
    public String encodeOMObject( OMObject mathobj )
        throws CodecEncodeException
    {

        if( mathobj instanceof OMSymbol )
        {
            String sym = ( (OMSymbol)mathobj ).getName();
            int i = getIndex( sym );
        }

        if( mathobj instanceof OMApplication )
        {
            OMObject first = ( ( OMApplication )mathobj ).firstElement();
            if( first instanceof OMSymbol )
            {
                // Case numbers are positions in mNames; -1 for an unknown name goes to default.
                switch( getIndex( ( (OMSymbol)first ).getName() ) )
                {
                    case 0:
                        /** <CD>
                            <Name>graph2</Name>
                            <Description>automorphism_group</Description>
                            <Signature>(Graph)</Signature>
                            <GAPEncoderMethod>encodeAutomorphism_group</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeAutomorphism_group( mathobj );

                    case 1:
                        /** <CD>
                            <Name>graph2</Name>
                            <Description>isomorphic</Description>
                            <Signature>(A, B) [impl: $and ($is_graph A) ($is_graph B)]</Signature>
                            <GAPEncoderMethod>encodeIsomorphic</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeIsomorphic( mathobj );

                    default:
                        break;
                }
            }
        }

        if( mathobj instanceof OMBinding )
        {
            OMObject first = ( ( OMBinding )mathobj ).getBinder();
            if( first instanceof OMSymbol )
            {
                String sym = ( (OMSymbol)first ).getName();
                int i = getIndex( sym );
            }
        }

        if( mathobj instanceof OMAttribution )
        {
            OMAttribution attribution = ( OMAttribution )mathobj;
            mParent.encodeOMObject( attribution.getConstructor() );
        }

        // Bare symbols, bindings and applications with an unknown head symbol end here.
        throw new CodecEncodeException( "Unable to encode: " + mathobj );
    }


    public OMObject decodeOMObject( String input )
        throws CodecDecodeException
    {
        throw new CodecDecodeException( "Unable to decode" );
    }


    /**
     * Compares case-sensitively with equals; returns the first position of name in mNames, or -1,
     * and needs a non-null name.
     */
    private int getIndex( String name )
    {
        for( int i = 0; i < mNames.length; ++i )
        {
            if( name.equals( mNames[ i ] ) )
            {
                return i;
            }
        }
        return -1;
    }
    private int getBackEngineNameIndex( String name )
    {
        for( int i = 0; i < mBackEngineNames.length; ++i )
        {
            if( name.equals( mBackEngineNames[ i ] ) )
            {
                return i;
            }
        }
        return -1;
    }


    public String encodeAutomorphism_group( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        // The length includes the head symbol, so exactly one argument is accepted; with two
        // arguments the message reads "not 2-ary".
        if( mathapp.getLength() != 2 )
            throw new CodecEncodeException( "graph2.automorphism_group is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );

        // GAP's AutGroupGraph acts on vertex positions 1..n. Conjugating by MappingPermListList([1
        // .. n], names) relabels those positions as vertex names, so the group permutes the names
        // themselves. Argument g gives "... end, [g])".
        buffer.append( "CallFuncList (function (gamma)   local names;  names := VertexNames (gamma);  return AutGroupGraph (gamma) ^ MappingPermListList ([1 .. Size (names)], names);  end, [" );

        if( mathapp.getLength() > 1 )
        {
            String temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

            if( temp != null )
            {
                buffer.append( temp );
                buffer.append( "])" );
                return buffer.toString();
            }
            else
            {
                throw new CodecEncodeException( "Unable to encode: " + mathapp.getElementAt( 1 ).toString() );
            }
        }
        else
        {
            throw new CodecEncodeException( "The argument of graph2.automorphism_group should not be null!" );
        }
    }

    public String encodeIsomorphic( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        int length = mathapp.getLength();

        // Any number of arguments is accepted. The GAP function returns true when every
        // neighbouring pair in the list is isomorphic, so A, B, C test A with B and B with C. With
        // zero or one argument the range [1 .. Size (mylist) - 1] is empty and ForAll returns
        // true.
        buffer.append( "CallFuncList (function (mylist)   local n;   return ForAll ([1 .. Size (mylist) - 1], n -> IsIsomorphicGraph     (mylist [n], mylist [n + 1]));   end, [[" );

        for( int i = 1; i < length; i++ )
        {
            buffer.append( mParent.encodeOMObject( mathapp.getElementAt( i ) ) );
            // A separator is written after every element except the last; three arguments give
            // [[A, B, C]].
            if( i < length - 1 )
            {
                buffer.append( ", " );
            }

        }

        // Closes the graph list, the argument list of CallFuncList and the call itself.
        buffer.append( "]])" );

        return buffer.toString();
    }
}
