/*
 * Sends command text to a host and port over a new TCP connection for each request, and translates
 * around that call with one GapCodec. addCD and removeCD act on the same codec instance that every
 * encode and decode uses. perform dispatches by method name. Each EVAL variant differs in whether
 * the argument is encoded before performCall and whether the reply is decoded afterwards. Host and
 * port are read at the start of every performCall, so the setters affect only later requests.
 */
package nl.rennovo.win.riaca.gap.phrasebook;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

import nl.rennovo.win.riaca.gap.codec.GapCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.phrasebook.Phrasebook;
import nl.rennovo.win.riaca.openmath.phrasebook.PhrasebookException;

/**
 * Phrasebook that sends commands to a GAP server over a socket and
 * translates between OpenMath and GAP with a GapCodec.
 */


public class GapSocketPhrasebook extends Phrasebook {

    protected GapCodec mCodec = null;
    protected String mHost;
    protected int mPort;

    public GapSocketPhrasebook(){
        mCodec = new GapCodec();
        mHost = "localhost";
        // Defaults used when no address is given; the setters can change both later.
        mPort = 1234;
    }

    public GapSocketPhrasebook(String host, int port){
        mCodec = new GapCodec();
        mHost = host;
        mPort = port;
    }
    
    public void setPort(int port)
    {
    	// Takes effect at the next performCall, since no connection is kept open between requests.
    	mPort = port;
    }
    
    public int getPort()
    {
    	return mPort;
    }


    public void setHost(String host)
    {
    	// Like the port, read only when the next connection is opened.
    	mHost = host;
    }
    
    public String getHost()
    {
    	return mHost;
    }

    public String perform(String method, Vector args) throws PhrasebookException{

        // Names are compared case-insensitively in this fixed order and the first match wins; an
        // unknown name ends in PhrasebookException.
        if(method.equalsIgnoreCase("EVAL")) return performEval(args);

        if(method.equalsIgnoreCase("EVAL_NATIVE_OPENMATH")) return performEvalNativeOpenMath(args);

        if(method.equalsIgnoreCase("EVAL_OPENMATH_NATIVE")) return performEvalOpenMathNative(args);

        if(method.equalsIgnoreCase("EVAL_NATIVE_NATIVE")) return performEvalNativeNative(args);

        // TRANSLATE_OPENMATH_NATIVE and TRANSLATE_NATIVE_OPENMATH are aliases for ENCODE and
        // DECODE.
        if(method.equalsIgnoreCase("ENCODE") || method.equalsIgnoreCase("TRANSLATE_OPENMATH_NATIVE")) return performEncode(args);

        if(method.equalsIgnoreCase("DECODE") || method.equalsIgnoreCase("TRANSLATE_NATIVE_OPENMATH")) return performDecode(args);

        if(method.equalsIgnoreCase("ADDCD")) return performAddCD(args);

        if(method.equalsIgnoreCase("REMOVECD")) return performRemoveCD(args);

        throw new PhrasebookException("Unknown method");
    }




    /**
     * Expects three Strings (name, location, className) and trims each one before passing them to the
     * codec. Returns an empty string because the operation yields no value.
     */
    protected String performAddCD(Vector args) throws PhrasebookException
    {
        // Fewer than three elements raises ArrayIndexOutOfBoundsException, and a null element
        // fails at trim before the codec is reached.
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
            // Adds the terminator when the trimmed text lacks it, e.g. " x " becomes "x;"; text
            // whose trimmed form already ends in ';' is decoded untrimmed.
            if(!input.trim().endsWith(";")) input = input.trim() +";";
            return mCodec.decode(input);
        }
        catch(CodecDecodeException ex){
            // The fixed prefix here differs from the Class-based prefix the EVAL variants build
            // for the same exception type.
            throw new PhrasebookException("CodecDecodeException: "+ex.getMessage());
        }
    }


    protected String performEncode(Vector args) throws PhrasebookException{
        try {
            Object input_obj = args.elementAt(0);
            // Only String input is accepted; any other element type raises ClassCastException,
            // which the catch below does not convert.
            String input_string = (String) input_obj;
            return mCodec.encode(input_string);

        }
        catch(CodecEncodeException ex)
        {
            throw new PhrasebookException("CodecEncodeException: "+ex.getMessage());
        }
    }

    protected String performEval(Vector args) throws PhrasebookException{

        Object input_obj = args.elementAt(0);
        String encoded_string;
        try
        {
            // Encoding is done inline rather than through performEncode, so failures get the
            // Class-based message below instead of performEncode's fixed prefix.
            encoded_string = mCodec.encode((String) input_obj);
        }
        catch(CodecEncodeException ex){
            // The message starts with Class.toString(), for example "class
            // nl.rennovo.win.riaca.openmath.codec.CodecEncodeException:".
            throw new PhrasebookException(ex.getClass()+":"+ex.getMessage());
        }

        String result = performCall(encoded_string);
        // The reply is trimmed and gets a terminator when missing, e.g. "5\n" becomes "5;"; a
        // reply whose trimmed form already ends in ';' is decoded untrimmed.
        if(!result.trim().endsWith(";")) result = result.trim() +";";
        try
        {
        	return mCodec.decode(result);            
        }
        catch(CodecDecodeException ex){
            throw new PhrasebookException(ex.getClass()+":"+ex.getMessage());
        }
    }


    protected String performEvalNativeOpenMath(Vector args) throws PhrasebookException{

        // The argument is sent as native text unchanged; only the reply is decoded.
        String input = performCall((String) args.elementAt(0));
        if(!input.trim().endsWith(";")) input = input.trim() +";";
        try 
        {
            return mCodec.decode(input);
        }
        catch(CodecDecodeException ex){
            throw new PhrasebookException(ex.getClass()+":"+ex.getMessage());
        }

    }


    protected String performEvalOpenMathNative(Vector args) throws PhrasebookException{
        Object input_obj = args.elementAt(0);
        String encoded_string;
        try
        {
            // The encoded text is sent, and the raw reply is returned without decoding.
            encoded_string = mCodec.encode((String) input_obj);
        }
        catch(CodecEncodeException ex){
            throw new PhrasebookException(ex.getClass()+":"+ex.getMessage());
        }

        return performCall(encoded_string);

    }


    protected String performEvalNativeNative(Vector args) throws PhrasebookException{

        // No translation in either direction.
        return performCall((String)args.elementAt(0));

    }

    /**
     * Opens a new connection for every command, sends the command and reads the reply until the
     * server closes the connection, then closes the socket.
     */
    public String performCall(String input) throws PhrasebookException
    {
        StringBuffer result = new StringBuffer();
        Socket socket = null;
        PrintStream out = null;
        InputStream in = null;

        try 
        {
            // A failure to connect or to get the streams becomes a PhrasebookException naming the
            // exception class, before anything has been sent.
            socket = new Socket(mHost, mPort);
            out = new PrintStream(socket.getOutputStream());
            in = new BufferedInputStream(socket.getInputStream());
        }
        catch (Exception e)
        {
            throw new PhrasebookException(e.getClass()+": "+e.getMessage());
        }

        // println ends the command with the platform line separator; the explicit flush is needed
        // because this PrintStream was created without auto-flush.
        out.println(input);
        out.flush();

        
        try
        {
	        // read() waits while the CAS processes the command; the server closes the
	        // connection after its reply
	        while (true)
	        {
	        	// Each byte is cast straight to a char, so bytes map to U+0000 to U+00FF and a
	        	// multi-byte character arrives as several chars.
	        	int i = in.read();
	        	if (i != -1) result.append((char)i);
	        	// -1 means end of stream, the only normal way out of the loop.
	        	if (i == -1) break;
	        }        
        }
		catch (Exception e)
		{
			throw new PhrasebookException(e.getClass()+": "+e.getMessage());
		}
        finally
        {
            // Runs after both success and read failure; errors from close are dropped so they
            // never replace the result or the read exception.
            try { socket.close(); } catch (Exception e) { /* ignore */ }
        }

        // Returns everything received, including any trailing newline; the decoding paths trim it
        // first.
        return result.toString();
    }



    public void addCD(String cdName, String cdLocation, String cdClassName) throws PhrasebookException{
        try
        {
            // Changes the codec that all later encode and decode calls on this instance use; a
            // CodecException keeps its message but not its type.
            mCodec.addCD(cdName,cdLocation,cdClassName);
        }
        catch (CodecException ex)
        {
            throw new PhrasebookException(ex.getMessage());
        }
    }

    public void removeCD(String cdName) throws PhrasebookException{
        try
        {
            // Acts on the same shared codec; failures are converted the same way as in addCD.
            mCodec.removeCD(cdName);
        }
        catch (CodecException ex)
        {
            throw new PhrasebookException(ex.getMessage());
        }
    }

}
