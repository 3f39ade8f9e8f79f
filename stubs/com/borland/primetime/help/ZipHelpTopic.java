// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.ZipHelpTopic), written from the plug-in's calls.
package com.borland.primetime.help;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipFile;

/** A page in a help book's archive. */
public class ZipHelpTopic extends HelpTopic {

    private final ZipHelpBook book;
    private final String path;

    public ZipHelpTopic(ZipHelpBook book, String path) {
        this.book = book;
        this.path = path;
    }

    public URL getURL() {
        if (book == null || !book.exists()) {
            return null;
        }
        String entry = path;
        String anchor = null;
        int hash = entry.indexOf('#');
        if (hash >= 0) {
            anchor = entry.substring(hash + 1);
            entry = entry.substring(0, hash);
        }
        try {
            ZipFile zip = new ZipFile(book.getArchive());
            try {
                if (zip.getEntry(entry) == null) {
                    return null;
                }
            } finally {
                zip.close();
            }
            return new URL("jar:" + book.getArchive().toURI().toURL() + "!/" + entry
                + (anchor != null ? "#" + anchor : ""));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
