/*
 * An action with an empty perform method that switches itself off on every update, so it always
 * shows as disabled.
 */
package opentools.ui.javadoc;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

public class DisabledNoticeAction extends UpdateAction {
    public void actionPerformed(final ActionEvent event) {
    }

    public void update(final Object context) {
        setEnabled(false);
    }
}
