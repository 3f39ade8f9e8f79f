/*
 * Draws a vertical overview strip beside the editor that maps the whole document length onto the
 * panel height. Each problem entry from the controller becomes a two-pixel marker, and the caret
 * range is shown as a lightened, framed rectangle. Offsets become pixel rows as offset / length *
 * height, and offsetAt maps a mouse row back to an offset. A click on a marker selects that entry,
 * a double click elsewhere jumps to the mapped offset, and tooltips show the entry text, the
 * current name or the enclosing class. Marker colours are read from the issue highlight settings,
 * and a listener is registered on those settings.
 */
package opentools.ui.gutter;

import com.borland.jbuilder.java.SourceContext;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;

import opentools.productivity.ProductivitySettings;

class MarkerBar extends JPanel {
  /**
   * Slots 0 to 4 hold the five issue highlight colours by entry kind, and slots 5 to 9 hold darker
   * copies. A marker of kind k draws its top line in slot k and its second line in slot k + 5, so
   * painting relies on entry kinds staying within 0 to 4.
   */
  protected static final Color[] markerColors = new Color[10];

  /**
   * Remembers whether the hand cursor is currently set, so that setHoverCursor changes the cursor
   * only when the hover state flips.
   */
  protected boolean hovering = false;
  protected Color frameColor = new Color(153, 153, 204);
  protected AssistantPanel controller = null;

  static {
    // Filled in the static initializer so the colour table is complete before any instance paints.
    initColors();
    ProductivitySettings.ISSUE_HIGHLIGHT_STYLES.addPropertyListener(
      new StyleChangeListener());
  }

  public MarkerBar(AssistantPanel controller) {
    this.controller = controller;
    // Enabling these masks makes Swing deliver mouse and motion events to processMouseEvent and
    // processMouseMotionEvent even though no listener is added.
    enableEvents(MouseEvent.MOUSE_EVENT_MASK);
    enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
    // A non-null tooltip registers the panel with the tooltip manager, so
    // getToolTipText(MouseEvent) is asked for text at each mouse position.
    setToolTipText("");
  }
  
  /**
   * Lightens a colour by dividing each channel by 0.95 and capping it at 255. Pure black becomes
   * (19, 19, 19), and any channel between 1 and 18 is first raised to 19 so the division changes
   * it visibly. For example, (200, 10, 0) becomes (210, 20, 0).
   */
  public static Color adjustColor(Color color) {
    int r = color.getRed();
    int g = color.getGreen();
    int b = color.getBlue();
    int i = 19;
    if (r == 0 && g == 0 && b ==0)
      return new Color(i, i, i);
    if (r > 0 && r < i)
      r = i;
    if (g > 0 && g < i)
      g = i;
    if (b > 0 && b < i)
      b = i;
    return new Color((int) Math.min((int) (r / .95), 255), 
                     (int) Math.min((int) (g / .95), 255), 
                     (int) Math.min((int) (b / .95), 255));
  }

  /**
   * Scales the mouse row to a document offset in float arithmetic. For example, row 50 on a
   * 200-pixel bar over 4000 characters gives offset 1000.
   */
  private int offsetAt(MouseEvent event) {
    int length = controller.getEditor().getDocument().getLength();
    int height = getHeight();
    return (int) ((float) event.getPoint().y * length / height);
  }

  /**
   * Scans the entries in list order and returns the first one whose two-pixel band, from x 1 to
   * width - 2 and rows y and y + 1, contains the point. Returns null if no band contains the point
   * or the list is empty. For example, position 500 of 1000 on a bar of height 101 puts y at 50.
   */
  protected ProblemEntry markerAt(Point point) {
    ProblemEntry result = null;
    List entries = controller.getEntries();
    if (!entries.isEmpty()) {
      int length = controller.getEditor().getDocument().getLength();
      int height = getHeight() -1;
      int width = getWidth();
      int size = entries.size();
      for(
int i = 0; i < size; i++) {
        ProblemEntry entry = (ProblemEntry) entries.get(i);
        // Uses height - 1 as the scale, while paintComponent uses height - 2.
        int y = (int) ((float) entry.getPosition() / length * height);
        if (new Rectangle(1, y, width -2, 2).contains(point)) {
          result = entry;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Returns null unless both caret bounds are set, that is, neither is -1. Otherwise the caret
   * range is scaled by height - 2 into a rectangle inset 2 pixels from the left. For example,
   * caret 200 to 400 of 1000 on a height of 102 gives y 20 and height 20.
   */
  protected Rectangle viewportBounds() {
    Rectangle result = null;
    if (controller.getCaretStart() != -1 && controller.getCaretEnd() != -1) {
      int length = controller.getEditor().getDocument().getLength();
      int width = getWidth();
      int height = getHeight() -2;
      int start = (int) ((float) controller.getCaretStart() / length * height);
      int end = (int) ((float) controller.getCaretEnd() / length * height);
      result = new Rectangle(2, start, width -4 -1, end -start);
    }
    return result;
  }

  protected String formatTooltip(String text) {
    return "<html>" + text +
           " (<i>double click to navigate</i>)" +
           "</html>";
  }

  /**
   * Chooses the tooltip text in order of precedence: the text of a marker under the mouse, which
   * is not wrapped; then the current name when the mouse is over the caret rectangle; then the
   * fully qualified name of the class enclosing the mapped offset. A null result shows no tooltip.
   */
  public String getToolTipText(MouseEvent event) {
    String result = null;
    ProblemEntry entry = markerAt(event.getPoint());
    if (entry != null) {
      result = entry.getText();
    }
    else {
      Rectangle viewport = viewportBounds();
      if (viewport != null && viewport.contains(event.getPoint())) {
        result = formatTooltip(controller.getCurrentName());
      }
      else {
        try {
          int offset = offsetAt(event);
          EditorPane editor = (EditorPane) controller.getEditor();
          int line = editor.getLineNumber(offset);
          int column = editor.getColumnNumber(offset);
          // Resolves the class at the line and column of the mapped offset from the file's parsed
          // source info. Any failure here is printed and leaves the result null.
          SourceInfo.Class myClass = new SourceContext(
            ((JavaFileNode)
            controller.getStructure().getFileNode()).getSourceInfo(),
              line, column).getContextClass();
          if (myClass != null)
            result = formatTooltip(myClass.getFullName());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Paints the caret rectangle first so that the markers are drawn on top of it.
   */
  protected void paintComponent(Graphics screen) {
    super.paintComponent(screen);
    int length = controller.getEditor().getDocument().getLength();
    int width = getWidth();
    int height = getHeight() -2;
    Color oldColor = screen.getColor();
    Rectangle viewport = viewportBounds();
    if (viewport != null) {
      screen.setColor(adjustColor(getBackground()));
      screen.fillRect(viewport.x, viewport.y, viewport.width, viewport.height);
      screen.setColor(frameColor);
      screen.drawRect(viewport.x, viewport.y, viewport.width, viewport.height);
    }
    List entries = controller.getEntries();
    if (!entries.isEmpty()) {
      // Starting lastY at -2 lets a marker at row 0 pass the test (0 > -1), and starting lastKind
      // at -1 lets any kind pass.
      int lastY = -2;
      int lastKind = -1;
      int size = entries.size();
      for(
int i = 0; i < size; i++) {
        ProblemEntry entry = (ProblemEntry) entries.get(i);
        int y = (int) ((float) entry.getPosition() / length * height);
        // A marker is drawn only if it lies more than one row below the last drawn marker or has a
        // higher kind. For example, after a kind 1 marker at row 40, a kind 1 marker at row 41 is
        // skipped but a kind 2 marker at row 41 is drawn.
        if (y > lastY + 1 || entry.getKind() > lastKind) {
          lastKind = entry.getKind();
          screen.setColor(markerColors[lastKind]);
          lastY = y;
          screen.drawLine(1, y, width - 2, y);
          screen.setColor(markerColors[lastKind + 5]);
          screen.drawLine(1, y + 1, width - 2, y + 1);
        }
      }
    }
    // Restores the colour the caller passed in, since the same Graphics object is used for the
    // rest of the painting.
    screen.setColor(oldColor);
  }

  /**
   * A single click on a marker selects its entry; a second click on a marker also only selects it.
   * A double click away from any marker moves the editor to the mapped offset. Focus goes back to
   * the editor in both cases.
   */
  protected void processMouseEvent(MouseEvent event) {
    super.processMouseEvent(event);
    if (event.getID() == MouseEvent.MOUSE_CLICKED) {
      ProblemEntry entry = markerAt(event.getPoint());
      if (entry != null) {
        controller.selectEntry(entry);
        controller.getEditor().requestFocus();
      }
      else {
        if (event.getClickCount() == 2) {
          int offset = offsetAt(event);
          controller.gotoOffset2(offset);
          controller.getEditor().requestFocus();
        }
      }
    }
  }

  /**
   * Recomputes the marker hit on every move and drag so the hand cursor shows only over a marker
   * band.
   */
  protected void processMouseMotionEvent(MouseEvent event) {
    super.processMouseMotionEvent(event);
    boolean hover = markerAt(event.getPoint()) != null;
    setHoverCursor(hover);
  }

  protected void setHoverCursor(boolean active) {
    if (active) {
      if (!hovering) {
        hovering = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
    }
    else if (hovering) {
      hovering = false;
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Reads highlight styles 0 to 4 and derives each darker twin from them, so the darker slots
   * follow the configured colours.
   */
  protected static void initColors() {
    markerColors[0] = ProductivitySettings.getIssueHighlightStyle(0).getColor();
    markerColors[1] = ProductivitySettings.getIssueHighlightStyle(1).getColor();
    markerColors[2] = ProductivitySettings.getIssueHighlightStyle(2).getColor();
    markerColors[3] = ProductivitySettings.getIssueHighlightStyle(3).getColor();
    markerColors[4] = ProductivitySettings.getIssueHighlightStyle(4).getColor();
    markerColors[5] = markerColors[0].darker();
    markerColors[6] = markerColors[1].darker();
    markerColors[7] = markerColors[2].darker();
    markerColors[8] = markerColors[3].darker();
    markerColors[9] = markerColors[4].darker();
  }

}
