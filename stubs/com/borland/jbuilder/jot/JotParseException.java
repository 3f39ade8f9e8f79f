// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotParseException), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** The source of a file could not be read or parsed. */
public class JotParseException extends RuntimeException {
    public JotParseException(String message) {
        super(message);
    }
}
