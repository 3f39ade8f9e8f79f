// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.JBuilderHelp), written from the plug-in's calls.
package com.borland.jbuilder;

import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

public class JBuilderHelp {

    public static ZipHelpBook createBook(String archivePath) {
        return new ZipHelpBook(archivePath);
    }

    public static ZipHelpTopic createTopic(ZipHelpBook book, String path) {
        return new ZipHelpTopic(book, path);
    }
}
