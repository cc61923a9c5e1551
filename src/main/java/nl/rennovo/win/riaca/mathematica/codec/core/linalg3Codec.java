/*
 * Translates OpenMath applications headed by the linalg3 symbols matrix, matrixcolumn and vector
 * into Mathematica text, and refuses every decode. encodeOMObject checks that the object is an
 * application whose first element is a symbol, then picks an encoder from that symbol's position
 * in sNames. Each encoder walks the remaining elements, hands each one to the parent codec and
 * joins the results with commas inside List, and a matrix is further wrapped in Transpose.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * A Codec for encoding the symbols in the linalg3 Mathematica OpenMath Conent Dictionary.
 */
public class linalg3Codec extends MathematicaCDCodec {

   /**
    * Initialise the Codec by setting the list of symbol names supported by this CD.
    */
   public linalg3Codec() {
      // The order of these names fixes the case numbers in encodeOMObject: 0 is matrix, 1 is
      // matrixcolumn and 2 is vector.
      sNames = new String[] {"matrix", "matrixcolumn", "vector"};
   }

   /**
    * Set the parent codec.
    */
   public linalg3Codec(Codec aParent) {
      this();
      // Every encoder sends its sub-elements to mParent, so a codec used for encoding needs its
      // parent set through this constructor.
      mParent = aParent;
   }

   /**
    * Encode the OpenMath object in Mathematica.
    */
   public String encodeOMObject(OMObject aOMObject)
   throws CodecEncodeException {
      if (aOMObject instanceof OMApplication) {
         OMApplication tOMApplication = (OMApplication) aOMObject;
         if (tOMApplication.getElementAt(0) instanceof OMSymbol) {
            OMSymbol tOMSymbol = (OMSymbol) tOMApplication.getElementAt(0);
            // An index with no case below falls through to the exception after the switch, as does
            // a non-application or an application not headed by a symbol.
            switch (getIndex(tOMSymbol.getName())) {
               case 0 :
                  return encodeMatrix(aOMObject);
               case 1 :
                  return encodeMatrixColumn(aOMObject);
               case 2 :
                  return encodeVector(aOMObject);
            }
         }
      }
      throw new CodecEncodeException("Unable to encode: "+aOMObject);
   }
   
   public String encodeMatrix(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      
      OMApplication tApplication = (OMApplication) aOMObject;
      // Element 0 is the head symbol, so the arguments start at 1; with rows r1 and r2 encoded by
      // the parent as e1 and e2, the result is Transpose[List[e1,e2]].
      int tIndex = 1;
      tResult.append("Transpose[List[");
      while (tIndex < tApplication.getLength()) {
         tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
         tIndex++;
         // A comma is written after an element only when another one follows, so an application
         // with no arguments yields Transpose[List[]].
         if (tIndex < tApplication.getLength()) {
            tResult.append(",");
         }
      }
      tResult.append("]]");
      return tResult.toString();
   }
   
   public String encodeMatrixColumn(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
   
      OMApplication tApplication = (OMApplication) aOMObject;
      // Same walk as encodeMatrix without the Transpose, giving List[e1,...,en] for the column's
      // entries.
      int tIndex = 1;
      tResult.append("List[");
      while (tIndex < tApplication.getLength()) {
         tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
         tIndex++;
         if (tIndex < tApplication.getLength()) {
            tResult.append(",");
         }
      }
      tResult.append("]");
      return tResult.toString();
   }

   public String encodeVector(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
   
      OMApplication tApplication = (OMApplication) aOMObject;
      // Produces the same List form as encodeMatrixColumn, so a vector and a matrixcolumn with the
      // same entries encode to identical text.
      int tIndex = 1;
      tResult.append("List[");
      while (tIndex < tApplication.getLength()) {
         tResult.append(mParent.encodeOMObject(tApplication.getElementAt(tIndex)));
         tIndex++;
         if (tIndex < tApplication.getLength()) {
            tResult.append(",");
         }
      }
      tResult.append("]");
      return tResult.toString();
   }


   /**
    * This mathematica codec does not decode Mathematica syntax.
    */
   public OMObject decodeOMObject(String aMathematicaSyntax)
   throws CodecDecodeException {
      throw new CodecDecodeException("Unable to decode: "+aMathematicaSyntax);
   }
}
