/*
 * Routes phrasebook requests either to a GapLinkImpl, which executes command text, or to a
 * GapCodec, which converts between OpenMath and native text. The EVAL variants chain the two. They
 * differ only in whether the argument is encoded before the call and whether the reply is decoded
 * after it. The constructor creates one codec and one link per instance and starts the link, every
 * later request reuses both, and stop shuts the link down for the whole instance.
 */
package nl.rennovo.win.riaca.gap.phrasebook;

import java.util.Vector;

import nl.rennovo.win.riaca.gap.codec.GapCodec;
import nl.rennovo.win.riaca.gap.link.GapLinkImpl;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.lang.OMObject;
import nl.rennovo.win.riaca.openmath.phrasebook.Phrasebook;
import nl.rennovo.win.riaca.openmath.phrasebook.PhrasebookException;

/**
 * Phrasebook that passes commands to GAP through a GapLinkImpl and
 * translates between OpenMath and GAP with a GapCodec.
 */


public class GapLinkPhrasebook extends Phrasebook {

    protected GapCodec mCodec = null;
    /**
     * Shared by every EVAL variant, each of which ends in this link's execute call.
     */
    protected GapLinkImpl mLink = null;
    /**
     * Holds the value mLink.start returned in the constructor; nothing here changes it afterwards,
     * and stop does not reset it.
     */
    public boolean GapLinkActive = false;


    public GapLinkPhrasebook(String link){
        mCodec = new GapCodec();
        mLink = new GapLinkImpl();
        // The link is started before any request can run, so performCall relies on the constructor
        // having finished.
        GapLinkActive = mLink.start(link);
    }

    public void stop(){
        mLink.stop();
    }




    /**
     * Names are compared case-insensitively in this fixed order and the first match wins, so
     * "eval" runs performEval; any other name ends in PhrasebookException.
     */
    public String perform(String method, Vector args) throws PhrasebookException{

        if(method.equalsIgnoreCase("EVAL")) return performEval(args);

        if(method.equalsIgnoreCase("EVAL_NATIVE_OPENMATH")) return performEvalNativeOpenMath(args);

        if(method.equalsIgnoreCase("EVAL_OPENMATH_NATIVE")) return performEvalOpenMathNative(args);

        if(method.equalsIgnoreCase("EVAL_NATIVE_NATIVE")) return performEvalNativeNative(args);

        if(method.equalsIgnoreCase("ENCODE")) return performEncode(args);

        if(method.equalsIgnoreCase("DECODE")) return performDecode(args);

        if(method.equalsIgnoreCase("ADDCD")) return performAddCD(args);

        if(method.equalsIgnoreCase("REMOVECD")) return performRemoveCD(args);

        throw new PhrasebookException("Unknown method");
    }

    public String perform(String method, String arg) throws PhrasebookException
    {
        // Wraps the single argument as element 0; ADDCD reads three elements, so through this
        // overload it fails with ArrayIndexOutOfBoundsException from Vector.elementAt.
        Vector args = new Vector();
        args.addElement(arg);
        return perform(method, args);
    }


    /**
     * Expects three Strings (name, location, className) and trims each one. Returns an empty string
     * because the operation has no result value.
     */
    protected String performAddCD(Vector args) throws PhrasebookException
    {
        // Fewer than three elements raises ArrayIndexOutOfBoundsException, and a null element
        // fails at trim.
        String name = (String) args.elementAt(0);
        String location = (String) args.elementAt(1);
        String className = (String) args.elementAt(2);
        addCD(name.trim(), location.trim(), className.trim());
        return ("");
    }

    protected String performRemoveCD(Vector args) throws PhrasebookException
    {
        String name = (String) args.elementAt(0);
        removeCD(name.trim());
        return ("");
    }

    protected String performDecode(Vector args) throws PhrasebookException{
        try {
            String input = (String) args.elementAt(0);
            // Adds the terminator when the trimmed text lacks it, e.g. " 1+2 " becomes "1+2;";
            // text whose trimmed form already ends in ';' is passed on untrimmed, e.g. " 1+2; "
            // stays as is.
            if(!input.trim().endsWith(";")) input = input.trim() +";";
            return mCodec.decode(input);
        }
        catch(CodecDecodeException ex){
            // Only decode failures are converted here, with a fixed prefix that tells them apart
            // from encode failures.
            throw new PhrasebookException("CodecDecodeException: "+ex.getMessage());
        }
    }


    protected String performEncode(Vector args) throws PhrasebookException{
        try {
            Object input_obj = args.elementAt(0);
            // The exact class-name test sends String input to native-text encoding; any other
            // element is cast to OMObject, so another type raises ClassCastException and a null
            // element fails at getClass.
            if(input_obj.getClass().getName().equals("java.lang.String"))
            { // native input
                String input_string = (String) input_obj;
                return mCodec.encode(input_string);
            }
            return mCodec.encodeOMObject((OMObject)input_obj);
        }
        catch(CodecEncodeException ex)
        {
            throw new PhrasebookException("CodecEncodeException: "+ex.getMessage());
        }
    }

    protected String performEval(Vector args) throws PhrasebookException{

        String input = performCall(performEncode(args));
        // The terminator is appended before performDecode trims, so trailing whitespace in the
        // reply stays in front of it, e.g. "5\n" becomes "5\n;".
        if(!input.endsWith(";")) input +=";";
        Vector args_l = new Vector();
        args_l.addElement(input);
        return performDecode(args_l);
    }


    protected String performEvalNativeOpenMath(Vector args) throws PhrasebookException{

        // The argument is sent as native text unchanged; only the reply is decoded.
        String input = performCall((String) args.elementAt(0));
        if(!input.endsWith(";")) input +=";";

        Vector args_l = new Vector();
        args_l.addElement(input);
        return performDecode(args_l);

    }


    protected String performEvalOpenMathNative(Vector args) throws PhrasebookException{

        // The argument is encoded first and the raw reply is returned without decoding.
        return performCall(performEncode(args));

    }


    protected String performEvalNativeNative(Vector args) throws PhrasebookException{

        // No codec is involved in either direction.
        return performCall((String)args.elementAt(0));

    }

    public String performCall(String input) throws PhrasebookException
    {
        // Public so callers can send raw command text; every EVAL path in this class reaches the
        // link only through here.
        return mLink.execute(input);

    }



    public void addCD(String cdName, String cdLocation, String cdClassName) throws PhrasebookException{
        try
        {
            mCodec.addCD(cdName,cdLocation,cdClassName);
        }
        catch (CodecException ex)
        {
            // The codec's message is kept but its exception type is not.
            throw new PhrasebookException(ex.getMessage());
        }
    }

    public void removeCD(String cdName) throws PhrasebookException{
        try
        {
            mCodec.removeCD(cdName);
        }
        catch (CodecException ex)
        {
            throw new PhrasebookException(ex.getMessage());
        }
    }

}
