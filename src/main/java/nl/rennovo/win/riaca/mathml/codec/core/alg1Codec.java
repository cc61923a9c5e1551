/*
 * Turns the alg1 symbols "one" and "zero" into MathML. encodeOMObject maps the symbol name to its
 * position in sNames and calls the matching encoder. Each encoder asks MathMLStyler.getStyle for a
 * style: a VERBAL style replaces the digit with its text inside an mi element, and anything else
 * gives the digit inside an mn element. Decoding is not done, and both decode methods return null.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class alg1Codec extends CDCodec {
    
	/**
	 * The order of the names must match the switch cases in encodeOMObject: index 0 goes to
	 * encodeOne and index 1 to encodeZero.
	 */
	public String[] sNames = { "one", "zero" };

    public alg1Codec() {
        System.out.println("alg1Codec.<init>");
    }
    
    public alg1Codec(Codec parent) {
        mParent = parent;
        System.out.println("alg1Codec.<init>");
    }
    
    //not implemented
    public String encode(String object)  {
        System.out.println("alg1Codec.encode");
        return null;
    }

    public String encodeOMObject(OMObject object) throws CodecEncodeException {
        System.out.println("alg1Codec.encode");
        // Only a bare OMSymbol is handled here; any other object, or a name getIndex does not find
        // (-1), falls through to the exception.
        if (object instanceof OMSymbol) {
			switch (getIndex(((OMSymbol)object).getName())) {
				case 0 : return encodeOne(object);
				case 1 : return encodeZero(object);	
			}
		}
		throw new CodecEncodeException("valid cd-name not found for \"alg1\"");
    }
    
    //not implemented
    public String decode(String text) {
        System.out.println("arith1Codec.decode");
        return null;
    }

    public OMObject decodeOMObject(String text) throws CodecDecodeException {
        System.out.println("arith1Codec.decode");
        return null;
    }

	//-----------------------------------------------
	// private methods
	//-----------------------------------------------

	//escape text for use as character data in MathML
	private static String escapeText(String text) {
		// Replaces the five XML special characters, e.g. "a<b" becomes "a&lt;b"; null stays null.
		if (text == null) return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<' : sb.append("&lt;"); break;
				case '>' : sb.append("&gt;"); break;
				case '&' : sb.append("&amp;"); break;
				case '"' : sb.append("&quot;"); break;
				case '\'' : sb.append("&#39;"); break;
				default : sb.append(c);
			}
		}
		return sb.toString();
	}

	//get the index of a symbol
	private int getIndex(String symbol){
		System.out.println("alg1Codec.getIndex");
		// Linear search with case-sensitive comparison; the first matching name wins.
		for(int n=0; n<sNames.length; n++){
			if(symbol.equals(sNames[n]))
				return n;
		}
		return -1;
	}

    public String encodeOne(OMObject object) throws CodecEncodeException {
        System.out.println("alg1Codec.encodeOne");
		Style style = MathMLStyler.getStyle(object);

		// Output changes only for a VERBAL style; a missing style, the SIGN "default" style or any
		// other SIGN name all give the same digit. For example, a VERBAL style with text "unit"
		// gives <mrow><mi>unit</mi></mrow>.
		if(style != null && (style.getKindStyle()!=Style.SIGN || !style.getContentsStyle().equals("default"))) {
			if(style.getKindStyle() == Style.VERBAL) {
				return "<mrow><mi>"+escapeText(style.getContentsStyle())+"</mi></mrow>";
			} else {
				return "<mrow><mn>1</mn></mrow>";
			}
		} else {
			return "<mrow><mn>1</mn></mrow>";
		}		
    }

    public String encodeZero(OMObject object) throws CodecEncodeException {
        System.out.println("alg1Codec.encodeZero");
		Style style = MathMLStyler.getStyle(object);

		if(style != null && (style.getKindStyle()!=Style.SIGN || !style.getContentsStyle().equals("default"))) {
			if(style.getKindStyle() == Style.VERBAL) {
				return "<mrow><mi>"+escapeText(style.getContentsStyle())+"</mi></mrow>";
			} else {
				return "<mrow><mn>0</mn></mrow>";
			}
		} else {
			return "<mrow><mn>0</mn></mrow>";
		}		
    }

}
