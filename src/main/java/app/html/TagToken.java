/*
 * An HTML tag paired with an optional value, written out as an opening or closing tag through a
 * BasePanel. Tokens compare and hash by tag alone, so tokens with the same tag are equal whatever
 * their values.
 */
package app.html;

import java.io.IOException;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

public class TagToken
   {
   //~ Instance/static variables ..............................................

   protected HTML.Tag tag;
   protected Object value;
   private final BasePanel writer;

   //~ Constructors ...........................................................

   public TagToken(BasePanel writer, HTML.Tag tag, Object value)
      {
      this.writer = writer;

      // A tag is required because hashCode and write dereference it.
      if (tag == null)
         {
         throw new IllegalArgumentException("HTML Tag");
         }

      this.tag = tag;
      this.value = value;
      }

   //~ Methods ................................................................

   public boolean equals(Object obj)
      {
      if (this == obj)
         {
         return true;
         }
      else if (obj == null) 
         {
         return false;      
         }
      else if (obj instanceof TagToken)
            {
            TagToken pair = (TagToken)obj;

            // Only the tags are compared and the values are ignored, which matches hashCode using
            // the tag's hash.
            return getTag() == pair.getTag();
            }
         else
            {
            return false;
            }
      }

   public HTML.Tag getTag()
      {
      return tag;
      }

   public Object getValue()
      {
      return value;
      }

   public int hashCode()
      {
      return tag.hashCode();
      }

   public void write(boolean isOpening) throws IOException
      {
      // Writes '<' first, then '/' for a closing tag; for example, a closing P token gives "</p>".
      BasePanel.writeChar(writer, '<');

      if (!isOpening)
         {
         BasePanel.writeCharB(writer, '/');
         }

      writer.write(tag.toString());

      // Attributes are written only on opening tags, and only when the value is an AttributeSet.
      if (isOpening && (value != null) &&
          (value instanceof AttributeSet))
         {
         writer.writeAttributes((AttributeSet)value);
         }

      BasePanel.writeCharC(writer, '>');
      }
   }
