// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.refactor.references.FindReferences), written from the plug-in's calls.
package com.borland.jbuilder.refactor.references;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.refactor.view.PositionMessage;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.NodeViewMap;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.TreeInfo;

/**
 * The reference search of the identifier at the caret (a plain stand-in working on the text of the
 * file: whole-word matches, no symbol resolution) and the way to its definition (through the file's parse).
 */
public class FindReferences {

    /** Lists every use of the identifier at the caret in its file under "Search Results". */
    public static final Action ACTION_Local_FindReferences = new UpdateAction("Find Local References", 'L',
        "Finds the references in this file of the symbol at the caret") {
        public void update(Object source) {
            EditorPane editor = editorOf(source);
            setEnabled(editor != null && identifierAt(editor) != null);
        }

        public void actionPerformed(ActionEvent e) {
            EditorPane editor = editorOf(e.getSource());
            String name = editor == null ? null : identifierAt(editor);
            if (name != null) {
                listReferences(editor, name);
            }
        }
    };

    /** Selects the declared name of the symbol at the caret, in its file or in the project source declaring it. */
    public static final Action ACTION_FindDefinition = new UpdateAction("Find Definition", 'D',
        "Goes to the definition of the symbol at the caret") {
        public void update(Object source) {
            EditorPane editor = editorOf(source);
            setEnabled(editor != null && identifierAt(editor) != null);
        }

        public void actionPerformed(ActionEvent e) {
            EditorPane editor = editorOf(e.getSource());
            SourceInfo si = editor == null || identifierAt(editor) == null ? null : JavaInsight.sourceInfo(editor);
            int caret = editor == null ? 0 : editor.getCaretPosition();
            Symbol sym = si == null ? null : JavaInsight.symbolOf(si, editor.getLineNumber(caret), editor.getColumnNumber(caret));
            if (sym == null) {
                return;
            }
            Tree[][] defs = { si.findAll(Tree.CLASSDEF), si.findAll(Tree.METHODDEF), si.findAll(Tree.VARDEF) };
            for (int i = 0; i < defs.length; i++) {
                for (int j = 0; j < defs[i].length; j++) {
                    if (TreeInfo.symbol(defs[i][j]) == sym) {
                        select(editor, si, defs[i][j]);
                        return;
                    }
                }
            }
            Symbol.ClassSymbol c = sym instanceof Symbol.ClassSymbol ? (Symbol.ClassSymbol) sym : sym.enclClass();
            FileNode node = NodeViewMap.getNode(editor);
            if (c == null || node == null || !(node.getProject() instanceof JBProject)) {
                return;
            }
            JBProject project = (JBProject) node.getProject();
            String name = c.fullName().toString();
            Url url = null;
            for (String n = name; url == null && n.length() > 0; n = n.substring(0, Math.max(n.lastIndexOf('.'), 0))) {
                url = project.findPathUrl(project.getPaths().getSourcePath(), n.replace('.', '/') + ".java");
            }
            FileNode target = url == null ? null : project.getNode(url);
            if (!(target instanceof JavaFileNode)) {
                return;
            }
            SourceInfo other = ((JavaFileNode) target).getSourceInfo();
            SourceInfo.Class cls = other.lookupClass(name);
            SourceInfo.Definition d = cls == null || sym == c ? null : sym instanceof Symbol.MethodSymbol
                ? cls.lookupMethod(sym.isConstructor() ? cls.getName() : sym.name.toString(), JavaInsight.parameterTypes(sym))
                : cls.lookupField(sym.name.toString());
            d = d == null ? cls : d;
            Browser browser = NodeViewMap.getBrowser(editor);
            if (d != null && browser != null) {
                browser.navigateTo(target);
                NodeViewer viewer = browser.getViewerOfType(target, AbstractTextNodeViewer.class);
                if (viewer != null) {
                    browser.setActiveViewer(target, viewer, true);
                    select(((AbstractTextNodeViewer) viewer).getEditor(), other, d.getTree());
                }
            }
        }
    };

    /** Selects the name of the definition. */
    static void select(EditorPane editor, SourceInfo si, Tree def) {
        Tree.Ident id = JavaInsight.nameOf(def);
        int start = si.toOffset(id == null ? def.pos : id.startpos);
        editor.setCaretPosition(start);
        editor.moveCaretPosition(id == null ? start : si.toOffset(id.endpos));
    }

    static EditorPane editorOf(Object source) {
        return source instanceof EditorPane ? (EditorPane) source : EditorAction.getFocusedEditor();
    }

    /** The Java identifier around the caret, or null. */
    static String identifierAt(EditorPane editor) {
        try {
            Document doc = editor.getDocument();
            String text = doc.getText(0, doc.getLength());
            int start = Math.min(editor.getCaretPosition(), text.length());
            int end = start;
            while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) {
                start--;
            }
            while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
                end++;
            }
            return end > start && Character.isJavaIdentifierStart(text.charAt(start)) ? text.substring(start, end) : null;
        } catch (BadLocationException e) {
            return null;
        }
    }

    /** The offsets of the whole-word occurrences of name in the document. */
    static int[] find(Document doc, String name) {
        String text;
        try {
            text = doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            return new int[0];
        }
        int[] found = new int[16];
        int count = 0;
        for (int i = text.indexOf(name); i >= 0; i = text.indexOf(name, i + 1)) {
            int end = i + name.length();
            if ((i > 0 && Character.isJavaIdentifierPart(text.charAt(i - 1)))
                || (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end)))) {
                continue;
            }
            if (count == found.length) {
                int[] bigger = new int[count * 2];
                System.arraycopy(found, 0, bigger, 0, count);
                found = bigger;
            }
            found[count++] = i;
        }
        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }

    static void listReferences(EditorPane editor, String name) {
        Browser browser = NodeViewMap.getBrowser(editor);
        FileNode node = NodeViewMap.getNode(editor);
        if (browser == null || node == null) {
            return;
        }
        MessageView view = browser.getMessageView();
        view.clearMessages(SearchManager.CATEGORY_SEARCH);
        FileMessage file = new FileMessage(node.getUrl());
        view.addMessage(SearchManager.CATEGORY_SEARCH, file);
        Document doc = editor.getDocument();
        Element root = doc.getDefaultRootElement();
        int[] found = find(doc, name);
        for (int i = 0; i < found.length; i++) {
            Element line = root.getElement(root.getElementIndex(found[i]));
            String text;
            try {
                text = doc.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset()).trim();
            } catch (BadLocationException e) {
                text = name;
            }
            view.addMessage(SearchManager.CATEGORY_SEARCH, file, new PositionMessage(node.getUrl(),
                root.getElementIndex(found[i]) + 1, found[i] - line.getStartOffset() + 1, name.length(), text));
        }
        view.showTab(SearchManager.CATEGORY_SEARCH);
    }
}
