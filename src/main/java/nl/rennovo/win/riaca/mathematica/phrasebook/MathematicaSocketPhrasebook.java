package nl.rennovo.win.riaca.mathematica.phrasebook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

import nl.rennovo.win.riaca.mathematica.codec.MathematicaCodec;
import nl.rennovo.win.riaca.openmath.codec.CodecDecodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecEncodeException;
import nl.rennovo.win.riaca.openmath.codec.CodecException;
import nl.rennovo.win.riaca.openmath.io.OMXMLWriter;
import nl.rennovo.win.riaca.openmath.phrasebook.Phrasebook;
import nl.rennovo.win.riaca.openmath.phrasebook.PhrasebookException;

/**
 * A phrasebook for Mathematica to send an OpenMath string to a SocketLink and
 * receive an OpenMath string back. The host and port of the SocketLink are
 * located through the following fields: <br>
 * <ul>
 * <li>host: the hostname of the SocketLink server (default: localhost).
 * <li>port: the port of the SocketLink server (default: 1235).
 * </ul>
 * The codec for the conversion is the MathematicaCodec.
 */
public class MathematicaSocketPhrasebook extends Phrasebook {

    /** The codec that is used for encoding and decoding */
    protected MathematicaCodec codec = null;

    /** The host address used to connect to Mathematica */
    protected String host;
    /** The host port used to connect to Mathematica */
    protected int port;

    /** Creates a new MathematicaSocketPhrasebook with the default codec. */
    public MathematicaSocketPhrasebook() {
        codec = new MathematicaCodec();
        host = "localhost";
        port = 1235;
    }

    /**
     * Creates a new MathematicaSocketPhrasebook
     * @param host the host
     * @param port the port
     */
    public MathematicaSocketPhrasebook(String host, int port) {
        codec = new MathematicaCodec();
        this.host = host;
        this.port = port;
    }

    /**
     * Sets the port number.
     * @param port the port number
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Returns the port number of the SocketLink server.
     * @return the port number.
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the host.
     * @param host the host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Returns the host of the SocketLink server.
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * Called when a request from the aligned system to the conversion system is
     * to be performed.
     * @param method the name of the method that is to be executed
     * @param arguments the arguments to the method
     * @return the result
     * @throws PhrasebookException when an error during execution occurs
     */
    public String perform(String method, Vector arguments) throws PhrasebookException {

        if (method.equalsIgnoreCase("EVAL")) {
            return performEval(arguments);
        } else if (method.equalsIgnoreCase("EVAL_NATIVE_OPENMATH")) {
            return performEvalNativeOpenMath(arguments);
        } else if (method.equalsIgnoreCase("EVAL_OPENMATH_NATIVE")) {
            return performEvalOpenMathNative(arguments);
        } else if (method.equalsIgnoreCase("EVAL_NATIVE_NATIVE")) {
            return performEvalNativeNative(arguments);
        } else if ( method.equalsIgnoreCase("ENCODE") ||
                    method.equalsIgnoreCase("TRANSLATE_OPENMATH_NATIVE") ) {
            return performEncode(arguments);
        } else if ( method.equalsIgnoreCase("DECODE") ||
                    method.equalsIgnoreCase("TRANSLATE_NATIVE_OPENMATH") ) {
            return performDecode(arguments);
        } else if (method.equalsIgnoreCase("ADDCD")) {
            return performAddCD(arguments);
        } else if (method.equalsIgnoreCase("REMOVECD")) {
            return performRemoveCD(arguments);
        } else {
            throw new PhrasebookException("Unsupported method: " + method);
        }
    }

    /**
     * Executes a method call on the aligned system, typically to obtain a type
     * with which the phrasebook may be initialised, or to perform other internal
     * phrasebook related tasks.
     * @param method the name of the method
     * @param arguments the arguments to execute
     * @return the result
     * @throws PhrasebookException
     *      when the call on the SocketLink server fails
     */
    public Object execute(String method, Vector arguments) throws PhrasebookException {
        if ( arguments.size() != 1 || ! (arguments.get(0) instanceof String) )
            throw new IllegalArgumentException();

        if ( "EVAL_NATIVE_IMAGE".equalsIgnoreCase(method) )
            return executeCall("(* execute to image *)" +arguments.get(0));

        throw new IllegalArgumentException("Unsupported method: " + method);
    }


    /**
     * Performs ADDCD.
     */
    protected String performAddCD(Vector arguments) throws PhrasebookException {
        // Arguments for ADDCD
        String name = (String) arguments.elementAt(0);
        String location = (String) arguments.elementAt(1);
        String className = (String) arguments.elementAt(2);

        addCD(name.trim(), location.trim(), className.trim());
        return "";
    }

    /**
     * Performs REMOVECD.
     */
    protected String performRemoveCD(Vector arguments) throws PhrasebookException {
        // Arguments for REMOVECD
        String name = (String) arguments.elementAt(0);

        removeCD(name.trim());
        return "";
    }

    /**
     * Performs ENCODE.
     */
    protected String performEncode(Vector arguments) throws PhrasebookException {

        try {
            Object element0 = arguments.elementAt(0);
            return codec.encode((String) element0);
        } catch (CodecEncodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"encode\"/>  " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
    }

    /**
     * Performs DECODE.
     */
    protected String performDecode(Vector arguments) throws PhrasebookException {

        try {
            Object element0 = arguments.elementAt(0);
            return codec.decode((String) element0);
        } catch (CodecDecodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"decode\"/>  " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
    }

    /**
     * Performs EVAL.
     */
    protected String performEval(Vector arguments) throws PhrasebookException {
        Object element0 = arguments.elementAt(0);
        String command = null;
        String result = null;

        // Outgoing to Mathematica

        // Encode the argument
        try {
            command = codec.encode((String) element0);
            command = "FullForm[" + command + "]";
        } catch (CodecEncodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"encode\"/>  " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
        // Execute the call
        result = performCall(command);
        result = result.trim();

        // Incoming from Mathematica

        // Decode the result
        try {
            return codec.decode(result);
        } catch (CodecDecodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"decode\"/> " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
    }

    /**
     * Performs EVAL_NATIVE_OPENMATH.
     */
    protected String performEvalNativeOpenMath(Vector arguments) throws PhrasebookException {
        String command;
        String result;

        // Outgoing to Mathematica
        String element0 = (String) arguments.elementAt(0);
        command = "FullForm[" + element0.trim() + "]";

        // Execute the call
        result = performCall(command);
        result = result.trim();

        // Incoming from Mathematica

        // Decode the result
        try {
            return codec.decode(result);
        } catch (CodecDecodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"decode\"/> " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
    }

    /**
     * Performs EVAL_OPENMATH_NATIVE.
     */
    protected String performEvalOpenMathNative(Vector arguments) throws PhrasebookException {
        Object element0 = arguments.elementAt(0);
        String command = null;
        String result = null;

        // Outgoing to Mathematica

        // Encode the argument
        try {
            command = codec.encode(((String) element0).trim());
            command = "FullForm[" + command + "]";
        } catch (CodecEncodeException cee) {
            return "<OMOBJ> " +
                   "<OMA>  " +
                   "<OMS cd=\"error\" name=\"encode\"/>  " +
                   "<OMSTR>" +OMXMLWriter.escape(cee.getMessage())+"</OMSTR> " +
                   "</OMA></OMOBJ>";
        }
        // Execute the call
        result = performCall(command);
        return result.trim();
    }

    /**
     * Performs EVAL_NATIVE_NATIVE.
     */
    protected String performEvalNativeNative(Vector arguments) throws PhrasebookException {
        String command;
        String result;

        // Outgoing to Mathematica
        String element0 = (String) arguments.elementAt(0);
        command = element0.trim();

        // Execute the call
        result = performCall(command);
        return result.trim();
    }

    /**
     * Performs a SocketLink call.
     * @param command the command that is to be performed on the remote Mathematica system.
     * @return the raw bytes returned by the SocketLink server
     * @throws PhrasebookException when the connection fails
     */
    protected byte[] executeCall(String command) throws PhrasebookException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        OutputStream wos = null;
        InputStream ros = null;
        Socket client = null;
        int r = -1;
        try {
            client = new Socket(host, port);
            wos = client.getOutputStream();
            wos.write((command + "\n").getBytes());
            wos.flush();

            ros = client.getInputStream();
            r = ros.read();
            while(r!=-1){
                buffer.write((byte)r);
                r = ros.read();
            }
            return buffer.toByteArray();

        } catch ( IOException ioe) {
            throw new PhrasebookException ( ioe.toString() );
        } finally {
            if (ros != null) {
                try { ros.close(); } catch (IOException ioe) {}
            }
            if (wos != null) {
                try { wos.close(); } catch (IOException ioe) {}
            }
            if (client != null) {
                try { client.close(); } catch (IOException ioe) {}
            }
        }
    }

    /**
     * Performs a SocketLink call.
     * @param command the command that is to be performed on the remote Mathematica system.
     * @return the String result
     * @throws PhrasebookException when the connection fails
     */
    public String performCall(String command) throws PhrasebookException {
        return new String(executeCall(command));
    }

    /**
     * Adds CD to the codec.
     */
    public void addCD(String name, String location, String className) throws PhrasebookException {
       try {
           codec.addCD(name, location, className);
       } catch (CodecException ce) {
           throw new PhrasebookException(ce.getMessage());
       }
    }

    /**
     * Removes CD from the codec.
     */
    public void removeCD(String name) throws PhrasebookException {
       try {
           codec.removeCD(name);
       } catch (CodecException ce) {
           throw new PhrasebookException(ce.getMessage());
       }
    }
}
