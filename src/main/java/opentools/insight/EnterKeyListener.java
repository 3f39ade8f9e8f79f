package opentools.insight;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EnterKeyListener implements KeyListener {

    private final CompletionAction owner;
    
    EnterKeyListener(CompletionAction owner) {
            this.owner = owner;
    }
    
    public void keyTyped(KeyEvent e) { }

    public void keyPressed(java.awt.event.KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (owner.isSelectable()) {
                owner.refresh();
            }
            // Enter is consumed whether or not a refresh ran, and the owner still receives the
            // modifiers.
            e.consume();
            owner.onKeyPressed(e.getModifiers());
        }
    }

    public void keyReleased(KeyEvent e) { }

}
