// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.InvalidUrlException), written from the plug-in's calls.
package com.borland.primetime.vfs;

/**
 * Thrown when a Url names nothing that can be used.
 */
public class InvalidUrlException extends Exception {

    public InvalidUrlException() {
        super();
    }

    public InvalidUrlException(String message) {
        super(message);
    }

    public InvalidUrlException(Url url) {
        super(String.valueOf(url));
    }
}
