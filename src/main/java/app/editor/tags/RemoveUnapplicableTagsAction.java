/*
 * Removes, after confirmation, every tag whose kind the documented element does not have; it
 * reuses the inherited unknown-tag scan and removal and changes only the match test and the
 * message.
 */
package app.editor.tags;

import app.doc.tags.DocElement;

public class RemoveUnapplicableTagsAction extends RemoveUnknownTagsAction {

  public RemoveUnapplicableTagsAction(String name) {
    super(name);
  }
  
  public boolean matchesKey(int tagKind, String tagName, DocElement tagElement) {
    return !tagElement.hasType(tagKind);
  }
  
  public String getConfirmMessage() {
    return "Are you sure you want to remove all unapplicable tags?";
  }

  public boolean isConfirmRequired() {
    return TagRules.allowsRemoveUnapplicable();
  }

}
