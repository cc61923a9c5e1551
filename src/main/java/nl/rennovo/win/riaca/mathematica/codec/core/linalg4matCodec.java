/*
 * Converts linalg4mat matrix constructors between OpenMath applications and Mathematica text in
 * both directions. encodeOMObject picks an encoder from the head symbol's position in sNames, and
 * the encoders emit Table, DiagonalMatrix, IdentityMatrix or SparseArray expressions built from
 * arguments encoded by the parent codec. decodeOMObject takes the text before the first '[' as the
 * operator and picks a decoder from its position in sMathNames. The decoders rebuild applications
 * and rely on the parent being a MathematicaCodec to split and decode arguments. Constant and zero
 * share the Table form, and identity and scalar share the IdentityMatrix form, so each decoder
 * tells them apart from the text.
 */
package nl.rennovo.win.riaca.mathematica.codec.core;

import java.util.Enumeration;
import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCDCodec;
import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * This class is a wrapper for the MathematicaCodec to provide
 * encoding and decoding of objects in the linalg4mat dictionary.
 */

public class linalg4matCodec extends MathematicaCDCodec {

   /** 
    * Constructor list of symbol names supported by this CD.
    */

   public linalg4matCodec() {
      // Case numbers in encodeOMObject follow this order, from banded at 0 to zero at 6.
      sNames = new String[] {
         "banded", 
         "constant",
         "diagonal_matrix",
         "identity",
         "scalar",
         "sparse",
         "zero"
         };
      
      // Decoding operators, indexed 0 to 2 in decodeOMObject: Table decodes to constant or zero,
      // DiagonalMatrix to diagonal_matrix, and IdentityMatrix to identity or scalar.
      sMathNames =  new String[] {
         "Table",
         "DiagonalMatrix",
         "IdentityMatrix"};
   }
    

   /** 
    * Constructor with parent Codec.
    */
   public linalg4matCodec(Codec aParent) {
      this();
      // Encoding and decoding go through mParent, and the decoders cast it to MathematicaCodec, so
      // decoding needs a parent of that type.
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
            switch (getIndex(tOMSymbol.getName())) {
               case 1 : 
                  return encodeConstant(aOMObject);
               case 2 :
                  return encodeDiagonalMatrix(aOMObject);
               case 3: 
                  return encodeIdentity(aOMObject);
               case 4 :
                  return encodeScalar(aOMObject);
               case 5 :
                  return encodeSparse(aOMObject);
               case 6 : 
                  return encodeZero(aOMObject);
            }
         }
      }
      throw new CodecEncodeException("Unable to encode: "+aOMObject);
   }

   /**
    * Decode the Mathematica expression into an OpenMath object.
    */
   public OMObject decodeOMObject(String aMathematicaSyntax)
   throws CodecDecodeException {
      // Splits at the first '[': for Table[0,List[i,1,2],List[j,1,3]] the operator is Table, and
      // the arguments keep the bracket, giving [0,List[i,1,2],List[j,1,3]].
      String tOperator =  aMathematicaSyntax.substring(0,aMathematicaSyntax.indexOf('['));
      String tArguments= aMathematicaSyntax.substring(aMathematicaSyntax.indexOf('['));
   
      if(tOperator != null)
         tOperator = tOperator.trim();
      else
         throw new CodecDecodeException("Unable to decode: "+aMathematicaSyntax);
         
      // An operator matching no case reaches the exception below.
      switch(getMathIndex(tOperator)) {
         case 0 : return decodeConstZero(tArguments);
         case 1 : return decodeDiagonalMatrix(tArguments);
         // Gets the whole expression, not just the arguments, because the decoder needs any text
         // after '*'.
         case 2 : return decodeIdentityScalar(aMathematicaSyntax);
        
      }
    
      throw new CodecDecodeException("Unable to decode: "+aMathematicaSyntax);
   }
   
   public String encodeConstant(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      tResult.append("Table[");
      
      // The elements are the head, row count, column count and value, so four are needed; with
      // rows 2, columns 3 and value 5 encoded as those digits, the text is
      // Table[5,List[i,1,2],List[j,1,3]]. The value is written first even though it is stored
      // last.
      if(tOMApplication.getLength() > 3) {
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(3)));
         tResult.append(",List[i,1,");
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
         
      tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
         
      tResult.append("],List[j,1,");
      tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2)));
      tResult.append("]]");
      
      return tResult.toString();
   }

   public String encodeDiagonalMatrix(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tApplication = (OMApplication) aOMObject;
      
      Enumeration tEnum = tApplication.getElements().elements();
      
      tEnum.nextElement(); // skip the symbol element
      
      // At least two diagonal entries are required besides the head; entries a and b give
      // DiagonalMatrix[a,b].
      if(tApplication.getLength() >= 3) { 
      
         tResult.append("DiagonalMatrix[");
      
         while (tEnum.hasMoreElements()) {
            tResult.append(mParent.encodeOMObject((OMObject) tEnum.nextElement()));
            if (tEnum.hasMoreElements()) {
               tResult.append(",");
            }
         }
      
         tResult.append("]");
      
         return tResult.toString();
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
   
   }

   public String encodeIdentity(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
   
      tResult.append("IdentityMatrix[");
      
      // Element 1 is the dimension n, giving IdentityMatrix[n]; decodeIdentityScalar reads this
      // form back as identity because it contains no '*'.
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
    
      tResult.append("]");
      
      return tResult.toString();
   }

   public String encodeScalar(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
   
      tResult.append("IdentityMatrix[");
      
      if(tOMApplication.getLength() > 1) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
    
      // The ' *' separator is what lets decodeIdentityScalar detect a scalar: dimension 3 and
      // factor 2 give IdentityMatrix[3] *2, which decodes back with scalar as its head.
      tResult.append("] *");
      
      if(tOMApplication.getLength() > 2) { 
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2)));
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      return tResult.toString();
   }

   public String encodeSparse(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      // Elements 1 and 2 are the row and column counts, and each element from 3 on must itself be
      // an application whose elements 1, 2 and 3 are row, column and value.
      if(tOMApplication.getLength() >= 3) { 
      
         tResult.append("Rules = {");
      
         // With integers encoded as their digits, entries (1,2,7) and (2,1,4) in a 3 by 3 matrix
         // give Rules = {List[1,2] -> 7,List[2,1] -> 4};SparseArray[Rules,{3,3}], an assignment
         // followed by the array built from it.
         for (int i = 3; i < tOMApplication.getLength(); i++) {
            OMApplication lapplication = (OMApplication)tOMApplication.getElementAt(i);
            tResult.append("List[");
            tResult.append(mParent.encodeOMObject(lapplication.getElementAt(1))); 
            tResult.append(",");
            tResult.append(mParent.encodeOMObject(lapplication.getElementAt(2))); 
            tResult.append("] -> ");
         
            tResult.append(mParent.encodeOMObject(lapplication.getElementAt(3))); 
            // The comma is left off after the last entry, so with no entries the rule list is {}.
            if (i < tOMApplication.getLength() - 1)
               tResult.append(",");
         }
      
         tResult.append("};");
      
         tResult.append("SparseArray[Rules,{");
      
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1))); 
         tResult.append(",");
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2))); 
         tResult.append("}]"); 
      
         return tResult.toString();
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
   }

   public String encodeZero(OMObject aOMObject)
   throws CodecEncodeException {
      StringBuffer tResult = new StringBuffer();
      OMApplication tOMApplication = (OMApplication)aOMObject;
      
      // Same Table form as encodeConstant, with a literal 0 as value: rows 2 and columns 3 give
      // Table[0,List[i,1,2],List[j,1,3]], which decodeConstZero maps back to zero because its
      // first argument is 0.
      tResult.append("Table[0");
      
      if(tOMApplication.getLength() > 1) { 
         tResult.append(",List[i,1,");
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(1)));
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);
      
      if(tOMApplication.getLength() > 2) { 
         tResult.append("],List[j,1,");
         tResult.append(mParent.encodeOMObject(tOMApplication.getElementAt(2))); 
         tResult.append("]]"); 
      }else
         throw new CodecEncodeException("Unable to encode: " + aOMObject);

      return tResult.toString(); 
   }

   public OMObject decodeConstZero(String syntax) throws CodecDecodeException {
      OMApplication tApplication = new OMApplication();
      
      MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
      
      // The Table form carries three arguments, value, row iterator and column iterator, which the
      // steps below read by position.
      Vector tVector = tParentCodec.parseArguments(syntax);
  
      // The first argument is read as an integer: any value other than 0 means constant, while 0
      // means zero; text that is not an integer makes Integer.parseInt throw
      // NumberFormatException.
      if(Integer.parseInt((String)tVector.elementAt(0)) != 0)
         tApplication.addElement(new OMSymbol("linalg4mat","constant"));
      else
         tApplication.addElement(new OMSymbol("linalg4mat","zero"));

      
      // The row and column counts are taken as element 3 of each decoded iterator, the position
      // that holds n in List[i,1,n] when the parent puts the head at element 0; anything other
      // than three arguments is rejected.
      if(tVector.size() == 3) {
         OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(1));
         OMApplication tRowApplication = (OMApplication) tOMObject;
         tApplication.addElement(tRowApplication.getElementAt(3));
      
         tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(2));
         OMApplication lApplication = (OMApplication) tOMObject;
         tApplication.addElement(lApplication.getElementAt(3));
         
         // Only constant gets the value as a fourth element, matching the head, rows, columns,
         // value order that encodeConstant reads; zero stops after the counts.
         if(Integer.parseInt((String)tVector.elementAt(0)) != 0) {
            tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
            tApplication.addElement(tOMObject);
         }
      }else {
         throw new CodecDecodeException("Unable to decode: "+syntax);
      }
   
      return tApplication;
   }
   
   public OMObject decodeDiagonalMatrix(String syntax) throws CodecDecodeException {
      
      OMApplication tApplication = new OMApplication();
      tApplication.addElement(new OMSymbol("linalg4mat","diagonal_matrix"));
      
      MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
      
      Vector tVector = tParentCodec.parseArguments(syntax);
      
      Enumeration e = tVector.elements();
      
      // Each argument is decoded in order and appended after the head; a null result from the
      // parent aborts with a decode exception.
      while(e.hasMoreElements()) {
         OMObject tOMObject = tParentCodec.decodeOMObject((String)e.nextElement());
         if(tOMObject != null)
            tApplication.addElement(tOMObject);
         else
            throw new CodecDecodeException("Unable to decode: "+syntax);
      }

      return tApplication;
   }
   
   /**
    * "IdentityMatrix[3]" decodes as identity; a text with a '*' factor such as
    * "IdentityMatrix[3] *2" decodes as scalar.
    */
   public OMObject decodeIdentityScalar(String aMathematicaSyntax) throws CodecDecodeException {
      OMApplication tOMApplication = new OMApplication();
      
      // an expression with a '*' carries a scalar factor
      if(aMathematicaSyntax.indexOf('*') != -1)
         tOMApplication.addElement(new OMSymbol("linalg4mat","scalar"));
      else
         tOMApplication.addElement(new OMSymbol("linalg4mat","identity"));
         
      // Arguments start at the first '[', so for IdentityMatrix[3] *2 this text is [3] *2; exactly
      // one parsed argument is accepted.
      String tArguments= aMathematicaSyntax.substring(aMathematicaSyntax.indexOf('['));
      
      MathematicaCodec tParentCodec = (MathematicaCodec) mParent;
      
      Vector tVector = tParentCodec.parseArguments(tArguments);
      
      if(tVector.size() == 1) {
         OMObject tOMObject = tParentCodec.decodeOMObject((String)tVector.elementAt(0));
         tOMApplication.addElement(tOMObject);
         
         if(aMathematicaSyntax.indexOf('*') != -1) {
            // The factor is the text after the first '*', here 2 for IdentityMatrix[3] *2; it
            // becomes the third element after the head and the dimension, the order that
            // encodeScalar reads.
            String tArgumentscalar= aMathematicaSyntax.substring(aMathematicaSyntax.indexOf('*'));
            String tString = tArgumentscalar.substring(tArgumentscalar.indexOf('*')+1);
            OMObject tOMObject1 = tParentCodec.decodeOMObject(tString);

            tOMApplication.addElement(tOMObject1);
         }
         
         return tOMApplication;
      }else
         throw new CodecDecodeException("Unable to decode: " + aMathematicaSyntax);
   
   }

}
