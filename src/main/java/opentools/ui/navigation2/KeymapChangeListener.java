/*
 * Reapplies the current key bindings to the navigator's bindable actions whenever the editor
 * keymap property changes, as registered in NavigatorActions.initOpenTool.
 */
package opentools.ui.navigation2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import opentools.codegen.actions.ActionRefresher;
import opentools.productivity.KeyBindings;

class KeymapChangeListener implements PropertyChangeListener
{
    public void propertyChange(PropertyChangeEvent evt)
    {
        KeyBindings bindings = KeyBindings.getInstance();
        // Each binding stays null when NavigatorActions left the features disabled, so only the
        // bindings that were created get refreshed.
        if (NavigatorActions.prevBinding != null)
        {
            ActionRefresher.refresh(NavigatorActions.prevBinding,
                bindings, true);
        }
        if (NavigatorActions.nextBinding != null)
        {
            ActionRefresher.refresh(NavigatorActions.nextBinding,
                bindings, true);
        }
        if (NavigatorActions.insightBinding != null)
        {
            ActionRefresher.refresh(NavigatorActions.insightBinding,
                bindings, true);
        }
    }
}
