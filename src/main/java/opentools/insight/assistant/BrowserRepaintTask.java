/*
 * Repaints each browser returned by Browser.getBrowsers; HighlightStyleListener queues it on the
 * event thread.
 */
package opentools.insight.assistant;

import com.borland.primetime.ide.Browser;

/**
 * Repaints all open browsers.
 */
class BrowserRepaintTask implements Runnable {
    public void run() {
        Browser[] browsers = Browser.getBrowsers();

        for (int i = 0; i < browsers.length; i++) {
            browsers[i].repaint();
        }
    }
}
