package opentools.ui;

import app.swing.DelayTimer;
import opentools.codegen.UrlLauncher;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Supports mouse-over interface enhancements and behavior.
 */
public class HighlightTextPane extends JLabel implements MouseListener, MouseMotionListener {
  /**
   * Read only when a pane is created, by the timer field initializer; changing it later affects
   * only panes built afterwards.
   */
  public static int delayMillis = 7000;
  /**
   * Field initializers run before each constructor body, so the timer exists before addListeners
   * registers the mouse handlers.
   */
  private DelayTimer hoverTimer = new DelayTimer(delayMillis, new DelegatingActionListener(this));
  protected boolean active;
  private Color hoverColor; // the color to make the foreground when hovering.
  private static UnderlineLabelUI uiDelegate;
  private boolean hovered = false;
  private Cursor savedCursor = null;
  private Color savedForeground = null;
  private String link = null;

  static {
    // Set when the class loads, so it is ready before JLabel's constructor calls updateUI on a new
    // pane. One delegate is shared by every pane.
    uiDelegate = new UnderlineLabelUI();
  }

  public HighlightTextPane() {
    super();
    active = true;
    addListeners();
  }

  public HighlightTextPane(Icon icon) {
    super(icon);
    active = true;
    addListeners();
  }

  public HighlightTextPane(Icon icon, int horizontalAlignment) {
    super(icon, horizontalAlignment);
    active = true;
    addListeners();
  }

  public HighlightTextPane(String text) {
    super(text);
    active = true;
    addListeners();
  }

  public HighlightTextPane(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    active = true;
    addListeners();
  }

  public HighlightTextPane(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    active = true;
    addListeners();
  }

  /**
   * Get the value of hoverColor. default = foreground color.
   * 
   * @return the hover color, or the foreground color if none is set.
   */
  public Color getHoverColor() {
    return hoverColor != null ? hoverColor : getForeground();
  }

  /**
   * Get the value of link.
   * 
   * @return the link opened on click.
   */
  public String getLink() {
    return link;
  }

  /**
   * Registers this label as its own mouse and mouse motion listener.
   */
  private final void addListeners() {
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  /**
   * Determine if this instance is active.
   * 
   * @return whether or not the instance fires a mouse dwell event.
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Determine if the cursor is hovered over the object.
   * 
   * @return <code>true</code> if the hovered boolean is set.
   */
  public boolean isHovered() {
    return hovered;
  }

  /**
   * Opens the link, if any, when the label is clicked.
   */
  public void mouseClicked(MouseEvent event) {
    if (!isEnabled()) {
      return;
    }

    if (link != null) {
      UrlLauncher.openUrlWithRundll(link);
    }
  }

  /**
   * Does nothing.
   * 
   * @param e the event.
   */
  public void mouseDragged(MouseEvent e) {
  }

  /**
   * Apply hover effects upon mouse entered events.
   * 
   * @param event the mouseevent.
   */
  public void mouseEntered(MouseEvent event) {
    if (!isEnabled()) {
      return;
    }

    applyHover();
  }

  /**
   * Clear the hover effects.
   * 
   * @param event -- the event.
   */
  public void mouseExited(MouseEvent event) {
    if (!isEnabled()) {
      return;
    }

    clearHover();
  }

  /**
   * Apply the hover.
   * 
   * @param event the event.
   */
  public void mouseMoved(MouseEvent event) {
    if (!isEnabled()) {
      return;
    }

    // A move without a prior enter, such as after re-enabling or showing the pane under the
    // pointer, applies hover first. Later moves call start on the dwell timer again while active.
    if (!hovered) {
      applyHover();
      return;
    }

    if (isActive()) {
      hoverTimer.start();
    }
  }

  /**
   * Empty mouse pressed.
   * 
   * @param e the event.
   */
  public void mousePressed(MouseEvent e) {
  }

  /**
   * Empty mouse released.
   * 
   * @param e the event.
   */
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Apply the appearance changes for hover.
   */
  public void applyHover() {
    if (!hovered) {
      if (isActive()) {
        hoverTimer.start();
      }

      hovered = true;
      // Saved before the hand cursor is set, so clearHover can put back whatever cursor the pane
      // had.
      savedCursor = getCursor();
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

      // The foreground is saved only when a hover color is set; clearHover and setHovered restore
      // it under the same condition.
      if (hoverColor != null) {
        savedForeground = getForeground();
        setForeground(hoverColor);
      }
      repaint();
    }
  }

  /**
   * Clear the appearance to the non-hovered state.
   */
  public void clearHover() {
    if (hovered) {
      if (isActive()) {
        hoverTimer.stop();
      }

      hovered = false;

      setCursor(savedCursor);
      if (hoverColor != null) {
        setForeground(savedForeground);
      }

      repaint();
    }
  }

  /**
   * Set the enabled state of the object.
   * 
   * @param enabled -- indicate whether or not the object is enabled.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Hover is cleared here because every mouse handler returns early while disabled, so
    // mouseExited could not clear it later.
    clearHover();
  }

  /**
   * Set the active state of the object.
   * 
   * @param active the active boolean.
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Set the value of hoverColor. if not set, it defaults to the foreground.
   * 
   * @param hoverColor the new hover color.
   */
  public void setHoverColor(Color hoverColor) {
    this.hoverColor = hoverColor;
  }

  /**
   * Set the hovered state directly.
   * 
   * @param hovered -- if the mouse is hovering
   */
  public void setHovered(boolean hovered) {
    // Only the flag and foreground change here; the cursor and dwell timer are left as they are.
    if (this.hovered != hovered) {
      this.hovered = hovered;
      if (hoverColor != null) {
        if (this.hovered) {
          savedForeground = getForeground();
          setForeground(hoverColor);
        } else {
          setForeground(savedForeground);
        }
      }
    }
  }

  /**
   * Set the value of link.
   * 
   * @param aLink -- the link to open on click.
   */
  public void setLink(String aLink) {
    link = aLink;
  }

  /**
   * Upon visibility change, clear the hovered state.
   * 
   * @param visible -- the visibility state.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Only the flag is reset, so the next mouse move over the visible pane applies hover again and
    // saves the cursor anew.
    hovered = false;
  }

  /**
   * Always installs the shared underline label UI delegate.
   */
  public void updateUI() {
    // The look and feel's label UI is never used; every pane gets the shared underline delegate.
    setUI(uiDelegate);
  }
}
