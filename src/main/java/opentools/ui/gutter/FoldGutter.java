/*
 * Draws an editor gutter split into side-by-side columns, each a MarkValue whose width is its
 * getPriority value and which takes space only while enabled; a column's x position is the running
 * total of the enabled widths before it in list order. Painting fills the background, runs the
 * registered painters, then draws fold icons, one icon per column and the line number for each
 * visible line. Mouse handling maps y through the fold blocks to a logical line and x to a column,
 * then toggles folds, passes clicks to active icon marks, builds a popup from the shared action
 * providers, or fires lineClicked to listeners. setEditor and setFont must run first, since
 * hit-testing and painting read the document, the pane insets and lineHeight.
 */
package opentools.ui.gutter;

import app.swing.GutterToolTip;

import app.collect.index.HashedObservableList;

import app.state.ActionCollection;

import opentools.codegen.BreakpointInfo;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.BreakpointMark;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.GutterListener;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.editor.LineMark;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.Folder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolTip;

import opentools.productivity.icons.Images;
import opentools.ui.ColorUtils;

public class FoldGutter extends Gutter
{
  /**
   * Shared by every gutter instance; re-sorted with markComparator on each add, and showPopupMenu
   * asks the providers in that order.
   */
  protected static final List actionProviders = new ArrayList();
  static final Comparator markComparator = new MarkOrderComparator();
  // When non-zero, loops run their first pass without the bound check and some type checks are bypassed.
  public static int flowCounter;
  protected EditorDocument document;
  protected EditorPane editorPane;
  /**
   * -1 means no fixed width, so getWidth falls back to computedWidth.
   */
  protected int fixedWidth = -1;
  /**
   * Pixel height of one row, set only by setFont with a non-null font; toRow divides by it, so it
   * must be non-zero before any mouse event or paint.
   */
  protected int lineHeight;
  /**
   * One menu is reused; showPopupMenu clears and refills its group each time.
   */
  protected ActionPopupMenu popupMenu = new ActionPopupMenu(this, new ActionGroup());
  /**
   * Columns in left-to-right order; MarkKeyFunction also lets getItem find a column by its key.
   */
  protected HashedObservableList items;
  /**
   * Each painter's paint runs on every repaint; OffsetMarkPainter instances are also called once
   * per visible line.
   */
  protected List painters = new ArrayList();
  protected boolean lineNumbersShown = true;
  protected int computedWidth = GUTTERWIDTH;

  /**
   * A non-null tooltip text registers the component with Swing's tooltip manager, so
   * getToolTipText(MouseEvent) is asked per position.
   */
  public FoldGutter()
  {
    this.items = new HashedObservableList(new ArrayList(), new MarkKeyFunction(this));
    setToolTipText("");
    initItems();
  }

  /**
   * The painter is refreshed against this gutter before it joins the list, so its first paint sees
   * current state.
   */
  public void addPainter(MarkPainter painter) {
    painter.refresh(this);
    this.painters.add(painter);
  }

  public void addPainters(List painters) {
    boolean skipCheck = flowCounter != 0;
    for (int i = 0; skipCheck || (i < painters.size()); i++) {
      skipCheck = false;
      addPainter((MarkPainter)painters.get(i));
    }
  }

  public JToolTip createToolTip() {
    JToolTip localJToolTip = new GutterToolTip();
    localJToolTip.setComponent(this);
    return localJToolTip;
  }

  /**
   * Takes a 1-based row number, converts it to a logical line, reads that line's marks once, and
   * notifies per-instance listeners and then static listeners. Each list is cloned under its own
   * lock, and the loop runs over the clone.
   */
  protected void fireLineClicked(int paramInt, MouseEvent paramMouseEvent)
  {
    boolean bool = flowCounter != 0;

    paramInt = Folder.getLogicalLineNumber(paramInt, this.document.getFoldBlocks());
    LineMark[] arrayOfLineMark = getMarks(paramInt);
    Iterator localIterator;
    boolean skipCheck;
    synchronized (this) {
      if (this.gutterListeners != null) {
        skipCheck = bool;
        for (localIterator = ((List)this.gutterListeners.clone()).iterator(); skipCheck || (localIterator.hasNext()); ) {
          skipCheck = false;
          ((GutterListener)localIterator.next()).lineClicked(this, paramInt, paramMouseEvent, arrayOfLineMark);
        }
      }
    }

    synchronized (FoldGutter.class) {
      if (staticGutterListeners != null) {
        skipCheck = bool;
        for (localIterator = ((ArrayList)staticGutterListeners.clone()).iterator(); skipCheck || (localIterator.hasNext()); ) {
          skipCheck = false;
          ((GutterListener)localIterator.next()).lineClicked(this, paramInt, paramMouseEvent, arrayOfLineMark);
        }
      }
    }
  }

  public int getFixedWidth() {
    return this.fixedWidth;
  }

  /**
   * Linear scan that matches only a block's start line; a line inside a block, or a document with
   * no fold blocks, gives null.
   */
  protected FoldBlock getFoldBlock(int paramInt) {
    FoldBlock localFoldBlock1 = null;
    FoldBlock[] arrayOfFoldBlock = this.document.getFoldBlocks();
    if (arrayOfFoldBlock != null) {
      boolean skipCheck = flowCounter != 0;
      for (int i = 0; skipCheck || (i < arrayOfFoldBlock.length); i++) {
        skipCheck = false;
        FoldBlock localFoldBlock2 = arrayOfFoldBlock[i];
        if (paramInt == localFoldBlock2.foldStartLineNumber) {
          localFoldBlock1 = localFoldBlock2;
          break;
        }
      }
    }
    return localFoldBlock1;
  }

  /**
   * A column covers x in (start, start+width]. With the default widths 16, 16, 6, 10, 16 all
   * enabled, x=1..16 hits the first column, x=33..38 the third and x=39..48 the fold column, while
   * x=0 hits nothing. A disabled column never matches, and the columns after it shift left.
   */
  public MarkValue getItemAt(Point paramPoint) {
    MarkValue localMarkValue1 = null;
    int i = 0;
    boolean skipCheck = flowCounter != 0;
    for (int j = 0; skipCheck || (j < this.items.size()); j++) {
      skipCheck = false;
      MarkValue localMarkValue2 = (MarkValue)this.items.get(j);
      if ((localMarkValue2.isEnabled()) && (i < paramPoint.x) && (paramPoint.x <= i + localMarkValue2.getPriority())) {
        localMarkValue1 = localMarkValue2;
        break;
      }
      if (localMarkValue2.isEnabled())
        i += localMarkValue2.getPriority();
    }
    return localMarkValue1;
  }

  public MarkValue getItem(Object paramObject) {
    return (MarkValue)this.items.getByKey(paramObject);
  }

  /**
   * Gives a full-height rectangle at the column's running x offset, or null when the key is absent
   * or the column is disabled. With all default columns enabled, the fold column is x=38 with
   * width 10.
   */
  public Rectangle getItemBounds(Object paramObject) {
    Rectangle localRectangle = null;
    int i = 0;
    boolean skipCheck = flowCounter != 0;
    for (int j = 0; skipCheck || (j < this.items.size()); j++) {
      skipCheck = false;
      MarkValue localMarkValue = (MarkValue)this.items.get(j);
      if (localMarkValue.getValue().equals(paramObject)) {
        if (localMarkValue.isEnabled())
          localRectangle = new Rectangle(i, 0, localMarkValue.getPriority(), getHeight());
        break;
      }
      if (localMarkValue.isEnabled())
        i += localMarkValue.getPriority();
    }
    return localRectangle;
  }

  /**
   * Icon marks choose their own column through getKey; any other gutter mark falls into the
   * VALUE_2 column.
   */
  protected Object getMarkKey(GutterMark paramGutterMark) {
    Object localObject = MarkValue.VALUE_2;
    if ((paramGutterMark instanceof GutterIconMark)) {
      localObject = ((GutterIconMark)paramGutterMark).getKey();
    }
    return localObject;
  }

  /**
   * Keeps, for each column key, the mark with an icon that has the highest display priority. Only
   * a strictly higher priority replaces the stored mark, so on a tie the earlier mark stays:
   * priorities 3 then 5 keep 5, and 5 then 5 keep the first. A mark without an icon is never
   * stored.
   */
  protected HashMap collectIconMarks(LineMark[] paramArrayOfLineMark) {
    boolean bool = flowCounter != 0;

    HashMap localHashMap = new HashMap();
    boolean skipCheck = bool;
    for (int i = 0; skipCheck || (i < paramArrayOfLineMark.length); i++) {
      skipCheck = false;
      if ((paramArrayOfLineMark[i] instanceof GutterMark) || (bool)) {
        GutterMark localGutterMark1 = (GutterMark)paramArrayOfLineMark[i];
        Object localObject = getMarkKey(localGutterMark1);
        GutterMark localGutterMark2 = (GutterMark)localHashMap.get(localObject);
        // The first mark seen for a key is stored only if it has an icon; a later mark with an
        // icon can still claim the key.
        if (localGutterMark2 == null) {
          if (localGutterMark1.getIcon() != null) {
            localHashMap.put(localObject, localGutterMark1);
          }
          if (!bool)
            continue;
        }
        if (localGutterMark1.getDisplayPriority() <= localGutterMark2.getDisplayPriority())
          continue;
        if (localGutterMark1.getIcon() != null)
          localHashMap.put(localObject, localGutterMark1);
      }
    }
    return localHashMap;
  }

  /**
   * Sum of the enabled column widths. The defaults give 16+16+6+10+16 = 64 with folding shown and
   * 54 without.
   */
  protected int computeItemsWidth() {
    int i = 0;
    boolean skipCheck = flowCounter != 0;
    for (int j = 0; skipCheck || (j < this.items.size()); j++) {
      skipCheck = false;
      MarkValue localMarkValue = (MarkValue)this.items.get(j);
      if (localMarkValue.isEnabled())
        i += localMarkValue.getPriority();
    }
    return i;
  }

  /**
   * Uses the same rule as collectIconMarks: the highest priority wins, ties keep the first, and
   * the mark must have an icon. The mark hit is therefore the one whose icon is drawn in that
   * column. j starts at -1, so a priority of 0 still qualifies.
   */
  protected GutterMark getMarkAt(Point paramPoint) {
    GutterMark localGutterMark1 = null;
    MarkValue localMarkValue = getItemAt(paramPoint);
    if (localMarkValue != null) {
      int i = toLogicalLine(paramPoint.y);
      LineMark[] arrayOfLineMark = getMarks(i);
      int j = -1;
      for (int k = 0; k < arrayOfLineMark.length; k++) {
        if ((!(arrayOfLineMark[k] instanceof GutterMark)) && (flowCounter == 0)) {
          continue;
        }
        GutterMark localGutterMark2 = (GutterMark)arrayOfLineMark[k];
        if ((getMarkKey(localGutterMark2).equals(localMarkValue.getValue())) && (localGutterMark2.getDisplayPriority() > j) && 
          (localGutterMark2.getIcon() != null)) {
          j = localGutterMark2.getDisplayPriority();
          localGutterMark1 = localGutterMark2;
        }
      }

    }

    return localGutterMark1;
  }

  /**
   * toRow is 0-based, so 1 is added before the current fold blocks map the row to a logical line.
   */
  protected int toLogicalLine(int paramInt)
  {
    return Folder.getLogicalLineNumber(toRow(paramInt) + 1, this.document.getFoldBlocks());
  }

  /**
   * Integer division truncates toward zero. For example, with top inset 2 and lineHeight 15, y=33
   * gives 31/15 = 2, the third row. A y just above the inset also truncates to row 0.
   */
  protected int toRow(int paramInt) {
    return (paramInt - this.editorPane.getInsets().top) / this.lineHeight;
  }

  /**
   * Returns null, meaning no tooltip, unless there is a message. The fold column shows Expand or
   * Collapse only on a fold start line. Other columns show a breakpoint summary, an icon mark's
   * non-empty text, or a plain mark's tooltip, where an empty string becomes null.
   */
  public String getToolTipText(MouseEvent paramMouseEvent) {
    String str = null;
    int i = toLogicalLine(paramMouseEvent.getY());
    MarkValue localMarkValue = getItemAt(paramMouseEvent.getPoint());
    if (localMarkValue != null) {
      if (localMarkValue.getValue().equals(MarkValue.VALUE_4)) {
        Rectangle localRectangle = getItemBounds(MarkValue.VALUE_4);
        if ((localRectangle != null) && (localRectangle.contains(paramMouseEvent.getPoint()))) {
          FoldBlock localFoldBlock = getFoldBlock(i);
          if (localFoldBlock != null)
            str = localFoldBlock.isCollapsed ? "Expand code block" : "Collapse code block";
        }
      } else {
        GutterMark localGutterMark = getMarkAt(paramMouseEvent.getPoint());
        if ((localGutterMark instanceof BreakpointMark))
          str = BreakpointInfo.getBreakpointSummary(getEditor(), i);
        else if ((localGutterMark instanceof GutterIconMark)) {
          String text = ((GutterIconMark)localGutterMark).getTooltipText();
          if ((text != null) && (!"".equals(text))) {
            str = text;
          }
        } else if (localGutterMark != null) {
          str = localGutterMark.getTooltip();
          if ((str == null) || ("".equals(str)))
            str = null;
        }
      }
    }
    return str;
  }

  public int getWidth() {
    // Any fixedWidth of -1 or less counts as unset.
    return this.fixedWidth > -1 ? this.fixedWidth : this.computedWidth;
  }

  public void reset()
  {
  }

  /**
   * List order fixes the left-to-right layout. The fold column starts enabled only if the folding
   * option is on.
   */
  protected void initItems() {
    int i = flowCounter;

    this.items.add(new MarkValue(MarkValue.VALUE_1, 16));
    this.items.add(new MarkValue(MarkValue.VALUE_2, 16));
    this.items.add(new MarkValue(MarkValue.VALUE_3, 6));
    MarkValue localMarkValue = new MarkValue(MarkValue.VALUE_4, 10);
    localMarkValue.setEnabled(isFoldingEnabled());
    this.items.add(localMarkValue);
    this.items.add(new MarkValue(MarkValue.VALUE_5, 16));
    if (ActionCollection.depth != 0) {
      i++;
      flowCounter = i;
    }
  }

  /**
   * Skips the work until the editor is set and the gutter has a grandparent, because a width
   * change calls validate on that container.
   */
  public void initWidth()
  {
    if ((this.editorPane == null) || (getParent() == null) || (getParent().getParent() == null)) {
      return;
    }

    // Re-reads the folding option, so turning it on or off changes the column width here.
    MarkValue localMarkValue = getItem(MarkValue.VALUE_4);
    if (localMarkValue != null) {
      localMarkValue.setEnabled(isFoldingEnabled());
    }

    FontMetrics localFontMetrics = this.editorPane.getFontMetrics();
    // Width is the largest of the line-count digits plus 4 px, GUTTERWIDTH, and the total column
    // width. For example, 1234 lines at 7 px per digit give 32, and with 64 px of columns the
    // width is 64.
    int i = isLineNumbersEnabled() ? localFontMetrics.stringWidth(Integer.toString(this.editorPane.getLineCount())) + 4 : 0;
    i = Math.max(Math.max(i, GUTTERWIDTH), computeItemsWidth());
    // Only a real change triggers relayout.
    if (i != this.computedWidth) {
      this.computedWidth = i;
      getParent().getParent().validate();
    }
  }

  protected boolean isLineNumbersEnabled() {
    // Both this gutter's flag and the inherited setting must allow line numbers.
    return (this.lineNumbersShown) && (super.isLineNumbersEnabled());
  }

  protected boolean usesGradient() {
    return true;
  }

  public boolean isFoldingEnabled() {
    // Read on each call, so option changes apply without rebuilding the gutter.
    return EditorManager.isBooleanOptionValue("showCodeFoldingInGutter");
  }

  public boolean isLineNumbersShown() {
    return this.lineNumbersShown;
  }

  public void onLineClicked(Gutter paramGutter, int paramInt, MouseEvent paramMouseEvent, LineMark[] paramArrayOfLineMark)
  {
  }

  public void mouseClicked(MouseEvent paramMouseEvent)
  {
  }

  /**
   * Cursor constant 12 is the hand cursor. Over the fold column the hand shows only on a fold
   * start line; elsewhere it shows over an active icon mark.
   */
  public void mouseMoved(MouseEvent paramMouseEvent)
  {
    boolean bool = false;
    Rectangle localRectangle = getItemBounds(MarkValue.VALUE_4);
    if ((localRectangle != null) && (localRectangle.contains(paramMouseEvent.getPoint()))) {
      if (getFoldBlock(toLogicalLine(paramMouseEvent.getY())) != null)
        bool = true;
      if (flowCounter == 0)
      {
        setCursor(bool ? Cursor.getPredefinedCursor(12) : Cursor.getDefaultCursor());
        return;
      }
    }
    GutterMark localGutterMark = getMarkAt(paramMouseEvent.getPoint());
    if ((localGutterMark instanceof GutterIconMark)) {
      bool = ((GutterIconMark)localGutterMark).isActive();
    }
    setCursor(bool ? Cursor.getPredefinedCursor(12) : Cursor.getDefaultCursor());
  }

  /**
   * The logical line under the press is saved so mouseReleased can tell a click from a drag. If
   * the popup fires on press, clickRow is cleared so the release does not also fire lineClicked.
   */
  public void mousePressed(MouseEvent paramMouseEvent)
  {
    super.mousePressed(paramMouseEvent);
    this.clickRow = toLogicalLine(paramMouseEvent.getY());
    if (paramMouseEvent.isPopupTrigger()) {
      showPopupMenu(this.clickRow, paramMouseEvent, getMarks(this.clickRow));
      this.clickRow = -1;
    }
  }

  /**
   * Handles popup triggers that come on release. A fold-column hit toggles the fold, and an active
   * icon mark consumes the click. Otherwise lineClicked fires only when press and release land on
   * the same logical line. clickRow is reset to -1 on every exit.
   */
  public void mouseReleased(MouseEvent paramMouseEvent)
  {
    boolean bool = flowCounter != 0;

    int i = toLogicalLine(paramMouseEvent.getY());
    LineMark[] arrayOfLineMark = getMarks(i);
    if (paramMouseEvent.isPopupTrigger()) {
      showPopupMenu(i, paramMouseEvent, arrayOfLineMark);
      setCursor(Cursor.getDefaultCursor());
      if (!bool) {
        this.clickRow = -1;
        return;
      }
    }

    boolean bool2 = false;
    Rectangle localRectangle = getItemBounds(MarkValue.VALUE_4);
    boolean foldHit = (localRectangle != null) && (localRectangle.contains(paramMouseEvent.getPoint()));
    if (foldHit) {
      bool2 = true;
      toggleFold(i);
    }
    if ((!foldHit) || (bool)) {
      GutterMark localGutterMark = getMarkAt(paramMouseEvent.getPoint());
      if ((localGutterMark instanceof GutterIconMark)) {
        GutterIconMark localGutterIconMark = (GutterIconMark)localGutterMark;
        if (localGutterIconMark.isActive()) {
          bool2 = true;
          localGutterIconMark.handleMouse(paramMouseEvent);
        }
      }
      setCursor(Cursor.getDefaultCursor());
    }

    if ((!bool2) && (i != -1) && (i == this.clickRow)) {
      // The 1-based row is passed because fireLineClicked does its own conversion to a logical
      // line.
      fireLineClicked(toRow(paramMouseEvent.getY()) + 1, paramMouseEvent);
      repaint();
    }

    this.clickRow = -1;
  }

  protected void paintComponent(Graphics paramGraphics) {
    boolean bool = flowCounter != 0;

    Graphics2D localGraphics2D = (Graphics2D)paramGraphics;
    if (usesGradient()) {
      // The gradient runs horizontally from the background color at x=0 to white at the gutter's
      // right edge.
      localGraphics2D.setPaint(new GradientPaint(0.0F, 0.0F, getBackgroundColor(), getWidth(), 0.0F, Color.white));
      if (bool)
      {
        ActionCollection.depth += 1;
        setBackground(getBackgroundColor());
      }
    }
    else {
      setBackground(getBackgroundColor());
    }
    localGraphics2D.fillRect(0, 0, getWidth(), getHeight());

    int i = this.painters.size();
    boolean skipCheck = bool;
    for (int j = 0; skipCheck || (j < i); j++)
    {
      skipCheck = false;
      MarkPainter localEditorFocusListener = (MarkPainter)this.painters.get(j);
      localEditorFocusListener.paint(paramGraphics);
    }

    paramGraphics.setFont(this.editorPane.getFont());

    Rectangle localRectangle = paramGraphics.getClipBounds();
    int k = this.document.getDefaultRootElement().getElementCount();
    // Draws only the clipped rows. For example, clip y=0, height 100, lineHeight 15, no inset and
    // 50 elements give first row 0 and last row 6, so n=7. The last row is capped at element count
    // minus 1, and n is at least 1.
    int m = toRow(localRectangle.y);
    if (m < 0) {
      return;
    }
    FoldBlock[] arrayOfFoldBlock = this.document.getFoldBlocks();
    boolean bool2 = isLineNumbersEnabled();

    int n = Math.max(1, Math.min(toRow(localRectangle.y + localRectangle.height), k - 1) - m + 1);
    int[] arrayOfInt = Folder.getLineNumbersForRegion(m, n, arrayOfFoldBlock);
    int i1 = m;
    Rectangle localRectangle2 = getItemBounds(MarkValue.VALUE_4);
    skipCheck = bool;
    // The fetched line numbers are 0-based (1 is added wherever they are used), and drawing stops
    // at the editor's line count.
    for (int i2 = 0; skipCheck || ((i2 < arrayOfInt.length) && (arrayOfInt[i2] < this.editorPane.getLineCount())); i2++) {
      skipCheck = false;
      if (localRectangle2 != null) {
        // Fold status 0 draws the expanded icon and 1 the collapsed icon; any other status draws
        // none. The icon is centered in the row, so lineHeight 15 with a 9 px icon gives a 3 px
        // offset.
        int i3 = Folder.getFoldStatusForLineNumber(arrayOfInt[i2] + 1, arrayOfFoldBlock);
        ImageIcon localImageIcon = null;
        if (i3 == 0)
          localImageIcon = Images.foldExpanded;
        else if (i3 == 1)
          localImageIcon = Images.foldCollapsed;
        if (localImageIcon != null) {
          paramGraphics.drawImage(
            localImageIcon.getImage(), 
            localRectangle2.x, 
            i1 * this.lineHeight + (this.lineHeight - localImageIcon.getIconHeight()) / 2, 
            this);
        }
      }
      // Finds whether the line has any gutter mark; such lines draw a faded number under their
      // icons instead of the plain foreground number.
      boolean bool1 = false;
      LineMark[] arrayOfLineMark = getMarks(arrayOfInt[i2] + 1);
      boolean skipMarkCheck = bool;
      for (int i4 = 0; skipMarkCheck || (i4 < arrayOfLineMark.length); i4++) {
        skipMarkCheck = false;
        if ((arrayOfLineMark[i4] instanceof GutterMark)) {
          bool1 = true;
          if (!bool)
            break;
        }
      }
      boolean skipPainterCheck = bool;
      // Offset painters receive the 0-based logical line and the screen row i1.
      for (int i5 = 0; skipPainterCheck || (i5 < i); i5++) {
        skipPainterCheck = false;
        Object localObject = this.painters.get(i5);
        if ((localObject instanceof OffsetMarkPainter))
          ((OffsetMarkPainter)this.painters.get(i5)).paintAt(paramGraphics, arrayOfInt[i2], i1);
      }

      if (bool1) {
        if (bool2) {
          // The faded color is the background scaled by 0.9; the text baseline sits 4 px above the
          // row's bottom.
          paramGraphics.setColor(ColorUtils.scale(getBackgroundColor(), 0.9D));
          paramGraphics.drawString(
            Integer.toString(arrayOfInt[i2] + 1), 
            2, 
            i1 * this.lineHeight + this.lineHeight - 4);
        }
        paintIcons(paramGraphics, arrayOfInt[i2], arrayOfFoldBlock);
      }
      if ((!bool1) || (bool)) {
        if (bool2) {
          paramGraphics.setColor(getForegroundColor());
          paramGraphics.drawString(
            Integer.toString(arrayOfInt[i2] + 1), 
            2, 
            i1 * this.lineHeight + this.lineHeight - 4);
        }
      }
      i1++;
    }
  }

  /**
   * paramInt is a 0-based logical line, hence +1 when fetching marks. The row's y comes from the
   * physical line plus the top inset. Each icon is centered in its column, so a 12 px icon in a
   * column at x=16, width 16, is drawn at x=18. A column that is disabled gets no bounds, and its
   * icon is skipped.
   */
  protected void paintIcons(Graphics paramGraphics, int paramInt, FoldBlock[] paramArrayOfFoldBlock)
  {
    HashMap localHashMap = collectIconMarks(getMarks(paramInt + 1));
    if (localHashMap.isEmpty())
      return;
    Object localObject;
    Rectangle localRectangle;
    Icon localIcon;
    int i2;
    int i4 = Folder.getPhysicalLineNumber(paramInt, paramArrayOfFoldBlock) * this.lineHeight + this.editorPane.getInsets().top;
    Iterator localIterator = localHashMap.keySet().iterator();
    boolean skipCheck = flowCounter != 0;
    while (skipCheck || (localIterator.hasNext())) {
      skipCheck = false;
      localObject = localIterator.next();
      localRectangle = getItemBounds(localObject);
      if (localRectangle != null) {
        localIcon = ((GutterMark)localHashMap.get(localObject)).getIcon();
        int i = localIcon.getIconWidth();
        int k = localIcon.getIconHeight();
        int m = localRectangle.x + (localRectangle.width - i) / 2;
        i2 = i4 + (this.lineHeight - k) / 2;
        localIcon.paintIcon(this, paramGraphics, m, i2);
      }
    }
  }

  public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent)
  {
    // The cached document is updated before the superclass reacts to the change.
    if (paramPropertyChangeEvent.getPropertyName().equals("document")) {
      this.document = ((EditorDocument)paramPropertyChangeEvent.getNewValue());
    }

    super.propertyChange(paramPropertyChangeEvent);
  }

  /**
   * Static, so the provider affects every gutter's popup; sorting on each add keeps the popup in
   * comparator order.
   */
  public static void addActionProvider(MarkProvider paramGutterActionProvider)
  {
    actionProviders.add(paramGutterActionProvider);
    Collections.sort(actionProviders, markComparator);
  }

  public void refresh() {
  }

  public void setEditor(EditorPane paramEditorPane) {
    this.editorPane = paramEditorPane;
    // The pane's document must be an EditorDocument, as fold blocks and marks are read from it.
    this.document = ((EditorDocument)this.editorPane.getDocument());

    super.setEditor(paramEditorPane);
  }

  public void setFixedWidth(int paramInt) {
    this.fixedWidth = paramInt;
  }

  /**
   * A null font leaves lineHeight unchanged.
   */
  public void setFont(Font paramFont) {
    super.setFont(paramFont);
    if (paramFont != null)
      this.lineHeight = getFontMetrics(paramFont).getHeight();
  }

  public void setLineNumbersShown(boolean paramBoolean)
  {
    this.lineNumbersShown = paramBoolean;
  }

  /**
   * Rebuilds the actions for the clicked line each time, skipping providers that return null; the
   * menu shows only if at least one action was added.
   */
  protected void showPopupMenu(int paramInt, MouseEvent paramMouseEvent, LineMark[] paramArrayOfLineMark) {
    boolean bool = flowCounter != 0;

    ActionGroup localActionGroup = this.popupMenu.getGroup();
    localActionGroup.removeAll();
    Action localAction;
    boolean skipCheck = bool;
    for (int i = 0; skipCheck || (i < actionProviders.size()); i++) {
      skipCheck = false;
      localAction = ((MarkProvider)actionProviders.get(i)).createAction(this, paramInt, paramArrayOfLineMark);
      if (localAction != null) {
        localActionGroup.add(localAction);
      }
    }

    if (localActionGroup.getActionCount() > 0) {
      this.popupMenu.show(this, paramMouseEvent.getX(), paramMouseEvent.getY());
    }
  }

  /**
   * Flips a fold only when the line starts a block, then updates the scroll size and repaints both
   * gutter and editor so their rows stay aligned.
   */
  protected void toggleFold(int paramInt) {
    FoldBlock localFoldBlock = getFoldBlock(paramInt);
    if (localFoldBlock != null) {
      localFoldBlock.isCollapsed = (!localFoldBlock.isCollapsed);

      updateScrollSize();
      repaint();
      this.editorPane.repaint();

      if (flowCounter == 0) {
        return;
      }
    }
    setCursor(Cursor.getDefaultCursor());
  }

  public static void removeActionProvider(MarkProvider paramGutterActionProvider) {
    actionProviders.remove(paramGutterActionProvider);
  }
}
