package nl.rennovo.win.riaca.mathml.codec.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMAttribution;
import nl.rennovo.win.riaca.openmath.lang.OMBinding;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMString;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Maps each OMSymbol to a stack of Style objects. Lookups use the top, so a pushed style shadows
 * the default until it is popped again.
 */
public class MathMLStyler {

    //Keeps track of the default styles of the
    //arith, fns, calculus, transcendental, interval, matrix, nums, 
    //integer, linear algebra and multi-sets content dictionaries.
    //Each symbol maps to a stack of styles; the top one is used.
	private static Hashtable mDefaultStyletable = null;

    //word that must be in the style attribution
	private static String mKeyWord = "presentation";

    //content dictionary of the style symbols
	private static String mCodecName = "presentation1";

    //name of the symbol that sets a verbal style
	private static String mVerbalWord = "verbal";
    
    //Initializes the stylers.  Only fills the hashtable.
	public static void init() {
		// Clearing first makes fillHashtable rebuild the table, so styles pushed through
		// addDefaultStyle are dropped and each stack holds only its default again.
		mDefaultStyletable = null;

		fillHashtable();
	} 

    //fills the hashtable with the default styles
	private static void fillHashtable() {
		// Fills only once; later calls, such as the one in addDefaultStyle, leave pushed styles in
		// place.
		if (mDefaultStyletable == null) {
            
            //create the hashtable
			mDefaultStyletable = new Hashtable();

			Stack stack;

			// Arith1 stylings

			//divide: frac???
			stack = new Stack();
			// Each default starts as a one-element stack, so addDefaultStyle can push over it and
			// removeDefaultStyle can pop back to it.
			stack.push(new Style("frac"));
			mDefaultStyletable.put(new OMSymbol("arith1","divide"), stack);

			//product: underover???
			stack = new Stack();
			stack.push(new Style("underover"));
			mDefaultStyletable.put(new OMSymbol("arith1","product"), stack);

			//root: rad???
			stack = new Stack();
			stack.push(new Style("rad"));
			mDefaultStyletable.put(new OMSymbol("arith1","root"), stack);

			//sum: underover???
			stack = new Stack();
			stack.push(new Style("underover"));
			mDefaultStyletable.put(new OMSymbol("arith1","sum"), stack);

			//times: cdot???
			stack = new Stack();
			stack.push(new Style("cdot"));
			mDefaultStyletable.put(new OMSymbol("arith1","times"), stack);

			// Arith2 stylings

			//times: cdot???
			stack = new Stack();
			stack.push(new Style("cdot"));
			mDefaultStyletable.put(new OMSymbol("arith2","times"), stack);


			//inverse has nothing

			// Calculus stylings

			//defint: underover???
			stack = new Stack();
			stack.push(new Style("underover"));
			mDefaultStyletable.put(new OMSymbol("calculus1", "defint"), stack);

			//diff: frac???
			stack = new Stack();
			stack.push(new Style("frac"));
			mDefaultStyletable.put(new OMSymbol("calculus1", "diff"), stack);

			//partialdiff nothing

			// FNS stylings

			///identity: long
			stack = new Stack();
			stack.push(new Style("long"));
			mDefaultStyletable.put(new OMSymbol("fns1", "identity"), stack);

			///lambda: logic
			stack = new Stack();
			stack.push(new Style("logic"));
			mDefaultStyletable.put(new OMSymbol("fns1", "lambda"), stack);

			// Integer stylings

			///factorof: vbar
			stack = new Stack();
			stack.push(new Style("vbar"));
			mDefaultStyletable.put(new OMSymbol("integer1", "factorof"), stack);

			///quotient: frac
			stack = new Stack();
			stack.push(new Style("frac"));
			mDefaultStyletable.put(new OMSymbol("integer1", "quotient"), stack);

			// Interval stylings

			///integer_interval: short
			stack = new Stack();
			stack.push(new Style("short"));
			mDefaultStyletable.put(new OMSymbol("interval1", "integer_interval"), stack);

			// Linear Algebra stylings

			///vectorproduct: times
			stack = new Stack();
			stack.push(new Style("times"));
			mDefaultStyletable.put(new OMSymbol("linalg1", "vectorproduct"), stack);

			// Linear Algebra 2 stylings

			///matrix: multi-line-brace
			stack = new Stack();
			stack.push(new Style("multi-line-brace"));
			mDefaultStyletable.put(new OMSymbol("linalg2", "matrix"), stack);

			///matrixrow: not_enclosed
			stack = new Stack();
			stack.push(new Style("not_enclosed"));
			mDefaultStyletable.put(new OMSymbol("linalg2", "matrixrow"), stack);

			// Multi-sets stylings

			///in: eltof
			stack = new Stack();
			stack.push(new Style("eltof"));
			mDefaultStyletable.put(new OMSymbol("multiset1", "in"), stack);

			///notin: noteltof
			stack = new Stack();
			stack.push(new Style("noteltof"));
			mDefaultStyletable.put(new OMSymbol("multiset1", "notin"), stack);

			///size: card
			stack = new Stack();
			stack.push(new Style("card"));
			mDefaultStyletable.put(new OMSymbol("multiset1", "size"), stack);

			///subset: subset??? or subseteq???
			stack = new Stack();
			stack.push(new Style("subset"));
			mDefaultStyletable.put(new OMSymbol("multiset1", "subset"), stack);

			// Nums stylings

			///rational: frac
			stack = new Stack();
			stack.push(new Style("frac"));
			mDefaultStyletable.put(new OMSymbol("nums1", "rational"), stack);

			// Transcendental stylings

			///exp: exp
			stack = new Stack();
			stack.push(new Style("exp"));
			mDefaultStyletable.put(new OMSymbol("transc1", "exp"), stack);

			}
	}

    //get the default style
	private static Style getDefaultStyle(OMObject object){
		// Reads the table without filling it, so init or addDefaultStyle must have run first. Only
		// a symbol that is the object itself, the head of an application or the binder counts; an
		// attributed head gives null here.
		System.out.println("Retrieving style from styletable");
		
		Style style = null;
		OMSymbol symbol = null;

		if(object instanceof OMBinding && ((OMBinding)object).getBinder() instanceof OMSymbol){
			symbol = ((OMSymbol)((OMBinding)object).getBinder());
		} else if(object instanceof OMApplication && ((OMApplication)object).firstElement() instanceof OMSymbol){
			symbol = ((OMSymbol)((OMApplication)object).firstElement());
		} else if(object instanceof OMSymbol) {
			symbol = ((OMSymbol)object);
		} 
		if(symbol==null) return null;
		
		// Keys are matched by CD and name, so the lookup symbol need not be the key instance. An
		// empty stack, left after popping every style, gives null.
		Enumeration keys = mDefaultStyletable.keys();
		OMObject tempObject = null;
		Stack stack;
		while(keys.hasMoreElements() && style==null) {
			tempObject = (OMObject)keys.nextElement();
			
			if(tempObject instanceof OMSymbol &&
				((OMSymbol)tempObject).getCD().equals(symbol.getCD()) &&
				((OMSymbol)tempObject).getName().equals(symbol.getName())) {
				stack = (Stack)mDefaultStyletable.get(tempObject);
				if(!stack.isEmpty()){
					style = (Style)stack.peek();
				} else {
					style = null;
				}
				break;
			}
		}
	
		return style;
	}

	//expects an object to be application of style element and presentation1 (i.e.
    //style is an attribute to the element
	private static Style getDynamicStyle(OMObject object) throws CodecEncodeException{
    	// The style comes from an attribution on the head or binder whose key is
    	// presentation1.presentation, and only the first such key is read. A bare symbol
    	// presentation1.X, or an application with head presentation1.X, gives SIGN style X.
    	// presentation1.verbal applied to exactly one string gives a VERBAL style with that text,
    	// e.g. verbal("product") gives VERBAL "product". Any other value throws instead of falling
    	// back to the default.
    	System.out.println("Retrieving dynamic style");
		
		Style style = null;

		OMAttribution attr = null;

		//check if the head of an application or the binder carries the attribution
		if(object instanceof OMApplication &&
				((OMApplication)object).firstElement() instanceof OMAttribution){
			attr = (OMAttribution)((OMApplication)object).firstElement();
		} else if(object instanceof OMBinding &&
				((OMBinding)object).getBinder() instanceof OMAttribution){
			attr = (OMAttribution)((OMBinding)object).getBinder();
		} else {
			// Without an attributed head or binder, null lets getStyle try the default table.
			return null;
		}

  		Enumeration keys = attr.getKeys();
		boolean done = false;
		OMObject tempObj;
        
		while(keys.hasMoreElements() && !done) {
			tempObj = (OMObject)keys.nextElement();
			if(tempObj instanceof OMSymbol && ((OMSymbol)tempObj).getName().equals(mKeyWord) &&
					((OMSymbol)tempObj).getCD().equals(mCodecName)) {
				tempObj  = attr.get(tempObj);

				if(tempObj instanceof OMApplication){
					if(((OMApplication)tempObj).firstElement() instanceof OMSymbol) {
						OMSymbol firstSymbol = (OMSymbol)(((OMApplication)tempObj).firstElement());
						if(firstSymbol.getCD().equals(mCodecName) && !firstSymbol.getName().equals(mVerbalWord)) {
							style = new Style(firstSymbol.getName());
						} else if (firstSymbol.getCD().equals(mCodecName) && firstSymbol.getName().equals(mVerbalWord)) {
							// verbal needs exactly one OMString argument; a bare verbal symbol has
							// no text and is rejected below.
							if(((OMApplication)tempObj).getLength()==2 && ((OMApplication)tempObj).getElementAt(1) instanceof OMString) {
								style = new Style(Style.VERBAL, ((OMString)((OMApplication)tempObj).getElementAt(1)).getString() );
							} else {
								throw new CodecEncodeException("Not a correct style found for value for \""+mKeyWord+"\"");
							}
						} else {
							throw new CodecEncodeException("Not a correct style found for value for \""+mKeyWord+"\"");
						}
					} else {
						throw new CodecEncodeException("OMSymbol expected as head of the OMApplication value for \""+mKeyWord+"\"");
					}
				} else if(tempObj instanceof OMSymbol) {
					OMSymbol firstSymbol = (OMSymbol) tempObj;
					if(firstSymbol.getCD().equals(mCodecName) && !firstSymbol.getName().equals(mVerbalWord)) {
						style = new Style(firstSymbol.getName());
					} else {
						throw new CodecEncodeException("Not a correct OMSymbol found as value for \""+mKeyWord+"\"");
					}
				} else {
					throw new CodecEncodeException("OMApplication expected as value for \""+mKeyWord+"\"");
				}
				done = true;
			}
		}

		return style;
		
	}
    
	//get the key of the symbol in the styletable.  Null if not found
	private static OMObject getSymbolPlace(OMSymbol symbol){
		// Same CD-and-name match as getDefaultStyle. It returns the stored key so the stack can be
		// fetched with it, and it also needs the table filled.
		OMSymbol objectPlace  = null;

		//getting symbol from default table
        Enumeration keys = mDefaultStyletable.keys();
   		boolean notFound = true;
		OMSymbol tempSymb;
		while(keys.hasMoreElements() && notFound){
			tempSymb = (OMSymbol)keys.nextElement();
			if(tempSymb.getName().equals(symbol.getName()) && tempSymb.getCD().equals(symbol.getCD())){
				notFound = false;
				objectPlace = tempSymb;
			}
		}

		return objectPlace;
	}

    //get the style for an object
	public static Style getStyle(OMObject object) throws CodecEncodeException{
		
		// A malformed presentation attribution throws here rather than falling back to the default
		// style.
		System.out.println("Retrieving style.....");
        
		//dynamic style first, default style otherwise
         Style temp = getDynamicStyle(object);
     	 if(temp == null) temp = getDefaultStyle(object);
        return temp;
	}
    
    //set the top default style for the object
	public static void addDefaultStyle(OMSymbol symbol, Style style) throws CodecEncodeException { 
		// A symbol without a default gets a new stack keyed by the given symbol. Otherwise the
		// style is pushed on the existing stack and becomes the one used.
		System.out.println("adding top style");

		fillHashtable();

		OMObject objectPlace = getSymbolPlace(symbol);
		if(objectPlace==null){
			Stack stack = new Stack();
			stack.push(style);
			mDefaultStyletable.put(symbol, stack);
		} else {
			Stack stack;
			stack = (Stack)mDefaultStyletable.get(objectPlace);
			stack.push(style);
		}

		System.out.println("Style: \"" + style.getKindStyle() +"; " + style.getContentsStyle()+ " \"set as top");
	}
    
    //remove top style from object
	public static void removeDefaultStyle(OMSymbol symbol, Style style) throws CodecEncodeException { 
		// Removal is last in, first out: only a style equal in kind and contents to the current
		// top is popped, and anything else throws. This can also pop a default, after which
		// lookups return null.
		System.out.println("trying to remove top style");
		
		//first check if it is a part of default
		OMObject objectPlace = getSymbolPlace(symbol);

		if(objectPlace!=null){
			Stack stack;
			stack = (Stack)mDefaultStyletable.get(objectPlace);
			Style topStyle = stack.empty() ? null : (Style)stack.peek();
			if(topStyle != null && topStyle.equals(style)){
				stack.pop();
				System.out.println("Style: \"" + topStyle.getKindStyle() +"; " + topStyle.getContentsStyle()+ " \"removed from top");
			} else {
				throw new CodecEncodeException("unable to remove style in MathMLStyler.removeDefaultStyle: style not found");
			}
		} else {
			throw new CodecEncodeException("unable to remove style in MathMLStyler.removeDefaultStyle: codec for style not found");
		}
	}

    //Gets the first symbol of an object.  null if not found
	public static OMSymbol getSymbol(OMObject object) {
		// Returns the symbol under any number of attributions around an application head, a binder
		// or the object itself. Gives null when the innermost constructor is not a symbol.
		OMObject tempObject = null;

		if(object instanceof OMApplication){
			OMApplication application = (OMApplication)object;

			//unwrap attributions around the head
			if(application.firstElement() instanceof OMSymbol){
				return (OMSymbol)application.firstElement();
			} else if(application.firstElement() instanceof OMAttribution){
				tempObject = application.firstElement();
				while(tempObject instanceof OMAttribution){
					tempObject = ((OMAttribution)tempObject).getConstructor();
				}
			}
		} else if (object instanceof OMBinding) {
			OMBinding binding = (OMBinding)object;

			//unwrap attributions around the binder
			if(binding.getBinder() instanceof OMSymbol){
				return (OMSymbol)binding.getBinder();
			} else if(binding.getBinder() instanceof OMAttribution){
				tempObject = binding.getBinder();
				while(tempObject instanceof OMAttribution){
					tempObject = ((OMAttribution)tempObject).getConstructor();
				}
			}
		} else if (object instanceof OMAttribution){
			Object attribution = (OMAttribution)object;
			
			//unwrap nested attributions
			while(attribution instanceof OMAttribution){
				attribution = ((OMAttribution)attribution).getConstructor();
			}
			if(attribution instanceof OMSymbol){
				return (OMSymbol)attribution;
			} else {
				return null;
			}
		} else if (object instanceof OMSymbol){
			return (OMSymbol)object;
		} else {
			return null;
		}

		if(tempObject instanceof OMSymbol){
			return (OMSymbol)tempObject;
		} 
		return null;
	}
}
