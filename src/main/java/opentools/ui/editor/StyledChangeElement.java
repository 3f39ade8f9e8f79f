/*
 * A leaf element of an EditorDocumentEx that counts changes to its text and holds revision numbers
 * and a list of changes. incChangeCount and decChangeCount2 move the count up and down. Each
 * reports when the count crosses a multiple of the document's undo limit, and they set or clear a
 * start stamp as the count leaves or returns to zero. The constructor starts every counter at 0.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;

import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;

class StyledChangeElement
  extends EditorDocument.StyledLeafElement
  implements TrackedElement
{
  private final EditorDocumentEx document;
  protected int version;
  /**
   * Zero means clean. isDirty and getRevision both read this field.
   */
  protected int changeCount;
  protected int changeStartTime;
  /**
   * Stored and returned as given; no copy is made.
   */
  protected List children;
  
  public void setChanges(List paramList)
  {
    this.children = paramList;
  }
  
  public List getChanges() {
    return this.children;
  }
  
  public boolean isDirty() {
    return this.changeCount > 0;
  }
  
  public int getRevision() {
    return this.changeCount;
  }
  
  public int getNewRevision() {
    return this.version;
  }
  
  public int getOldRevision() {
    return this.changeStartTime;
  }
  
  void setChangeCount(int paramInt) {
    this.changeCount = paramInt;
  }
  
  void setChangeStartTime(int paramInt) {
    this.changeStartTime = paramInt;
  }
  
  public void setRevision(int paramInt) {
    this.version = paramInt;
  }
  
  boolean incChangeCount() {
    boolean bool = false;
    // True when the count is at a multiple of the limit before the increment. With a limit of 100,
    // counts 0, 100 and 200 report true.
    if (this.changeCount % EditorDocumentEx.getUndoLimit() == 0) {
      bool = true;
    }
    if (this.changeCount == 0) {
      // Stamped only on the first change. The int cast keeps only the low 32 bits of the
      // millisecond clock.
      this.changeStartTime = ((int)System.currentTimeMillis());
    }
    this.changeCount += 1;
    return bool;
  }
  
  boolean decChangeCount2() {
    boolean bool = false;
    // Mirror of incChangeCount. With a limit of 100, counts 1, 101 and 201 report true, matching
    // the step that reported true on the way up.
    if (this.changeCount % EditorDocumentEx.getUndoLimit() == 1) {
      bool = true;
    }
    if (this.changeCount > 0) {
      this.changeCount -= 1;
      if (HighlightGroup.flag != 0) {
        System.out.println("Improper call of decChangeCount()");
      }
    }
    else {
      // At zero the count is not lowered, so it never goes negative.
      System.out.println("Improper call of decChangeCount()");
    }
    if (this.changeCount == 0) {
      // Back at zero, the stamp is cleared to match the clean state.
      this.changeStartTime = 0;
    }
    return bool;
  }
  
  public StyledChangeElement(EditorDocumentEx paramEditorDocumentEx, Element paramElement, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    // Qualified super call: StyledLeafElement is an inner class of EditorDocument, so the
    // enclosing document instance must be supplied.
    paramEditorDocumentEx.super(paramElement, paramAttributeSet, paramInt1, paramInt2);
    
    this.document = paramEditorDocumentEx;
    this.version = 0;
    this.changeCount = 0;
    this.changeStartTime = 0;
  }
}
