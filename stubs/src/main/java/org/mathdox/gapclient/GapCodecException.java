/*
 * Stand-in for org.mathdox.gapclient, which no package registry serves: only the members that
 * GapNewSocketPhrasebook calls, handing the work to the project's GapCodec.
 */
package org.mathdox.gapclient;

/**
 * Thrown when a text cannot be encoded or decoded.
 */
public class GapCodecException extends Exception {

    public GapCodecException(String message) {
        super(message);
    }
}
