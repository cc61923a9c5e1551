header {
package nl.rennovo.win.riaca.gap.parser;
}

/**
 * Reads what GAP prints for a result, as one statement ending in ';', into a tree.
 * Precedence as in GAP: + and - bind weakest, then * and /, then a unary minus, then ^.
 */
class GapOMParser extends Parser;
options {
    buildAST = true;
    k = 2;
    defaultErrorHandler = false;
}
tokens {
    LIST; RANGE; PERM; CYCLE; CALL;
}

expr
    : sum SEMI! EOF!
    ;

sum
    : term ( ( PLUS^ | MINUS^ ) term )*
    ;

term
    : factor ( ( STAR^ | SLASH^ ) factor )*
    ;

factor
    : MINUS^ factor
    | power
    ;

power
    : atom ( CARET^ factor )?
    ;

atom
    : INT
    | FLOAT
    | STRING
    | name
    | list
    | paren
    ;

name
    : i:IDENT ( l:LPAREN^ { #l.setType(CALL); } ( sum ( COMMA! sum )* )? RPAREN! )?
    ;

list
    : l:LBRACK^ { #l.setType(LIST); }
      ( sum ( DOTDOT! sum { #l.setType(RANGE); } | ( COMMA! sum )* ) )?
      RBRACK!
    ;

paren!
    : LPAREN
      ( RPAREN { #paren = #([PERM, "()"]); }
      | e:sum
        ( RPAREN { #paren = #e; }
        | { AST c = #([CYCLE, "cycle"], #e); }
          ( COMMA n:sum { c.addChild(#n); } )+ RPAREN
          { #paren = #([PERM, "()"], c); }
          ( d:cycle { #paren.addChild(#d); } )*
        )
      )
    ;

cycle
    : l:LPAREN^ { #l.setType(CYCLE); } sum ( COMMA! sum )+ RPAREN!
    ;


class GapOMLexer extends Lexer;
options {
    k = 2;
    defaultErrorHandler = false;
    charVocabulary = '\u0000'..'\uFFFE';
}

WS      : ( ' ' | '\t' | '\r' | '\n' { newline(); } ) { $setType(Token.SKIP); } ;
SEMI    : ';' ;
COMMA   : ',' ;
PLUS    : '+' ;
MINUS   : '-' ;
STAR    : '*' ;
SLASH   : '/' ;
CARET   : '^' ;
LPAREN  : '(' ;
RPAREN  : ')' ;
LBRACK  : '[' ;
RBRACK  : ']' ;
DOTDOT  : ".." ;

protected DIGIT : '0'..'9' ;

INT
    : ( DIGIT )+
      ( { LA(2) != '.' }? '.' ( DIGIT )* ( ( 'e' | 'E' ) ( '+' | '-' )? ( DIGIT )+ )? { $setType(FLOAT); } )?
    ;

STRING
    : '"' ( '\\' . | ~( '"' | '\\' ) )* '"'
    ;

IDENT
    : ( 'a'..'z' | 'A'..'Z' | '_' ) ( 'a'..'z' | 'A'..'Z' | '_' | '0'..'9' )*
    ;


/**
 * Walks the tree of GapOMParser and gives the OpenMath XML text of the object.
 */
class GapOMTreeWalker extends TreeParser;
options {
    defaultErrorHandler = false;
}

{
    private static String oma(String cd, String name, String args) {
        return "<OMA><OMS cd=\"" + cd + "\" name=\"" + name + "\"/>" + args + "</OMA>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

expr returns [String s = null]
{ String a, b; StringBuffer sb = new StringBuffer(); }
    : #(PLUS a=expr b=expr) { s = oma("arith1", "plus", a + b); }
    | #(MINUS a=expr ( b=expr { s = oma("arith1", "minus", a + b); } )? )
      {
        // a minus before a positive number literal gives a negative number
        if (s == null && a.matches("<OMI>[0-9]+</OMI>")) {
            s = "<OMI>-" + a.substring(5);
        } else if (s == null && a.matches("<OMF dec=\"[0-9].*")) {
            s = "<OMF dec=\"-" + a.substring(10);
        } else if (s == null) {
            s = oma("arith1", "unary_minus", a);
        }
      }
    | #(STAR a=expr b=expr) { s = oma("arith1", "times", a + b); }
    | #(SLASH a=expr b=expr)
      {
        boolean rational = a.matches("<OMI>-?[0-9]+</OMI>") && b.matches("<OMI>[0-9]+</OMI>");
        s = oma(rational ? "nums1" : "arith1", rational ? "rational" : "divide", a + b);
      }
    | #(CARET a=expr b=expr) { s = oma("arith1", "power", a + b); }
    | i:INT { s = "<OMI>" + i.getText() + "</OMI>"; }
    | f:FLOAT { s = "<OMF dec=\"" + f.getText() + "\"/>"; }
    | t:STRING { String q = t.getText(); s = "<OMSTR>" + escape(q.substring(1, q.length() - 1).replaceAll("\\\\([\"\\\\])", "$1")) + "</OMSTR>"; }
    | v:IDENT
      {
        if (v.getText().equals("true") || v.getText().equals("false")) {
            s = "<OMS cd=\"logic1\" name=\"" + v.getText() + "\"/>";
        } else {
            s = "<OMV name=\"" + v.getText() + "\"/>";
        }
      }
    | #(CALL g:IDENT ( a=expr { sb.append(a); } )* ) { s = "<OMA><OMV name=\"" + g.getText() + "\"/>" + sb + "</OMA>"; }
    | #(LIST ( a=expr { sb.append(a); } )* ) { s = oma("list1", "list", sb.toString()); }
    | #(RANGE a=expr b=expr) { s = oma("interval1", "integer_interval", a + b); }
    | #(PERM ( a=expr { sb.append(a); } )* ) { s = oma("permutation1", "permutation", sb.toString()); }
    | #(CYCLE ( a=expr { sb.append(a); } )* ) { s = oma("permutation1", "cycle", sb.toString()); }
    ;
