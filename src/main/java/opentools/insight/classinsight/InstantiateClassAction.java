/*
 * Narrows the use-class popup to one job: the chosen class is turned into an instantiation
 * statement by the inherited insertNewStatement, never into a bare name. An invocation has to pass
 * this action's own config and legacy check here, then the parent's gates, which hand off to
 * JBuilder's class insight when they fail. The popup opens only when the parent's editor test
 * holds and the active node is a Java file.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import opentools.codegen.StatusHints;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.ui.StructureTreeHelper;

/**
 * This class implements 'instantiate a class' feature.
 */
public class InstantiateClassAction extends UseClassAction {
    /**
     * Own enable flag, built from the same action name as the config the parent constructor
     * creates.
     */
    protected ReadOnlyConfig insight2;

    /**
     * Instantiates instantiate class plugin with given parameters.
     *
     * @param name      action name to use
     * @param insightId insight action group's id
     */
    public InstantiateClassAction(String name, String insightId) {
        super(name, insightId);

        // Overridden on each invocation, when the parent's actionPerformed resets text entry from
        // the Usei setting.
        setTextEntryActive(true);
        putValue(Action.SHORT_DESCRIPTION, name);
        putValue(Action.LONG_DESCRIPTION, "Insert instantiation statement and define a variable if required" +
                                          "If class to instantiate is an interface it will be implemented in place" +
                                          " as anonimous inner class");

        putValue("ActionGroup", insightId);

        // set header
        window.getHeader().setIcon(Images.INSTANTIATE_CLASS);
        window.getHeader().setTitle(name);

        window.getCaptionLabel().setText("Instantiate Class:");

        // set buttons
        window.getOkButton().setToolTipText("Close Popup and Instantiate Selected Class");
        window.setActionId(47);

        insight2 = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);
    }

    /**
     * Do some basic validation before actual call.
     *
     * @param e action event
     */
    public void actionPerformed(ActionEvent e) {
        // Failing here returns silently, without the parent's fallback to JBuilder's insight.
        if (!ProductivityActions.actionRegistry.isEnabled(insight2) ||
                !InsightSettings.isLegacyEnabled()) return;
        super.actionPerformed(e);
    }

    protected boolean shouldShow() {
        Browser browser = Browser.getActiveBrowser();
        final Node activeNode = browser.getActiveNode();
        return (super.shouldShow() && activeNode instanceof JavaFileNode);
    }

    public ReadOnlyConfig getConfig() {
        return insight2;
    }

    /**
     * Outside a JBProject, outside a Java file node or with flag one set, nothing is inserted; the
     * parent would write the fully qualified name in those cases instead.
     */
    protected void openClass(String pkg, String clsName, int modifiers) {
        final Browser browser = Browser.getActiveBrowser();
        final Node activeNode = browser.getActiveNode();

        // The import and the statement land in one undo group, so they are undone together.
        editor.startUndoGroup();
        try {
            Project project = activeNode.getProject();
            if (project instanceof JBProject) {
                if ((activeNode instanceof JavaFileNode) && !isFlagOne(modifiers)) {
                    try {
                        insertNewStatement(editor, pkg, clsName, modifiers);
                    }
                    catch (JotParseException ex) {
                        // Parse errors go to the status bar in red; with error messages on, the
                        // structure tree's default item is also selected.
                        StatusHints.setStatusText(ex.getMessage(), Color.red, true);
                        if (InsightSettings.isShowErrorMessages())
                            StructureTreeHelper.selectDefault(editor);
                    }
                }
            }
        }
        finally {
            editor.endUndoGroup();
        }
    }
}
