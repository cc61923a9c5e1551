/*
 * Turns OpenMath applications whose head symbol is one of the seven graph1 names into GAP command
 * strings. encodeOMObject looks up the head symbol's name in mNames, and the position found
 * chooses one encoder method. Each encoder checks how many arguments it got, encodes those
 * arguments through mParent, and wraps the results in fixed GAP text built in a StringBuffer. An
 * attribution is passed on to the parent, and any other object, like any failed check, ends in a
 * CodecEncodeException. Decoding is not supported.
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
 * A Codec for the Content Dictionary "graph1".
 *
 */
public class graph1Codec extends CDCodec
{
    /**
     **
     ** In names, include all GAP engine things you want to accept...
     **
     */
    public String mNames[] =
        {
        "vertexset",
        "source",
        "edgeset",
        "graph",
        "target",
        "arrowset",
        "digraph"
    };
    public String mBackEngineNames[] = null;


    /**
     * Default constructor
     */
    public graph1Codec()
    {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public graph1Codec( Codec parent )
    {
        super();
        // Every encoder below sends its arguments to mParent.encodeOMObject, so this link lets an
        // argument from any dictionary the parent knows be nested inside a graph1 expression.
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

        // Only applications reach the encoder methods; a bare symbol or a binding never produces
        // output here.
        if( mathobj instanceof OMApplication )
        {
            // Only the name of the head symbol chooses the case, so its content dictionary is not
            // checked at this point.
            OMObject first = ( ( OMApplication )mathobj ).firstElement();
            if( first instanceof OMSymbol )
            {
                // Case numbers are positions in mNames, so reordering or inserting a name there
                // changes which encoder runs; a name not in the array gives -1 and goes to
                // default.
                switch( getIndex( ( (OMSymbol)first ).getName() ) )
                {
                    case 0:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>vertexset for graph</Description>
                            <Signature>(graph-&gt;set)</Signature>
                            <GAPEncoderMethod>encodeVertexset</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeVertexset( mathobj );

                    case 1:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>source in the graph1 Content Dictionary</Description>
                            <Signature>(edge-&gt;vertex)</Signature>
                            <GAPEncoderMethod>encodeSource</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeSource( mathobj );

                    case 2:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>Edgset of a udnerlying graph</Description>
                            <Signature>(graph-&gt;set)</Signature>
                            <GAPEncoderMethod>encodeEdgeset</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeEdgeset( mathobj );

                    case 3:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>underlying graph</Description>
                            <Signature>(Vertexset, Arrowset)</Signature>
                            <GAPEncoderMethod>encodeGraph</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeGraph( mathobj );

                    case 4:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>Target in the graph1 Content Dictionary</Description>
                            <Signature>(edge-&gt;vertex)</Signature>
                            <GAPEncoderMethod>encodeTarget</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeTarget( mathobj );

                    case 5:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>arrowset for graph</Description>
                            <Signature>(Graph)</Signature>
                            <GAPEncoderMethod>encodeArrowset</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeArrowset( mathobj );

                    case 6:
                        /** <CD>
                            <Name>graph1</Name>
                            <Description>digraph in the graph1 Content Dictionary</Description>
                            <Signature>(Vertexset, Arrowset)</Signature>
                            <GAPEncoderMethod>encodeDigraph</GAPEncoderMethod>
                            </CD>
                        */
                        return encodeDigraph( mathobj );

                    // An unknown head symbol leaves the switch and reaches the final throw.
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
            // Only the attribution's constructor is encoded, so the attributes add nothing to the
            // output.
            return mParent.encodeOMObject( attribution.getConstructor() );
        }

        // Every object not returned above ends here.
        throw new CodecEncodeException( "Unable to encode: " + mathobj );
    }


    public OMObject decodeOMObject( String input )
        throws CodecDecodeException
    {
        // Any input string throws; the message does not include the input.
        throw new CodecDecodeException( "Unable to decode" );
    }


    /**
     * Compares case-sensitively with equals and returns the first matching position in mNames, or
     * -1; the name must not be null, because equals is called on it.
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


    /*

       Encoder methods start here

       */
    public String encodeVertexset( OMObject mathobj )
        throws CodecEncodeException
    {

        /*
         * Encode method used to encode the vertexset operator of
         * graph1 content dictionary
         *
         */

        StringBuffer buffer = new StringBuffer();

        // The cast holds when called from encodeOMObject, which only dispatches applications; any
        // other caller has to pass an OMApplication.
        OMApplication mathapp = ( OMApplication )mathobj;

        buffer.append( "VertexNames (" );

        // The length counts the head symbol, so 2 means exactly one argument; an application with
        // three elements gets the message "not 2-ary".
        if( mathapp.getLength() == 2 )
        {
            if( mathapp.getLength() > 1 )
            {
                // For an argument that the parent encodes to g, the result is "VertexNames (g)".
                String temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

                // A null result from the parent becomes an exception instead of being appended as
                // text.
                if( temp != null )
                {
                    buffer.append( temp );
                    buffer.append( ")" );
                    return buffer.toString();
                }
                else
                {
                    throw new CodecEncodeException( "Unable to encode: " + mathapp.getElementAt( 1 ).toString() );
                }
            }
            else
            {
                throw new CodecEncodeException( "The argument of graph1.vertexset should not be null!" );
            }
        }
        else
        {
            throw new CodecEncodeException( "graph1.vertexset is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );

        }
    }

    public String encodeSource( OMObject mathobj )
        throws CodecEncodeException
    {

        /*
         *  Encoder Method for the source operator of graph1 content dictionary
         *
         */

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        // The Java literal produces the GAP text (\[\] (, which calls list access as a function;
        // for an edge encoding to [a,b] the output is (\[\] ([a,b], 1)), the first entry of the
        // edge.
        buffer.append( "(\\[\\] (" );

        if( mathapp.getLength() == 2 )
        {
            if( mathapp.getLength() > 1 )
            {
                String temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

                if( temp != null )
                {
                    buffer.append( temp );
                    buffer.append( ", 1))" );
                    return buffer.toString();
                }
                else
                {
                    throw new CodecEncodeException( "Unable to encode: " + mathapp.getElementAt( 1 ).toString() );
                }
            }
            else
            {
                throw new CodecEncodeException( "The argument of graph1.source should not be null!" );
            }
        }
        else
        {
            throw new CodecEncodeException( "graph1.source is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );


        }
    }


    public String encodeEdgeset( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        // The GAP function looks up the vertex names of the graph and turns each undirected edge,
        // which GAP stores as a pair of vertex indices, into the pair of their names. CallFuncList
        // applies it to the one-element list that "])" closes below, so an argument g gives "...
        // end, [g])".
        buffer.append( "CallFuncList (function (gamma) local vn, ed;   vn := VertexNames (gamma);   return List (UndirectedEdges (gamma),                ed -> [vn [ed [1]], vn [ed [2]]]);  end, [" );

        if( mathapp.getLength() == 2 )
        {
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
                throw new CodecEncodeException( "The argument of graph1.edgeset should not be null!" );
            }
        }
        else
        {
            throw new CodecEncodeException( "graph1.edgeset is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );
        }
    }


    public String encodeGraph( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();
        String temp = null;

        /*
         * Builds a directed graph from the vertex set and arrow set
         * and takes its underlying graph
         */

        OMApplication mathapp = ( OMApplication )mathobj;

        // This is GAP's Graph(group, vertices, action, relation) inside UnderlyingGraph: the
        // trivial group Group(()), the first argument as the vertex set, an action that leaves
        // every vertex fixed, and a relation that joins x to y when [x, y] is in the second
        // argument.
        buffer.append( "UnderlyingGraph (Graph (Group (()), " );

        // Both arguments are required. With no argument the exception has no message, and a
        // missing second argument gives "unable to encode graph1.graph". Elements after the second
        // are never read.
        if( mathapp.getLength() > 1 )
        {
            temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

            if( temp != null )
            {
                buffer.append( temp );

                buffer.append( ", function (e, g) return e; end, function (x, y) return [x, y] in " );

                if( mathapp.getLength() > 2 )
                {
                    temp = mParent.encodeOMObject( mathapp.getElementAt( 2 ) );

                    if( temp != null )
                    {
                        buffer.append( temp );
                    }
                    else
                    {
                        throw new CodecEncodeException( "unable to encode graph1.graph" );
                    }
                }
                else
                {
                    throw new CodecEncodeException( "unable to encode graph1.graph" );
                }

                // Closes the relation function and both calls; arguments V and A give
                // UnderlyingGraph (Graph (Group (()), V, function (e, g) return e; end, function
                // (x, y) return [x, y] in A; end)).
                buffer.append( "; end))" );
            }
            else
            {
                throw new CodecEncodeException( "unable to encode graph1.graph" );
            }
        }
        else
        {
            // Reached when the application holds only its head symbol.
            throw new CodecEncodeException();
        }

        return buffer.toString();
    }

    public String encodeTarget( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        buffer.append( "(\\[\\] (" );

        if( mathapp.getLength() == 2 )
        {
            if( mathapp.getLength() > 1 )
            {
                String temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

                if( temp != null )
                {
                    buffer.append( temp );
                    // Index 2 selects the second entry of the edge, the target; encodeSource uses
                    // 1 for the first.
                    buffer.append( ", 2))" );
                    return buffer.toString();
                }
                else
                {
                    throw new CodecEncodeException( "Unable to encode: " + mathapp.getElementAt( 1 ).toString() );
                }
            }
            else
            {
                throw new CodecEncodeException( "The argument of graph1.target should not be null!" );
            }
        }
        else
        {
            throw new CodecEncodeException( "graph1.target is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );

        }
    }
    public String encodeArrowset( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();

        OMApplication mathapp = ( OMApplication )mathobj;

        // Same shape as encodeEdgeset but over DirectedEdges, so each arrow stays an ordered pair
        // [source name, target name].
        buffer.append( "CallFuncList (function (gamma) local vn;   vn := VertexNames (gamma);   return List (DirectedEdges (gamma),                ed -> [vn [ed [1]], vn [ed [2]]]);  end, [" );

        if( mathapp.getLength() == 2 )
        {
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
                throw new CodecEncodeException( "The argument of graph1.arrowset should not be null!" );
            }
        }
        else
        {
            throw new CodecEncodeException( "graph1.arrowset is a unary function, not " + ( mathapp.getLength() - 1 ) + "-ary" );
        }
    }

    public String encodeDigraph( OMObject mathobj )
        throws CodecEncodeException
    {

        StringBuffer buffer = new StringBuffer();
        String temp = null;

        OMApplication mathapp = ( OMApplication )mathobj;

        // Builds the same Graph call as encodeGraph without UnderlyingGraph, so the relation's
        // ordered pairs remain directed.
        buffer.append( "Graph (Group (()), " );

        if( mathapp.getLength() > 1 )
        {
            temp = mParent.encodeOMObject( mathapp.getElementAt( 1 ) );

            if( temp != null )
            {
                buffer.append( temp );

                buffer.append( ", function (e, g) return e; end, function (x, y) return [x, y] in " );
                if( mathapp.getLength() > 2 )
                {
                    temp = mParent.encodeOMObject( mathapp.getElementAt( 2 ) );

                    if( temp != null )
                    {
                        buffer.append( temp );
                    }
                    else
                    {
                        throw new CodecEncodeException( "unable to encode graph1.digraph" );
                    }
                }
                else
                {
                    throw new CodecEncodeException( "unable to encode graph1.digraph" );
                }

                // Has one closing parenthesis fewer than encodeGraph because there is no outer
                // call; V and A give Graph (Group (()), V, function (e, g) return e; end, function
                // (x, y) return [x, y] in A; end).
                buffer.append( "; end)" );
            }
            else
            {
                throw new CodecEncodeException( "unable to encode graph1.digraph" );
            }
        }
        else
        {
            throw new CodecEncodeException();
        }
        return buffer.toString();
    }
}
