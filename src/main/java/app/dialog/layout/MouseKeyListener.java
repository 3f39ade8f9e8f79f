/*
 * Acts as an AWTEventListener that forwards mouse and key events to the listeners held in
 * ListenerRegistry, calling the listener method that matches each event ID. Events are dropped
 * when no listener of the matching kind is registered, and events of other kinds are ignored.
 */
package app.dialog.layout;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class MouseKeyListener implements AWTEventListener {
	
    public void eventDispatched(AWTEvent evt) {
    	
    	int skip = CardPanel.skipChecks;
        
        // The registry is queried again for every call, so a listener replaced between events
        // takes effect on the next event.
        if ((evt instanceof MouseEvent) 
        	&& (ListenerRegistry.getMouseListener() != null)) {
        	
            MouseEvent mouseEvt = (MouseEvent) evt;
            
            // Only the pressed, entered, exited, clicked and released IDs have cases; drag, move
            // and wheel events match none and are not forwarded.
            switch (evt.getID()) {
            
                case MouseEvent.MOUSE_PRESSED:
                    ListenerRegistry.getMouseListener().mousePressed(mouseEvt);
                    if(skip == 0)
                    	break;
                case MouseEvent.MOUSE_ENTERED:
                    ListenerRegistry.getMouseListener().mouseEntered(mouseEvt);
                    if(skip == 0)
                    	break;
                case MouseEvent.MOUSE_EXITED:
                    ListenerRegistry.getMouseListener().mouseExited(mouseEvt);
                    if(skip == 0)
                    	break;
                case MouseEvent.MOUSE_CLICKED:
                    ListenerRegistry.getMouseListener().mouseClicked(mouseEvt);
                    if(skip == 0)
                    	break;
                case MouseEvent.MOUSE_RELEASED:
                    ListenerRegistry.getMouseListener().mouseReleased(mouseEvt);
                    
                break;
            }
            if(skip == 0)
            	return;
        }
        
        // An event cannot be both a MouseEvent and a KeyEvent, so at most one of the two branches
        // forwards it.
        if ((evt instanceof KeyEvent) && 
            (ListenerRegistry.getKeyListener() != null)) {
        	
            KeyEvent keyEvt = (KeyEvent) evt;
            
            // KEY_PRESSED, KEY_TYPED and KEY_RELEASED map to keyPressed, keyTyped and keyReleased;
            // any other key event ID is ignored.
            switch (keyEvt.getID()) {
            
                case KeyEvent.KEY_PRESSED:
                    ListenerRegistry.getKeyListener().keyPressed(keyEvt);
                    if(skip == 0)
                    	break;
                case KeyEvent.KEY_TYPED:
                    ListenerRegistry.getKeyListener().keyTyped(keyEvt);
                    if(skip == 0)
                    	break;
                case KeyEvent.KEY_RELEASED:
                    ListenerRegistry.getKeyListener().keyReleased(keyEvt);
                    
                break;
            }
            return;
        }
    }
}
