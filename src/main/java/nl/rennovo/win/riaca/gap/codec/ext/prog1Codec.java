/*
 * Converts OpenMath applications of program-construct symbols (assignment, blocks, if, while,
 * function and procedure definitions and calls, global and local declarations, return) into GAP
 * source text. encodeOMObject reads the head symbol at element 0, finds its position in sNames
 * with getIndex, and hands the whole application to the matching encodeX method. Each encodeX
 * method reads the arguments from element 1 onward and passes each one back to
 * mParent.encodeOMObject, so nested constructs recurse through the parent codec and may come back
 * here. The methods then join the returned strings with GAP keywords and separators.
 */
package nl.rennovo.win.riaca.gap.codec.ext;

import nl.rennovo.win.riaca.openmath.codec.CDCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.lang.OMApplication;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.lang.OMSymbol;

public class prog1Codec extends CDCodec {
    
    /**
     * The position of each name is the case number in encodeOMObject's switch, so inserting,
     * removing or reordering an entry silently changes which encoder runs unless the switch is
     * renumbered to match.
     */
    public String[] sNames = { "assignment","block","call_arguments",
      "conditional_block","def_arguments","for","function_block",
      "function_call","function_definition","global_var",
      "if","local_var","procedure_block","procedure_call",
      "procedure_definition","return","while" };

    
    // encoding
    public String encodeOMObject(OMObject input) throws CodecEncodeException {
        // Element 0 is the applied symbol and the arguments start at 1; an input that is not an
        // OMApplication fails this cast with a ClassCastException rather than a
        // CodecEncodeException.
        OMObject function = ((OMApplication)input).getElementAt(0);
        if (function instanceof OMSymbol) {
            // A name not in sNames gives -1, which matches no case, so control drops out of the
            // switch to the exception below.
            switch (getIndex(((OMSymbol)function).getName())) {
                case 0 : return encodeAssignment(input);
                case 1 : return encodeBlock(input);
                case 2 : return encodeCallArguments(input);
                case 3 : return encodeConditionalblock(input);  
                case 4 : return encodeDefArguments(input);
                case 5 : return encodeFor(input);
                case 6 : return encodeFunctionBlock(input);
                case 7 : return encodeFunctionCall(input); 
                case 8 : return encodeFunctionDefinition(input);
                case 9 : return encodeGlobalVariable(input);
                case 10: return encodeIf(input);
                case 11: return encodeLocalVariable(input);
                case 12: return encodeProcedureBlock(input);
                // procedure_call is written in the same name(arguments) form as function_call.
                case 13: return encodeFunctionCall(input);
                case 14: return encodeProcedureDefinition(input);
                case 15: return encodeReturn(input);
                case 16: return encodeWhile(input);
                
            }
        }
        // Reached when the head is not an OMSymbol or its name is not listed.
        throw new CodecEncodeException("Unable to encode: " + input);
    }
    
    // decoding
    public OMObject decodeOMObject(String input) throws CodecDecodeException {
        // Every string is rejected, so this codec only works in the encoding direction.
        throw new CodecDecodeException("Unable to decode: " + input);
    }

    /**
     * Linear, case-sensitive search; the first match wins, and the result is -1 when nothing
     * matches.
     */
    private int getIndex(String name) {
        for (int i=0; i<sNames.length; i++) {
            if (name.equals(sNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Encodes each argument and joins them with ", ", with no brackets; for arguments a, b and c
     * the result is "a, b, c", and with no arguments it is the empty string. The brackets come
     * from the enclosing call or definition encoder.
     */
    public String encodeCallArguments(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        for (int i=1; app.getLength()>i ; i++) {
            if (i > 1) sb.append(", ");
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
        } 
        return sb.toString();
    }

    /**
     * Same joining as encodeCallArguments: the parameters are encoded and separated by ", ",
     * giving the text placed inside "function(" ... ")" or "proc(" ... ")".
     */
    public String encodeDefArguments(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        for (int i=1; app.getLength() > i ; i++) {
            if (i > 1) sb.append(", ");
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
        } 
        return sb.toString();        
    }
    
    /**
     * Writes "target:=value" from elements 1 and 2, with no trailing semicolon, so a surrounding
     * block supplies one; for x and 5 the result is "x:=5". Elements after 2 are ignored.
     */
    public String encodeAssignment(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(":=");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            // An application with only its head symbol yields null instead of a string.
            return null;
        }
        return sb.toString();
    }

    /**
     * Every statement is followed by "; ", including the last; for x:=1 and y:=2 the result is
     * "x:=1; y:=2; ". Callers such as encodeIf rely on this trailing space before "else", "fi" or
     * "od".
     */
    public String encodeBlock(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        for (int i=1; app.getLength()>i ; i++) {
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
            sb.append("; ");
        } 
        return sb.toString();
    }
    
    /**
     * Joins the encoded parts with a single space after each, the last one included.
     */
    public String encodeConditionalblock(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        for (int i=1; app.getLength()>i ; i++) {
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
            sb.append(" ");
        } 
        return sb.toString();        
    }
    
    /**
     * Every for application raises CodecEncodeException.
     */
    public String encodeFor(OMObject input) throws CodecEncodeException {
        throw new CodecEncodeException("Unable to encode: " + input);
    }
    
    /**
     * Needs at least two arguments and writes element 1, a space, then element 2; with fewer
     * arguments it throws, and elements after 2 are ignored.
     */
    public String encodeFunctionBlock(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(" ");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);               
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);
        }
        return sb.toString();        
    }
    
    /**
     * Needs elements 1 to 3 (name, parameters, body) and throws if any is missing. For f, x and
     * the block "return x; " it produces "f:= function(x) return x; end;\n", so the body must
     * supply its own separators before "end".
     */
    public String encodeFunctionDefinition(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(":= function(");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append(") ");
                if (app.getLength() > 3) {
                    sb.append(mParent.encodeOMObject(app.getElementAt(3)));
                    sb.append("end;\n");
                } else {
                    throw new CodecEncodeException("Unable to encode: " + input);                
                }
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
    
    /**
     * Needs a name at element 1 and an argument list at element 2; for f and the call_arguments
     * "a, b" it gives "f(a, b)". A call with no argument element throws.
     */
    public String encodeFunctionCall(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append("(");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
    
    /**
     * "global " goes before the first name only and ", " before each later one; for x and y the
     * result is "global x, y;".
     */
    public String encodeGlobalVariable(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        int i = 1;
        for (; app.getLength()>i ; i++) {
            if (i == 1) sb.append("global ");
            if (i > 1) sb.append(", ");
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
        } 
        // After the loop i equals the element count, so i > 1 means at least one name was written;
        // a declaration with no names gives the empty string, with no keyword and no semicolon.
        if (i > 1) sb.append(";");
        return sb.toString();
    }
    
    /**
     * Writes "if cond then body", an optional "else" part from element 3, then "fi", without
     * adding a space before "else" or "fi". With block bodies x:=1 and y:=2 the output is "if c
     * then x:=1; else y:=2; fi", because each block ends in "; ".
     */
    public String encodeIf(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        sb.append("if ");
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(" then ");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                if (app.getLength() > 3) {
                    sb.append("else ");
                    sb.append(mParent.encodeOMObject(app.getElementAt(3)));
                }
                sb.append("fi");
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();
    }
    
    /**
     * Same layout as encodeGlobalVariable with the keyword "local"; for a and b the result is
     * "local a, b;", and it is empty when no names are given.
     */
    public String encodeLocalVariable(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        int i = 1;
        for (; app.getLength()>i ; i++) {
            if (i == 1) sb.append("local ");
            if (i > 1) sb.append(", ");
            sb.append(mParent.encodeOMObject(app.getElementAt(i)));
        } 
        if (i > 1) sb.append(";");
        return sb.toString();        
    }
    
    /**
     * Needs exactly the first three arguments and joins them with single spaces; a missing one
     * throws, and any further elements are ignored.
     */
    public String encodeProcedureBlock(OMObject input) throws CodecEncodeException {
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(" ");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append(" ");
                if (app.getLength() > 3) {
                    sb.append(mParent.encodeOMObject(app.getElementAt(3)));
                } else {
                    throw new CodecEncodeException("Unable to encode: " + input);                
                }
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }

    /**
     * Same layout as encodeFunctionDefinition with "proc(" in place of "function(", except that
     * nothing separates ")" from the body and the result ends with "end;" and no newline. For p, x
     * and "Print(x); " it produces "p:= proc(x)Print(x); end;".
     */
    public String encodeProcedureDefinition(OMObject input) throws CodecEncodeException {
        System.out.println("prog1Codec.encodeProcedureDefinition");
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(":= proc(");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append(")");
                if (app.getLength() > 3) {
                    sb.append(mParent.encodeOMObject(app.getElementAt(3)));
                    sb.append("end;");
                } else {
                    throw new CodecEncodeException("Unable to encode: " + input);                
                }
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
    
    /**
     * Writes name(arguments) from elements 1 and 2, and throws when either is missing.
     */
    public String encodeProcedureCall(OMObject input) throws CodecEncodeException {
        System.out.println("prog1Codec.encodeProcedureCall");
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append("(");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append(")");
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
    
    /**
     * Writes "return " and the encoded element 1 with no semicolon, so a surrounding block adds
     * one; a return with no value throws.
     */
    public String encodeReturn(OMObject input) throws CodecEncodeException {
        System.out.println("prog1Codec.encodeReturn");
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        sb.append("return ");
        if (app.getLength() > 1) {
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
    
    /**
     * Writes "while cond do body" and then "od", with no space before "od"; a body that ends in ";
     * " gives "while c do x:=x+1; od". A missing condition or body throws.
     */
    public String encodeWhile(OMObject input) throws CodecEncodeException {
        System.out.println("prog1Codec.encodeWhile");
        StringBuffer sb = new StringBuffer();
        OMApplication app = (OMApplication)input;
        if (app.getLength() > 1) {
            sb.append("while ");
            sb.append(mParent.encodeOMObject(app.getElementAt(1)));
            sb.append(" do ");
            if (app.getLength() > 2) {
                sb.append(mParent.encodeOMObject(app.getElementAt(2)));
                sb.append("od");
            } else {
                throw new CodecEncodeException("Unable to encode: " + input);                
            }
        } else {
            throw new CodecEncodeException("Unable to encode: " + input);                
        }
        return sb.toString();        
    }
}
