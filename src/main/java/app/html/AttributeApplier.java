/*
 * Applies a stored attribute set to one document element while recording the change on a document
 * event so it can be undone. When replaceTags is set, the element's existing attributes are
 * cleared first (image elements excepted), and the element's tag name is always put back
 * afterwards.
 */
package app.html;

import app.editor.HtmlUtils;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

public class AttributeApplier implements AttributeEditor
   {
   //~ Instance/static variables ..............................................

   protected AttributeSet attributes;
   protected boolean replaceTags;

   //~ Constructors ...........................................................

   public AttributeApplier(AttributeSet attributes, boolean replaceTags)
      {
      this.attributes = attributes;
      this.replaceTags = replaceTags;
      }

   //~ Methods ................................................................

   public void apply(AbstractDocument.DefaultDocumentEvent evt,
                     Element element)
      {
      MutableAttributeSet curAttr = (MutableAttributeSet)element.getAttributes();

      HTML.Tag tag = HtmlUtils.getTag(element);

      MutableAttributeSet copy = new SimpleAttributeSet();

      // The edit is registered before any change, so undo can return the element to its attributes
      // as they are now; copy is still empty here and is filled on the last line with the final
      // set, which the edit then holds for redo.
      evt.addEdit(new DefaultStyledDocument.
                        AttributeUndoableEdit(element, copy, true));

      // Image elements keep their current attributes and only gain the new ones.
      if (replaceTags && (tag != HTML.Tag.IMG))
         {
         curAttr.removeAttributes(curAttr);
         }

      curAttr.addAttributes(attributes);
      // Re-adds the element's tag as its name, because the clearing above or the added attributes
      // may have removed or replaced it.
      curAttr.addAttribute(StyleConstants.NameAttribute, tag);
      copy.addAttributes(curAttr);
      }
   }
