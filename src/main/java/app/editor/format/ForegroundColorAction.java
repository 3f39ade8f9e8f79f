/*
 * Menu action for one fixed text colour, built the same way as the background action: setColor
 * builds the name and icons, matches checks whether the text already has the colour, and applyTo
 * writes it and selects the action in the colour group. resolveColor uses the editor's flags to
 * choose between the default foreground and the mixed sentinel.
 */
package app.editor.format;

import app.editor.ColorConstants;
import app.editor.ColorUtils;
import app.editor.HtmlStyles;
import app.html.ExtendedTextPane;
import app.html.StyleTracker;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.ForegroundColorActions;
import app.editor.icons.ToolbarIcons;
import app.flags.BitFlags;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;

public class ForegroundColorAction extends CssAttributeAction
    implements ActionListenerCompat {

 /**
  * Strip of the font-colour toolbar icon that is filled with the colour; it starts one pixel
  * further right than the background swatch.
  */
 public static final Rectangle swatchBounds = new Rectangle(5, 16, 16, 4);

 protected Color color = null;
 protected String label;

 public ForegroundColorAction(Color color) {
     super(colorName(color), CSS.Attribute.COLOR);
     setColor(color);
 }

 public void setColor(Color color) {
     // Skips the rebuild when the colour is unchanged; the first call from the constructor always
     // runs because color starts as null.
     if (this.color == null || this.color.equals(color) == false) {
         this.color = color;
         setShortText(colorName(color));
         ImageIcon large = ToolbarIcons.FontColor;
         setLargeIcon(this.createIcon(large, color, swatchBounds));
         ImageIcon small = new ImageIcon(this.renderSwatch(color));
         setSmallIcon(small);
         label = colorName(color);
     }
 }

 public boolean matches(AttributeSet attrs) {
     if (this.color != null) {
         Color attr = HtmlStyles.getForegroundColor(attrs);
         // When the attribute reading is the mixed sentinel (an identity test), resolveColor(true)
         // replaces it; with no flags set that is DEFAULT_FOREGROUND, so only the default-coloured
         // action matches.
         if (attr == ColorConstants.MIXED_FOREGROUND) {
             attr = this.resolveColor(true);
         }
         return color.equals(attr);
     } else {
         return false;
     }
 }

 public void applyTo(MutableAttributeSet attrs) {
     if (this.color != null) {
         Color current = resolveColor(false);
         if (current == ColorConstants.MIXED_FOREGROUND || color.equals(current) == false) {
             StyleConstants.setForeground(attrs, color);
         }
         ActionContext category = this.getCategory();
         boolean isEnabled = true;
         category.select(this, isEnabled);
     }
 }

 public ActionContext getCategory() { return ForegroundColorActions.colorGroup; }

 public String getDescription() { return formatLabel(label); }

 protected static String colorName(Color color) {
     String name;
     if (color != null) {
         // Example: a colour string "NAVY" becomes "Navy", all lower case apart from the first
         // letter; a null colour gets the clear-style name instead.
         String base = ColorUtils.toColorString(color);
         StringBuffer buffer = new StringBuffer(base.toLowerCase());
         buffer.setCharAt(0, Character.toUpperCase((char) base.charAt(0)));
         name = buffer.toString();
     } else {
         name = "style-foreground-clear";
     }
     return name;
 }

 protected Object[] getValues() { return HtmlStyles.FOREGROUND_ATTRIBUTES; }

 protected Color resolveColor(boolean mixedCheck) {
     ExtendedTextPane target = currentEditor();
     Color result = ColorConstants.DEFAULT_FOREGROUND;
     if (target != null) {
         int flags = target.getInputHelper().getFlags();
         // FLAG_TABLE_CELL forces the mixed sentinel in every case, bit 4 only when mixedCheck is
         // true.
         if (BitFlags.hasAllBits(flags, StyleTracker.FLAG_TABLE_CELL)) {
             result = ColorConstants.MIXED_FOREGROUND;
         } else if (mixedCheck == true && BitFlags.hasAllBits(flags, 4)) {
             result = ColorConstants.MIXED_FOREGROUND;
         }
     }
     return result;
 }

 /**
  * Any non-null colour counts as a change without comparing it with the current one; applyTo then
  * decides whether the attribute is actually written.
  */
 protected boolean isChangeNeeded(ExtendedTextPane target) { return color != null; }
}
