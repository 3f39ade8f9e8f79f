/*
 * Toolbar action that selects the active node in the project view through ProjectSync.syncProject,
 * which does nothing unless project sync is enabled.
 */
package opentools.ui.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.productivity.icons.Images;

class SyncSourceProjectAction extends AbstractAction {
    SyncSourceProjectAction(){
        putValue(SMALL_ICON, Images.projectSyncIcon);
        putValue(SHORT_DESCRIPTION, "Synchronize source with project");
    }
    public void actionPerformed(final ActionEvent e)
    {
        ProjectSync.syncProject();
    }
}
