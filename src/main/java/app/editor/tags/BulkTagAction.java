/*
 * Base for tag actions that may ask the user first: apply shows a yes/no dialog when
 * isConfirmRequired says so, and it calls applyToTags only on yes. Each tag is tested through
 * matchesTag, which passes the tag's kind and name to matchesKey. The default matchesKey matches
 * nothing, so subclasses decide what counts. collectMatches refills one shared set, so the set it
 * returns is emptied again by the next call.
 */
package app.editor.tags;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.html.ExtendedTextPane;

import java.awt.Container;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JOptionPane;

public abstract class BulkTagAction extends AbstractTagAction {

  /**
   * Reused by every collectMatches call, which clears it before scanning.
   */
  protected HashSet matched = new HashSet();

  public BulkTagAction(String name) {
    super(name);
  }

  public boolean matchesTag(DocTag docTag, DocElement tagElement) {
    return matchesKey(docTag.getKind(), docTag.getName(), tagElement);
  }

  public boolean matchesKey(int tagKind, String tagName, DocElement tagElement) {
    return false;
  }

  public void apply(ExtendedTextPane textpane) {
    if (confirm(textpane)) applyToTags(textpane);
  }

  public abstract void applyToTags(ExtendedTextPane textpane);

  /**
   * The dialog's parent is the tracker's container when there is one; otherwise it is the pane
   * itself.
   */
  protected Container getDialogParent(ExtendedTextPane textComp) {
    Container parentCon = null;
    if (textComp != null && textComp.getMediator() != null) {
      parentCon = textComp.getMediator().getContainer();
      if (parentCon != null) return parentCon;
    }
    return textComp;
  }

  public Set collectMatches(DocElement tagElement) {
    matched.clear();
    boolean first = flipped;
    for (Iterator tagIter = tagElement.sortedIterator(); first || tagIter.hasNext(); first = false) {
      DocTag doct = (DocTag)tagIter.next();
      if (matchesTag(doct, tagElement)) matched.add(doct);
    }
    return matched;
  }

  public abstract String getConfirmMessage();

  public abstract boolean isConfirmRequired();

  protected boolean confirm(ExtendedTextPane textComp) {
    boolean continueWithAction = true;
    if (isConfirmRequired()) {
      int choice = JOptionPane.showConfirmDialog(getDialogParent(textComp), getConfirmMessage(), "Productivity!", JOptionPane.YES_NO_OPTION);
      // Closing the dialog without choosing returns CLOSED_OPTION, which counts as no.
      continueWithAction = (choice == JOptionPane.YES_OPTION);
    }
    return continueWithAction;
  }
}
