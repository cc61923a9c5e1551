package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.gap.codec.GapCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A group1Codec provides translations from and to the OpenMath
 * subject Content Dictionary: group1.
 *
 */
public class group1Codec extends GapCDCodec
{
    /**
     * The array index is the case number used in the switch of encodeOMObject. Inserting a name
     * shifts every later case.
     */
    public String sNames[] =
        {
        "carrier",
        "expression",
        "group",
        "identity",
        "inversion",
        "is_commutative",
        "is_normal",
        "is_subgroup",
        "monoid",
        "multiplication",
        "normal_closure",
        "power",
        "subgroup"
    };

    public group1Codec() {
        super();
    }

    /**
     * Constructor which connects subcodec back to the codec which calls it.
     */
    public group1Codec( Codec parent ) {
        super();
        mParent = parent;
    }



    public String encodeOMObject( OMObject mathobj ) throws CodecEncodeException {
        // The argument is cast without a check, so a non-application throws ClassCastException.
        // Element 0 is the head symbol.
        OMObject first = ( (OMApplication)mathobj ).getElementAt( 0 );

        if ( first instanceof OMSymbol ) {
            // There is no default case. An unknown name (-1) and every case that breaks leave the
            // switch and reach the exception below.
            switch ( getIndex( ( (OMSymbol)first ).getName() ) ) {
            // For an argument G the output is "Elements(G)".
            case 0:
              /** <CD>
                  <Name>group1</Name>
                  <Description>carrier in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  <GAPEncoder>Elements(grp)</GAPEncoder>
                  </CD>
              */
              return encodeUnary( mathobj, "Elements(", ")" );
            case 1:
              /** <CD>
                  <Name>group1</Name>
                  <Description>expression in the group1 Content Dictionary</Description>
                  <Signature>(grp, word)</Signature>
                  <GAPDescription>Evaluate a group expression (word) with respect to the specified group</GAPDescription>
                  </CD>
              */
              break;
            case 2:
              /** <CD>
                  <Name>group1</Name>
                  <Description>group in the group1 Content Dictionary</Description>
                  <Signature>(S, op)</Signature>
                  <GAPDescription>Group construction</GAPDescription>
                  </CD>
              */
              break;
            case 3:
              /** <CD>
                  <Name>group1</Name>
                  <Description>identity in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  <GAPEncoder>One(grp)</GAPEncoder>
                  </CD>
              */
              return encodeUnary( mathobj, "One(", ")" );
            case 4:
              /** <CD>
                  <Name>group1</Name>
                  <Description>inversion in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  </CD>
              */
              break;
            case 5:
              /** <CD>
                  <Name>group1</Name>
                  <Description>is_commutative in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  <GAPEncoder>IsCommutative(grp)</GAPEncoder>
                  </CD>
              */
              return encodeUnary( mathobj, "IsCommutative(", ")" );
            // This takes two arguments: (is_normal a b) becomes "IsNormal(a,b)".
            case 6:
              /** <CD>
                  <Name>group1</Name>
                  <Description>is_normal in the group1 Content Dictionary</Description>
                  <Signature>(grp1, grp2)</Signature>
                  <GAPEncoder>IsNormal(grp1,grp2)</GAPEncoder>
                  </CD>
              */
              return encodeBinary( mathobj, "IsNormal(", ",", ")" );
            case 7:
              /** <CD>
                  <Name>group1</Name>
                  <Description>is_subgroup in the group1 Content Dictionary</Description>
                  <Signature>(grp1, grp2)</Signature>
                  <GAPEncoder>IsSubgroup(grp1,grp2)</GAPEncoder>
                  </CD>
              */
              return encodeBinary( mathobj, "IsSubgroup(", ",", ")" );
            case 8:
              /** <CD>
                  <Name>group1</Name>
                  <Description>monoid in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  <GAPEncoder>AsMonoid(grp)</GAPEncoder>
                  </CD>
              */
              return encodeUnary( mathobj, "AsMonoid(", ")" );
            case 9:
              /** <CD>
                  <Name>group1</Name>
                  <Description>multiplication in the group1 Content Dictionary</Description>
                  <Signature>(grp)</Signature>
                  </CD>
              */
              break;
            // For a and b the output is "NormalClosure(a,b)".
            case 10:
              /** <CD>
                  <Name>group1</Name>
                  <Description>normal_closure in the group1 Content Dictionary</Description>
                  <Signature>(grp1, grp2)</Signature>
                  <GAPEncoder>NormalClosure(grp1,grp2)</GAPEncoder>
                  </CD>
              */
              return encodeBinary( mathobj, "NormalClosure(", ",", ")" );
            case 11:
              /** <CD>
                  <Name>group1</Name>
                  <Description>power in the group1 Content Dictionary</Description>
                  <Signature>(grp, elm, k)</Signature>
                  </CD>
              */
              break;
            case 12:
              /** <CD>
                  <Name>group1</Name>
                  <Description>subgroup in the group1 Content Dictionary</Description>
                  <Signature>(grp, subS)</Signature>
                  <GAPDescription>Group construction	</GAPDescription>
                  <GAPEncoderMethod>encodeSubgroup</GAPEncoderMethod>
                  </CD>
              */
              return encodeSubgroup( mathobj );
            }
        }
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


    /**
     * With two arguments, (subgroup a b) becomes "Subgroup(a,b)".
     * With one argument, (subgroup a) becomes "Group(a)".
     */
    private String encodeSubgroup( OMObject mathobj ) throws CodecEncodeException {
        StringBuffer buffer = new StringBuffer();
        // Is it a group or subgroup?
        if ( ((OMApplication)mathobj).getLength() > 2 ) {
          buffer.append( "Subgroup(" ).append( encodeElement( mathobj, 1 ) ).append( "," ).append( encodeElement( mathobj, 2 ) );
        } else {
          buffer.append( "Group(" ).append( encodeElement( mathobj, 1 ) );
        }
        buffer.append( ")" );
        return buffer.toString();
    }
}
