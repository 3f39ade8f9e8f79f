/*
 * Holds the shared previous, next and insight actions together with the bindable wrappers the
 * editor uses to attach key strokes. The static initializer creates all of them only when the
 * insight configuration is enabled in the productivity registry; otherwise every field stays null.
 * initOpenTool then registers whichever bindings exist, installs the keymap listener and adds
 * default key strokes.
 */
package opentools.ui.navigation2;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import opentools.config.ReadOnlyConfig;
import opentools.insight.ListCompletionAction;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.k.b.actions.BrowseClassAction;
import opentools.ui.menu.MenuActionItem;

/**
 * Shared container for the prev/next actions
 * 
 */
public class NavigatorActions
{
    /**
     * Null unless the static initializer created it; every user checks for null first.
     */
    public static PreviousNavigatorAction prevAction = null;
    public static BrowseClassAction prevBinding = null;

    public static NextNavigatorAction nextAction = null;
    public static BrowseClassAction nextBinding = null;
    
    public static ListCompletionAction insightAction = null;
    public static BrowseClassAction insightBinding = null;
    /**
     * Also serves as the configuration key that decides whether any of these actions exist.
     */
    public static final String INSIGHT_ID = "Navigator.Insight";
    public static ActionGroup insightGroup = null;

    public static final String NEXT_ID = "Navigator.Next";
    public static final String PREV_ID = "Navigator.Prev";
    
    /**
     * Runs once, on first use of the class, so the enable check is read only at that moment.
     */
    static
    {
        ReadOnlyConfig theConfig = new ReadOnlyConfig(NavigatorActions.INSIGHT_ID, ReadOnlyConfig.secondLabel);
        if (ProductivityActions.actionRegistry.isEnabled(theConfig))
        {
            // Create the prototype actions
            NavigatorActions.prevAction = new PreviousNavigatorAction(
                NavigatorActions.PREV_ID, "Productivity!");
            NavigatorActions.prevBinding = new JavaFileSelectionAction(prevAction);
  
            NavigatorActions.nextAction = new NextNavigatorAction(
                NavigatorActions.NEXT_ID, "Productivity!");
            NavigatorActions.nextBinding = new JavaFileEnabledAction(nextAction);

            NavigatorActions.insightAction = new NavigatorAction(
                NavigatorActions.INSIGHT_ID, "Productivity!");
            NavigatorActions.insightBinding = new NodeViewerEnabledAction(insightAction);
            NavigatorActions.insightGroup = new ActionGroup(NavigatorActions.INSIGHT_ID);
            NavigatorActions.insightGroup.add(new MenuActionItem(insightBinding, 'n'));
        }
    }

    // OpenTool implementation
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // only register enabled features
        if (NavigatorActions.prevBinding != null)
        {
            EditorActions.addBindableEditorAction(NavigatorActions.prevBinding);
        }
        if (NavigatorActions.nextBinding != null)
        {
            EditorActions.addBindableEditorAction(NavigatorActions.nextBinding);
        }
        if (NavigatorActions.insightBinding != null)
        {
            EditorActions.addBindableEditorAction(NavigatorActions.insightBinding);
        }
        
        // Keeps the bindings in step when the keymap changes.
        EditorManager.addPropertyChangeListener("keymap", new KeymapChangeListener());
        
        // Defaults are added even when the actions are disabled: Ctrl+PageUp for previous,
        // Ctrl+PageDown for next and Shift+Alt+N for insight.
        KeyBindings.getInstance().addBinding(PREV_ID, KeyStroke.getKeyStroke(
            KeyEvent.VK_PAGE_UP, Event.CTRL_MASK));
        KeyBindings.getInstance().addBinding(NEXT_ID, KeyStroke.getKeyStroke(
            KeyEvent.VK_PAGE_DOWN, Event.CTRL_MASK));
        KeyBindings.getInstance().addBinding(INSIGHT_ID, KeyStroke.getKeyStroke(
            KeyEvent.VK_N, Event.SHIFT_MASK | Event.ALT_MASK));
    }

}
