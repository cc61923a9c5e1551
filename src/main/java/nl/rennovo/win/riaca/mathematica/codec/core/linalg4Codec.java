/*
 * Translates OpenMath applications headed by linalg4 symbols into single Mathematica calls on
 * their encoded arguments, and refuses every decode. encodeOMObject checks for an application
 * headed by a symbol and chooses an encoder from the symbol's position in sNames. Each encoder
 * checks the argument count, passes the arguments to the parent codec and wraps the results:
 * MatrixRank, Dimensions, Length and CharacteristicPolynomial take one matrix argument, while the
 * eigenvalue and eigenvector forms take a matrix and an index and select one part of the
 * Eigenvalues or Eigenvectors result.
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
 * This class is a wrapper for the MathematicaCodec to provide
 * encoding of objects in the linalg4 dictionary.
 */
public class linalg4Codec extends MathematicaCDCodec {

   /** 
    * Constructor list of symbol names supported by this CD.
    */
   public linalg4Codec() {
      // Case numbers in encodeOMObject follow this order, from 0 for characterstic_eqn to 6 for
      // size.
      sNames = new String[] {
         "characterstic_eqn", 
         "columncount",
         "eigenvalue",
         "eigenvector",
         "rank", 
         "rowcount",
         "size"};
   }

   /** 
    * Constructor with parent Codec.
    */
   public linalg4Codec(Codec aParent) {
      this();
      // Encoders send their arguments to mParent, so encoding needs a parent set through this
      // constructor.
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
            // An index without a case below reaches the exception after the switch.
            switch (getIndex(tOMSymbol.getName())) {
               case 0 :
                  return encodeCharacterstic_Eqn(aOMObject);
               case 2 : 
                  return encodeEigenValue(aOMObject);
               case 3 :
                  return encodeEigenVector(aOMObject);
               case 4 :
                  return encodeRank(aOMObject);
               case 5 :
                  return encodeRowcount(aOMObject);
               case 6 : 
                  return encodeSize(aOMObject);
            }
         }
      }
      throw new CodecEncodeException("Unable to encode: "+aOMObject);

   }

   /**
    * This mathematica codec does not decode Mathematica syntax.
    */
   public OMObject decodeOMObject(String aMathematicaSyntax)
   throws CodecDecodeException {
      throw new CodecDecodeException("Unable to decode: "+aMathematicaSyntax);
   }
   
   public String encodeCharacterstic_Eqn(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      tResult.append("CharacteristicPolynomial["); 
      // Element 1 is the matrix; with the matrix encoded as m the result is
      // CharacteristicPolynomial[m,x], always in the fixed variable x. An application holding only
      // the head symbol is rejected, and the partly filled buffer is discarded with the exception.
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append(",x]");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      return tResult.toString();
   }

   public String encodeSize(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      // Same one-argument pattern as encodeCharacterstic_Eqn, giving Dimensions[m].
      tResult.append("Dimensions["); 
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append("]");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      return tResult.toString();
   }

   public String encodeRank(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      // Gives MatrixRank[m] for the single matrix argument; fewer than two elements throws.
      tResult.append("MatrixRank["); 
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append("]");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      return tResult.toString();
   }

   public String encodeRowcount(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      // A row count is written as Length[m], which counts the top-level elements, that is the
      // rows, of the encoded matrix.
      tResult.append("Length["); 
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append("]");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      return tResult.toString();
   }

   public String encodeEigenVector(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      tResult.append("Eigenvectors[");
      
      // Needs the head plus two arguments, the matrix at 1 and the index at 2; with m and k
      // encoded, the result is Eigenvectors[m][[k]], Mathematica's part selection of the k-th
      // eigenvector.
      if(tOMApplication.getLength() > 2) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append("][[");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      if(tOMApplication.getLength() > 2) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2)));
         tResult.append("]]");
      }else
          throw new CodecEncodeException("Unable to encode: " + aOMObject);
        
      return tResult.toString();
   }

   public String encodeEigenValue(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      tResult.append("Eigenvalues["); 
      // Same shape as encodeEigenVector: for matrix m and index k the text is Eigenvalues[m][[k]],
      // one eigenvalue selected by its part index.
      if(tOMApplication.getLength() > 2) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         tResult.append("][[");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      if(tOMApplication.getLength() > 2) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2)));
         tResult.append("]]"); 
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      return tResult.toString(); 
   }

}
