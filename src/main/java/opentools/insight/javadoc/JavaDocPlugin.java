/*
 * Builds the Easy.JavaDoc actions and registers them with the IDE. A static initializer creates
 * each editor action, its browse wrapper and its menu item only when the registry enables that
 * action id, and it creates the action group only if some item exists. initOpenTool then stores
 * the version, registers the existing actions as bindable editor actions, adds a keymap listener
 * and fills the group. The listener refreshes the key bindings of the existing actions whenever
 * the keymap changes.
 */
package opentools.insight.javadoc;

import app.state.ActionCollection;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;
import opentools.ui.menu.MenuActionItem;

/**
 * Registers the Easy.JavaDoc editor actions with JBuilder.
 */
public class JavaDocPlugin implements PropertyChangeListener {

    /**
     * Null when neither menu item was created; initOpenTool adds to it only when an item exists,
     * and in that case the group is non-null.
     */
    public static ActionGroup actionGroup;
    public static MenuActionItem javaDocButton;
    public static MenuActionItem insightButton;
    public static final String INSIGHT_ACTION_ID = "Easy.JavaDoc.Insight";

    public static final String ACTION_ID = "Easy.JavaDoc";
    public static BrowseClassAction javaDocAction;
    public static BrowseClassAction insightAction;

    public static EditorAction javaDocEditorAction;
    public static InsertMembersJavaDocAction insightEditorAction;

    /**
     * Zero until initOpenTool stores the values passed in; the getters widen them to int.
     */
    private static byte majorVersion;
    private static byte minorVersion;

    public final static String PRODUCTIVITY_INSIGHT_ACTION_ID = "Productivity." + INSIGHT_ACTION_ID;

    public final static String PRODUCTIVITY_ACTION_ID = "Productivity." + ACTION_ID;


    static {

        javaDocEditorAction = null;
        javaDocAction = null;

        // Gated on the registry: a disabled id leaves both fields null, and every later use checks
        // for null.
        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ACTION_ID, ReadOnlyConfig.secondLabel))) {
            javaDocEditorAction = new InsertJavaDocAction(ACTION_ID, "Productivity!");
            javaDocAction = new BrowseClassAction(javaDocEditorAction);
        }

        insightEditorAction = null;
        insightAction = null;

        if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(INSIGHT_ACTION_ID, ReadOnlyConfig.secondLabel))) {
            insightEditorAction = new InsertMembersJavaDocAction(INSIGHT_ACTION_ID, "Productivity!");
            insightAction = new BrowseClassAction(insightEditorAction);
        }

        // The menu items wrap the browse actions, not the editor actions.
        insightButton = insightAction !=  null ? new MenuActionItem(insightAction, 'd', Images.javaDocInsightIcon) : null;
        javaDocButton = javaDocAction != null ? new MenuActionItem(javaDocAction, 'd', Images.javaDocIcon) : null;
        actionGroup = insightButton != null || javaDocButton != null ? new ActionGroup("JavaDoc.Insight") : null;
    }

    /**
     * @return the major version passed to initOpenTool.
     */
    public static int getMajorVersion() {
        return majorVersion;
    }

    /**
     * @return the minor version passed to initOpenTool.
     */
    public static int getMinorVersion() {
        return minorVersion;
    }

    /**
     * Registers the editor actions, the keymap listener and the menu items.
     *
     * @param major major version
     * @param minor minor version
     */
    public static void initOpenTool(byte major, byte minor) {
	// Captured before registration; the flag is inverted at the end only when
	// ActionCollection.entryCount is non-zero.
	boolean verboseMode=JavaDocWriter.verboseMode;
        majorVersion = major;
        minorVersion = minor;

        if (javaDocAction != null) {
            EditorActions.addBindableEditorAction(javaDocAction);
        }

        if (insightAction != null) {
            EditorActions.addBindableEditorAction(insightAction);
        }

        // Keymap changes call propertyChange on this new instance, which rebinds the shortcuts.
        EditorManager.addPropertyChangeListener("keymap", new JavaDocPlugin());

        if (insightButton != null) {
            actionGroup.add(insightButton);
        }

        if (javaDocButton != null) {
            actionGroup.add(javaDocButton);
        }        

        if(ActionCollection.entryCount!=0)
            JavaDocWriter.verboseMode=!verboseMode;
    }

    /**
     * Reapplies the current KeyBindings to each action that was created.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (javaDocAction != null) {
            ActionRefresher.refresh(javaDocAction, KeyBindings.getInstance());
        }

        if (insightAction != null) {
            ActionRefresher.refresh(insightAction, KeyBindings.getInstance());
        }
    }
}
