package opentools.ui.editor;

import com.borland.primetime.editor.EditorContextActionProvider;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.View;

/**
 * A set of highlights owned by one client on one pane, kept sorted by start offset and then end
 * offset.
 */
public abstract class HighlightGroup {
  /**
   * The editorPane whose document these highlights are associated with.
   */
  protected JEditorPane editorPane = null;
  
  static final HighlightComparator HIGHLIGHT_COMPARATOR = new HighlightComparator();
  // stays 0: when set, the callers take their alternate branches
  public static int flag;
  
  /**
   * The highlights in this group. Will stay sorted.
   */
  protected List highlights = new ArrayList(0);
  
  /**
   * Whether or not we use the Highlighter of an EditorViewEx root View
   * instead of the pane's own Highlighter.
   */
  protected boolean useViewHighlighter = true;

  public abstract EditorContextActionProvider getContextActionProvider(Point p);
  public abstract String getToolTipText(MouseEvent evt);

  public HighlightGroup(JEditorPane pane) {
    this(pane, true);
  }
  
  public HighlightGroup(JEditorPane pane, boolean useViewHighlighter) {
    this.editorPane = pane;
    this.useViewHighlighter = useViewHighlighter;
  }
  
  /**
   * Adds a layer painter highlight to the specified location. Keep a pointer
   * to the returned Object if you wish to remove the specific Highlight.
   */
  public Object addHighlight2(int startOffset, int endOffset, Highlighter.HighlightPainter p) 
  throws BadLocationException {
    // Remember that every add in the Highlighter represents a different
    // highlight still; they don't indicate changes to the existing
    // highlight.
    Object tag = getHighlighter().addHighlight(startOffset, endOffset, p);
    // Sorting after every add keeps the order the lookups below rely on.
    highlights.add(tag);
    Collections.sort(highlights, HIGHLIGHT_COMPARATOR);
    
    return tag;
  }
  
  public void changeHighlight2(Object tag, int newStart, int newEnd)
  throws BadLocationException {
    // A foreign tag is rejected before the highlighter is touched.
    if (!highlights.contains(tag)) {
      throw new IllegalArgumentException(
        "Passed highlight doesn't belong to this group");
    }
    
    getHighlighter().changeHighlight(tag, newStart, newEnd);
    // The change can move the highlight past its neighbours, so the list is sorted again.
    Collections.sort(highlights, HIGHLIGHT_COMPARATOR);
  }

  public void onUninstall() { }

  public boolean usesViewHighlighter() {
    return useViewHighlighter;
  }
  
  /**
   * Tells whether or not this group supplies tool tips.
   *
   * @return <tt>false</tt> by default
   */
  public boolean isToolTipEnabled() {
    return false;
  }
  
  public JEditorPane getEditorPane() {
    return editorPane;
  }
  
  /**
   * Both ends are inclusive, and the first match in sorted order is returned; null when none
   * covers the offset.
   */
  public Highlighter.Highlight getHighlightAt(int offset) {
    Highlighter.Highlight result = null;
    int i = 0;
    while (true) {
      if (i >= highlights.size()) {
        break;
      }
      
      Highlighter.Highlight highlight =
        (Highlighter.Highlight)highlights.get(i);

      // Since the highlights are sorted, we'll never find another highlight
      // to match the filter this time
      if (highlight.getStartOffset() > offset) {
        return result;
      }
      
      if (highlight.getStartOffset() <= offset &&
          offset <= highlight.getEndOffset()) {
        return highlight;
      }
      
      ++i;
    }
    
    return result;
  }
  
  public void removeHighlight2(Object tag) {
    if (!highlights.contains(tag)) {
      throw new IllegalArgumentException(
        "Passed highlight doesn't belong to this group"
      );
    }
    
    // Removed from the highlighter first, then from this group's list.
    getHighlighter().removeHighlight(tag);
    highlights.remove(tag);
  }
  
  public Highlighter.Highlight getHighlightAtPoint(Point p) {
    Highlighter.Highlight result = null;
    
    try {
      // Any failure while mapping the point yields null instead of an exception.
      int offset = editorPane.viewToModel(p);
      result = getHighlightAt(offset);
    } 
    catch (Exception e) {
      // Ignored; no highlight is reported for this point
    }
    
    return result;
  }
  
  /**
   * Uses the EditorViewEx highlighter only when enabled, when the first child of the root view is
   * an EditorViewEx, and when it returns one; otherwise the pane's own highlighter.
   */
  protected Highlighter getHighlighter() {
    Highlighter highlighter = null;

    if (useViewHighlighter) {
      View rootView = editorPane.getUI().getRootView(editorPane);

      // Use the Highlighter of an EditorViewEx installed as the first
      // child of the root view, if there is one
      if (rootView.getViewCount() > 0) {
        View pseudoRoot = rootView.getView(0);

        if (pseudoRoot instanceof EditorViewEx) {
          EditorViewEx pseudoRootEx = (EditorViewEx)pseudoRoot;
          highlighter = pseudoRootEx.getHighlighter();
        }
      }
    }

    if (highlighter == null) {
      highlighter = editorPane.getHighlighter();
    }
    
    return highlighter;
  }
  
  public Highlighter.Highlight[] getHighlights() {
    // A new array each call, so callers can keep it while the group changes.
    Highlighter.Highlight[] result = new Highlighter.Highlight[highlights.size()];
    highlights.toArray(result);
    
    return result;
  }
  
  /**
   * Return the highlight that follows the specified offset.
   */
  public Highlighter.Highlight getNextHighlight(int offset) {
    // With highlights [2,5] and [8,10]: offset 3 and offset 6 both give [8,10], and offset 9 gives
    // null.
    Highlighter.Highlight result = null;
    int i = 0;
    
    while (true) {
      if (i >= highlights.size()) {
        break;
      }
      
      Highlighter.Highlight highlight = (Highlighter.Highlight)highlights.get(i);
      
      // Since the highlights are kept sorted, the first one that starts
      // after the offset is the next one
      if (highlight.getStartOffset() > offset) {
        result = (Highlighter.Highlight)highlights.get(i);
        break;
      }
      
      if (highlight.getStartOffset() <= offset &&
          offset <= highlight.getEndOffset()) {
        if (i < highlights.size()-1) {
          result = (Highlighter.Highlight)highlights.get(i+1);
        }
        break;
      }
      
      ++i;
    }
    
    return result;
  }
  
  public Highlighter.Highlight getPreviousHighlight(int offset) {
    Highlighter.Highlight result = null;
    // Scans from the end. With highlights [2,5] and [8,10]: offset 9 gives [2,5], offset 12 gives
    // [8,10], and offset 3 gives null.
    int i = highlights.size()-1;
    
    while (true) {
      if (i < 0) {
        break;
      }
      
      Highlighter.Highlight highlight = (Highlighter.Highlight)highlights.get(i);
      
      // Since our highlights are kept in sorted order, the moment I find
      // one that's smaller, I'm done
      if (highlight.getEndOffset() < offset) {
        result = (Highlighter.Highlight)highlights.get(i);
        break;
      }
      
      if (highlight.getStartOffset() <= offset &&
          offset <= highlight.getEndOffset()) {
        if (i > 0) {
          result = (Highlighter.Highlight)highlights.get(i-1);
        }
        break;
      }
      
      --i;
    }
    
    return result;
  }
  
  //
  // Removes only the highlights that belong to this group.
  //
  public void removeAllHighlights() {
    // Must be the same highlighter the tags were added to; changing useViewHighlighter in between
    // would remove them from the wrong one.
    Highlighter highlighter = getHighlighter();
    
    for (int i = 0; i < highlights.size(); ++i) {
      highlighter.removeHighlight(highlights.get(i));
    }
    
    highlights.clear();
  }
}
