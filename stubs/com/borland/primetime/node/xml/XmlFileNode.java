// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.xml.XmlFileNode), written from the plug-in's calls.
package com.borland.primetime.node.xml;

import java.io.IOException;

import javax.swing.Icon;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.ui.FileTypeIcons;
import com.borland.primetime.vfs.Url;

/**
 * A node for an XML file; it knows the namespace prefixes the file declares.
 */
public class XmlFileNode extends TextFileNode {

    public static final Icon ICON = FileTypeIcons.ICON_XML;

    public XmlFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    /** The xmlns declarations of the file's text. */
    public NamespaceMatrix getNamespaceMatrix() {
        NamespaceMatrix m = new NamespaceMatrix();
        String text;
        try {
            text = getText();
        } catch (IOException ex) {
            return m;
        }
        int i = 0;
        while ((i = text.indexOf("xmlns", i)) >= 0) {
            int eq = text.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String name = text.substring(i + 5, eq).trim();
            String prefix = name.startsWith(":") ? name.substring(1) : "";
            int q = eq + 1;
            while (q < text.length() && Character.isWhitespace(text.charAt(q))) {
                q++;
            }
            if (q < text.length() && (text.charAt(q) == '"' || text.charAt(q) == '\'')) {
                int end = text.indexOf(text.charAt(q), q + 1);
                if (end > q) {
                    m.put(prefix, text.substring(q + 1, end));
                }
            }
            i = eq + 1;
        }
        return m;
    }

    public Class getEditorKitClass() {
        return findClass("com.borland.primetime.editor.TextEditorKit");
    }
}
