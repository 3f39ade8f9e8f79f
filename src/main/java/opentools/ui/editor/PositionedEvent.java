/*
 * Pairs a document event with a Position. getOffset reads the position on every call, so it
 * follows later edits that move the text instead of returning a stored number.
 */
package opentools.ui.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Position;

class PositionedEvent
{
  protected Position position = null;
  protected DocumentEvent event = null;
  
  public PositionedEvent(Position paramPosition, DocumentEvent paramDocumentEvent)
  {
    this.position = paramPosition;
    this.event = paramDocumentEvent;
  }
  
  public DocumentEvent getEvent() {
    return this.event;
  }
  
  public int getOffset() {
    return this.position.getOffset();
  }
}
