/*
 * Base for actions that toggle a style on the editor's text. actionPerformed opens an undo group,
 * decides whether the style is missing, strips the action's attribute values from the selection or
 * from the pending input attributes, and then, if the style was missing, applies it through
 * applyTag; finishAction always closes the group. Subclasses supply getValues and may override
 * matches, applyTag and isChangeNeeded.
 */
package app.editor.format;

import app.editor.HtmlStyles;
import app.editor.SelectionInfo;
import app.html.ExtendedTextPane;
import app.util.ArrayEnumeration;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public abstract class TagToggleAction extends BaseStyleAction {
		
 protected HTML.Tag tag;
 protected MutableAttributeSet cachedAttributes = null;

 public TagToggleAction(String str, HTML.Tag tag) {
     super(str);
     this.tag = tag;
 }

 public void actionPerformed(ActionEvent event) {
     ExtendedTextPane editor = getEditorFrom(event);
     if (editor != null) {
         try {
             activate(editor);
             // With an empty selection the decision is made against the pending input attributes
             // instead, so isChangeNeeded's answer is overridden.
             boolean applyTag = isChangeNeeded(editor);
             if (editor.isSelectionEmpty() == true) {
                 AttributeSet input = pendingAttributes((JEditorPane) editor);
                 applyTag = doesNotMatch(input);
             }
             applyValues(editor);
             if (applyTag == true) {
                 applyTag(editor);
             }
         } catch (Exception ex) {} finally {
             finishAction(editor);
         }
     }
 }

 protected void applyTag(ExtendedTextPane target) {
     MutableAttributeSet attrs = getScratchAttributes();
     HtmlStyles.addTagAttributes(attrs, tag);
     boolean replace = false;
     setCharacterAttributes(target, attrs, replace);
 }

 /**
  * Default test is whether the attribute set defines the tag as a key; CssAttributeAction
  * subclasses replace it.
  */
 public boolean matches(AttributeSet attrs) {
     return attrs.isDefined(tag);
 }

 protected void applyValues(ExtendedTextPane target) {
     try {
         SelectionInfo selectionInfo = new SelectionInfo(target);
         // With a selection, the values are passed to insertObjects over its range; without one,
         // they are removed from the pending input attributes. The selection is restored
         // afterwards.
         if (selectionInfo.isEmpty() == false) {
             Object[] attrs = getValues();
             int start = selectionInfo.getSelectionStart();
             int length = selectionInfo.getSelectionLength();
             target.getStyledDocument().insertObjects(start, length, attrs);
             if (BaseStyleAction.alwaysApply) {
                 AttributeSet input = pendingAttributes((JEditorPane) target);
                 removeValues((MutableAttributeSet) input);
             }
         } else {
             AttributeSet input = pendingAttributes((JEditorPane) target);
             removeValues((MutableAttributeSet) input);
         }
         selectionInfo.reselect();
     } catch (Exception ex) {}
 }

 protected abstract Object[] getValues();

 /**
  * Returns the same cached set on every call, emptied first, so a caller must not keep it across
  * calls.
  */
 protected MutableAttributeSet getScratchAttributes() {
     if (cachedAttributes == null) {
         cachedAttributes = new SimpleAttributeSet();
         if (BaseStyleAction.alwaysApply) {
             AttributeSet current = cachedAttributes;
             cachedAttributes.removeAttributes(current);
         }
     } else {
         AttributeSet current = cachedAttributes;
         // removing a set from itself clears it
         cachedAttributes.removeAttributes(current);
     }
     return cachedAttributes;
 }

 protected boolean isChangeNeeded(ExtendedTextPane target) {
     AttributeSet attrs = target.getInputAttributes2();
     return doesNotMatch(attrs);
 }

 protected boolean doesNotMatch(AttributeSet attrs) {
     return (matches(attrs) == false);
 }

 protected void removeValues(MutableAttributeSet attrs) {
     Object[] values = this.getValues();
     // Removes the attribute keys listed by getValues; a null list leaves the set untouched.
     if (values != null) {
         ArrayEnumeration entries = new ArrayEnumeration(values);
         attrs.removeAttributes(entries);
     }
 }
}
