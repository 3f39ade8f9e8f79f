package opentools.codegen;

import app.swing.DelayTimer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.StatusView;

import java.awt.Color;

/**
 * Provides quick access to status view for displaying hints
 */
public class StatusHints {
  public static final int HINT_DELAY = 10000;
  /**
   * One timer serves every message, and its clear removes the text shown at that moment, not only
   * the message that started the timer.
   */
  private static DelayTimer clearTimer = new DelayTimer(HINT_DELAY, new StatusClearListener());
  private static String currentHint = null;
  public static int flag;

  /**
   * Obtains current status view or null when not available
   */
  static StatusView getStatusView() {
    return findStatusView();
  }

  /**
   * Retrieves active status view or null when not available.
   */
  private static StatusView findStatusView() {
	// When there is no active browser, every method here leaves the view untouched.
	Browser browser = Browser.getActiveBrowser();
	return browser == null ? null : browser.getStatusView();
  }

  /**
   * Shows the message as a hint in the status view.
   */
  public static void showHint(String message) {
    StatusView statusView = findStatusView();
	if (statusView != null) {
		statusView.setHintText(message, true);
	}
  }

  /**
   * Shows the message as a hint in the given color.
   */
  public static void showHint(String message, Color color) {
	StatusView statusView = findStatusView();
	if (statusView != null) {
		statusView.setHintText(message, color, true);
	}
  }

  /**
   * Sets status text with given color and optional clear delay
   */
  public static void setStatusText(String message, Color color, boolean clearOnTimer) {
	// The message is recorded even when no status view is found.
	currentHint = message;
	StatusView statusView = findStatusView();
	if (statusView != null) {
    		statusView.setText(message, color);
	}
	// The timer restarts even without a view; the clear looks up the view again when it fires.
	if (clearOnTimer) {
		clearTimer.restart();
	}
  }

  /**
   * Sets status text with given color, without clearing it later.
   */
  public static void setStatusText(String message, Color color) {
	setStatusText(message, color, false);
  }

    /**
     * Sets status text with an optional clear delay
     */
    public static void setStatusText(String message, boolean clearOnTimer) {
	currentHint = message;
	StatusView statusView = findStatusView();
	if (statusView != null) {
    		statusView.setText(message);
	}
	if (clearOnTimer) {
    	clearTimer.restart();
	}
    }

    /**
     * Sets status text without clearing it later.
     */
    public static void setStatusText(String message) {
	setStatusText(message, false);
    }
  
}
