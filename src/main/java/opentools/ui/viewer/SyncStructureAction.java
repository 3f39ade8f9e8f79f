/*
 * Toggle action whose state lives entirely in StructureTracker's enabled flag, so getState needs
 * no cached field.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;

import opentools.insight.icons.Images;

/**
 * Toggle that synchronizes structure selection
 * with caret movements in the source view.
 */
class SyncStructureAction extends StateAction
{
    SyncStructureAction()
    {
        putValue("SmallIcon", Images.autoSynchronizeButtonIcon);
        putValue("ShortDescription", "Always synchronize source with structure");
    }
    
    public boolean getState(Object target)
    {
        return StructureTracker.isEnabled();
    }
    
    public void setState(Object target, boolean flag)
    {
        StructureTracker.setEnabled(flag);
        // When tracking ends up enabled, the target is cast to JavaTextView to update its caret
        // element, so the target must be a JavaTextView or a ClassCastException follows.
        if (StructureTracker.isEnabled())
        {
            JavaTextView view = (JavaTextView)target;
            view.getStructureTracker().updateCaretElement();
        }
    }
}
