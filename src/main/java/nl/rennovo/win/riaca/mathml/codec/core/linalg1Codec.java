/*
 * Renders OpenMath applications from the linalg1 content dictionary as strings of MathML
 * presentation markup. encodeOMObject reads the head symbol of an application, looks up the
 * symbol's name in sNames, and passes the whole application to the encode method at that position.
 * Each encode method checks the operand count and asks MathMLStyler for the application's Style.
 * It then encodes the operands recursively through the parent codec mParent and wraps the results
 * in the notation the style selects. Without a style, or with a kind-0 "default" style, it uses a
 * mathematical layout; a kind-1 style gives a function call named by the style's contents. Under
 * the default layout, selectors applied to literal linalg2 matrices or vectors return the chosen
 * entry itself, and decoding always throws.
 */
package nl.rennovo.win.riaca.mathml.codec.core;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.Codec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMInteger;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

/**
 * Holds no state beyond sNames and the inherited mParent. Several encodings return sibling
 * elements with no enclosing mrow, so whatever receives the string supplies any grouping.
 */
public class linalg1Codec
    extends CDCodec
{
    /**
     * A name's position here is its case number in encodeOMObject's switch: determinant is 0 and
     * vectorproduct is 6. Reordering or inserting a name changes which method runs, so the switch
     * has to be edited in step with this array.
     */
    public String[] sNames = {
                              "determinant",
                              "matrix_selector",
                              "outerproduct",
                              "scalarproduct",
                              "transpose",
                              "vector_selector",
                              "vectorproduct"
    };

    /**
     * Leaves mParent as CDCodec initialises it. Every operand below is encoded through
     * mParent.encodeOMObject, so it has to refer to a codec before any encode call.
     */
    public linalg1Codec()
    {
    }

    /**
     * The operands of every linalg1 application go to mParent. Nested objects, such as a transpose
     * inside a determinant, are therefore rendered by whatever codec it is.
     */
    public linalg1Codec (Codec mParent)
    {
      this.mParent = mParent;
    }

    /**
     * Dispatch uses only the symbol's name, not its CD, so any head named transpose reaches
     * encodeTranspose. The selected method receives the whole application, head included, and
     * reads its operands from index 1 upward.
     */
    public String encodeOMObject (OMObject mObject)
      throws CodecEncodeException
    {
      System.out.println ("linalg1Codec.encodeOMObject");
      // The cast assumes an application. Any other OMObject raises ClassCastException rather than
      // CodecEncodeException.
      OMSymbol s = MathMLStyler.getSymbol (((OMApplication) mObject).firstElement());
      if (s != null)
      {
        switch (getIndex (s.getName()))
        {
          case 0:
            return encodeDeterminant (mObject);

          case 1:
            return encodeMatrixSelector (mObject);

          case 2:
            return encodeOuterProduct (mObject);

          case 3:
            return encodeScalarProduct (mObject);

          case 4:
            return encodeTranspose (mObject);

          case 5:
            return encodeVectorSelector (mObject);

          case 6:
            return encodeVectorProduct (mObject);
          default:
        }
      }
      // Reached both when getSymbol finds no symbol at the head and when the name is absent from
      // sNames, since getIndex then gives -1 and the default case does nothing.
      throw new CodecEncodeException ("valid cd-name not found for \"linalg1\"");
    }

    /**
     * Decoding MathML back into OpenMath is not provided here. Every call throws
     * CodecDecodeException, whatever mValue holds.
     */
    public OMObject decodeOMObject (String mValue)
      throws CodecDecodeException
    {
      throw new CodecDecodeException ("Unable to decode");
    }

    /**
     * Linear search that returns the first matching position, or -1 when the name is absent. The
     * equals test is case-sensitive, so "Transpose" gives -1, and a null aName throws
     * NullPointerException.
     */
    private int getIndex (String aName)
    {
      for (int i = 0; i < sNames.length; i++)
        if (aName.equals (sNames [i]))
          return i;
      return -1;
    }

    /**
     * getLength counts the head, so determinant(A) has length 2. The operand is encoded before the
     * style is examined, so a failure inside A surfaces even when the style would later be
     * rejected. For example, if A encodes to <mi>A</mi>, no style gives
     * <mo>|</mo><mi>A</mi><mo>|</mo>. A kind-1 style with contents det gives
     * <mi>det</mi><mo>(</mo><mi>A</mi><mo>)</mo>.
     */
    public String encodeDeterminant (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * Template:
       * <mo>|</mo>
       *  B
       * <mo>|</mo>
       *
       */
       StringBuffer b = new StringBuffer();
       OMApplication matrix = null;
       Style aStyle = MathMLStyler.getStyle (f1);

       matrix = (OMApplication) f1;
       if (matrix.getLength() != 2)
         throw new CodecEncodeException ("Unable to encode linalg1.determinant: 1 operand expected");
       if (matrix.getElementAt(1) != null)
       {
         String m = mParent.encodeOMObject (matrix.getElementAt(1));

         // The default layout applies when MathMLStyler returns no style, or returns a kind-0
         // style whose contents are default. Null is tested first, so getKindStyle is never called
         // on null. A kind-0 style with any other contents matches neither branch and ends in the
         // style exception. The same test recurs in the methods below.
         if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
         {
           /*
            * Put it between vertical bars
            */
           b.append ("<mo>|</mo>");
           b.append (m);
           b.append ("<mo>|</mo>");
           return b.toString();
         }
       /*
        * With a certain style like <csymbol>vectorproduct</csymbol>
        */
         else if (aStyle.getKindStyle() == 1)
         {
            /*
             * Put it as a function call f(...)
             */
             b.append ("<mi>");
             b.append (aStyle.getContentsStyle());
             b.append ("</mi>");
             b.append ("<mo>(</mo>");
             b.append (m);
             b.append ("<mo>)</mo>");
             return b.toString();
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.determinant: suitable style not found");
         }
       } else
       {
         throw new CodecEncodeException ("Unable to encode linalg1.determinant: operand not found");
       }
    }

    /**
     * OpenMath order is row, column, matrix, so the length must be 4 and the matrix sits at index
     * 3. Under the default style the result takes one of three forms. A literal linalg2 matrix
     * with integer indices gives the selected entry itself. Any other application gives a
     * subscript on the parenthesised matrix. A non-application, such as a variable, gives a
     * subscript on the bare matrix.
     */
    public String encodeMatrixSelector (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * Template:
       * <msub>
       * <mrow>
       *   <mo>(</mo>
       *   M
       *   <mo>)</mo>
       * </mrow>
       * <mfenced open="" close="" separator=",">
       *  I
       *  J
       * </mfenced>
       * </msub>
       * or
       * <msub>
       *  M
       *  <mfenced open="" close="" separator=",">
       *   I
       *   J
       *  </mfenced>
       * </msub>
       *
       */
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       int row = -1;
       int col = -1;
       Style aStyle = MathMLStyler.getStyle (f1);

       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() != 4)
         throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: 3 operands expected");
       if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
       {
         if (fapp1.getElementAt(3) != null)
         {
           // Only an application can be a literal matrix. Anything else skips the symbol checks
           // and goes to the unparenthesised subscript in the else branch.
           if (fapp1.getElementAt(3) instanceof OMApplication)
           {
             OMApplication fapp = (OMApplication) fapp1.getElementAt(3);
             OMSymbol fsymbol = null;
             OMSymbol s = MathMLStyler.getSymbol (fapp.firstElement());
             // A head that does not resolve to a symbol throws here, instead of falling back to
             // the subscript form.
             if (s != null)
             {
               fsymbol = s;
               // Every path inside this if returns or throws. The subscript code after it
               // therefore runs only for applications whose head is something other than
               // linalg2.matrix.
               if (fsymbol.getCD().equals ("linalg2") &&
                   fsymbol.getName().equals ("matrix"))
               {
                 // Direct selection needs both indices to be OMIntegers. A literal matrix with a
                 // symbolic index such as i throws instead of falling back to a subscript.
                 if (fapp1.getElementAt(1) instanceof OMInteger)
                 {
                   if (fapp1.getElementAt(2) instanceof OMInteger)
                   {
                     // Indices are 1-based, as the rows after the head: row 2, column 3 reads
                     // fapp.getElementAt(2), then getElementAt(3) of that row.
                     row = ((OMInteger) fapp1.getElementAt(1)).intValue();
                     col = ((OMInteger) fapp1.getElementAt(2)).intValue();

                     // Each row has to be an application itself, because the column is read from
                     // the row, not from fapp. A row that is not an application is reported with
                     // the same message as a null row.
                     if (fapp.getElementAt(row) != null)
                     {
                       if (fapp.getElementAt(row) instanceof OMApplication)
                       {
                         OMApplication fapp2 = (OMApplication) fapp.getElementAt(row);

                         if (fapp2.getElementAt(col) != null)
                         {
                           // The output is only the entry's own encoding. matrix_selector(2, 3, M)
                           // on a literal M shows the value in row 2, column 3, with no subscript
                           // and no mention of M.
                           b.append (mParent.encodeOMObject (fapp2.getElementAt(col)));
                           return b.toString();
                         } else
                         {
                           throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: column not found in matrix");
                         }
                       } else
                       {
                         throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: row not found in matrix");
                       }
                     } else
                     {
                       throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: row not found in matrix");
                     }
                   } else
                   {
                     throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: OMIntegers as first and second operand expected");
                   }
                 } else
                 {
                   throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: OMIntegers as first and second operand expected");
                }
              }
              /*
               *  other third operand.
               */
              b.append ("<msub>");
              b.append ("<mrow>");
              b.append ("<mo>(</mo>");
              b.append (mParent.encodeOMObject (fapp));
              b.append ("<mo>)</mo>");
              b.append ("</mrow>");
              // Empty open and close with a comma separator (&#x002C;) give a plain "i,j"
              // subscript. The matrix is wrapped in parentheses above so a compound expression
              // keeps its grouping under the subscript.
              b.append ("<mfenced open=\"\" close=\"\" separator=\"&#x002C;\">");
              // Row then column become the two children of mfenced, in OpenMath order. The matrix
              // has already been encoded by the time these null checks run.
              if (fapp1.getElementAt(1) != null)
              {
                b.append (mParent.encodeOMObject (fapp1.getElementAt(1)));
                if (fapp1.getElementAt(2) != null)
                {
                  b.append (mParent.encodeOMObject (fapp1.getElementAt(2)));
                  b.append ("</mfenced>");
                  b.append ("</msub>");
                  return b.toString();
                } else
                {
                  throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: second operand not found");
                }
              } else
              {
                throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: first operand not found");
              }
             } else
             {
               throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: OMSymbol not found in third operand");
             }
           } else
           {
             // A non-application third operand, such as a variable, needs no parentheses, so this
             // form reads M with subscript i,j.
             b.append ("<msub>");
             b.append (mParent.encodeOMObject (fapp1.getElementAt(3)));
             b.append ("<mfenced open=\"\" close=\"\" separator=\"&#x002C;\">");
             if (fapp1.getElementAt(1) != null)
             {
               b.append (mParent.encodeOMObject (fapp1.getElementAt(1)));
               if (fapp1.getElementAt(2) != null)
               {
                 b.append (mParent.encodeOMObject (fapp1.getElementAt(2)));
                 b.append ("</mfenced>");
                 b.append ("</msub>");
                 return b.toString();
               } else
               {
                 throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: second operand not found");
               }
             } else
             {
               throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: first operand not found");
             }
           }
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: third operand not found");
         }
       }
        /*
        * With a certain style like <csymbol>vectorproduct</csymbol>
        */
         else if (aStyle.getKindStyle() == 1)
         {
            /*
             * Put it as a function call f(...)
             */
             b.append ("<mi>");
             // The function form lists the matrix first, then row and column, which reverses
             // OpenMath's operand order: contents sel gives sel(M, i, j). No integer or
             // literal-matrix check is made in this branch.
             b.append (aStyle.getContentsStyle());
             b.append ("</mi>");
             b.append ("<mo>(</mo>");
             if (fapp1.getElementAt(3) != null)
             {
                 b.append (mParent.encodeOMObject (fapp1.getElementAt(3)));
                 // Without an mfenced here, each argument separator is its own mo holding the
                 // comma character reference.
                 b.append ("<mo>&#x002C;</mo>");
                 if (fapp1.getElementAt(1) != null)
                 {
                     b.append (mParent.encodeOMObject (fapp1.getElementAt(1)));
	                 b.append ("<mo>&#x002C;</mo>");
                     if (fapp1.getElementAt(2) != null)
                     {
                         b.append (mParent.encodeOMObject (fapp1.getElementAt(2)));
        	             b.append ("<mo>)</mo>");
                         return b.toString();
        	         }
        	         else
        	         {
        	           throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: second operand not found");
        	         }
        	       }
        	       else
        	       {
        	         throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: first operand not found");
                   }
                }
                else
                {
                  throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: third operand not found");
              }
         } else
         {
           // A kind-0 style whose contents are not default ends here.
           throw new CodecEncodeException ("Unable to encode linalg1.matrixselector: suitable style not found");
         }
    }

    /**
     * Needs exactly two operands, so the length is 3. Both operands are encoded before the style
     * is checked. The default form is A, then the wedge operator U+2227, then B, with no mrow or
     * parentheses around it. A kind-1 style gives f(A, B).
     */
    public String encodeOuterProduct (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * Template:
       *  A
       *  <mo>&#x2227;</mo>
       *  B
       *
       */
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       Style aStyle = MathMLStyler.getStyle (f1);

       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() != 3)
         throw new CodecEncodeException ("Unable to encode linalg1.outerproduct: 2 operands expected");
       if (fapp1.getElementAt(1) != null)
       {
         String m1 = mParent.encodeOMObject (fapp1.getElementAt(1));
         if (fapp1.getElementAt(2) != null)
         {
           String m2 = mParent.encodeOMObject (fapp1.getElementAt(2));
           if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
           {
             /*
              * Put it as an infix wedge
              */
              b.append (m1);
              b.append ("<mo>&#x2227;</mo>");
              b.append (m2);
              return b.toString();
           }
        /*
         * With a certain style like <csymbol>vectorproduct</csymbol>
         */
          else if (aStyle.getKindStyle() == 1)
          {
             /*
              * Put it as a function call f(...)
              */
              b.append ("<mi>");
              b.append (aStyle.getContentsStyle());
              b.append ("</mi>");
              b.append ("<mo>(</mo>");
              b.append (m1);
     	      b.append ("<mo>&#x002C;</mo>");
              b.append (m2);
     	      b.append ("<mo>)</mo>");
              return b.toString();
          } else
          {
            throw new CodecEncodeException ("Unable to encode linalg1.outerproduct: suitable style not found");
          }
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.outerproduct: second operand not found");
         }
       } else
       {
         throw new CodecEncodeException ("Unable to encode linalg1.outerproduct: first operand not found");
       }
    }

    /**
     * Needs exactly two operands, so the length is 3. In the default form, open and close are the
     * less-than and greater-than characters written as character references, because raw < and >
     * would end or start a tag. m1 and m2 become the mfenced children, and the separator attribute
     * places the comma between them, which reads as ⟨A, B⟩.
     */
    public String encodeScalarProduct (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * Template:
       * <mfenced open="&#x003C;" close="&#x003E;" separator=",">
       *  A
       *  B</mfenced>
       *
       */
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       Style aStyle = MathMLStyler.getStyle (f1);

       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() != 3)
         throw new CodecEncodeException ("Unable to encode linalg1.scalarproduct: 2 operands expected");
       if (fapp1.getElementAt(1) != null)
       {
         String m1 = mParent.encodeOMObject (fapp1.getElementAt(1));
         if (fapp1.getElementAt(2) != null)
         {
           String m2 = mParent.encodeOMObject (fapp1.getElementAt(2));
           if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
           {
             /*
              * Put it between angle brackets
              */
              b.append ("<mfenced open=\"&#x003C;\" close=\"&#x003E;\" separator=\"&#x002C;\">");
              b.append (m1);
              b.append (m2);
              b.append ("</mfenced>");
              return b.toString();
           }
        /*
         * With a certain style like <csymbol>vectorproduct</csymbol>
         */
          else if (aStyle.getKindStyle() == 1)
          {
             /*
              * Put it as a function call f(...)
              */
              b.append ("<mi>");
              b.append (aStyle.getContentsStyle());
              b.append ("</mi>");
              b.append ("<mo>(</mo>");
              b.append (m1);
     	      b.append ("<mo>&#x002C;</mo>");
              b.append (m2);
     	      b.append ("<mo>)</mo>");
              return b.toString();
          } else
          {
            throw new CodecEncodeException ("Unable to encode linalg1.scalarproduct: suitable style not found");
          }
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.scalarproduct: second operand not found");
         }
       } else
       {
         throw new CodecEncodeException ("Unable to encode linalg1.scalarproduct: first operand not found");
       }
    }

    /**
     * Needs one operand, so the length is 2. The default form is msup with the encoded operand as
     * base and the identifier T as superscript, so A renders as A to the power T. A kind-1 style
     * with contents tr gives tr(A).
     */
    public String encodeTranspose (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * Template:
       * <msup>
       * B
       * <mi>T</mi>
       * </msup>
       */
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       Style aStyle = MathMLStyler.getStyle (f1);

       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() != 2)
         throw new CodecEncodeException ("Unable to encode linalg1.transpose: 1 operand expected");
       if (fapp1.getElementAt(1) != null)
       {
         String m1 = mParent.encodeOMObject (fapp1.getElementAt(1));
         if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
         {
           /*
            * Put a superscript T on it
            */
             b.append ("<msup>");
             b.append (m1);
             b.append ("<mi>T</mi>");
             b.append ("</msup>");
             return b.toString();
         }
       /*
        * With a certain style like <csymbol>vectorproduct</csymbol>
        */
         else if (aStyle.getKindStyle() == 1)
         {
            /*
             * Put it as a function call f(...)
             */
             b.append ("<mi>");
             b.append (aStyle.getContentsStyle());
             b.append ("</mi>");
             b.append ("<mo>(</mo>");
             b.append (m1);
    	     b.append ("<mo>)</mo>");
             return b.toString();
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.transpose: suitable style not found");
         }
       } else
       {
         throw new CodecEncodeException ("Unable to encode linalg1.transpose: operand not found");
       }
    }

    /**
     * OpenMath order is index, then vector, so element 1 is the index and element 2 is the vector.
     * A length below 3 is rejected, but longer applications pass, and only elements 1 and 2 are
     * used. Unlike encodeMatrixSelector, an application with a head other than vector or matrixrow
     * throws here instead of falling back to a subscript.
     */
    public String encodeVectorSelector (OMObject f1)
      throws CodecEncodeException
    {
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       int col = -1;
       Style aStyle = MathMLStyler.getStyle (f1);

       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() < 3)
         throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: 2 or more operands expected");
       if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
       {
         if (fapp1.getElementAt(2) != null)
         {
           if (fapp1.getElementAt(2) instanceof OMApplication)
           {
             OMApplication fapp = (OMApplication) fapp1.getElementAt(2);
             OMSymbol fsymbol = null;
             OMSymbol s = MathMLStyler.getSymbol (fapp.firstElement());
             if (s != null)
             {
               fsymbol = s;
               // Rows taken from a matrix (matrixrow) are indexed in the same way as plain
               // vectors.
               if (fsymbol.getCD().equals ("linalg2") &&
                   (fsymbol.getName().equals ("vector") ||
                   (fsymbol.getName().equals ("matrixrow"))))
               {
                 if (fapp1.getElementAt(1) instanceof OMInteger)
                 {
                   // 1-based: index 3 reads fapp.getElementAt(3). Only the integer type is checked
                   // here; the value is not.
                   col = ((OMInteger) fapp1.getElementAt(1)).intValue();
                   // vector_selector(2, vector(a, b, c)) returns only the encoding of b, since a
                   // is element 1 after the head.
                   b.append (mParent.encodeOMObject (fapp.getElementAt(col)));
                   return b.toString();
                 } else
                 {
                   throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: OMInteger expected as first operand");
                 }
               } else
               {
                 throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: vector or matrixrow expected as second operand");
                 }
             } else
             {
               throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: OMSymbol not found in second operand");
             }
          } else
          {
            // msub takes the encoded vector as base and the encoded index as subscript, giving V
            // with subscript i. The vector is encoded before the index is checked for null.
            b.append ("<msub>");
            b.append (mParent.encodeOMObject (fapp1.getElementAt(2)));
            if (fapp1.getElementAt(1) != null)
            {
              b.append (mParent.encodeOMObject (fapp1.getElementAt(1)));
              b.append ("</msub>");
              return b.toString();
            } else
            {
              throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: first operand not found");

            }
          }
        } else
        {
          throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: second operand not found");
        }
       }
        /*
        * With a certain style like <csymbol>vectorproduct</csymbol>
        */
         else if (aStyle.getKindStyle() == 1)
         {
            /*
             * Put it as a function call f(...)
             */
             b.append ("<mi>");
             // The function form puts the vector first and then the index, reversing OpenMath
             // order: contents sel gives sel(V, i).
             b.append (aStyle.getContentsStyle());
             b.append ("</mi>");
             b.append ("<mo>(</mo>");
             if (fapp1.getElementAt(2) != null)
             {
                 b.append (mParent.encodeOMObject (fapp1.getElementAt(2)));
                 b.append ("<mo>&#x002C;</mo>");
                 if (fapp1.getElementAt(1) != null)
                 {
                     b.append (mParent.encodeOMObject (fapp1.getElementAt(1)));
        	         b.append ("<mo>)</mo>");
                     return b.toString();
        	     }
        	     else
        	     {
        	       throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: first operand not found");
        	     }
                }
                else
                {
                  throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: second operand not found");
              }
           } else
           {
             throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: suitable style not found");
           }
        }

    /**
     * Needs two operands, so the length is 3. This is the only method that replaces a missing or
     * default style, and it does so before reading any operand. A kind-0 style named times renders
     * as A × B and one named and renders as A ∧ B. Other kind-0 contents throw, and a kind-1 style
     * gives f(A, B).
     */
    public String encodeVectorProduct (OMObject f1)
      throws CodecEncodeException
    {
      /*
       * infix
       */
       StringBuffer b = new StringBuffer();
       OMApplication fapp1 = null;
       Style aStyle = MathMLStyler.getStyle (f1);

       if ((aStyle == null) || ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("default"))))
       {
         // The substituted Style("times") sends the default case through the times branch of the
         // infix test below, provided that style reports kind 0.
         aStyle = new Style ("times");
       }
       fapp1 = (OMApplication) f1;
       if (fapp1.getLength() != 3)
         throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: 2 operands expected");
       if (fapp1.getElementAt(1) != null)
       {
         String m1 = mParent.encodeOMObject (fapp1.getElementAt(1));
         if (fapp1.getElementAt(2) != null)
         {
           String m2 = mParent.encodeOMObject (fapp1.getElementAt(2));
           // Both accepted kind-0 contents share one branch. The operator written depends on which
           // contents matched.
           if ((aStyle.getKindStyle() == 0) && (aStyle.getContentsStyle().equals ("times") || aStyle.getContentsStyle().equals ("and")))
           {
             /*
              * Put it as an infix operator
              */
              b.append (m1);
              // times writes the multiplication sign U+00D7. and writes U+2227, the same wedge
              // that encodeOuterProduct uses.
              if (aStyle.getContentsStyle().equals ("times"))
                b.append ("<mo>&#x00D7;</mo>");
              else if (aStyle.getContentsStyle().equals ("and"))
                b.append ("<mo>&#x2227;</mo>");
              b.append (m2);
              return b.toString();
           }
        /*
         * With a certain style like <csymbol>vectorproduct</csymbol>
         */
          else if (aStyle.getKindStyle() == 1)
          {
             /*
              * Put it as a function call f(...)
              */
              b.append ("<mi>");
              // The style's contents become the function name, followed by both operands in
              // OpenMath order.
              b.append (aStyle.getContentsStyle());
              b.append ("</mi>");
              b.append ("<mo>(</mo>");
              b.append (m1);
     	      b.append ("<mo>&#x002C;</mo>");
              b.append (m2);
     	      b.append ("<mo>)</mo>");
              return b.toString();
          }
          else
          {
            throw new CodecEncodeException ("Unable to encode linalg1.vectorproduct: suitable style not found");
          }
         } else
         {
           throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: second operand not found");
         }
       } else
       {
         throw new CodecEncodeException ("Unable to encode linalg1.vectorselector: first operand not found");
       }
    }
}
