// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.viewer.HelpSystem), written from the plug-in's calls.
package com.borland.primetime.help.viewer;

import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.net.URL;

import com.borland.primetime.help.HelpManager;

/** The IDE's help system; the plug-in reaches it by reflection: getHelp(), then its viewer and pages. */
public class HelpSystem {

    private static HelpSystem help;
    private final HelpViewer viewer = new HelpViewer();

    public static HelpSystem getHelp() {
        if (help == null) {
            help = new HelpSystem();
        }
        return help;
    }

    public HelpViewer getHelpViewer() {
        return viewer;
    }

    /** True when a documentation archive holds the page of the path, or the path is the file: URL of a page. */
    public boolean doesHelpFileExist(String path) {
        return viewer.getArchive(HelpViewer.getArchiveDirectoryFromFile(path)) != null || isPage(path);
    }

    private static boolean isPage(String path) {
        try {
            return path.startsWith("file:") && new File(new URI(path.replace(" ", "%20")).getPath()).isFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** Shows the page of the path, at the anchor if one is given, in the help window. */
    public void showHelp(String path, Window owner, String anchor) {
        if (isPage(path)) {
            try {
                HelpManager.showUrl(new URL(path), owner);
            } catch (java.net.MalformedURLException e) {
                e.printStackTrace();
            }
            return;
        }
        String entry = HelpViewer.getArchiveDirectoryFromFile(path);
        String archive = viewer.getArchive(entry);
        if (archive == null) {
            return;
        }
        try {
            URL url = new URL("jar:" + new File(HelpViewer.getDocFolder(), archive).toURI().toURL()
                + "!/" + entry + (anchor != null && anchor.length() > 0 ? "#" + anchor : ""));
            HelpManager.showUrl(url, owner);
        } catch (java.net.MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
