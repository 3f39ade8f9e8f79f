package opentools.insight.help.ui;

import java.util.EventListener;

/**
 * Listener notified when a Help view should adjust its size.
 */
public interface AdjustSizeListener extends EventListener {

    /**
     * Read the size during the call, because HelpInsightBase reuses one event object for every
     * notification.
     */
    public void sizeChanged(SizeChangeEvent event);
}
