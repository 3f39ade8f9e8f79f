// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.folding.FoldManager), written from the plug-in's calls.
package com.borland.primetime.editor.folding;

import java.util.HashMap;
import java.util.Map;

import com.borland.primetime.node.FileType;

/** The folder of each file type. */
public class FoldManager {

    private static final Map folders = new HashMap();

    public static void registerFolder(FileType type, Folder folder) {
        folders.put(type, folder);
    }

    public static Folder getFolder(FileType type) {
        return (Folder) folders.get(type);
    }
}
