package nl.rennovo.win.riaca.openmath.codec;

import java.util.Hashtable;

import nl.rennovo.win.riaca.openmath.lang.OMObject;

/**
 * A codec translates between OpenMath and another language. Each content dictionary is handled
 * by a CDCodec; mCDs holds the ones registered at run time.
 */
public abstract class Codec {

    /** Maps a content dictionary name to "&lt;codec location&gt;:&lt;class name&gt;". */
    protected Hashtable mCDs = new Hashtable();

    public abstract String encode(String str) throws CodecEncodeException;

    public abstract String decode(String str) throws CodecDecodeException;

    public abstract String encodeOMObject(OMObject object) throws CodecEncodeException;

    public abstract OMObject decodeOMObject(String str) throws CodecDecodeException;

    /**
     * Registers the codec of a content dictionary.
     * @param name the name of the content dictionary
     * @param location the URL of the class path that holds the codec class
     * @param className the name of the codec class
     * @throws CodecException when a name is empty
     */
    public void addCD(String name, String location, String className) throws CodecException {
        if (name.length() == 0 || location.length() == 0 || className.length() == 0) {
            throw new CodecException("Unable to add CD " + name + ": empty name, location or class");
        }
        mCDs.put(name, location + ":" + className);
    }

    /**
     * Unregisters the codec of a content dictionary.
     * @param name the name of the content dictionary
     * @throws CodecException when the name was not registered
     */
    public void removeCD(String name) throws CodecException {
        if (mCDs.remove(name) == null) {
            throw new CodecException("Unable to remove CD " + name + ": not registered");
        }
    }
}
