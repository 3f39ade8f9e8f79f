/*
 * Editor action that writes a JavaDoc comment for the method or class at the caret of the active
 * Java file. actionPerformed checks the registry and the legacy setting, then parses the file at
 * the caret under a wait cursor. It takes the innermost marker from the resulting context and
 * passes it to generateJavaDoc, which writes through JavaDocWriter and commits the file. The
 * parsed source file is released in a finally block, and any exception is printed rather than
 * propagated.
 */
package opentools.insight.javadoc;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import opentools.codegen.StatusHints;
import opentools.declare.DeclarationPrinter;
import opentools.declare.SourceContext2;
import opentools.config.ConfigSource;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;

public class InsertJavaDocAction extends EditorAction implements ConfigSource {
    /**
     * Registry key checked before every run; getConfig also returns it.
     */
    protected ReadOnlyConfig javaDocAction;

    /**
     * Creates a new InsertJavaDocAction object.
     */
    public InsertJavaDocAction(String name, String localizedActionGroup) {
        super(name);
        putValue(AbstractAction.SHORT_DESCRIPTION, "Easy.JavaDoc");
        putValue(AbstractAction.LONG_DESCRIPTION, "Generate JavaDoc comment for method or class under cursor");
        putValue("ActionGroup", localizedActionGroup);
        putValue("com.jproductivity.opentools.ActionID", name);
        javaDocAction = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);
    }

    public void actionPerformed(ActionEvent e) {
        // There are two gates: the action must be enabled in the registry and the legacy setting
        // must be on, otherwise the event does nothing.
        if (ProductivityActions.actionRegistry.isEnabled(javaDocAction)) {
            if (InsightSettings.isLegacyEnabled()) {
                try {
                    System.currentTimeMillis();

                    Node node = Browser.getActiveBrowser().getActiveNode();

                    // Only Java files that belong to a JBuilder project are handled; any other
                    // node is ignored without a message.
                    if ((node instanceof JavaFileNode) && (node.getProject() instanceof JBProject)) {
                        //get Editor information
                        EditorPane pane = getEditorTarget(e);
                        Cursor prevCursor = pane.getCursor();
                        pane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        //create context
                        SourceContext2 context = null;
                        JotMarker marker = null;
                        JotPackages packageManager = null;
                        Object matching = null;

                        //parseAtCursor
                        try {
                            // The wait cursor is restored in finally, so a failed parse does not
                            // leave it stuck. A null context leaves marker and packageManager
                            // null, which leads to the status hint below.
                            context = parseAtCursor(pane);

                            if (context != null) {
                                // The last marker of the context is the element that gets the
                                // comment.
                                marker = context.getLastMarker();
                                packageManager = context.getSourceFile().getPackageManager();
                            }
                        } finally {
                            pane.setCursor(prevCursor);
                        }

                        try {
                            if (marker != null) {
                                // Because getConfig returns javaDocAction, this repeats the first
                                // registry check unless a subclass supplies another config.
                                if (ProductivityActions.actionRegistry.isEnabled(getConfig())) {
                                    generateJavaDoc(context, packageManager, marker, (JBProject) node.getProject());
                                }

                                if (JavaDocWriter.verboseMode) {
                                    StatusHints.setStatusText("You need to place cursor within method or class body to generate comment by Easy.JavaDoc", Color.black, true);
                                }
                            } else {
                                StatusHints.setStatusText("You need to place cursor within method or class body to generate comment by Easy.JavaDoc", Color.black, true);
                            }
                        } finally {
                            // Releases only when parsing produced both a context and its package
                            // manager. It runs after generation so the file stays open while the
                            // comment is written.
                            if ((packageManager != null) && (context != null)) {
                                packageManager.release(context.getSourceFile());
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
        }
    }

    /**
     * Parses the active file at the caret using the configured comment scope and the declaration
     * and error-message settings. A null result is treated by the caller as having no marker.
     */
    private SourceContext2 parseAtCursor(EditorPane pane) {
        List errorList = new ArrayList();

        return DeclarationPrinter.parseActiveFileAt(pane, getCommentScope(), InsightSettings.isIncludeDeclared(),
                                                    InsightSettings.isShowErrorMessages());
    }

    /**
     * Writes without interaction (interact false, so no blank line and the author template only).
     * The commit sits in finally, so edits made before a failure are still committed.
     */
    protected void generateJavaDoc(SourceContext2 context, JotPackages packageManager, JotMarker marker, JBProject project) {
        JotSourceFile file = context.getSourceFile();

        try {
            JavaDocWriter.writeCommentSimple(file, marker, project, false);
        } finally {
            packageManager.commit(file);
        }
    }

    private static int getCommentScope() {
        return InsightSettings.getCpd();
    }

    public ReadOnlyConfig getConfig() {
        return javaDocAction;
    }
}
