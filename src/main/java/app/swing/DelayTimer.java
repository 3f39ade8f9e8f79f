package app.swing;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A one-shot Swing timer that is scheduled again on every event that delays
 * its action, and may carry the object the action is about.
 */
public class DelayTimer extends Timer {
    private Object payload;

    public DelayTimer(int delay) {
        this(delay, null);
    }

    public DelayTimer(int delay, ActionListener listener) {
        super(delay, listener);
        setRepeats(false);
    }

    /** Starts the delay again from now. */
    public void schedule() {
        restart();
    }

    /** Starts the given delay from now. */
    public void schedule(int delay) {
        setInitialDelay(delay);
        restart();
    }

    public void schedule(Object payload, int delay) {
        this.payload = payload;
        schedule(delay);
    }

    public void startDelay() {
        schedule();
    }

    /** Starts the delay unless it is already running. */
    public void trigger() {
        if (!isRunning()) {
            start();
        }
    }

    public void cancel() {
        stop();
    }

    public Object getPayload() {
        return payload;
    }
}
