/*
 * Base class for the template XML writers. It appends tag fragments and escaped attributes to a
 * shared FastStringBuffer and indents by level through a CodeFormatter. Both the buffer and the
 * indenter start out null and must be set before writing. A start tag is built with beginStartTag,
 * then any writeAttribute calls, then endStartTag or endElement.
 */
package opentools.templates.storage.xml;

import com.borland.primetime.util.FastStringBuffer;

import opentools.codegen.CodeFormatter;
import opentools.templates.storage.TemplateTags;

public class XmlWriter {

  protected CodeFormatter indenter;
  protected FastStringBuffer buffer = null;
  public static boolean reversed;

  public XmlWriter() {
    this.indenter = null;
  }

  public CodeFormatter getIndenter() {
    return indenter;
  }

  public FastStringBuffer getBuffer() {
    return buffer;
  }

  public void setIndenter(CodeFormatter indenter) {
    this.indenter = indenter;
  }

  public void setBuffer(FastStringBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * String.valueOf turns a null value into the text "null", so a null attribute value does not
   * throw here.
   */
  public void writeAttribute(String key,String value) {
    buffer.append(" ");
    buffer.append(key);
    buffer.append("=\"");
    StringBuffer escaped = new StringBuffer();
    app.xml.writer.XmlWriter.escapeString(String.valueOf(value), escaped);
    buffer.append(escaped.toString());
    buffer.append("\"");
  }

  public void writeBooleanAttribute(String key,boolean value) {
    writeAttribute(key,value ? TemplateTags.Value_yes : TemplateTags.Value_no);
  }

  public void closeElement(String tag,int level) {
    buffer.append(indenter.indentString(level));
    buffer.append("</");
    buffer.append(tag);
    buffer.append(">\n");
  }

  /**
   * Passing false writes '/>' and closes an empty element; passing true only ends the start tag,
   * the same as endStartTag.
   */
  public void endElement(boolean closestart) {
    if (!closestart) {
      buffer.append("/");
    }
    buffer.append(">\n");
  }

  public void endStartTag() {
    buffer.append(">\n");
  }

  /**
   * With linebreak false, the element's content follows on the same line, as the code text does.
   */
  public void openElement(String tag,int level,boolean linebreak) {
    buffer.append(indenter.indentString(level));
    buffer.append("<");
    buffer.append(tag);
    buffer.append(">");
    if (linebreak) {
      buffer.append("\n");
    }
  }

  public void writeElement(String tag,int level) {
    openElement(tag,level,true);
  }

  public void beginStartTag(String tag,int level) {
    buffer.append(indenter.indentString(level));
    buffer.append("<");
    buffer.append(tag);
  }
}
