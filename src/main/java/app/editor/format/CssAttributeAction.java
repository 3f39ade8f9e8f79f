/*
 * Base for actions that set one CSS property rather than wrap text in a tag: it passes a null tag
 * up and overrides applyTag so the subclass's applyTo fills the reused scratch set, which is then
 * merged into the character attributes without replacing them. It also provides icon helpers and a
 * label prefix built from the property name.
 */
package app.editor.format;

import app.editor.IconImages;
import app.html.ExtendedTextPane;

import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.CSS;

public abstract class CssAttributeAction extends TagToggleAction {
	
 protected CSS.Attribute[] cssAttributes;

 public CssAttributeAction(String name, CSS.Attribute attr) {
     super(name, null);
     this.cssAttributes = new CSS.Attribute[] { attr };
 }

 protected void applyTag(ExtendedTextPane target) {
     MutableAttributeSet attrs = getScratchAttributes();
     applyTo(attrs);
     boolean replace = false;
     setCharacterAttributes(target, attrs, replace);
 }

 protected Image renderIcon(ImageIcon base, Color color, Rectangle bounds) { return IconImages.fillIcon(base, color, bounds); }

 /**
  * Returns null when there is no base image.
  */
 protected ImageIcon createIcon(ImageIcon base, Color color, Rectangle bounds) {
     ImageIcon icon = null;
     if (base != null) {
         Image image = renderIcon(base, color, bounds);
         icon = new ImageIcon(image);
     }
     return icon;
 }

 protected Image renderSwatch(Color color) { return IconImages.checkboxIcon(color); }

 public abstract void applyTo(MutableAttributeSet attrs);

 protected Object[] getValues() { return (Object[]) cssAttributes; }

 protected Container getDialogParent(ExtendedTextPane target) {
     Container parent = null;
     if (target != null && target.getMediator() != null) {
         parent = (Container) target.getMediator().getContainer();
         if (parent != null) { return parent; }
     }
     // Falls back to the editor itself, which is null when target was null.
     return (Container) target;
 }

 /**
  * Prefixes the label with the capitalised property name: for BACKGROUND_COLOR and the label "Red"
  * the result is "Background-color: Red".
  */
 protected String formatLabel(String label) {
     StringBuffer base = new StringBuffer();
     String attrName = cssAttributes[0].toString();
     if (attrName != null && attrName.length() > 0) {
         base.append(Character.toUpperCase((char) attrName.charAt(0)));
         base.append(attrName.substring(1));
         base.append((char) ':').append((char) ' ');
     }
     base.append(label);
     return base.toString();
 }
}
