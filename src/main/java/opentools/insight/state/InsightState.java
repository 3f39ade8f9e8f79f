package opentools.insight.state;

import com.borland.primetime.actions.ActionGroup;

/**
 * The state of the insight popups: the menu group of the insight state
 * actions and the insight that is running now.
 */
public class InsightState {
    public static ActionGroup action;
    public static InsightState current;
    private boolean busy;

    public boolean isBusy() {
        return busy;
    }
}
