/*
 * Base for tag-editing actions: actionPerformed passes the event's text pane to the subclass's
 * apply and beeps when no pane is found. The action is available when a focused pane exists and is
 * editable, and isApplicableTo reports that same availability.
 */
package app.editor.tags;

import app.doc.tags.DocElement;
import app.editor.base.TextPaneAction;
import app.html.ExtendedTextPane;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

public abstract class AbstractTagAction extends TextPaneAction {

  public static boolean flipped;

  public AbstractTagAction(String name) {
    super(name);
  }

  public void actionPerformed(ActionEvent actionevent) {
    ExtendedTextPane textComp = getTextPane(actionevent);
    if (textComp != null) {
      apply(textComp);
      if (!flipped) return;
    }
    Toolkit.getDefaultToolkit().beep();
  }

  public abstract void apply(ExtendedTextPane textpane);

  public boolean isApplicableTo(DocElement document) {
    return isAvailable();
  }

  public boolean isAvailable() {
    ExtendedTextPane textComp = getFocusedTextPane();
    return textComp != null && textComp.isEditable();
  }
}
