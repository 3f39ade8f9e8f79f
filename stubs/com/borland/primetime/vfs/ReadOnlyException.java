// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.ReadOnlyException), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.IOException;

/**
 * Thrown when a read-only Url is to be written.
 */
public class ReadOnlyException extends IOException {

    public ReadOnlyException(String message) {
        super(message);
    }

    public ReadOnlyException(Url url) {
        super("Read-only: " + url);
    }
}
