package opentools.ui.gutter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorPane;
import com.sun.tools.javac.v8.util.Position;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.icons.Images;
import opentools.structure.JavaStructureEx;
import opentools.structure.StructureErrorInfo;
import opentools.structure.StructureListener;
import opentools.ui.viewer.EditorStateListener;
import opentools.ui.viewer.ElementDescriptors;

public class AssistantPanel extends JPanel
  implements StructureListener, EditorStateListener
{
  /**
   * Status codes used by setStatus: 1 shows the ok icon, 2 the error icon, 3 the warning icon and
   * 4 the hourglass, while 0 asks for a status derived from the counts; -1 is only the starting
   * value.
   */
  public static final int STATUS_2 = 2;
  public static final int STATUS_0 = 0;
  public static final int STATUS_1 = 1;
  public static final int STATUS_4 = 4;
  public static final int STATUS_NONE = -1;
  public static final int STATUS_3 = 3;
  protected JavaStructureEx structure = null;
  /**
   * The marker bar is built with this panel and is repainted whenever the entries or the current
   * class range change.
   */
  protected MarkerBar view = new MarkerBar(this);
  /**
   * ProblemEntry objects in the order they arrived; they are sorted by offset only in
   * onDocumentOpened and cleared in onDocumentClosed.
   */
  protected List entries = new ArrayList();
  protected JEditorPane editor = null;
  /**
   * Starting at -1 lets the constructor's setStatus(0) pass the "unchanged" check.
   */
  protected int status = -1;
  protected JLabel statusLabel = new JLabel();
  protected JLabel iconLabel = new JLabel();
  /**
   * errorCount is raised by onErrorAdded, and warningCount by onErrorRemoved and onWarningAdded;
   * setStatus(0) reads both and onDocumentClosed resets them.
   */
  protected int errorCount = 0;
  protected int warningCount = 0;
  protected ActionPopupMenu popupMenu = new ActionPopupMenu(this, new ActionGroup());
  /**
   * Document offsets of the current class's start and end, or -1 when no class is tracked; they
   * are kept together with currentName.
   */
  protected int caretStart = -1;
  protected int caretEnd = -1;
  protected String currentName = null;

  /**
   * With both counts at zero, setStatus(0) resolves to status 1, the ok icon. The popup gets two
   * groups, info and code assistants first and then the "all" action; a failure is only printed,
   * leaving the panel partly built.
   */
  public AssistantPanel() {
    try {
      buildUi();
      setStatus(0);
      updateIcon();
      ActionGroup assistantsGroup = new ActionGroup();
      assistantsGroup.add(new InfoAssistantAction(this));
      assistantsGroup.add(new CodeAssistantAction(this));
      this.popupMenu.getGroup().add(assistantsGroup);
      ActionGroup actionGroup = new ActionGroup();
      actionGroup.add(new AllAssistantAction(this));
      this.popupMenu.getGroup().add(actionGroup);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void addEntry(int position, String text, int kind) {
    this.entries.add(new ProblemEntry(this, position, text, kind));
  }

  /**
   * Line and column come from the element when there is one, otherwise they are decoded from the
   * error's pos. The entry is dropped when the document root has no child for line - 1. The text
   * prefers the error message, then the element name, then "". The offset is computed by the
   * structure's own editor pane.
   */
  protected void addStructureEntry(JavaStructureEx jse, JavaStructureElement el, JavaStructureError err, int kind) {
    int line = el != null ? el.line : 
      Position.line(err.pos);
    int column = el != null ? el.column : 
      Position.column(err.pos);

    if (this.editor.getDocument().getDefaultRootElement().getElement(line - 1) != null) {
      String text = err != null ? err.info.getMessage() : el != null ? el.name : "";

      ProblemEntry entry = new ProblemEntry(this, jse.getEditorPane().calcCaretPosition(line, column), text, kind);

      this.entries.add(entry);
    }
  }

  /**
   * When no class is found and one was tracked, the tracked range is cleared and the bar
   * repainted. For a found class, both ends are converted to offsets, and the bar repaints only if
   * the name or an offset differs; moving the caret inside class Foo spanning 120..940 repaints
   * nothing.
   */
  public void onListChanged(List nodes, Object o, EditorPane pane) {
    SourceInfo.Class clazz = ElementDescriptors.findClass(nodes);

    if ((clazz == null) && (this.currentName != null)) {
      this.currentName = null;
      this.caretStart = (this.caretEnd = -1);
      this.view.repaint();
    }

    if ((clazz == null) && (FoldGutter.flowCounter == 0)) {
      return;
    }

    // The cast expects the editor to be an EditorPane.
    int start = ((EditorPane)getEditor()).calcCaretPosition(
      Position.line(clazz
      .getPosition()), 
      Position.column(clazz
      .getPosition()));

    int end = ((EditorPane)getEditor()).calcCaretPosition(
      Position.line(clazz
      .getEndPosition()), 
      Position.column(clazz
      .getEndPosition()));

    if ((!clazz.getName().equals(this.currentName)) || (start != this.caretStart) || (end != this.caretEnd))
    {
      this.currentName = clazz.getName();
      this.caretStart = start;
      this.caretEnd = end;
      this.view.repaint();
    }
  }

  public JEditorPane getEditor()
  {
    return this.editor;
  }

  public JavaStructureEx getStructure()
  {
    return this.structure;
  }

  public List getEntries()
  {
    return this.entries;
  }

  public int getCaretEnd()
  {
    return this.caretEnd;
  }

  public String getCurrentName()
  {
    return this.currentName;
  }

  public int getCaretStart() {
    return this.caretStart;
  }

  public int getStatus()
  {
    return this.status;
  }

  private void buildUi()
    throws Exception
  {
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEtchedBorder());
    this.statusLabel.setOpaque(true);
    this.statusLabel.setToolTipText("Turn Assistants On/Off");
    // 12 is Cursor.HAND_CURSOR.
    this.statusLabel.setCursor(Cursor.getPredefinedCursor(12));
    this.statusLabel.addMouseListener(new MousePopupListener(this));
    add(this.iconLabel, "North");
    add(this.view, "Center");
    add(this.statusLabel, "South");
  }

  /**
   * Places the menu so its bottom-right corner meets the label's top-right corner on screen, with
   * x clamped at 0. Example: label at screen (500,800), 40 wide and 20 high, menu 150x100 gives
   * (390,700). If the label sits at y=50, y becomes -50, then -50+100+20=70, just below the label.
   */
  void showPopup(MouseEvent evt) {
    Dimension sz = this.popupMenu.getPreferredSize();
    Point pos = new Point(this.statusLabel.getWidth(), 0);
    SwingUtilities.convertPointToScreen(pos, 
      this.statusLabel);
    pos.x -= sz.width;
    pos.y -= sz.height;
    if (pos.x < 0) pos.x = 0;
    // not enough room above the label: open the menu below it
    if (pos.y < 0) pos.y += sz.height + this.statusLabel.getHeight();

    SwingUtilities.convertPointFromScreen(pos, 
      this.statusLabel);
    this.popupMenu.show(this.statusLabel, pos.x, pos.y);
  }

  public void onElementStart(JavaStructureEx jse, JavaStructureElement el)
  {
  }

  public void onElementEnd(JavaStructureEx jse, JavaStructureElement el) {
  }

  public void selectEntry(ProblemEntry problemEntry) {
    gotoOffset2(problemEntry.getPosition());
  }

  /**
   * For an EditorPane, an offset whose rectangle is already visible only moves the caret;
   * otherwise EditorPane.gotoOffset scrolls to it. With FoldGutter.flowCounter zero the method
   * returns there, so only other editors reach the plain setCaretPosition. The editor's parent is
   * cast to JViewport, and errors such as a bad offset in modelToView are caught and printed.
   */
  public void gotoOffset2(int position) {
    try {
      if (this.editor instanceof EditorPane) {
        Rectangle rect = this.editor.modelToView(position);
        if (((JViewport)this.editor.getParent())
          .getViewRect().contains(rect)) {
          this.editor.setCaretPosition(position);
          if (FoldGutter.flowCounter != 0)
            ((EditorPane)this.editor).gotoOffset(position);
        } else {
          ((EditorPane)this.editor).gotoOffset(
            position);
        }
        if (FoldGutter.flowCounter == 0)
          return;
      }
      this.editor.setCaretPosition(position);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setEditor(JEditorPane editor)
  {
    this.editor = editor;
  }

  /**
   * Registration moves only when the instance differs; passing null just detaches this panel.
   */
  public void setStructure(JavaStructureEx newStructure)
  {
    if (this.structure != newStructure) {
      if (this.structure != null)
        this.structure.removeStructureListener(this);
      this.structure = newStructure;
      if (this.structure != null)
        this.structure.addStructureListener(this);
    }
  }

  /**
   * Status 0 is never stored, because it recurses with the derived value, so setStatus(0) always
   * recomputes. Errors give 2, only warnings give 3, and none gives 1; for example 0 errors and 2
   * warnings gives 3, the warning icon. With FoldGutter.flowCounter zero, each case returns after
   * setting its icon, and values outside 0..4 throw IllegalArgumentException.
   */
  public void setStatus(int status)
  {
    if (this.status != status)
      switch (status) {
      case 0:
        // derive the shown status from the error and warning counts
        int newStatus = STATUS_1;
        if (this.errorCount != 0) {
          newStatus = STATUS_2;
          if ((FoldGutter.flowCounter != 0) && (this.warningCount > 0))
            newStatus = STATUS_3;
        }
        else if (this.warningCount > 0)
          newStatus = STATUS_3;
        setStatus(newStatus);
        if (FoldGutter.flowCounter == 0)
          return;
      case 1:
        this.iconLabel.setIcon(Images.okIcon);
        this.status = status;
        if (FoldGutter.flowCounter == 0)
          return;
      case 2:
        this.iconLabel.setIcon(Images.errorIcon);
        this.status = status;
        if (FoldGutter.flowCounter == 0)
          return;
      case 3:
        this.iconLabel.setIcon(Images.warningIcon);
        this.status = status;
        if (FoldGutter.flowCounter == 0)
          return;
      case 4:
        this.iconLabel.setIcon(
          Images.hourGlassIcon);
        this.status = status;
        if (FoldGutter.flowCounter == 0)
          return;
      default:
        throw new IllegalArgumentException(
          "Illegal status value: " + status);
      }
  }

  /**
   * Sorting uses ProblemEntry.compareTo, which orders by ascending offset.
   */
  public void onDocumentOpened(JavaStructureEx structure, Document doc)
  {
    Collections.sort(this.entries);
    setStatus(0);
    this.view.repaint();
  }

  /**
   * Switches to the hourglass status, but the bar is not repainted here.
   */
  public void onDocumentClosed(JavaStructureEx structure, Document doc) {
    this.errorCount = (this.warningCount = 0);
    this.entries.clear();
    setStatus(4);
  }

  public void onElementChanged(JavaStructureEx structure, JavaStructureElement element)
  {
  }

  /**
   * The kind is 2 when error.info is a StructureErrorInfo and 3 otherwise, and it counts as an
   * error either way.
   */
  public void onErrorAdded(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
    addStructureEntry(structure, element, error, error.info instanceof StructureErrorInfo ? 2 : 3);
    this.errorCount += 1;
  }

  public void onErrorChanged(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
    addEntry(this.editor.getDocument().getDefaultRootElement().getElement(
      element.line - 1).getStartOffset() + element.column - 1, 
      "todo: " + element.name, 1);
  }

  /**
   * Adds a kind-2 entry and raises warningCount.
   */
  public void onErrorRemoved(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
    addStructureEntry(structure, element, error, 2);
    this.warningCount += 1;
  }

  public void onWarningAdded(JavaStructureEx source, JavaStructureElement element, JavaStructureError error)
  {
    addStructureEntry(source, element, error, 2);
    this.warningCount += 1;
  }

  /**
   * The label shows the "on" icon when either error or warning highlighting is enabled.
   */
  protected void updateIcon() {
    this.statusLabel.setIcon(IssueHighlighter.isErrorHighlightOn() || IssueHighlighter.isWarningHighlightOn() ? Images.assistantIcon : Images.assistantOffIcon);
  }
}
