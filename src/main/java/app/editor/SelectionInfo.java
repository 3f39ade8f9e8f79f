package app.editor;

import javax.swing.JTextPane;

/**
 * Captures selection and caret information for a text pane,
 * so that the selection can be restored later.
 */
public class SelectionInfo {
    /** Text pane to which this info applies. */
    protected JTextPane textPane;
  
    /** Document length when this selection was captured. */
    protected int documentLength;
  
    /** Start of selection when this selection was captured. */
    protected int selectionStart;
  
    /** End of selection when this selection was captured. */
    protected int selectionEnd;
  
    /** Caret location, when this selection was captured. */
    protected int caret;
  
    /**
     * Initializes the SelectionInfo.
     * @param textPane JTextPane text pane to which this selection applies.
     */
    public SelectionInfo(JTextPane textPane) {
      this.textPane = textPane;
      // The snapshot is taken here; captureSelection refreshes it later.
      captureSelection();
    }
  
    /**
     * Restores the selection previously obtained.
     */
    public void restoreSelection() {
      // Out-of-range positions throw inside this block. The exception is swallowed and the pane's
      // selection is left as it was.
      try {
        int newLength = textPane.getDocument().getLength();
  
        // Offsets are clamped only when the length changed; same-length edits reuse them
        // unchanged. Capturing 3 to 8 and restoring into a 5-character document gives 3 to 5.
        if (newLength != documentLength) {
          // The document length has changed, so we adjust our start and end,
          // if necessary.
          if (selectionStart > newLength) {
            selectionStart = newLength;
          }
  
          // Keep the end within the document and not before the start.
          if (selectionEnd > newLength) {
            selectionEnd = newLength;
          }
          if (selectionEnd < selectionStart)
            selectionEnd = selectionStart;
        }
  
        // The mark is set at the start and the dot moved to the end, so after a restore the caret
        // always sits at the selection's end.
        textPane.setCaretPosition(Math.max(0, selectionStart));
        textPane.moveCaretPosition(Math.min(newLength, selectionEnd));
      }
      catch (Exception ignore) {
        ;
      }
    } // restoreSelection()
  
    /**
     * Clears the selection information.
     */
    public void clearSelection() {
      // Caret and captured document length are left unchanged.
      selectionStart = 0;
      selectionEnd = 0;
    }
  
    /**
     * Returns caret location for this selection.
     */
    public int getCaret() {
      return caret;
    }
  
    /**
     * Returns end of selection for this selection.
     */
    public int getSelectionEnd() {
      return selectionEnd;
    }
  
    /**
     * Returns the length of the selection.
     * The length is always >= 0
     */
    public int getSelectionLength() {
      return Math.max(getSelectionEnd()-getSelectionStart(), 0);
    }
  
    /**
     * Returns start of selection for this selection.
     */
    public int getSelectionStart() {
      return selectionStart;
    }
  
  
    /**
     * Returns true if the selection is empty.
     */
    public boolean isEmpty() {
      return getSelectionLength() == 0;
    }
  
    /**
     * Sets the caret position to the caret position of this
     * selection info.
     */
    public void setCaretToCaret() {
      setCaret(getCaret());
    }
  
    /**
     * Sets the selection to the selection of this selection info.
     */
    public void reselect() {
      selectRange(getSelectionStart(), getSelectionEnd());
    }
  
    /**
     * Selects the range of text from start to end.
     * Both start and end are enforced to fall from zero up to
     * the size of the document being edited.
     */
    protected void selectRange(int start, int end) {
      int min = Math.max(0, start);
      int max = Math.min(textPane.getDocument().getLength(), end);
  
      try {
        // An end at or before the start gives an empty selection at min.
        textPane.select(min, (max > min ? max : min));
      }
      catch (Exception ex) {
        ;
      }
    }
  
    /**
     * Selects the specified range in the text pane, <em>if</em> it differs
     * from the captured selection.
     */
    public void updateSelection(int start, int end) {
      // If one of the bounds of the selection has changed, we
      // actually set the selection.
      if (start != getSelectionStart() || end != getSelectionEnd()) {
        // Then we make the range selected visually.
        selectRange(start, end);
      }
    }
  
    /**
     * Sets the caret to the specified location, enforced to fall within
     * the document being edited.
     */
    public void setCaret(int caret) {
      // -3 becomes 0, and 120 in a 100-character document becomes 100.
      int where = Math.min(Math.max(0, caret), textPane.getDocument().getLength());
  
      try {
        textPane.setCaretPosition(where);
      }
      catch (Exception ex) {
        ;
      }
    }
  
    /**
     * Returns a string summarizing this selection.
     */
    public String toString() {
      StringBuffer vu = new StringBuffer("SelectionInfo: ");
      vu.append('[').append(getSelectionStart());
      vu.append(',').append(getSelectionEnd()).append(']');
      vu.append(',').append(getCaret());
      return vu.toString();
    }
  
  /**
   * Captures the selection currently present in the text pane.
   * This information will be saved, for later use.
   */
  public void captureSelection() {
      documentLength = textPane.getDocument().getLength();
      selectionStart = textPane.getSelectionStart();
      selectionEnd = textPane.getSelectionEnd();
      caret = textPane.getCaretPosition();
    }
}
