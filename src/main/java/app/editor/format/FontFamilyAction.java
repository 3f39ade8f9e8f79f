/*
 * Menu action for one font family, identified by an integer id that FontFamilies validates.
 * matches and isChangeNeeded compare that id with the family resolved for the editor, where
 * resolveFamily turns editor flags and preformatted text into an id, or 0 for mixed. applyTo sets
 * the font family by name and marks the action selected in its group.
 */
package app.editor.format;

import app.editor.FontFamilies;
import app.editor.HtmlStyles;
import app.editor.IconImages;
import app.html.ExtendedTextPane;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.FontSizeActions;
import app.editor.icons.ToolbarIcons;
import app.flags.BitFlags;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;

public class FontFamilyAction extends CssAttributeAction
    implements ActionListenerCompat {

 /**
  * Short titles drawn on the family icon, keyed by family id; an id without an entry gives a null
  * title.
  */
 protected static HashMap fontNames = new HashMap();

 static {
     fontNames.put(new Integer(3), "Serif");
     fontNames.put(new Integer(1), "Mono");
     fontNames.put(new Integer(2), "Sans");
 }

 protected int familyId;
 protected String familyName;

 public FontFamilyAction(int familyId) {
     super(FontFamilies.nameOf(familyId), CSS.Attribute.FONT_FAMILY);
     if (FontFamilies.isValidFamily(familyId) == true) {
         setFamily(familyId);
     } else {
         throw new IllegalArgumentException("FontFamily value");
     }
 }

 public boolean matches(AttributeSet attrs) {
     int value = HtmlStyles.getFontLevel(attrs);
     // A level of 0 from the attributes is treated as unknown and replaced by the resolved family,
     // which is 0 again when the editor reports mixed.
     if (value == 0x0) {
         value = this.resolveFamily(true);
     }
     return (value == familyId);
 }

 public void applyTo(MutableAttributeSet attrs) {
     StyleConstants.setFontFamily(attrs, FontFamilies.nameOf(familyId));
     ActionContext category = this.getCategory();
     boolean isEnabled = true;
     category.select(this, isEnabled);
 }

 public ActionContext getCategory() { return FontSizeActions.fontSizeGroup; }

 public String getDescription() { return formatLabel(familyName); }

 protected Object[] getValues() { return HtmlStyles.FONT_FAMILY_ATTRIBUTES; }

 // 0 means the family is mixed or unknown
 protected int resolveFamily(boolean mixedCheck) {
     ExtendedTextPane target = currentEditor();
     // The default id is 2, the entry titled "Sans" in fontNames. Flag 256 always means mixed,
     // flag 16 means mixed only for matching, and flag 4096 or preformatted text gives id 1.
     int result = 2;
     if (target != null) {
         int flags = target.getInputHelper().getFlags();
         if (BitFlags.hasAllBits(flags, 256) == true) {
             result = 0;
         } else if (mixedCheck && BitFlags.hasAllBits(flags, 16) == true) {
             result = 0;
         } else if (BitFlags.hasAllBits(flags, 4096) == true) {
             result = 1;
         } else {
             if (HtmlStyles.isPreformatted(target.getCurrentAttributes()) == true) {
                 result = 1;
             }
         }
     }
     return result;
 }

 public Icon getFamilyIcon() {
     Integer key = new Integer(familyId);
     String title = (String) fontNames.get(key);
     return new ImageIcon(IconImages.textIcon(ToolbarIcons.FontFamily, title));
 }

 /**
  * A mixed result always forces the change; otherwise, for example, a resolved 2 against familyId
  * 3 applies and a resolved 3 does not.
  */
 protected boolean isChangeNeeded(ExtendedTextPane target) {
     int familyId = resolveFamily(false);
     boolean changeNeeded;
     if (familyId != 0) {
         changeNeeded = (familyId != this.familyId);
     } else {
         changeNeeded = true;
     }
     return changeNeeded;
 }

 protected void setFamily(int familyId) {
     this.familyId = familyId;
     StringBuffer buffer = new StringBuffer(FontFamilies.nameOf(familyId));
     // Capitalises only the first character, so a name "serif" becomes "Serif".
     buffer.setCharAt(0, Character.toUpperCase((char) buffer.charAt(0)));
     this.familyName = buffer.toString();
     setShortText(this.familyName);
 }
}
