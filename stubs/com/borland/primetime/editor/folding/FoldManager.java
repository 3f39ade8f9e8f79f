// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.folding.FoldManager), written from the plug-in's calls.
package com.borland.primetime.editor.folding;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.Document;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.NodeInfoEvent;

/** The folder of each file type; the text viewers ask it for the folds when a file's structure changes. */
public class FoldManager {

    private static final Map folders = new HashMap();

    public static void registerFolder(FileType type, Folder folder) {
        folders.put(type, folder);
    }

    public static Folder getFolder(FileType type) {
        return (Folder) folders.get(type);
    }

    /** Sets the folds the folder of the type finds on the editor's document; blocks that were collapsed (same lines) stay so. */
    public static void updateFolds(EditorPane pane, FileType type, NodeInfoEvent event) {
        Folder folder = getFolder(type);
        Document d = pane.getDocument();
        if (folder == null || !(d instanceof EditorDocument)) {
            return;
        }
        EditorDocument doc = (EditorDocument) d;
        FoldBlock[] old = doc.getFoldBlocks();
        FoldBlock[] folds = folder.getAllFolds(pane, event);
        for (int i = 0; i < folds.length; i++) {
            for (int j = 0; j < old.length; j++) {
                if (old[j].isCollapsed && old[j].foldStartLineNumber == folds[i].foldStartLineNumber
                        && old[j].foldEndLineNumber == folds[i].foldEndLineNumber) {
                    folds[i].isCollapsed = true;
                }
            }
        }
        doc.setFoldBlocks(folds);
        pane.revalidate();
        pane.repaint();
    }
}
