/*
 * One-shot listener for a context menu. When the menu hides, it removes each action added for this
 * showing from the shared context group, then unregisters itself so later showings do not trigger
 * it.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.ActionPopupMenu;

import java.util.List;

import javax.swing.Action;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Removes context actions after context menu had been shown.
 */
class PopupMenuHandler implements PopupMenuListener
{
    private final JavaTextView view;
    private final ActionPopupMenu menu;
    private final List actions;
    
    PopupMenuHandler(JavaTextView view, List actions, ActionPopupMenu menu)
    {
        this.view = view;
        this.actions = actions;
        this.menu = menu;
    }
    public void popupMenuCanceled(final PopupMenuEvent e)
    {}
    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
    {
        final List list = actions;
        // The size is read once, so the actions list must not change while the loop runs.
        final int last = list.size();
        for(int i = 0; i < last; i++){
            JavaTextView.getContextGroup().remove((Action)list.get(i));
        }
        // Without this removal the handler would fire again and remove the same actions on later
        // hides.
        menu.removePopupMenuListener(this);
    }
    public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
    {}            
}
