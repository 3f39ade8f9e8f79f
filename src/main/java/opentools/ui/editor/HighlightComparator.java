package opentools.ui.editor;

import java.util.Comparator;

import javax.swing.text.Highlighter;

/**
 * We keep the guys in the highlights list sorted; this makes it easier
 * to do movement functionality. Sort them by their starting position, and
 * if those are the same, then their ending positions.
 */
class HighlightComparator implements Comparator {
  /**
   * Worked example: (3,7) against (3,9) gives -2, so the first sorts before the second.
   */
  public int compare(Object h1_, Object h2_) {
    Highlighter.Highlight h1 = (Highlighter.Highlight)h1_;
    Highlighter.Highlight h2 = (Highlighter.Highlight)h2_;
    
    if (h1.getStartOffset() != h2.getStartOffset()) {
      return h1.getStartOffset() - h2.getStartOffset();
    }
    
    return h1.getEndOffset() - h2.getEndOffset();
  }
}
