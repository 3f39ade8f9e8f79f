/*
 * A toggle action whose checked state is read from, and written to, the given viewer's info-pane
 * visibility on each query. The toggle therefore follows changes made elsewhere. The context
 * argument is ignored.
 */
package opentools.ui.javadoc;

import com.borland.primetime.actions.StateAction;

import opentools.productivity.icons.Images;

class ShowInfoPaneAction extends StateAction {
    ShowInfoPaneAction(final ViewCounters viewer) {
        m_viewer = viewer;
        
        setShortText("Show information pane");
        setSmallIcon(Images.infoPaneIcon);
    }

    public boolean getState(final Object context) {
        return m_viewer.isInfoPaneShown();
    }

    public void setState(final Object context, final boolean state) {
        m_viewer.setInfoPaneShown(state);
    }

    private final ViewCounters m_viewer;
}
