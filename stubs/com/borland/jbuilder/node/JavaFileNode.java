// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.JavaFileNode), written from the plug-in's calls.
package com.borland.jbuilder.node;

import java.io.IOException;

import javax.swing.Icon;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for a Java source file: edited with the Java editor kit, shown with the Java structure.
 */
public class JavaFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_JAVA;

    public JavaFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public Class getEditorKitClass() {
        Class c = findClass("com.borland.jbuilder.editor.JavaEditorKit");
        return c != null ? c : super.getEditorKitClass();
    }

    public Class getTextStructureClass() {
        return findClass("com.borland.jbuilder.node.java.JavaStructure");
    }

    private SourceInfo lastInfo;

    /** The parse of the file's current text. */
    public SourceInfo getSourceInfo() {
        String text;
        try {
            text = getText();
        } catch (IOException ex) {
            text = "";
        }
        return SourceInfo.forText(text, url.getName(), project instanceof JBProject ? (JBProject) project : null);
    }

    /** Parses the current text and tells the listeners when the parse is a new one. */
    public void updateNodeInfo() {
        SourceInfo info = getSourceInfo();
        if (info != lastInfo) {
            lastInfo = info;
            fireNodeInfoChanged(info);
        }
    }
}
