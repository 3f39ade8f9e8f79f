// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.refactor.references.FileMessage), written from the plug-in's calls.
package com.borland.jbuilder.refactor.references;

import com.borland.primetime.ide.Message;
import com.borland.primetime.vfs.Url;

/** The file heading of search results; the places found in it are its child messages. */
public class FileMessage extends Message {

    private final Url url;

    public FileMessage(Url url) {
        super(url.getName());
        this.url = url;
    }

    public Url getUrl() {
        return url;
    }
}
