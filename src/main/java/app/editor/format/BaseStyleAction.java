/*
 * Common base for the style actions: it finds the target editor, keeps the Swing action properties
 * (short and long text, icons, mnemonic) behind typed getters and setters, and brackets each edit
 * with activate and finishAction. activate opens an undo group and turns style mode on;
 * finishAction closes the group and turns it off, so each activate needs a matching finishAction.
 * Subclasses supply matches, which isActive and isEnabledFor use to report whether the current
 * input attributes already carry the style.
 */
package app.editor.format;

import app.html.ExtendedTextPane;
import app.editor.action.Checkable;
import app.editor.action.Togglable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyledEditorKit;

/**
 * A base class for defining actions that alter HTML styles in an existing
 * HTML document.
 */

public abstract class BaseStyleAction extends StyledEditorKit.StyledTextAction
    implements Checkable, Togglable {

 /**
  * Shared static switch read across these classes; while it is false, several of them return right
  * after their first applicable step instead of continuing.
  */
 public static boolean alwaysApply = false;

 public BaseStyleAction(String name) {
     super(name);
     setShortText(name);
 }

 protected boolean isActive(ActionEvent cause) {
     boolean active = false;
     ExtendedTextPane editor = getEditorFrom(cause);
     if (editor != null) {
         AttributeSet attrs = editor.getInputAttributes2();
         active = matches(attrs);
     }
     return active;
 }

 public abstract boolean matches(AttributeSet attrs);

 public void finishAction(ExtendedTextPane target) {
     target.getUndoRecorder().finishGroup(target);
     target.setStyleEnabled(false);
 }

 /**
  * Each property getter returns null, or 0 for the mnemonic, when the stored value is missing or
  * of another type.
  */
 public String getAltShortText() {
     Object value = super.getValue("AltShortDescription");
     if (value instanceof String) {
         return (String) value;
     } else {
         return null;
     }
 }

 public ExtendedTextPane currentEditor() {
     ActionEvent event = null;
     return getEditorFrom(event);
 }

 /**
  * Returns the event's text component, or for a null event the focused one as TextAction does,
  * only when it is an ExtendedTextPane that is both enabled and editable; otherwise null, which
  * makes callers skip the edit.
  */
 public ExtendedTextPane getEditorFrom(ActionEvent event) {
     JTextComponent component = getTextComponent(event);
     if (component != null && component instanceof ExtendedTextPane) {
         if (component.isEnabled() != false && component.isEditable() != false) {
             return (ExtendedTextPane) component;
         }
     }
     return null;
 }

 /**
  * Input attributes of the editor kit, the style that the next typed text receives when nothing is
  * selected.
  */
 protected MutableAttributeSet pendingAttributes(JEditorPane target) {
     StyledEditorKit kit = getStyledEditorKit(target);
     return kit.getInputAttributes();
 }

 public Icon getLargeIcon() {
     Object value = super.getValue("LargeIcon");
     if (value instanceof Icon) {
         return (Icon) value;
     } else {
         return null;
     }
 }

 public String getLongText() {
     Object value = super.getValue(AbstractAction.LONG_DESCRIPTION);
     if (value instanceof String) {
         return (String) value;
     } else {
         return null;
     }
 }

 public char getMnemonic() {
     Object value = super.getValue("Mnemonic");
     if (value instanceof Character) {
         return ((Character) value).charValue();
     } else {
         return 0;
     }
 }

 public String getShortText() {
     Object value = super.getValue(AbstractAction.SHORT_DESCRIPTION);
     if (value instanceof String) {
         return (String) value;
     } else {
         return null;
     }
 }

 public Icon getSmallIcon() {
     Object value = super.getValue(AbstractAction.SMALL_ICON);
     if (value instanceof Icon) {
         return (Icon) value;
     } else {
         return null;
     }
 }

 /**
  * The target argument is ignored; the answer comes from the focused editor's input attributes via
  * isActive.
  */
 public boolean isEnabledFor(Object target) {
     ActionEvent event = null;
     boolean value = false;
     if (isActive(event)) {
         value = true;
     }
     return value;
 }

 public boolean hasEditor() {
     ExtendedTextPane editor = currentEditor();
     return (editor != null);
 }

 public void setAltShortText(String text) {
     super.putValue("AltShortDescription", text);
 }

 public void setEnabled(boolean state) {
     boolean current = this.isEnabled();
     if (current != state) {
         super.setEnabled(state);
     }
 }

 public void setLargeIcon(Icon icon) {
     super.putValue("LargeIcon", icon);
 }

 public void setLongText(String text) {
     super.putValue(AbstractAction.LONG_DESCRIPTION, text);
 }

 public void setMnemonic(char mnemonic) {
     super.putValue("Mnemonic", new Character(mnemonic));
 }

 public void setShortText(String text) {
     super.putValue(AbstractAction.SHORT_DESCRIPTION, text);
 }

 public void setSmallIcon(Icon icon) {
     super.putValue(AbstractAction.SMALL_ICON, icon);
 }

 public void activate(ExtendedTextPane target) {
     target.getUndoRecorder().startGroup();
     target.setStyleEnabled(true);
 }

 /**
  * Enables the action exactly when an enabled, editable ExtendedTextPane is available.
  */
 public void update(Object param) {
     boolean state = this.hasEditor();
     setEnabled(state);
 }
}
