/*
 * Removes the single tag whose editor pane has focus, after an optional confirmation that names
 * it. The tag is found by asking the tracker's documentation element which tag the pane belongs
 * to. Removal goes through the card panel's undoable removal, followed by a revalidate so the
 * layout updates.
 */
package app.editor.tags;

import app.dialog.layout.CardPanel;
import app.doc.tags.DocTag;
import app.editor.HtmlSupport;
import app.doc.tags.DocElement;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

public class RemoveTagAction extends BulkTagAction {

  public RemoveTagAction(String name) {
    super(name);
  }

  public void applyToTags(ExtendedTextPane textComp) {
    FocusTracker focusTracker = textComp.getMediator();
    DocElement docElem = focusTracker.getElement();
    DocTag docTag = docElem.findByTarget(textComp);
    // A pane that belongs to no tag leaves the panel untouched.
    if (docTag != null) {
      CardPanel cardPanel = focusTracker.getView();
      cardPanel.removeEntriesWithUndo(new DocTag[] {docTag});
      cardPanel.revalidate();
    }
  }

  public String getConfirmMessage() {
    StringBuffer buff = new StringBuffer("Are you sure you want to remove tag ");
    ExtendedTextPane activeTextComp = getFocusedTextPane();
    if (activeTextComp != null) {
      DocElement activeDoc = activeTextComp.getMediator().getElement();
      DocTag docTag = activeDoc.findByTarget(activeTextComp);
      // Without a matching tag the message ends with no tag description before the question mark.
      if (docTag != null) buff.append(HtmlSupport.describe(activeDoc, docTag));
    }
    buff.append(" ?");
    return buff.toString();
  }

  public boolean isConfirmRequired() {
    return TagRules.allowsRemoveTag();
  }
  
}
