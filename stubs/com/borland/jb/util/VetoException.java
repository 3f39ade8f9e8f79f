// Stand-in for the JBuilder OpenTools API (com.borland.jb.util.VetoException), written from the plug-in's calls.
package com.borland.jb.util;

/** Thrown to refuse a change (the older JBCL form of primetime.util.VetoException). */
public class VetoException extends Exception {

    public VetoException() {
    }

    public VetoException(String message) {
        super(message);
    }
}
