// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructure), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.TextStructure;
import com.sun.tools.javac.v8.code.Symtab;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;
import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Position;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The structure of a Java buffer: parsed with the JDK's parser, shown as a tree of JavaStructureNodes holding
 * JavaStructureElements (errors, to-do tags, package, imports, classes and interfaces with their fields,
 * constructors, methods, initializers and member classes). Selecting an element moves the editor's caret to it.
 */
public class JavaStructure extends TextStructure implements TreeCellRenderer, KeyListener, JavaStructureConstants {
    protected EditorPane editorPane;
    protected SourceInfo parsedInfo;
    protected Document document;
    private final DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

    public JavaStructure() {
    }

    /** The editor whose caret follows the selection. */
    public void setEditorPane(EditorPane editorPane) {
        this.editorPane = editorPane;
    }

    /** The editor set, else the editor showing the document last parsed. */
    public EditorPane getEditorPane() {
        if (editorPane == null && document != null) {
            editorPane = (EditorPane) document.getProperty(EditorPane.class);
        }
        return editorPane;
    }

    /** The start of the editor's selection (its caret when nothing is selected). */
    public int getSelectionStart() {
        EditorPane e = getEditorPane();
        return e == null ? 0 : e.getSelectionStart();
    }

    public int getCaretOffset() {
        EditorPane e = getEditorPane();
        return e == null ? 0 : e.getCaretPosition();
    }

    /** The group of the tree's context menu: the structure adds nothing of its own. */
    public ActionGroup getPopupActionGroup() {
        return new ActionGroup("Structure");
    }

    /** The expanded paths of the tree, each a list of the nodes' texts below the root. */
    public java.util.List getExpandState() {
        ArrayList state = new ArrayList();
        if (tree == null || treeModel == null) {
            return state;
        }
        Enumeration e = tree.getExpandedDescendants(new TreePath(treeModel.getRoot()));
        while (e != null && e.hasMoreElements()) {
            Object[] nodes = ((TreePath) e.nextElement()).getPath();
            ArrayList names = new ArrayList();
            for (int i = 1; i < nodes.length; i++) {
                names.add(String.valueOf(((DefaultMutableTreeNode) nodes[i]).getUserObject()));
            }
            state.add(names);
        }
        return state;
    }

    /** Expands again the paths getExpandState gave, as far as they still exist. */
    public void setExpandState(java.util.List state) {
        if (tree == null || treeModel == null || state == null) {
            return;
        }
        for (int i = 0; i < state.size(); i++) {
            java.util.List names = (java.util.List) state.get(i);
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) treeModel.getRoot();
            for (int j = 0; n != null && j < names.size(); j++) {
                DefaultMutableTreeNode found = null;
                for (int k = 0; k < n.getChildCount() && found == null; k++) {
                    DefaultMutableTreeNode c = (DefaultMutableTreeNode) n.getChildAt(k);
                    if (names.get(j).equals(String.valueOf(c.getUserObject()))) {
                        found = c;
                    }
                }
                n = found;
            }
            if (n != null) {
                tree.expandPath(new TreePath(n.getPath()));
            }
        }
    }

    /** The source info of the text last parsed. */
    public SourceInfo getParsedSourceInfo() {
        return parsedInfo;
    }

    public void updateStructure(Document doc) {
        build(doc);
    }

    /** Builds the structure again; true when it could be built. */
    public boolean updateStructureQuickly(Document doc) {
        return build(doc);
    }

    protected boolean build(Document doc) {
        String text;
        try {
            text = doc == null ? "" : doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            return false;
        }
        document = doc;
        if (editorPane != null && editorPane.getDocument() != doc) {
            editorPane = null;
        }
        String name = fileNode == null ? null : fileNode.getUrl().getName();
        JBProject project = fileNode != null && fileNode.getProject() instanceof JBProject
            ? (JBProject) fileNode.getProject() : null;
        parsedInfo = SourceInfo.forText(text, name, project);
        JavaStructureNode root = buildTree(parsedInfo, name == null ? "" : name);
        if (treeModel == null) {
            treeModel = new DefaultTreeModel(root);
        } else {
            treeModel.setRoot(root);
        }
        if (tree != null && tree.getModel() != treeModel) {
            tree.setModel(treeModel);
        }
        return true;
    }

    /** The tree of a source. */
    public static JavaStructureNode buildTree(SourceInfo si, String rootName) {
        JavaStructureNode root = new JavaStructureNode(rootName);
        ErrorInfo[] errors = si.getErrors();
        if (errors.length > 0) {
            JavaStructureNode folder = node(new JavaStructureElement(TYPE_ERRORS, "Errors"));
            for (int i = 0; i < errors.length; i++) {
                JavaStructureElement e = new JavaStructureElement(errors[i].isWarning() ? TYPE_WARNING : TYPE_ERROR, 0,
                    firstLine(errors[i].getMessage()), errors[i].getPosition(), errors[i].getPosition(), 0);
                e.setItemInfo(new JavaStructureElement.ErrorType(errors[i], si));
                folder.add(node(e, si));
            }
            root.add(folder);
        }
        addTodos(root, si);
        addMergeConflicts(root, si);
        addJavaDocConflicts(root, si);
        Tree.TopLevel top = si.getTopLevel();
        if (top.pid != null) {
            root.add(node(new JavaStructureElement(TYPE_PACKAGE, 0, TreeInfo.fullName(top.pid), top.pid.startpos,
                                                   top.pid.endpos, 0), si));
        }
        JavaStructureNode imports = null;
        for (List l = top.defs; l != null && l.nonEmpty(); l = l.tail) {
            Tree t = (Tree) l.head;
            if (t instanceof Tree.Import) {
                if (imports == null) {
                    imports = node(new JavaStructureElement(TYPE_IMPORTS, "Imports"));
                    root.add(imports);
                }
                String n = TreeInfo.fullName(((Tree.Import) t).qualid);
                int type = n != null && n.endsWith(".*") ? TYPE_IMPORT_ON_DEMAND : TYPE_IMPORT;
                imports.add(node(new JavaStructureElement(type, 0, n, t.startpos, t.endpos, 0), si));
            } else if (t instanceof Tree.ClassDef) {
                root.add(classNode((Tree.ClassDef) t, false, si));
            }
        }
        return root;
    }

    private static final Pattern TODO = Pattern.compile("@todo\\b(.*?)(\\*/|$)", Pattern.MULTILINE);

    /** A "To Do" folder with the @todo tags of the doc comments, each named by its text up to the line's end. */
    private static void addTodos(JavaStructureNode root, SourceInfo si) {
        String text = si.getText();
        int[] kinds = new int[text.length()];
        new JavaScanner().scan(text.toCharArray(), kinds);
        JavaStructureNode todos = null;
        for (Matcher m = TODO.matcher(text); m.find();) {
            if (kinds[m.start()] == BasicStyleMap.DOC_TAG) {
                if (todos == null) {
                    todos = node(new JavaStructureElement(TYPE_TODOS, "To Do"));
                    root.add(todos);
                }
                todos.add(node(new JavaStructureElement(TYPE_TODO, 0, m.group(1).trim(), si.toPosition(m.start()),
                                                        si.toPosition(m.end(1)), 0), si));
            }
        }
    }

    private static final Pattern MERGE_START = Pattern.compile("^<<<<<<<.*$", Pattern.MULTILINE);
    private static final Pattern MERGE_END = Pattern.compile("^>>>>>>>.*$", Pattern.MULTILINE);

    /** A "Merge Conflicts" folder: an element for each block of merge-conflict marks, <<<<<<< to >>>>>>>. */
    private static void addMergeConflicts(JavaStructureNode root, SourceInfo si) {
        String text = si.getText();
        JavaStructureNode folder = node(new JavaStructureElement(TYPE_MERGE_CONFLICTS, "Merge Conflicts"));
        Matcher m = MERGE_START.matcher(text);
        Matcher end = MERGE_END.matcher(text);
        for (int from = 0; m.find(from);) {
            from = end.find(m.end()) ? end.end() : text.length();
            folder.add(node(new JavaStructureElement(TYPE_MERGE_CONFLICT, 0, m.group().trim(), si.toPosition(m.start()),
                                                     si.toPosition(from), 0), si));
        }
        if (folder.getChildCount() > 0) {
            root.add(folder);
        }
    }

    private static final Pattern PARAM = Pattern.compile("@param\\s+(\\w+)");

    /**
     * A "JavaDoc Conflicts" folder: an element for each @param of a method's doc comment that names no parameter, and
     * for each parameter of a method with a doc comment that has no @param.
     */
    private static void addJavaDocConflicts(JavaStructureNode root, SourceInfo si) {
        String text = si.getText();
        JavaStructureNode folder = node(new JavaStructureElement(TYPE_JAVADOC_CONFLICTS, "JavaDoc Conflicts"));
        Tree[] methods = si.findAll(Tree.METHODDEF);
        for (int i = 0; i < methods.length; i++) {
            Tree.MethodDef m = (Tree.MethodDef) methods[i];
            int end = m.endpos < m.pos ? 0 : si.toOffset(m.startpos);
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            int start = end >= 5 ? text.lastIndexOf("/**", end - 3) : -1;
            if (start < 0 || text.indexOf("*/", start + 2) != end - 2) {
                continue; // no doc comment just before the method
            }
            HashSet params = new HashSet();
            for (List l = m.params; l != null && l.nonEmpty(); l = l.tail) {
                params.add(((Tree.VarDef) l.head).name.toString());
            }
            HashSet documented = new HashSet();
            for (Matcher p = PARAM.matcher(text).region(start, end); p.find();) {
                documented.add(p.group(1));
                if (!params.contains(p.group(1))) {
                    folder.add(node(new JavaStructureElement(TYPE_JAVADOC_CONFLICT, 0, "@param " + p.group(1)
                        + " names no parameter", si.toPosition(p.start()), si.toPosition(p.end()), 0), si));
                }
            }
            for (List l = m.params; l != null && l.nonEmpty(); l = l.tail) {
                Tree.VarDef v = (Tree.VarDef) l.head;
                if (!documented.contains(v.name.toString())) {
                    folder.add(node(new JavaStructureElement(TYPE_JAVADOC_CONFLICT, 0, "no @param for " + v.name,
                                                             v.pos, v.endpos, 0), si));
                }
            }
        }
        if (folder.getChildCount() > 0) {
            root.add(folder);
        }
    }

    private static JavaStructureNode node(JavaStructureElement e) {
        return new JavaStructureNode(e);
    }

    private static JavaStructureNode node(JavaStructureElement e, SourceInfo si) {
        e.offset = e.line > 0 ? si.toOffset(e.startPosition) : 0;
        return new JavaStructureNode(e);
    }

    private static String firstLine(String s) {
        int i = s == null ? -1 : s.indexOf('\n');
        return i < 0 ? s : s.substring(0, i);
    }

    private static int subType(long flags, boolean inInterface) {
        int s;
        if ((flags & Symtab.PUBLIC) != 0 || inInterface) {
            s = SUBTYPE_PUBLIC;
        } else if ((flags & Symtab.PROTECTED) != 0) {
            s = SUBTYPE_PROTECTED;
        } else if ((flags & Symtab.PRIVATE) != 0) {
            s = SUBTYPE_PRIVATE;
        } else {
            s = SUBTYPE_PACKAGE;
        }
        return (flags & Symtab.STATIC) != 0 ? s + SUBTYPE_STATIC : s;
    }

    private static JavaStructureNode classNode(Tree.ClassDef cd, boolean inInterface, SourceInfo si) {
        boolean isInterface = (cd.flags & Symtab.INTERFACE) != 0;
        return classNode(cd, inInterface, si, isInterface ? TYPE_INTERFACE : TYPE_CLASS, cd.name.toString());
    }

    /** A class element of the type (a class, interface, local or anonymous class) with its members. */
    private static JavaStructureNode classNode(Tree.ClassDef cd, boolean inInterface, SourceInfo si, int type,
                                               String name) {
        boolean isInterface = (cd.flags & Symtab.INTERFACE) != 0;
        JavaStructureElement ce = new JavaStructureElement(type,
            subType(cd.flags, inInterface), name, cd.pos, cd.endpos, (int) cd.flags);
        ce.setItemInfo(new JavaStructureElement.ClassType(cd));
        JavaStructureNode n = node(ce, si);
        for (List l = cd.defs; l != null && l.nonEmpty(); l = l.tail) {
            Tree t = (Tree) l.head;
            if (t instanceof Tree.ClassDef) {
                n.add(classNode((Tree.ClassDef) t, isInterface, si));
            } else if (t instanceof Tree.VarDef && !((Tree.VarDef) t).name.toString().equals("<error>")) {
                Tree.VarDef v = (Tree.VarDef) t;
                long f = isInterface ? v.flags | Symtab.STATIC : v.flags;
                JavaStructureElement e = new JavaStructureElement(TYPE_FIELD, subType(f, isInterface),
                    v.name.toString(), v.pos, v.endpos, (int) v.flags);
                e.setItemInfo(new JavaStructureElement.FieldInfo(v));
                n.add(localClasses(v.init, node(e, si), si));
            } else if (t instanceof Tree.MethodDef && !((Tree.MethodDef) t).name.toString().equals("<error>")) {
                Tree.MethodDef m = (Tree.MethodDef) t;
                if (m.endpos < m.pos) {
                    continue; // the default constructor the compiler adds is not in the source
                }
                boolean ctor = m.name == m.name.table.init;
                StringBuffer sb = new StringBuffer(ctor ? cd.name.toString() : m.name.toString());
                sb.append('(');
                for (List p = m.params; p != null && p.nonEmpty(); p = p.tail) {
                    Tree vt = ((Tree.VarDef) p.head).vartype;
                    if (p != m.params) {
                        sb.append(", ");
                    }
                    sb.append(vt == null ? "" : typeText(si, vt));
                }
                sb.append(')');
                JavaStructureElement e = new JavaStructureElement(ctor ? TYPE_CONSTRUCTOR : TYPE_METHOD,
                    subType(m.flags, isInterface), sb.toString(), m.pos, m.endpos, (int) m.flags);
                e.setItemInfo(new JavaStructureElement.MethodInfo(m));
                n.add(localClasses(m.body, node(e, si), si));
            } else if (t instanceof Tree.Block) {
                boolean st = (((Tree.Block) t).flags & Symtab.STATIC) != 0;
                n.add(localClasses(t, node(new JavaStructureElement(st ? TYPE_STATIC_INITIALIZER : TYPE_INITIALIZER,
                    st ? SUBTYPE_STATIC : 0, "<initializer>", t.startpos, t.endpos, 0), si), si));
            }
        }
        return n;
    }

    /** Adds the local and anonymous classes of a member's code under the member's node. */
    private static JavaStructureNode localClasses(Tree t, JavaStructureNode n, SourceInfo si) {
        java.util.List kids = t == null ? java.util.Collections.EMPTY_LIST : t.children();
        for (int i = 0; i < kids.size(); i++) {
            Tree k = (Tree) kids.get(i);
            if (t instanceof Tree.NewClass && k == ((Tree.NewClass) t).def) {
                n.add(classNode((Tree.ClassDef) k, false, si, TYPE_ANONYMOUS_CLASS, typeText(si, ((Tree.NewClass) t).clazz)));
            } else if (k instanceof Tree.ClassDef) {
                Tree.ClassDef cd = (Tree.ClassDef) k;
                n.add(classNode(cd, false, si, (cd.flags & Symtab.INTERFACE) != 0 ? TYPE_LOCAL_INTERFACE : TYPE_LOCAL_CLASS,
                    cd.name.toString()));
            } else {
                localClasses(k, n, si);
            }
        }
        return n;
    }

    private static String typeText(SourceInfo si, Tree t) {
        String s = si.getText();
        int a = si.toOffset(t.startpos);
        int b = si.toOffset(t.endpos);
        return a >= 0 && b <= s.length() && a < b ? s.substring(a, b).replaceAll("\\s+", "") : "";
    }

    /** Moves the editor's caret to the selected element. */
    public void nodeSelected(DefaultMutableTreeNode node) {
        Object o = node == null ? null : node.getUserObject();
        EditorPane pane = getEditorPane();
        if (!(o instanceof JavaStructureElement) || pane == null) {
            return;
        }
        JavaStructureElement e = (JavaStructureElement) o;
        if (e.line > 0) {
            pane.gotoPosition(e.line, Math.max(1, e.column));
        }
    }

    public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        renderer.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof JavaStructureNode) {
            renderer.setIcon(((JavaStructureNode) value).getIcon());
        }
        return renderer;
    }

    /** Enter moves the caret to the selected element. */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() instanceof JTree) {
            TreePath p = ((JTree) e.getSource()).getSelectionPath();
            if (p != null && p.getLastPathComponent() instanceof DefaultMutableTreeNode) {
                nodeSelected((DefaultMutableTreeNode) p.getLastPathComponent());
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }
}
