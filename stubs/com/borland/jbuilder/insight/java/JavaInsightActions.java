// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.JavaInsightActions), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/** The actions of Java code insight. */
public class JavaInsightActions {
    /** Class insight: pick a class in a dialog and type its qualified name at the caret. */
    public static final Action ACTION_InsightInvokeClass = new AbstractAction("Class Insight") {
        public void actionPerformed(ActionEvent e) {
            if (!(e.getSource() instanceof JTextComponent)) {
                return;
            }
            JTextComponent editor = (JTextComponent) e.getSource();
            Browser b = Browser.getActiveBrowser();
            Project p = b == null ? null : b.getActiveProject();
            PackagePopup popup = new PackagePopup(editor, "Class Insight", p instanceof JBProject ? (JBProject) p : null);
            popup.setTreeSelectionRow(0);
            popup.setVisible(true);
            TreePath t = popup.getResult();
            if (t != null && t.getPathCount() > 1) {
                StringBuffer name = new StringBuffer();
                for (int i = 1; i < t.getPathCount(); i++) {
                    name.append(i > 1 ? "." : "").append(t.getPathComponent(i));
                }
                editor.replaceSelection(name.toString());
            }
        }
    };

    /** Member insight: the MemberPopup of the members of the type before the caret. */
    public static final Action ACTION_InsightInvokeMember = new AbstractAction("member-insight") {
        public void actionPerformed(ActionEvent e) {
            try {
                if (e.getSource() instanceof EditorPane) {
                    MemberPopup.open((EditorPane) e.getSource());
                }
            } catch (javax.swing.text.BadLocationException ex) {
                ex.printStackTrace();
            }
        }
    };
}
