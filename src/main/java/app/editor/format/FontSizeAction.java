/*
 * Menu action for one point size, named like "12 pt" and labelled "Font size: 12 pt". matches and
 * isChangeNeeded compare the size with what resolveSize derives from the editor's flags or the
 * current tag, with -1 standing for mixed; applyTo sets the size and selects the action in its
 * group.
 */
package app.editor.format;

import app.editor.HtmlStyles;
import app.editor.HtmlTagStyles;
import app.editor.HtmlUtils;
import app.editor.IconImages;
import app.html.ExtendedTextPane;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.FontFamilyActions;
import app.editor.icons.ToolbarIcons;
import app.flags.BitFlags;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;

public class FontSizeAction extends CssAttributeAction
    implements ActionListenerCompat {
 protected int pointSize;
 protected String label;

 public FontSizeAction(int pointSize) {
     super(new StringBuffer(String.valueOf(pointSize)).append(" pt").toString(), CSS.Attribute.FONT_SIZE);
     setPointSize(pointSize);
 }

 public boolean matches(AttributeSet attrs) {
     int value = HtmlStyles.getFontSize(attrs);
     // An unknown size of -1 from the attributes falls back to the resolved size, which is -1
     // again when the editor reports mixed.
     if (value == -1) {
         value = this.resolveSize(true);
     }
     return (value == pointSize);
 }

 public void applyTo(MutableAttributeSet attrs) {
     StyleConstants.setFontSize(attrs, pointSize);
     boolean result = true;
     this.getCategory().select(this, result);
 }

 public ActionContext getCategory() { return FontFamilyActions.fontFamilyGroup; }

 public String getDescription() { return this.label; }

 protected Object[] getValues() { return HtmlStyles.FONT_SIZE_ATTRIBUTES; }

 public int getPointSize() { return pointSize; }

 // -1 means the size is mixed or unknown
 protected int resolveSize(boolean mixedCheck) {
     ExtendedTextPane target = currentEditor();
     // Defaults to 12 with no editor. Flag 128 always yields -1 and flag 8 only for matching;
     // otherwise the size comes from the current element's tag, and stays 12 when there is no tag.
     int result = 12;
     if (target != null) {
         int flags = target.getInputHelper().getFlags();
         if (BitFlags.hasAllBits(flags, 128)) {
             result = -1;
         } else if (mixedCheck && BitFlags.hasAllBits(flags, 8)) {
             result = -1;
         } else {
             HTML.Tag tag = HtmlUtils.getTagFromAttributes(target.getCurrentAttributes());
             if (tag != null) {
                 result = HtmlTagStyles.getFontSize(tag);
             }
         }
     }
     return result;
 }

 public Icon getSizeIcon() {
     Image image = IconImages.ptSizeIcon(ToolbarIcons.FontSize, this.getPointSize());
     return new ImageIcon(image);
 }

 protected boolean isChangeNeeded(ExtendedTextPane target) {
     int size = resolveSize(false);
     boolean changeNeeded;
     // Example: a resolved 12 against a 14 pt action applies, a resolved 14 does not, and -1
     // always applies.
     if (size != -1) {
         changeNeeded = (size != pointSize);
     } else {
         changeNeeded = true;
     }
     return changeNeeded;
 }

 protected void setPointSize(int size) {
     this.pointSize = size;
     StringBuffer buffer = new StringBuffer("Font size: ");
     buffer.append(size).append(" pt");
     this.label = buffer.toString();
 }
}
