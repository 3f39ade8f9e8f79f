package opentools.insight;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionForwarder implements ListSelectionListener {

    private final CompletionAction owner;

    SelectionForwarder(CompletionAction owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.onReset();
        // onReset runs for every selection event; the delayed refresh is scheduled only for the
        // owner's own list with auto select on.
        if (e.getSource() == owner.window.getList() && owner.isAutoSelect()) {
            owner.refreshTimer.schedule(owner.getRefreshDelay());
        }
    }

}
