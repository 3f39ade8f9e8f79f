/*
 * Lets the user pick any background colour from a JColorChooser and applies it to the current
 * editor. The chosen colour lives in a static field shared by all instances, so it survives
 * between invocations and seeds the next dialog. applyTo writes the colour, repaints the action's
 * icon with it, and keeps a companion BackgroundColorAction swatch in the colour menu in step with
 * the choice.
 */
package app.editor.format;

import app.editor.ColorConstants;
import app.editor.ColorUtils;
import app.editor.HtmlStyles;
import app.html.ExtendedTextPane;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.BackgroundActions;
import app.editor.icons.ToolbarIcons;
import app.flags.BitFlags;
import app.state.ActionCollection;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;

public class ChooseBackgroundAction extends CssAttributeAction
     implements ActionListenerCompat {

 private static final Rectangle swatchBounds = BackgroundColorAction.swatchBounds;

 /**
  * Static, so every instance reads and writes the same last-chosen colour; it starts as the
  * default background.
  */
 protected static Color selectedColor = ColorConstants.DEFAULT_BACKGROUND;
 protected BackgroundColorAction swatchAction = null;

 public ChooseBackgroundAction(String name) {
     super(name, CSS.Attribute.BACKGROUND_COLOR);
 }

 public void actionPerformed(ActionEvent event) {
     ExtendedTextPane target = getEditorFrom(event);
     if (target != null) {
         try {
             activate(target);
             Color initial = getSelectedColor();
             Color selection = this.chooseColor(target, initial);
             // A cancelled dialog returns null, so nothing is applied, but finishAction still runs
             // from the finally block.
             if (selection != null) {
                 setSelectedColor(selection);
                 SimpleAttributeSet attr = new SimpleAttributeSet();
                 this.applyTo(attr);
                 boolean replace = false;
                 setCharacterAttributes(target, attr, replace);
             }
         } catch (Exception ex) {} finally {
             finishAction(target);
         }
     }
 }

 public boolean matches(AttributeSet attrs) {
     boolean value = false;
     // Preset colours are left to their own BackgroundColorAction entries; this action matches
     // only a custom colour equal to the attribute's background.
     if (HtmlStyles.isPresetColor(this.selectedColor) == false) {
         Color attr = HtmlStyles.getBackgroundColor(attrs);
         value = selectedColor.equals(attr);
     }
     return value;
 }

 public void applyTo(MutableAttributeSet attrs) {
     boolean alwaysApply = BaseStyleAction.alwaysApply;
     Color current = this.currentColor();
     Color selection = getSelectedColor();
     // currentColor yields either MIXED_BACKGROUND or DEFAULT_BACKGROUND, so the attribute is left
     // out only when the selection equals the default background and the reading is not mixed.
     if (current == ColorConstants.MIXED_BACKGROUND || selection.equals(current) == false) {
         StyleConstants.setBackground(attrs, selection);
     }
     Icon icon = getSmallIcon();
     // An existing ImageIcon is repainted in place with the new colour; otherwise a fresh icon is
     // built from the toolbar background image.
     if (icon != null && icon instanceof ImageIcon == true) {
         ((ImageIcon) icon).setImage(renderIcon((ImageIcon) icon, selectedColor, swatchBounds));
         if (alwaysApply) {
             ActionCollection.depth++;
             icon = createIcon(ToolbarIcons.Background, getSelectedColor(), swatchBounds);
             setSmallIcon(icon);
         }
     } else {
         icon = createIcon(ToolbarIcons.Background, getSelectedColor(), swatchBounds);
         setSmallIcon(icon);
     }
     ActionContext category = this.getCategory();
     category.setIcon(this, icon);
     this.updateSwatch(getSelectedColor());
     this.getCategory().refresh();
 }

 public ActionContext getCategory() { return BackgroundActions.colorMenu; }

 public String getDescription() {
     String base = ColorUtils.toColorString(selectedColor);
     return formatLabel(base);
 }

 protected Color currentColor() {
     Color result = ColorConstants.DEFAULT_BACKGROUND;
     ExtendedTextPane target = currentEditor();
     if (target != null) {
         int flags = target.getInputHelper().getFlags();
         if (BitFlags.hasAllBits(flags, 512)) {
             result = ColorConstants.MIXED_BACKGROUND;
         }
     }
     return result;
 }

 protected static Color getSelectedColor() { return (Color) selectedColor; }

 protected void updateSwatch(Color color) {
     // The first call creates the swatch action and selects it in the menu; with alwaysApply false
     // it returns there, since the new action already carries the colour. Later calls recolour the
     // existing swatch and refresh its menu entry.
     if (this.swatchAction == null) {
         this.swatchAction = new BackgroundColorAction(color);
         ActionContext category = this.getCategory();
         boolean isEnabled = true;
         category.select(swatchAction, isEnabled);
         if (BaseStyleAction.alwaysApply == false) return;
     }
     this.swatchAction.setColor(color);
     this.getCategory().refresh(swatchAction);
 }

 protected static void setSelectedColor(Color color) { selectedColor = color; }

 protected Color chooseColor(ExtendedTextPane target, Color initial) {
     String title = "Choose background";
     // The dialog is parented to the mediator's container when there is one, else to the editor.
     Container parent = (Container) this.getDialogParent(target);
     return (Color) JColorChooser.showDialog(parent, title, initial);
 }
}
