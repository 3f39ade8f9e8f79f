// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.ZipHelpBook), written from the plug-in's calls.
package com.borland.primetime.help;

import java.io.File;

/** A help book: an archive (jar or zip) of HTML pages. */
public class ZipHelpBook {

    private final File archive;

    public ZipHelpBook(String archivePath) {
        archive = new File(archivePath);
    }

    public File getArchive() {
        return archive;
    }

    public boolean exists() {
        return archive.isFile();
    }
}
