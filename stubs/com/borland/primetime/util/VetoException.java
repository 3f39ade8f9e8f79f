// Stand-in for the JBuilder OpenTools API (com.borland.primetime.util.VetoException), written from the plug-in's calls.
package com.borland.primetime.util;

/** Thrown by a listener that refuses a change (closing a browser, leaving a page...). */
public class VetoException extends Exception {

    public VetoException() {
        super();
    }

    public VetoException(String message) {
        super(message);
    }
}
