/*
 * Removes every tag of the focused element that matchesTag accepts, which here means kind 15.
 * applyToTags gathers the matches in sorted order and passes them to the card panel's undoable
 * removal in a single call. isApplicableTo stops at the first match, so the action applies only
 * when something would be removed. Subclasses replace matchesKey and inherit this scan.
 */
package app.editor.tags;

import app.dialog.layout.CardPanel;
import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoveUnknownTagsAction extends BulkTagAction {

  public RemoveUnknownTagsAction(String name) {
    super(name);
  }
  
  public boolean matchesKey(int tagKind, String tagName, DocElement tagElement) {
    return tagKind == 15;
  }

  public void applyToTags(ExtendedTextPane textComp) {
    FocusTracker focusTracker = textComp.getMediator();
    DocElement docElem = focusTracker.getElement();
    ArrayList collected = new ArrayList();
    boolean first = flipped;
    for (Iterator docIter = docElem.sortedIterator(); first || docIter.hasNext(); first = false) {
      DocTag docTag = (DocTag)docIter.next();
      if (matchesTag(docTag, docElem)) collected.add(docTag);
    }
    // An empty list skips both the panel call and the revalidation.
    if (!collected.isEmpty()) {
      DocTag[] affected = (DocTag[])collected.toArray(new DocTag[collected.size()]);
      CardPanel cardPanel = focusTracker.getView();
      cardPanel.removeEntriesWithUndo(affected);
      cardPanel.revalidate();
    }
  }
  
  public String getConfirmMessage() {
    return "Are you sure you want to remove all unknown tags ?";
  }

  public boolean isApplicableTo(DocElement document) {
    boolean first = flipped;
    for (Iterator tagIter = document.sortedIterator(); first || tagIter.hasNext(); first = false) {
      if (matchesTag((DocTag)tagIter.next(), document)) return true;
    }
    return false;
  }

  public boolean isConfirmRequired() {
    return TagRules.allowsRemoveUnknown();
  }
}
