// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.viewer.HelpViewer), written from the plug-in's calls.
package com.borland.primetime.help.viewer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipFile;

import com.borland.primetime.properties.PropertyManager;

/**
 * Knows the IDE's documentation archives: the jar and zip files in the <code>doc</code> folder of the
 * install root, each holding HTML pages under their paths.
 */
public class HelpViewer {

    /** The path inside a documentation archive for a file path (separators made '/', no leading '/'). */
    public static String getArchiveDirectoryFromFile(String file) {
        if (file == null) {
            return null;
        }
        String path = file.replace('\\', '/');
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    public static File getDocFolder() {
        return new File(PropertyManager.getInstallRoot(), "doc");
    }

    /** The name of the documentation archive that holds the path, or null. */
    public String getArchive(String path) {
        if (path == null) {
            return null;
        }
        String entry = path;
        int hash = entry.indexOf('#');
        if (hash >= 0) {
            entry = entry.substring(0, hash);
        }
        String[] names = getDocFolder().list();
        if (names == null) {
            return null;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            if (!names[i].endsWith(".jar") && !names[i].endsWith(".zip")) {
                continue;
            }
            try {
                ZipFile zip = new ZipFile(new File(getDocFolder(), names[i]));
                try {
                    if (zip.getEntry(entry) != null) {
                        return names[i];
                    }
                } finally {
                    zip.close();
                }
            } catch (IOException e) {
                // not an archive: look further
            }
        }
        return null;
    }
}
