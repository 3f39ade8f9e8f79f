/*
 * Hooks consulted before a removal or an insertion, given the document, the offset, and the length
 * or the text and attributes; each returns a boolean.
 */
package opentools.ui.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

public abstract interface EditFilter
{
  public abstract boolean filterRemove(Document paramDocument, int paramInt1, int paramInt2);
  
  public abstract boolean filterInsert(Document paramDocument, int paramInt, String paramString, AttributeSet paramAttributeSet);
}
