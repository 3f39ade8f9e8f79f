/*
 * Marks the session dirty on every insert into or removal from the document. Attribute-only
 * changes (changedUpdate) leave the flag alone, and notifyProcessors clears it again.
 */
package opentools.ui.diagnostics.filter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
   private final EditorSession session;
  
   DocumentChangeListener(EditorSession session) {
    this.session = session;
   }
  
   public void changedUpdate(DocumentEvent event) {
   }
  
   public void insertUpdate(DocumentEvent event) {
    this.session.setDirty(true);
   }
  
   public void removeUpdate(DocumentEvent event) {
    this.session.setDirty(true);
   }
}
