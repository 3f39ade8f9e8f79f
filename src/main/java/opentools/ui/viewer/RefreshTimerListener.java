/*
 * Delay-timer callback that refreshes the collector's context only while it has listeners; a tick
 * after the last listener is removed does nothing.
 */
package opentools.ui.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates context.
 */
class RefreshTimerListener implements ActionListener
{
    private final SelectionCollector collector;
    RefreshTimerListener(SelectionCollector collector)
    {
        this.collector = collector;
    }
    public void actionPerformed(ActionEvent event)
    {
        if(collector.isActive())
            collector.refresh();
    }
}
