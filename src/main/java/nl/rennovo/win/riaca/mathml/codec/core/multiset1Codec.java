/*
 * Renders OpenMath objects built on the names in sNames as MathML presentation strings.
 * encodeOMObject finds the position of the symbol name in sNames and dispatches on it: an
 * application goes to an encodeX method that lays out its operands, and a bare symbol goes to an
 * encodeXSym method that returns a single token. Most encoders ask MathMLStyler for a Style. A
 * null style, or kind 0 with contents "default", selects the built-in layout; kind 1 writes the
 * style contents as a function name with a parenthesised argument list; other combinations raise
 * CodecEncodeException. Operands are encoded recursively through the inherited mParent, and
 * composite operands are wrapped in parenthesis tokens, while decoding is unsupported and always
 * throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * mParent is not declared in this class, so it is inherited; every operand encoder below depends
 * on it being set before encoding starts.
 */
public class multiset1Codec extends CDCodec {

	
    /**
     * The position of each name is the switch label used in encodeOMObject, so reordering,
     * inserting or removing an entry changes which encoder a name reaches. For example "in" at
     * position 2 goes to encodeIn or encodeInSym. The array is public and not final, so replacing
     * it from outside shifts lookups in the same way.
     */
    public String[] sNames ={"cartesian_product", "emptyset", "in", "intersect", 
					  "multiset", "notin", "notprsubset", "notsubset", "prsubset",
					  "setdiff", "size", "subset", "union"};
    
    
    /**
     * Leaves mParent as it is, whereas every operand encoder below calls mParent.encodeOMObject.
     */
    public multiset1Codec(){
    	
    }
    
    /**
     * Stores the codec to which operands are delegated; each operand is rendered there and the
     * resulting string is spliced into this class's output.
     */
    public multiset1Codec(Codec mParent)
    {
    	this.mParent = mParent;
    }
    
    /**
     * For an application, only the head element is turned into a symbol here; its operands are
     * left to the chosen encoder. Names with no case for that kind of object fall through to the
     * exception at the end: emptyset as an application, multiset and size as bare symbols, and any
     * name not in sNames, which yields index -1.
     */
    @Override
    public String encodeOMObject(OMObject omObject)
            throws CodecEncodeException {
        // Writes a trace line to standard output on each call; every encodeX and encodeXSym method
        // below does the same.
        System.out.println("multiset1Codec.encode");
    	OMSymbol sym;
    	
    	if( omObject instanceof OMApplication)
    	{
    		// A null result means the head did not yield a symbol, and control drops straight to
    		// the exception below.
    		sym = MathMLStyler.getSymbol(((OMApplication)omObject).firstElement());
    		if(sym != null)
    		{
    			// Case labels are sNames positions, so case 0 is cartesian_product and case 12 is
    			// union; they must stay in step with the array order.
    			switch(getIndex(sym.getName()))
    			{
	    			//encode functions
	    			case 0: return encodeCartesian(omObject);
	    			case 2: return encodeIn(omObject);
	    			case 3: return encodeIntersection(omObject);
	    			case 4: return encodeMultiSet(omObject);
	    			case 5: return encodeNotin(omObject);
	    			case 6: return encodeNotprSubset(omObject);
	    			case 7: return encodeNotSubset(omObject);
	    			case 8: return encodePrSubset(omObject);
	    			case 9: return encodeSetDiff(omObject);
	    			case 10: return encodeSize(omObject);
	    			case 11: return encodeSubset(omObject);
	    			case 12: return encodeUnion(omObject);
    			}
    		}
    	}
    	else if( omObject instanceof OMSymbol)
    	{
    		// Bare symbols get a single token each; positions 4 and 10 have no case here and reach
    		// the exception.
    		switch(getIndex(((OMSymbol)omObject).getName()))
    		{
	    		case 0: return encodeCartesianSym(omObject);
	    		case 1: return encodeEmptySet(omObject);
	    		case 2: return encodeInSym(omObject);
	    		case 3: return encodeIntersectionSym(omObject);
	    		case 5: return encodeNotinSym(omObject);
	    		case 6: return encodeNotprSubsetSym(omObject);
	    		case 7: return encodeNotSubsetSym(omObject);
	    		case 8: return encodePrSubsetSym(omObject);
	    		case 9: return encodeSetDiffSym(omObject);
	    		case 11: return encodeSubsetSym(omObject);
	    		case 12: return encodeUnionSym(omObject);	    			
    		}    		
    	}
    		
    	// Reached for an object that is neither an application nor a symbol, for an application
    	// whose head yields no symbol, and for every unmatched index.
    	throw new CodecEncodeException("valid cd-name not found for \"multiset1\"");
    }
    
    /**
     * No MathML parsing exists here; every call throws, so this codec only works in the encoding
     * direction.
     */
    public OMObject decodeOMObject(String encodedOMObject)
			throws CodecDecodeException {
    	throw new CodecDecodeException("Unable to decode");
    }
    
    /*
     * returns the index of the name in the string array,
     * or -1 if the name is not present
     */
    private int getIndex(String name)
    {
    	// A linear scan with String.equals makes matching exact and case-sensitive, so "Union"
    	// returns -1. If the array held a duplicate, the first position would win. A null name
    	// throws NullPointerException from name.equals.
    	for(int i=0; i< sNames.length; i++)
    		if(name.equals(sNames[i]))
    			return i;
    	return(-1);
    }
    

/*
 * The methods encodeXSym turn a symbol in a MathML string
 */
    public String encodeCartesianSym(OMObject omObject) throws CodecEncodeException
    {
        // Unlike the other symbol encoders, this one never consults MathMLStyler, so the same
        // operator token is returned whatever style is attached.
        System.out.println("multiset1Codec.encodeCartesianSym");
    	
        String buffer;
        
        buffer = "<mo>&#x00D7;</mo>";
        return buffer;
    }
    
    /**
     * Decides like the other style-aware symbol encoders. With no style or the default style it
     * returns the fixed operator token. Kind 1 returns the style contents as an identifier, so
     * contents "elem" gives <mi>elem</mi>. Anything else throws; this includes kind 0 with
     * "reverse", even though encodeIn accepts that contents.
     */
    public String encodeInSym(OMObject omObject) throws CodecEncodeException
    {
        System.out.println("multiset1Codec.encodeInSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // Short-circuit evaluation means a null style never reaches getKindStyle, and
        // getContentsStyle is read in this test only when the kind is 0.
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2208;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	// The contents string is concatenated into the markup as is.
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.in: suitable style not found");

        return buffer;
    }

	/**
	 * Same decision as encodeInSym; the default token matches the separator that
	 * encodeIntersection places between operands.
	 */
	public String encodeIntersectionSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeIntersectionSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x22C2;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.intersection: suitable style not found");

        return buffer;
	}

	/**
	 * Same decision as encodeInSym; the default token matches the one encodeNotin uses for its
	 * "noteltof" layout.
	 */
	public String encodeNotinSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeNotInSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2209;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.notin: suitable style not found");

        return buffer;
	}

	/**
	 * Same decision as encodeInSym; the default token is the operator encodeNotprSubset writes
	 * between its two operands, so the bare and applied forms share it.
	 */
	public String encodeNotprSubsetSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeNotprSubsetSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2288;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.notprsubset: suitable style not found");

        return buffer;

	}
	
	/**
	 * Same decision as encodeInSym, with the token used by encodeNotSubset's default layout.
	 */
	public String encodeNotSubsetSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeNotSubsetSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2284;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.notsubset: suitable style not found");

        return buffer;

	}
	
	/**
	 * Same decision as encodeInSym, with the token used by encodePrSubset's default layout.
	 */
	public String encodePrSubsetSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodePrSubsetSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2286;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.prsubset: suitable style not found");

        return buffer;

	}
	
	/**
	 * Same decision as encodeInSym, with the token used by encodeSetDiff's default layout.
	 */
	public String encodeSetDiffSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeSetDiffSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2216;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.setdiff: suitable style not found");

        return buffer;

	}
	
	/**
	 * Same decision as encodeInSym; the default token is the one encodeSubset writes for contents
	 * "subset", not the one for its "reverse" layout.
	 */
	public String encodeSubsetSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeSubsetSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x22D0;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.subset: suitable style not found");

        return buffer;

	}
	
	/**
	 * Same decision as encodeInSym, with the separator token that encodeUnion uses in its default
	 * layout.
	 */
	public String encodeUnionSym(OMObject omObject) throws CodecEncodeException
	{
        System.out.println("multiset1Codec.encodeUnionSym");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x22C3;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.union: suitable style not found");

        return buffer;

	}
	
	
/*
 * The methods encodeX return a mathML encoding of the code represented
 * by the OMApplication
 */

    public String encodeCartesian(OMObject omObject)
    	throws CodecEncodeException
    {
    	// Handles any number of operands, unlike the binary relations further down, which demand
    	// an exact length.
    	System.out.println("multiset1Codec.encodeCartesian");
    	
        StringBuffer buffer;
        OMApplication app;
        
        buffer = new StringBuffer();
        // The cast is unchecked here; encodeOMObject routes only OMApplication instances to this
        // method, but a direct call with another OMObject throws ClassCastException.
        app = (OMApplication)omObject;
        OMObject tempobj;
        Style sty;
        
        sty = MathMLStyler.getStyle(omObject);
        
        // In the default layout, an application of length 4 with operands A, B and C gives A,
        // token, B, token, C: three encoded operands and two separators. An application of length
        // 1 skips the loop and returns an empty string.
        if(sty == null || ( sty.getKindStyle()== 0 && 
        		  			   sty.getContentsStyle().equals("default")))
        {
        	// Element 0 is the head symbol, so operands run from 1 to getLength()-1, and the
        	// separator goes before every operand except the first.
        	for(int i=1; i< app.getLength(); ++i)
        	{
        		if(i!= 1)
        		{
        			buffer.append("<mo>&#x00D7;</mo>"); 			
        		}
        		tempobj = app.getElementAt(i);
        		// A null element aborts the whole encoding, and the partly filled buffer is
        		// discarded.
        		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.cartesian: operand "+
        											i + " not found");
        		// Composite operands are bracketed so that their own operators stay grouped next
        		// to this one; atomic operands are written bare.
        		if( tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        // Exceptions from the parent codec propagate unchanged out of this method.
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else{
	        	buffer.append(mParent.encodeOMObject(tempobj));
        		}
        	}
        }
        else if( sty.getKindStyle() == 1)
        {
        	// Kind 1 gives a function-call layout. Contents "cart" with operands A and B give
        	// <mi>cart</mi>, an opening parenthesis token, A, the separator token, B and a closing
        	// parenthesis token.
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        		
            for(int i=1; i< app.getLength(); ++i)
            {
            	if(i!=1)
            	{
            		buffer.append("<mo>&#x002C;</mo>");
            	}

	       		tempobj = app.getElementAt(i);
    	   		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.cartesian: operand "+
        											i + " not found");

        		// A composite argument keeps its own parenthesis tokens inside the argument list,
        		// so it ends up inside a second pair.
        		if(tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else{
	        	buffer.append(mParent.encodeOMObject(tempobj));
        		}
        	}
        	// The closing parenthesis is appended after the loop, so no operands yield the name
        	// followed by an empty pair.
        	buffer.append("<mo>)</mo>");

        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.cartesian: suitable style not found");

        return buffer.toString();
    }

    public String encodeEmptySet(OMObject omObject)
    	throws CodecEncodeException
    {
        // Reached only for the bare emptyset symbol, since the application switch has no case for
        // position 1; it follows the same style rule as the encodeXSym methods.
        System.out.println("multiset1Codec.encodeEmptySet");
    	
        String buffer;
        Style sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        	{
        	buffer = "<mo>&#x2205;</mo>";
        	}
        else if( sty.getKindStyle() == 1)
        	{
        	buffer = "<mi>"+ sty.getContentsStyle() + "</mi>";
        	}
        else
        	throw new CodecEncodeException("unable to encode multiset1.emptyset: suitable style not found");

        return buffer;
    }
	
    public String encodeIn(OMObject omObject)
    	throws CodecEncodeException
    {
    	// A binary relation that, unlike the n-ary encoders, has three layouts: kind 1, kind 0
    	// "reverse" and kind 0 "eltof".
    	System.out.println("multiset1Codec.encodeIn");
    	
        StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // The length counts the head, so 3 means exactly two operands; checking it first keeps
        // getElementAt(1) and getElementAt(2) inside the application.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.in: 2 operands expected");
        
       	// Both operands are encoded before the style is examined. An operand failure is therefore
       	// reported ahead of an unsupported-style failure, and the two strings serve whichever
       	// layout is chosen.
       	if( app.getElementAt(1) != null)
    		elem = mParent.encodeOMObject(app.getElementAt(1));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.in: first operand not found");

    	if( app.getElementAt(2) != null)
        	set = mParent.encodeOMObject(app.getElementAt(2));
        else
        	throw new CodecEncodeException("unable to encode multiset1.in: second operand not found");
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	// A missing or default style is swapped for a Style built from "eltof", so the
        	// branches below never see null; which branch then runs depends on the kind that Style
        	// reports.
        	sty = new Style("eltof");
        }

        // Kind 1 writes name(element, set): contents "member" with operands x and S give
        // <mi>member</mi>, an opening parenthesis, x, the separator, S and a closing parenthesis.
        if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	// The wrap decision reads isComposite on the original operand, not on the encoded
        	// string.
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");    
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");   
        }
        else if( sty.getKindStyle()== 0 &&
       			 sty.getContentsStyle().equals("reverse"))
        {
        	// With "reverse" the second operand is written first, then an operator token different
        	// from the one in the "eltof" layout, then the first operand.
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else	
        		buffer.append(set);
        	buffer.append("<mo>&#x220B;</mo>");
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        }
        else if( sty.getKindStyle()== 0 &&
        		 sty.getContentsStyle().equals("eltof"))
        {
        	// With "eltof" the operands are written in source order with the operator between
        	// them; any other kind-0 contents falls to the exception below.
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2208;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.in: suitable style not found");

        return buffer.toString();
    }

	public String encodeIntersection(OMObject omObject)
			throws CodecEncodeException
    {
    	// Same structure as encodeCartesian, with its own separator token: n operands give n-1
    	// separators in the default layout.
    	System.out.println("multiset1Codec.encodeIntersection");
    	
        StringBuffer buffer;
        OMApplication app;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        OMObject tempobj;
        Style sty;
        
        sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
        		  			   sty.getContentsStyle().equals("default")))
        {
        	for(int i=1; i< app.getLength(); ++i)
        	{
        		if(i!= 1)
        		{
        			// For operands A and a composite C, the output is A, separator, opening
        			// parenthesis, encoded C, closing parenthesis.
        			buffer.append("<mo>&#x22C2;</mo>"); 			
        		}
        		tempobj = app.getElementAt(i);
        		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.intersection: operand "+
        											i + " not found");
        		if( tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else{
	        	buffer.append(mParent.encodeOMObject(tempobj));
        		}
        	}
        }
        else if( sty.getKindStyle() == 1)
        {
        	// Kind 1 replaces the separator with commas inside a function call, exactly as in
        	// encodeCartesian.
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        		
            for(int i=1; i< app.getLength(); ++i)
            {
            	if(i!=1)
            	{
            		buffer.append("<mo>&#x002C;</mo>");
            	}

	       		tempobj = app.getElementAt(i);
    	   		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.intersection: operand "+
        											i + " not found");

        		if(tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else{
	        	buffer.append(mParent.encodeOMObject(tempobj));
        		}
        	}
        	buffer.append("<mo>)</mo>");

        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.intersection: suitable style not found");

        return buffer.toString();
    }
	
	public String encodeMultiSet(OMObject omObject)
			throws CodecEncodeException
    {
		// Lists its operands in order and keeps repeats: operands 1, 2 and 2 produce three
		// entries.
		System.out.println("multiset1Codec.encodeMultiset");
		
        Style sty;
        StringBuffer buffer;
        OMApplication app;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        OMObject tempobj;
        
        sty = MathMLStyler.getStyle(omObject);
        
        if(sty == null || ( sty.getKindStyle()== 0 && 
        		  			   sty.getContentsStyle().equals("default")))
        {
        	// The default layout encloses the list in an opening and a closing token and separates
        	// entries with the separator token.
        	buffer.append("<mo>&#x007B;</mo>");
			for(int i=1; i< app.getLength(); ++i)
        	{
				if( i!=1)
				{
					buffer.append("<mo>&#x002C;</mo>");
				}

				tempobj = app.getElementAt(i);
				if( tempobj == null)
	   				throw new CodecEncodeException("unable to encode multiset1.multiset: operand "+
													i + " not found");
	   			if( tempobj.isComposite())
				{
	   				buffer.append("<mo>(</mo>");
	   				buffer.append(mParent.encodeOMObject(tempobj));
	   				buffer.append("<mo>)</mo>");
				}
					else{
					buffer.append(mParent.encodeOMObject(tempobj));
				}
        	}
			// Appended even when the loop did not run, so an application of length 1 gives just
			// the two enclosing tokens.
			buffer.append("<mo>&#x007D;</mo>");
        }
        else if( sty.getKindStyle() == 1)
        {
        	// Kind 1 drops the enclosing tokens in favour of the style contents used as a function
        	// name.
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        		
            for(int i=1; i< app.getLength(); ++i)
            {
            	if(i!=1)
            	{
            		buffer.append("<mo>&#x002C;</mo>");
            	}

	       		tempobj = app.getElementAt(i);
    	   		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.multiset: operand "+
        											i + " not found");

        		if(tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else{
	        	buffer.append(mParent.encodeOMObject(tempobj));
        		}
        	}
        	buffer.append("<mo>)</mo>");

        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.multiset: suitable style not found");

        return buffer.toString();
    }
	
	public String encodeNotin(OMObject omObject)
    	throws CodecEncodeException
    {
		// Mirrors encodeIn, with the default contents "noteltof" and its own operator tokens for
		// the infix and reversed layouts.
		System.out.println("multiset1Codec.encodeNotin");
		
    	StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        
        // Exactly two operands are required, giving a length of 3 including the head.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.notin: 2 operands expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.notin: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.notin: second operand not found");

        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	// The substitute Style is built from "noteltof", so a kind-0 Style with that contents
        	// lands in the third branch below.
        	sty = new Style("noteltof");
        }

        if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else if( sty.getKindStyle()== 0 &&
       			 sty.getContentsStyle().equals("reverse"))
        {
        	// "reverse" writes the second operand, a reverse operator token, then the first
        	// operand.
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else	
        		buffer.append(set);
        	buffer.append("<mo>&#x220C;</mo>");
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        }
        else if( sty.getKindStyle()== 0 &&
        		 sty.getContentsStyle().equals("noteltof"))
        {
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2209;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.notin: suitable style not found");

        return buffer.toString();
    }
	
	public String encodeNotprSubset(OMObject omObject)
			throws CodecEncodeException
	{
		// Unlike encodeIn and encodeNotin, the default style is handled directly in the first
		// branch, and there is no "reverse" layout; kind 0 with any other contents throws.
		System.out.println("multiset1Codec.encodeNotPrSubset");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.notprsubset: 2 operands expected");

        // elem and set hold the encoded first and second operands and are reused by both layouts.
        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.notprsubset: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.notprsubset: second operand not found");

        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	// Infix layout: first operand, operator token, second operand, each bracketed if
        	// composite.
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2288;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else if( sty.getKindStyle() == 1)
        {
        	// Kind 1 writes name(first, second), with the same bracketing of composite arguments.
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.notprsubset: suitable style not found");

        return buffer.toString();
	}
	
	public String encodeNotSubset(OMObject omObject)
			throws CodecEncodeException
	{
		// Same two-layout shape as encodeNotprSubset, with a different operator token in the
		// default layout.
		System.out.println("multiset1Codec.encodeNotSubset");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // Fewer or more than two operands fail here, before any operand is encoded.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.notsubset: 2 operands expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.notsubset: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.notsubset: second operand not found");

        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2284;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.notsubset: suitable style not found");

        return buffer.toString();
	}

	public String encodePrSubset(OMObject omObject)
		throws CodecEncodeException
	{
		// Same two-layout shape as encodeNotprSubset; operands A and B give A, operator token, B.
		System.out.println("multiset1Codec.encodePrSubset");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // An application of length 2 or 4 is rejected at this point.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.prsubset: 2 operands expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.prsubset: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.prsubset: second operand not found");

        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2286;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.prsubset: suitable style not found");

        return buffer.toString();
	}
	
	public String encodeSetDiff(OMObject omObject)
			throws CodecEncodeException
	{
		// Same two-layout shape as encodeNotprSubset; the first operand is written left of the
		// operator and the second right of it.
		System.out.println("multiset1Codec.encodeSetDiff");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // The check comes before getElementAt, so an application with one operand throws this
        // message rather than an index error.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.diff: 2 operands expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.diff: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.diff: second operand not found");
    	
        // The default infix layout writes first operand, operator token, second operand.
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x2216;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.diff: suitable style not found");

        return buffer.toString();
	}
	
	
	public String encodeSize(OMObject omObject)
			throws CodecEncodeException
	{
		// Handles a single operand and offers three layouts: kind 1, kind 0 "poles" and kind 0
		// "card".
		System.out.println("multiset1Codec.encodeSize");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        // A length of 2 means the head plus exactly one operand.
        if(app.getLength()!=2)
        	throw new CodecEncodeException("unable to encode multiset1.size: 1 operand expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.size: operand not found");


        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	// A missing or default style becomes a Style built from "card", which the third branch
        	// handles when it reports kind 0.
        	sty = new Style("card");
        }

        if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>)</mo>");
        }

        else if( sty.getKindStyle() == 0 &&
        		 sty.getContentsStyle().equals("poles"))
        {
        	// "poles" puts the operand between two bar tokens; unlike the other layouts, a
        	// composite operand gets no extra parenthesis tokens here.
        	buffer.append("<mo>|</mo>");
        	buffer.append(elem);
        	buffer.append("<mo>|</mo>");
        }
        
        else if( sty.getKindStyle() == 0 &&
       		 sty.getContentsStyle().equals("card"))
        {
        	// "card" writes a # token and then the operand in parentheses, so operand S gives #,
        	// (, S, ); a composite operand sits inside a second pair.
        	buffer.append("<mo>#</mo>"); 
        	buffer.append("<mo>(</mo>");
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>)</mo>");
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.size: suitable style not found");

        return buffer.toString();
	}

	public String encodeSubset(OMObject omObject)
			throws CodecEncodeException
	{
		// Follows encodeIn's three-layout pattern, substituting a Style built from "subset" for a
		// missing or default style.
		System.out.println("multiset1Codec.encodeSubset");
		
		StringBuffer buffer;
        OMApplication app;
        String elem=null, set=null;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        
        
        // Exactly two operands are required.
        if(app.getLength()!=3)
        	throw new CodecEncodeException("unable to encode multiset1.subset: 2 operands expected");

        if( app.getElementAt(1) != null)
        	elem = mParent.encodeOMObject(app.getElementAt(1));
        else
        	throw new CodecEncodeException("unable to encode multiset1.subset: first operand not found");

    	if( app.getElementAt(2) != null)
    		set = mParent.encodeOMObject(app.getElementAt(2));
    	else
    		throw new CodecEncodeException("unable to encode multiset1.subset: second operand not found");

        
        if(sty == null || ( sty.getKindStyle()== 0 && 
 		   					 sty.getContentsStyle().equals("default")))
        {
        	// After this substitution the "subset" branch handles the default case when the new
        	// Style reports kind 0.
        	sty = new Style("subset");
        }

        if( sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle() + "</mi><mo>(</mo>");           
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
        	buffer.append("<mo>&#x002C;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" +set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>)</mo>");
        }
        else if( sty.getKindStyle()== 0 &&
       			 sty.getContentsStyle().equals("reverse"))
        {
        	// As in in and notin, the reverse layout swaps the operands: the second is written
        	// first, then the superset operator, then the first.
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(set);
        	buffer.append("<mo>&#x22D1;</mo>");
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>");
        	}
        	else	
        		buffer.append(elem);
        }
        else if( sty.getKindStyle()== 0 &&
        		 sty.getContentsStyle().equals("subset"))
        {
        	// Contents "subset" writes the operands in source order with the operator token
        	// between them.
        	if(app.getElementAt(1).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + elem + "<mo>)</mo>"); 
        	}
        	else
        		buffer.append(elem);
       		buffer.append("<mo>&#x22D0;</mo>");
        	if(app.getElementAt(2).isComposite())
        	{
        		buffer.append("<mo>(</mo>" + set + "<mo>)</mo>");
        	}
        	else
        		buffer.append(set);
        }
        else 
        	throw new CodecEncodeException("unable to encode multiset1.subset: suitable style not found");

        return buffer.toString();
	}
	
	public String encodeUnion(OMObject omObject)
    	throws CodecEncodeException
    {
		// Tests kind 1 before the default case, the reverse of the other n-ary encoders; the
		// explicit null guard on that first test keeps getKindStyle from being called on null.
		System.out.println("multiset1Codec.encodeUnion");
    	
    	StringBuffer buffer;
        OMApplication app;
        
        buffer = new StringBuffer();
        app = (OMApplication)omObject;
        Style sty = MathMLStyler.getStyle(omObject);
        OMObject tempobj;
        
        if(sty != null && sty.getKindStyle() == 1)
        {
        	buffer.append("<mi>" + sty.getContentsStyle());
        	buffer.append("</mi><mo>(</mo>");
        	
	        // Operand loop for the function-call layout: separator tokens between arguments, and
	        // composite arguments bracketed.
	        for(int i=1; i< app.getLength(); ++i)
	        {
        		if(i!=1)
        		{
        			buffer.append("<mo>&#x002C;</mo>");
        		}
        		tempobj = app.getElementAt(i);
        		if( tempobj == null)
        			throw new CodecEncodeException("unable to encode multiset1.union: operand "
        											+ i + " not found");
        		if(tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else
        		{
	        		buffer.append(mParent.encodeOMObject(tempobj));
        		}
	        }
	        buffer.append("<mo>)</mo>");
        }
        else if(sty == null || ( sty.getKindStyle()== 0 && 
        		 sty.getContentsStyle().equals("default")))
        {
        	// The default layout joins the operands with the separator token; operands A, B and C
        	// give A, token, B, token, C.
        	for(int i=1; i< app.getLength(); ++i)
            {
        		if(i!=1)
        		{
        			buffer.append("<mo>&#x22C3;</mo>");
        		}
            	tempobj = app.getElementAt(i);
        		if(tempobj== null)
	        		throw new CodecEncodeException("unable to encode: operand "+i+" not found");
    	   		if( tempobj.isComposite())
        		{
        			buffer.append("<mo>(</mo>");
        	        buffer.append(mParent.encodeOMObject(tempobj));
        			buffer.append("<mo>)</mo>");
        		}
        		else
        		{
	        		buffer.append(mParent.encodeOMObject(tempobj));
        		}
            }
        }
        else
        	throw new CodecEncodeException("unable to encode multiset1.union: suitable style not found");
        
        // With no operands, the default branch returns an empty string and the kind-1 branch
        // returns the name followed by an empty pair of parentheses.
        return buffer.toString();
    }
}
