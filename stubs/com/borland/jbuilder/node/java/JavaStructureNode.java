// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureNode), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the structure tree; its user object is a JavaStructureElement. */
public class JavaStructureNode extends DefaultMutableTreeNode implements JavaStructureConstants {
    public JavaStructureNode(Object userObject) {
        super(userObject);
    }

    /** The icon of the element's type and sub-type. */
    public Icon getIcon() {
        Object o = getUserObject();
        if (!(o instanceof JavaStructureElement)) {
            return null;
        }
        JavaStructureElement e = (JavaStructureElement) o;
        int s = e.subType & 7;
        switch (e.type) {
        case TYPE_ERRORS:
            return JavaStructureIcons.ICON_ERRORS;
        case TYPE_ERROR:
            return JavaStructureIcons.ICON_ERROR;
        case TYPE_WARNING:
        case TYPE_MERGE_CONFLICTS:
        case TYPE_MERGE_CONFLICT:
        case TYPE_JAVADOC_CONFLICTS:
        case TYPE_JAVADOC_CONFLICT:
            return JavaStructureIcons.ICON_WARNING;
        case TYPE_PACKAGE:
            return JavaStructureIcons.ICON_PACKAGE;
        case TYPE_IMPORTS:
            return JavaStructureIcons.ICON_IMPORTS;
        case TYPE_IMPORT:
        case TYPE_IMPORT_ON_DEMAND:
            return JavaStructureIcons.ICON_IMPORT;
        case TYPE_CLASS:
            return JavaStructureIcons.ICONS_CLASS[s];
        case TYPE_INTERFACE:
            return JavaStructureIcons.ICONS_INTERFACE[s];
        case TYPE_FIELD:
            return JavaStructureIcons.ICONS_FIELD[s];
        case TYPE_METHOD:
            return JavaStructureIcons.ICONS_METHOD[s];
        case TYPE_CONSTRUCTOR:
            return JavaStructureIcons.ICONS_CONSTRUCTOR[s];
        case TYPE_STATIC_INITIALIZER:
        case TYPE_INITIALIZER:
            return JavaStructureIcons.ICON_INITIALIZER;
        default:
            return null;
        }
    }

    private static int rank(Object node) {
        Object o = ((DefaultMutableTreeNode) node).getUserObject();
        if (!(o instanceof JavaStructureElement)) {
            return 100;
        }
        switch (((JavaStructureElement) o).type) {
        case TYPE_ERRORS: return 0;
        case TYPE_MERGE_CONFLICTS:
        case TYPE_JAVADOC_CONFLICTS: return 1;
        case TYPE_PACKAGE: return 2;
        case TYPE_IMPORTS: return 3;
        case TYPE_CLASS:
        case TYPE_INTERFACE: return 4;
        case TYPE_STATIC_INITIALIZER:
        case TYPE_INITIALIZER: return 5;
        case TYPE_FIELD: return 6;
        case TYPE_CONSTRUCTOR: return 7;
        case TYPE_METHOD: return 8;
        default: return 9;
        }
    }

    /** Sorts the children, and theirs: folders first, then by kind and name; errors, conflicts and imports keep their order. */
    public void sortChildren() {
        if (children == null) {
            return;
        }
        ArrayList l = new ArrayList(children);
        Object o = getUserObject();
        final boolean keepOrder = o instanceof JavaStructureElement
            && (((JavaStructureElement) o).type == TYPE_ERRORS || ((JavaStructureElement) o).type == TYPE_MERGE_CONFLICTS
                || ((JavaStructureElement) o).type == TYPE_JAVADOC_CONFLICTS
                || ((JavaStructureElement) o).type == TYPE_IMPORTS);
        if (!keepOrder) {
            Collections.sort(l, new Comparator() {
                public int compare(Object a, Object b) {
                    int r = rank(a) - rank(b);
                    if (r == 0) {
                        r = String.valueOf(((DefaultMutableTreeNode) a).getUserObject())
                            .compareToIgnoreCase(String.valueOf(((DefaultMutableTreeNode) b).getUserObject()));
                    }
                    return r;
                }
            });
        }
        removeAllChildren();
        for (int i = 0; i < l.size(); i++) {
            JavaStructureNode n = (JavaStructureNode) l.get(i);
            add(n);
            n.sortChildren();
        }
    }
}
