/*
 * Action that asks the structure tracker of the JavaTextView that fired the event to update the
 * element at the caret; the event source must be a JavaTextView.
 */
package opentools.ui.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.insight.icons.Images;

class StructureAction extends AbstractAction {
    StructureAction(){
        putValue(SMALL_ICON, Images.synchronizeButtonIcon);
        putValue(SHORT_DESCRIPTION, "Synchronize source with structure");
    }
    public void actionPerformed(final ActionEvent e)
    {
        ((JavaTextView)e.getSource()).getStructureTracker().updateCaretElement();
    }
}
