/*
 * Line view that adds three decorations to the base editor painting: a current-line background, a
 * dotted or dashed rule for lines whose TrackedElement reports a revision, and scope lines drawn
 * from each line's FoldState changes. It also owns a DefaultHighlighter, installed on the parent's
 * container whenever the view is attached. After the base paint it repaints layered highlights for
 * the lines Folder returns for the clipped range. Colors come from EditorStyles, and the
 * scope-line and current-line switches from ProductivitySettings.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.EditorView;
import com.borland.primetime.editor.folding.Folder;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

import app.stats.Counter;
import opentools.productivity.EditorStyles;
import opentools.productivity.ProductivitySettings;

public class EditorViewEx extends EditorView
{
  public EditorViewEx(Element element)
  {
    super(element);
    highlightedLine = -1;
  }
  
  /**
   * The band is filled before the base class draws the text, so the text is painted over it; it
   * starts at the baseline j minus the font ascent and spans the pane's width.
   */
  protected void drawLine(int lineNumber, Graphics graphics, int i, int j)
  {
    int groupFlag = HighlightGroup.flag;
    EditorPane ownerPane = (EditorPane) getContainer();
    if(isHighlightEnabled() && highlightedLine == lineNumber)
    {
      graphics.setColor(getHighlightColor());
      graphics.fillRect(i, j - ownerPane.getFontMetrics().getAscent(), ownerPane.getWidth(), ownerPane.getFontHeight());
    }
    super.drawLine(lineNumber, graphics, i, j);
    // Revision rules and scope lines are drawn only while the editor's visible margin is on and
    // the line element is a TrackedElement leaf.
    if(EditorManager.isVisibleMargin())
    {
      Element ele = getDocument().getDefaultRootElement().getElement(lineNumber);
      if(ele.isLeaf() && ele instanceof TrackedElement)
      {
        TrackedElement te1 = (TrackedElement) ele;
        int minimumEditorRevisionLevel = te1.getNewRevision();
        // A revision of 0 draws nothing, 1 uses the dotted stroke and any other value the dashed
        // one. The rule runs from the line's x to two pixels past fontWidth × rightMargin: with an
        // 8-pixel font and a margin of 80 it ends at x = 642.
        if(minimumEditorRevisionLevel != 0)
        {
          graphics.setColor(Color.lightGray);
          int mx = ownerPane.getFontWidth() * EditorManager.getRightMargin() + 2;
          int my = j - ownerPane.getFontMetrics().getAscent();
          Graphics2D g2d = (Graphics2D) graphics;
          Stroke newcheck = g2d.getStroke();
          g2d.setStroke(minimumEditorRevisionLevel == 1 ? DOTTED_STROKE : DASHED_STROKE);
          graphics.drawLine(i, my, mx, my);
          // Puts the previous stroke back so that later drawing is not affected.
          g2d.setStroke(newcheck);
        }
        
        if(te1.getChanges() != null && !te1.getChanges().isEmpty() && isBlockIndentEnabled())
        {
          graphics.setColor(getBracketColor());
          // Each FoldState's state counts block-indent steps: with blockIndent 2 and a 7-pixel
          // font one step is 14 pixels, so state 3 puts the scope line at i + 42 − ARROW_LENGTH −
          // 2 = i + 38.
          int blockStateStep = getBlockIndent() * ownerPane.getFontWidth();
          int y2;
          int scopeWidth;
          int vertOffset = ownerPane.getFontHeight();
          // with the group flag set, the first change is taken before the bounds check
          for(int i1=0; i1<te1.getChanges().size() || (i1 == 0 && groupFlag != 0); i1++)
          {
            FoldState fs = (FoldState) te1.getChanges().get(i1);
            int y1Offset = y2 = j - ownerPane.getFontMetrics().getAscent();
            y2 += vertOffset;
            scopeWidth = (i + fs.state * blockStateStep) - ARROW_LENGTH - 2;
            // defaultState picks the shape: 1 draws a tick at mid-line and a vertical down to the
            // next line's top, 3 draws a tick at mid-line and a vertical up to this line's top,
            // and 2 draws a full-height vertical.
            switch(fs.defaultState)
            {
              case 1:
              {  
                y1Offset += ownerPane.getFontHeight() / 2;
                graphics.drawLine(scopeWidth, y1Offset, scopeWidth + ARROW_LENGTH, y1Offset);
                graphics.drawLine(scopeWidth, y1Offset, scopeWidth, y2);
                if(groupFlag == 0) break;
              }
              // fall through
              case 3:
              {
                y1Offset += vertOffset / 2;
                graphics.drawLine(scopeWidth, y1Offset, scopeWidth + ARROW_LENGTH, y1Offset);
                graphics.drawLine(scopeWidth, y1Offset, scopeWidth, y1Offset - vertOffset / 2);
                if(groupFlag == 0) break;
              }
              // fall through
              case 2:
              {
                graphics.drawLine(scopeWidth, y1Offset, scopeWidth, y2);
                break;
              }
              default:
                break;
            }
          }
        }
      }
    }
  }
  
  /**
   * Reads the project's generalFormatting blockIndent property, falling back to
   * DEFAULT_BLOCK_INDENT_TEXT when the view has no node or the property is unset; parseInt throws
   * NumberFormatException for text that is not a number.
   */
  protected int getBlockIndent()
  {
    int blockIndent = DEFAULT_BLOCK_INDENT;
    Node node = NodeViewMap.getNode((EditorPane) getContainer());
    if (node != null)
       blockIndent = Integer.parseInt(node.getProject().getProperty("generalFormatting", "blockIndent", DEFAULT_BLOCK_INDENT_TEXT));
    return blockIndent;
  }
  
  public static Color getHighlightColor()
  {
    return StyleConstants.getBackground(EditorStyles.currentLineStyle);
  }
  
  public int getHighlightedLine()
  {
    return highlightedLine;
  }
  
  public Highlighter getHighlighter()
  {
    return highlighter;
  }
  
  protected Color getBracketColor()
  {
    return StyleConstants.getForeground(EditorStyles.scopeLinesStyle);
  }

  public static boolean isHighlightEnabled()
  {
    return highlightEnabled;
  }

  protected boolean isBlockIndentEnabled()
  {
    return ProductivitySettings.SHOW_SCOPE_LINES.getBoolean();
  }

  /**
   * Counts the whole rows above the clip (linesAbove) and below it (lineLimit). With a 15-pixel
   * font, an allocation at y 0 of height 600 and a clip at y 150 of height 300, linesAbove = 10,
   * linesDrawn = 40, lineLimit = 10 and endLine = min(lineCount, 30).
   */
  public void paint(Graphics g, Shape allocation)
  {
    int groupFlag = HighlightGroup.flag;
    super.paint(g, allocation);
    Rectangle alloc = (Rectangle) allocation;
    JTextComponent host = (JTextComponent) getContainer();
    g.setFont(host.getFont());
    Rectangle clip = g.getClipBounds();
    int fontHeight = metrics.getHeight();
    int bottomAlloc = alloc.y + alloc.height;
    int botDelta = bottomAlloc - (clip.y + clip.height);
    int lineLimit = Math.max(0, botDelta / fontHeight);
    int linesAbove = Math.max(0, (clip.y - alloc.y) / fontHeight);

    int linesDrawn = alloc.height / fontHeight;
    if (alloc.height % fontHeight != 0) linesDrawn++;

    Rectangle rect = lineToRect(allocation, linesAbove);
    int baseline = rect.y + metrics.getAscent();
    int curX = rect.x;
    Element text = getElement();
    int lc = text.getElementCount();
    int endLine = Math.min(lc, linesDrawn - lineLimit);
    // lc becomes the index of the last element, so the last line's highlights run to its end
    // offset while the other lines stop one short of theirs.
    lc--;
    Highlighter hilite = highlighter;
    LayeredHighlighter layeredHilite;
    if (hilite instanceof LayeredHighlighter)
      layeredHilite = (LayeredHighlighter) hilite;
    else
      layeredHilite = null;
    
    int lines[] = Folder.getLineNumbersForRegion(linesAbove, endLine, ((EditorDocument) getDocument()).getFoldBlocks());
    if (groupFlag != 0)
      Counter.value++;
    // with the group flag set, the first line is taken before the bounds check
    for(int i4=0; i4 < lines.length || (i4 == 0 && groupFlag != 0); i4++)
    {
      // Highlights are repainted here only when the highlighter is a LayeredHighlighter.
      if(layeredHilite != null)
      {
        Element line = text.getElement(lines[i4]);
        if(line != null)
          if(lines[i4] == lc)
          {  
            layeredHilite.paintLayeredHighlights(g, line.getStartOffset(), line.getEndOffset(), alloc, host, this);
            if(groupFlag != 0) layeredHilite.paintLayeredHighlights(g, line.getStartOffset(), line.getEndOffset() - 1, alloc, host, this);
          }  
          else
             layeredHilite.paintLayeredHighlights(g, line.getStartOffset(), line.getEndOffset() - 1, alloc, host, this);
      }
      baseline += fontHeight;
    }
  }

  public void setHighlightedLine(int highlightedLine)
  {
    this.highlightedLine = highlightedLine;
  }
  
  public static void setHighlightEnabled(boolean highlightEnabled)
  {
    EditorViewEx.highlightEnabled = highlightEnabled;
  }
  
  /**
   * Moves the view's own highlighter from the old container to the new one, and only installs it
   * while the view has a parent.
   */
  public void setParent(View view)
  {
    if(getParent() != null)
      highlighter.deinstall((JTextComponent) getParent().getContainer());
    super.setParent(view);
    if(getParent() != null)
      highlighter.install((JTextComponent) getParent().getContainer());
  }

  /**
   * Starts at -1, which matches no line, so no band is drawn until setHighlightedLine is called.
   */
  protected int highlightedLine;
  protected Highlighter highlighter = new DefaultHighlighter();
  /**
   * Static, so turning it on or off affects every view; it starts from ProductivitySettings when
   * the class loads.
   */
  protected static boolean highlightEnabled;
  public static int DEFAULT_BLOCK_INDENT = 2;
  public static String DEFAULT_BLOCK_INDENT_TEXT;
  public static int ARROW_LENGTH = 2;
  /**
   * One pixel on and one off; DOTTED_STROKE reuses this stroke, while DASHED_STROKE uses one on
   * and four off.
   */
  protected static final BasicStroke FINE_DOTTED_STROKE = new BasicStroke(1.0F, 0, 0, 1.0F, new float[] {
    1.0F, 1.0F
    }, 0.0F);
  protected static final BasicStroke DOTTED_STROKE;
  protected static final BasicStroke DASHED_STROKE;

  static 
  {
    DOTTED_STROKE = FINE_DOTTED_STROKE;
    DASHED_STROKE = new BasicStroke(1.0F, 0, 0, 1.0F, new float[] {
      1.0F, 4F
      }, 0.0F);
    // Derived once when the class loads, so later changes to DEFAULT_BLOCK_INDENT do not change
    // this fallback text.
    DEFAULT_BLOCK_INDENT_TEXT = String.valueOf(DEFAULT_BLOCK_INDENT);
    highlightEnabled = ProductivitySettings.isShowCurrentLineHighlight();
  }

}
