/*
 * A template field that marks a caret location: attach stores a document Position so the offset
 * follows later edits, and a selection change in either direction moves the editor caret there.
 */
package opentools.templates.providers;

import javax.swing.JEditorPane;
import javax.swing.text.Position;

import opentools.templates.EditorPositionListener;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;
import opentools.templates.TemplateVariable;

class CaretFieldUnit extends TemplateVariable implements EditorPositionListener {
  protected Position caretPosition = null;

  public CaretFieldUnit(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    super(template, ti, insertPos);
  }

  public void onSelectedChanged(boolean selected) {
    template.getEditor().getEditorPane().setCaretPosition(getPosition());
  }

  /**
   * Until attach succeeds caretPosition stays null, so getPosition needs attach first; an offset
   * outside the document is printed and leaves the old position.
   */
  public void attach(JEditorPane ed, int startOffset) {
    try {
      caretPosition = ed.getDocument().createPosition(startOffset);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int getPosition() {
    return caretPosition.getOffset();
  }
}
