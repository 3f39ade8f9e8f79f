package app.dialog.layout;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

/**
 * The global hub of the JavaDoc editor: while installed, a MouseKeyListener on
 * the AWT event queue passes mouse and key events to the registered listeners.
 */
public class ListenerRegistry {
    private static int installCount;
    private static MouseKeyListener hub;
    private static MouseListener mouseListener;
    private static KeyListener keyListener;

    public static synchronized void install() {
        if (installCount++ == 0) {
            hub = new MouseKeyListener();
            Toolkit.getDefaultToolkit().addAWTEventListener(hub, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        }
    }

    public static synchronized void uninstall() {
        if (installCount > 0 && --installCount == 0) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(hub);
            hub = null;
        }
    }

    public static void register(KeyListener listener) {
        keyListener = listener;
    }

    public static void unregister(KeyListener listener) {
        if (keyListener == listener) {
            keyListener = null;
        }
    }

    public static MouseListener getMouseListener() {
        return mouseListener;
    }

    public static KeyListener getKeyListener() {
        return keyListener;
    }
}
