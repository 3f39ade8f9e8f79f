/*
 * Removes tags that are invalid for the element they document. A tag matches when it repeats a
 * kind-and-name pair already seen on a kind that allows several instances, or on a parameter or
 * exception kind of a method. It also matches when the element lacks its kind. On a method, it
 * matches as a kind 6 tag on a varargs or void method, as an exception tag naming no declared
 * exception, or as a parameter tag naming no parameter type. Duplicate detection keeps state in
 * seenKeys, so every entry point clears it first.
 */
package app.editor.tags;

import app.doc.tags.DocElement;
import app.doc.tags.TagConstants;
import app.model.token.MethodDescriptor;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

public class RemoveInvalidTagsAction extends RemoveUnknownTagsAction implements TagConstants {
  
  /**
   * Pairs seen in the current scan; the first occurrence of a pair does not match, and each later
   * one does.
   */
  protected HashSet seenKeys = new HashSet();

  public RemoveInvalidTagsAction(String name) {
    super(name);
  }

  public boolean matchesKey(int tagKind, String tagName, DocElement tagElement) {
    MethodDescriptor methodDesc = (tagElement.getType() != 4) ? null
        : (MethodDescriptor)tagElement.getOwner();

    // candidates for multiple tag instances
    if (tagElement.allowsMultiple(tagKind)
     || (methodDesc != null &&
        (tagKind == 5 
      || tagKind == 3 
      || tagKind == 12))) {
      // Example: two kind 5 tags named "x" on one method; the first adds the key, and the second
      // finds it and matches.
      TagKey key = new TagKey(tagKind, tagName);
      if (seenKeys.contains(key)) {
        return true;
      }
      seenKeys.add(key);
    }
    if (tagElement.hasType(tagKind)) {
      if (methodDesc != null) {
        // Kind 6 is invalid on varargs or void methods.
        if (tagKind == 6) {
          if (methodDesc.isVarargs() || methodDesc.isVoid()) return true;
          else if (!flipped) return false;
        }
        if (tagKind == 12 || tagKind == 3) {
          return acceptsName(methodDesc, tagName);
        }
        if (tagKind == 5) {
          return acceptsValue(methodDesc, tagName);
        }
      }
      return false;
    }
    return true;
  }

  /**
   * A method with no exceptions makes every exception tag invalid; otherwise a tag is invalid only
   * if its name is not a declared exception.
   */
  protected boolean acceptsName(MethodDescriptor methodDesc, String exceptionName) {
    return methodDesc.getExceptionCount() == 0 
        || !methodDesc.hasException(exceptionName);
  }
  
  /**
   * A method with no parameters makes every parameter tag invalid; otherwise a tag is invalid only
   * if its name is not a parameter type.
   */
  protected boolean acceptsValue(MethodDescriptor methodDesc, String paramDesc) {
    return methodDesc.getParamCount() == 0 
        || !methodDesc.hasParamType(paramDesc);
  }
  
  public void actionPerformed(ActionEvent actionevent) {
    // Clearing first keeps pairs from an earlier run from marking first occurrences as duplicates.
    clearSeen();
    super.actionPerformed(actionevent);
  }
  
  public void clearSeen() {
    seenKeys.clear();
  }

  public Set collectMatches(DocElement tagElement) {
    clearSeen();
    return super.collectMatches(tagElement);
  }
  
  public String getConfirmMessage() {
    return "Are you sure you want to remove all invalid tags ?";
  }

  public boolean isApplicableTo(DocElement document) {
    clearSeen();
    return super.isApplicableTo(document);
  }

  public boolean isConfirmRequired() {
    return TagRules.allowsRemoveInvalid();
  }
}
