/*
 * Turns arith2 applications of "inverse" and "times" into MathML. encodeOMObject takes the head of
 * the application, strips any attributions around it through MathMLStyler.getSymbol, and
 * dispatches on the name's position in sNames. Each encoder gets its style from
 * MathMLStyler.getStyle: a presentation attribution on the head comes first, then the default
 * table, where arith2 times defaults to cdot. Operands are encoded recursively through mParent.
 * Both decode methods always throw.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class arith2Codec extends CDCodec {
    
	public String[] sNames = { "inverse", "times" };

    public arith2Codec() {
        System.out.println("arith2Codec.<init>");
    }
    
    public arith2Codec(Codec parent) {
        mParent = parent;
        System.out.println("arith2Codec.<init>");
    }
    
    //not implemented
    public String encode(String object)  {
        System.out.println("arith2Codec.encode");
        return null;
    }

    public String encodeOMObject(OMObject object) throws CodecEncodeException {
        System.out.println("arith2Codec.encode");
        // The cast means a non-application object throws ClassCastException instead of
        // CodecEncodeException. Unwrapping attributions lets a styled head such as an attributed
        // arith2 times still reach its encoder.
        OMSymbol s = MathMLStyler.getSymbol(((OMApplication)object).firstElement());
        if (s != null) {
			switch (getIndex(s.getName())) {
				case 0 : return encodeInverse(object);
				case 1 : return encodeTimes(object);	
			}
		}
		throw new CodecEncodeException("valid cd-name not found for \"arith2\"");
    }

    public String decode(String text) throws CodecDecodeException {
        System.out.println("arith2Codec.decode");
        throw new CodecDecodeException("Unable to decode");
    }

    public OMObject decodeOMObject(String text) throws CodecDecodeException {
        System.out.println("arith2Codec.decode");
        throw new CodecDecodeException("Unable to decode");
    }

	//-----------------------------------------------
	// private methods
	//-----------------------------------------------

	//escape text for use as character data in MathML
	private static String escapeText(String text) {
		// Replaces the five XML special characters so that VERBAL style text is safe to use as
		// MathML character data; null is returned as null.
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
		System.out.println("arith2Codec.getIndex");
		for(int n=0; n<sNames.length; n++){
			if(symbol.equals(sNames[n]))
				return n;
		}
		return -1;
	}

    public String encodeInverse(OMObject object) throws CodecEncodeException {
        System.out.println("arith2Codec.encodeInverse");
        StringBuffer sb = new StringBuffer();
		OMApplication application  = (OMApplication)object;
		OMObject temp;
		Style style = MathMLStyler.getStyle(object);
	
		// getLength counts the head as well as the operands, so 2 means exactly one operand.
		if(application.getLength()==2){

			// A VERBAL style writes name(operand). inverse has no sign variants, so any SIGN style
			// other than "default" is rejected.
			if(style != null && (style.getKindStyle()!=Style.SIGN || !style.getContentsStyle().equals("default"))) {
				if(style.getKindStyle() == Style.VERBAL) {
					sb.append("<mi>"+escapeText(style.getContentsStyle())+"</mi><mo>(</mo>");
					sb.append(mParent.encodeOMObject(application.getElementAt(1)));
					sb.append("<mo>)</mo>");
				} else {
					throw new CodecEncodeException("Unable to encode arith2.inverse: suitable style not found");
				}
			} else {
				temp = application.getElementAt(1);
				sb.append("<msup><mrow>");
				// When the operand reports isComposite, it is wrapped in parentheses so the
				// superscript -1 applies to the whole operand, for example (a+b) with -1 as its
				// superscript.
				if(temp.isComposite()) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(temp));

				if(temp.isComposite()) sb.append("<mo>)</mo>");
				sb.append("</mrow><mn>-1</mn>");
				sb.append("</msup>");
			}
		} else {
			throw new CodecEncodeException("unable to encode arith2.inverse: 1 operand expected");
		}
		return sb.toString();
    }

    public String encodeTimes(OMObject object) throws CodecEncodeException {
		System.out.println("arith2Codec.encodeTimes");
      
		StringBuffer sb = new StringBuffer();
		OMApplication application  = (OMApplication)object;
		OMSymbol symb;
		int i = 0;
		String symbol = null;
		OMObject temp;
		boolean placedWithParantheses = false;
		int length = application.getLength();
		Style style = MathMLStyler.getStyle(object);

		// A missing style or the SIGN "default" style falls back to cdot.
		if(style == null || (style.getKindStyle()==Style.SIGN && style.getContentsStyle().equals("default"))){
			style = new Style("cdot");
		}
		if(style.getKindStyle() == Style.SIGN){

			//operator entity for the sign style
			if (style.getContentsStyle().equals("times"))  symbol = "&#x00D7;";
			if (style.getContentsStyle().equals("cdot"))  symbol = "&#x22C5;";
			if (style.getContentsStyle().equals("space"))  symbol = "&#xE89E;";
			if (style.getContentsStyle().equals("star"))  symbol = "&#x22C6;";
			if (style.getContentsStyle().equals("circ"))  symbol = "&#x2218;";

		}

		if(symbol!=null){
			for(i=1;i<length; i++){
				// The operator goes before every operand except the first, so times(a,b,c) in cdot
				// style gives a, operator, b, operator, c.
				if(i>1){ sb.append("<mo>"); sb.append(symbol); sb.append("</mo>");}
				
				//operands that are plus, minus or unary_minus get parentheses
				temp = application.getElementAt(i);
				// An operand whose head symbol is named plus, minus or unary_minus gets
				// parentheses. The match ignores case and does not check the content dictionary.
				if(temp instanceof OMApplication){
					String cdName="";
					symb = MathMLStyler.getSymbol(temp);
					if(symb != null) cdName = symb.getName();
				
					if(cdName.equalsIgnoreCase("plus") ||
						cdName.equalsIgnoreCase("minus") ||
						cdName.equalsIgnoreCase("unary_minus")) {
						placedWithParantheses = true;
					}	
				}

				if(placedWithParantheses) sb.append("<mo>(</mo>");
				sb.append(mParent.encodeOMObject(application.getElementAt(i)));
				// The flag is reset after every operand, because that assignment sits outside the
				// if on the same line; without the reset, one parenthesized operand would wrap all
				// the later ones.
				if(placedWithParantheses) sb.append("<mo>)</mo>");placedWithParantheses = false;
			}

			// i stays 1 only when the loop never ran, that is, when there are no operands; a
			// single operand is accepted here.
			if(i==1) throw new CodecEncodeException("Unable to encode arith2.times: operands not found");
		} else if(style.getKindStyle() == Style.VERBAL) {

			sb.append("<mi>"+escapeText(style.getContentsStyle())+"</mi><mo>(</mo>");

			for(i=1;i<length; i++){
				if(i>1) sb.append("<mo>&#x002C;</mo>");
				sb.append(mParent.encodeOMObject(application.getElementAt(i)));
			}

			// After the loop i equals length, so i>2 requires at least two operands; a VERBAL
			// style with one operand throws even though the SIGN branch accepts one.
			if(i>2) {
				sb.append("<mo>)</mo>");
			}	else {
				throw new CodecEncodeException("unable to encode arith2.times: operands not found");
			}
		} else {
			throw new CodecEncodeException("unable to encode arith2.times: suitable style not found");
		} 

		return sb.toString();
    }

}
