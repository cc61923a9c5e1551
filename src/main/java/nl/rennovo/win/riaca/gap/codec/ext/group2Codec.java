package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A group2Codec provides translations from and to the OpenMath
 * subject Content Dictionary: group2.
 *
 */
public class group2Codec extends GapCDCodec
{
    /**
     * The array index is the case number used in the switch of encodeOMObject, so new names must
     * go at the end.
     */
    public String sNames[] =
        {
        "conjugation",
        "is_automorphism",
        "is_endomorphism",
        "is_homomorphism",
        "is_isomorphism",
        "isomorphic",
        "left_multiplication",
        "right_multiplication"
    };

    public group2Codec() {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public group2Codec( Codec parent ) {
        super();
        mParent = parent;
    }


    public String encodeOMObject( OMObject mathobj ) throws CodecEncodeException {
        // The argument is cast without a check, so a non-application throws ClassCastException.
        // Element 0 is the head symbol.
        OMObject first = ( (OMApplication)mathobj ).getElementAt( 0 );

        if ( first instanceof OMSymbol ) {
            // Only is_homomorphism returns output. Every other case breaks, and an unknown name
            // (-1) matches no case, so all of them reach the exception below.
            switch ( getIndex( ( (OMSymbol)first ).getName() ) ) {
            case 0:
              /** <CD>
                  <Name>group2</Name>
                  <Description>conjugation in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Group
	conjugation	</GAPDescription>
                  </CD>
              */
              break;
            case 1:
              /** <CD>
                  <Name>group2</Name>
                  <Description>is_automorphism in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Alias for the predicate
	IsAutomorphism

	Returns:
	true if m : X -&gt; X is an automorphism or false if not.</GAPDescription>
                  </CD>
              */
              break;
            case 2:
              /** <CD>
                  <Name>group2</Name>
                  <Description>is_endomorphism in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Alias for the predicate
	IsEndomorphism

	Returns:
	true if m : X -&gt; X is an endomorphism or false if not.</GAPDescription>
                  </CD>
              */
              break;
            // The three strings are the opening text, the separator placed between arguments, and
            // the closing text. The result matches the GAPEncoder pattern above.
            case 3:
              /** <CD>
                  <Name>group2</Name>
                  <Description>is_homomorphism in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Alias for the predicate
	IsGroupHomomorphism

	Returns:
	true if m : X -&gt; Y satisfies m(x + y) =m(x) + m(y) otherwise, false.</GAPDescription>
          <GAPEncoder>IsGroupHomomorphism( MappingByFunction( , , ) )</GAPEncoder>
                  </CD>
              */
              return encodeNary( mathobj, "IsGroupHomomorphism( MappingByFunction(", ",", ") )" );
            case 4:
              /** <CD>
                  <Name>group2</Name>
                  <Description>is_isomorphism in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Alias for the predicate
	IsGroupIsomorphism

	Returns:
	true if m : X -&gt; Y satisfies m(x + y) = m(x) + m(y)  and 
	x != y =&gt; m(x) !=m(y) otherwise, false.</GAPDescription>
                  </CD>
              */
              break;
            case 5:
              /** <CD>
                  <Name>group2</Name>
                  <Description>isomorphic in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Alias for the predicate
	IsomorphismGroup

	Returns:
	true if there exists a bijection i : X -&gt; Y satisfying i(x + y) = i(x) + i(y) otherwise, false.</GAPDescription>
                  </CD>
              */
              break;
            case 6:
              /** <CD>
                  <Name>group2</Name>
                  <Description>left_multiplication in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Group
	left multiplication	</GAPDescription>
                  </CD>
              */
              break;
            case 7:
              /** <CD>
                  <Name>group2</Name>
                  <Description>right_multiplication in the group2 Content Dictionary</Description>
                  <Signature></Signature>
                  <GAPDescription>Group
	right multiplication	</GAPDescription>
                  </CD>
              */
              break;
            }
        }
        // Reached for a head that is not a symbol, for unknown names, and for every symbol except
        // is_homomorphism.
        throw new CodecEncodeException( "Unable to encode: " + mathobj.toString() );
    }

    /**
     * Decoding is not supported by this codec; always throws.
     *
     * @param input the string to decode
     */
    public OMObject decodeOMObject( String input ) throws CodecDecodeException {
        throw new CodecDecodeException( "Unable to decode: " + input );
    }


    private int getIndex( String name ) {
        // Matching is exact and case-sensitive. A null name throws NullPointerException.
        for ( int i = 0; i < sNames.length; ++i ) {
            if ( name.equals( sNames[i] ) ) {
                return i;
            }
        }
        return -1;
    }
}
