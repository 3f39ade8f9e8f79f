package opentools.insight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {

    private final CompletionAction owner;
    
    ActionForwarder(CompletionAction owner) {
            this.owner = owner;
    }
    
    /**
     * Every action event, whatever its source, calls the owner's onHide.
     */
    public void actionPerformed(ActionEvent e) {
            owner.onHide();
    }

}
