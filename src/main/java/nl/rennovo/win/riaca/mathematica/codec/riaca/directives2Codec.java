package nl.rennovo.win.riaca.mathematica.codec.riaca;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
* The Codec class. Contains appropriate conversion rules
*/
public class directives2Codec extends MathematicaCDCodec {

   /**
    * Instantiates a new directives2Codec.
    */
   public directives2Codec() {
       sNames = new String[] {
           "decide", 
           "evaluate" 
       };
       
       sMathNames = new String[] {
       };
   }
   
   /**
    * Instantiates a new directives2Codec.
    *
    * @param aParent the parent
    */
   public directives2Codec(Codec aParent) {
       this();
       mParent = aParent;
   }
   
   /**
    * Encode omobject.
    *
    * @param object the object
    * @return the string
    * @throws CodecEncodeException the codec encode exception
    */
   @Override
   public String encodeOMObject(OMObject object) throws CodecEncodeException {
       OMApplication application = (OMApplication) object;
       // The head symbol picks the branch. Each case number below matches that name's position in
       // sNames, so keep both in step.
       OMObject head = application.firstElement();
       if (head instanceof OMSymbol) {
           OMSymbol headSymbol = (OMSymbol) head;
           switch (getIndex(headSymbol.getName())) {
               case 0: return encodeDecide(object);
               case 1: return encodeEvaluate(object);
           }
       }
       throw new CodecEncodeException("Unable to encode: " + object);
   }

   /**
    * Encode decide.
    *
    * @param object the object
    * @return the string
    * @throws CodecEncodeException the codec encode exception
    */
   public String encodeDecide(OMObject object) throws CodecEncodeException {
       // Same layout as evaluate, but the simplified expression is wrapped in
       // If[...,True,False,False].
       return encodeSimplify(object, true);
   }

   /**
    * Encode evaluate.
    *
    * @param object the object
    * @return the string
    * @throws CodecEncodeException the codec encode exception
    */
   public String encodeEvaluate(OMObject object) throws CodecEncodeException {
       return encodeSimplify(object, false);
   }

   /**
    * Encode simplify.
    *
    * @param object the object
    * @param decide the decide
    * @return the string
    * @throws CodecEncodeException the codec encode exception
    */
   public String encodeSimplify(OMObject object, boolean decide) throws CodecEncodeException {
       // Element 1 is the expression. Elements 2 and up are assumptions, e.g. evaluate(x, a>0)
       // gives "Assuming[{a>0},Simplify[x]]".
       StringBuffer result = new StringBuffer();
       OMApplication application = (OMApplication) object;
       
       // Assuming is opened only when at least one assumption exists. Line 234 closes it under the
       // same test, so both conditions must stay equal.
       if (application.getLength() > 2) {
           result.append("Assuming[{");
           for (int i = 2; i < application.getLength(); i++) {
               // Commas go between assumptions only, not before the first one.
               if (i > 2) {
                   result.append(",");
               }
               result.append(mParent.encodeOMObject(application.getElementAt(i)));
           }
           result.append("},");
       }
       
       if (decide)
           result.append("If[");
       
       result.append("Simplify[");
       
       // Without element 1 there is nothing to simplify, so an application holding only the head
       // throws.
       if (application.getLength() > 1) {
           result.append(mParent.encodeOMObject(application.getElementAt(1)));
           result.append("]");
           // Both the third and fourth If branches are False. A condition Simplify cannot settle
           // to True or False therefore decides as False.
           if (decide)
               result.append(",True,False,False]");
           if (application.getLength() > 2)
               result.append("]");
       }
       else
           throw new CodecEncodeException("Unable to encode: " + object);
       
       return result.toString();
   }
}
