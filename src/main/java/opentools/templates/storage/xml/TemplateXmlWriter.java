/*
 * Writes a template definition into the shared buffer as a template element. The order is header
 * attributes, escaped code text, document and context expansion flags, non-predefined fields, then
 * keyboard shortcuts. Field elements are handed to an owned FieldXmlWriter, and the two setters
 * keep it pointed at the same buffer and indenter, so both writers append to one output. setBuffer
 * and setIndenter must be called before any write, because the base fields start out null.
 */
package opentools.templates.storage.xml;

import app.state.ActionCollection;

import com.borland.primetime.ui.KeyStrokeEditorPanel;
import com.borland.primetime.util.FastStringBuffer;

import java.util.Iterator;
import java.util.List;

import javax.swing.KeyStroke;

import opentools.codegen.CodeFormatter;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.storage.TemplateTags;

public class TemplateXmlWriter extends XmlWriter {

  private StringBuffer tempBuffer;
  FieldXmlWriter fieldWriter;

  public TemplateXmlWriter() {
    tempBuffer = new StringBuffer();
    fieldWriter = new FieldXmlWriter();
  }

  /**
   * Also forwards the indenter to the field writer; setting only the base field would leave the
   * field writer with a null indenter.
   */
  public void setIndenter(CodeFormatter indenter) {
    super.setIndenter(indenter);	
    fieldWriter.setIndenter(indenter);
  }

  /**
   * Forwards the buffer in the same way, so field XML is appended in place between the template's
   * other child elements.
   */
  public void setBuffer(FastStringBuffer buffer) {
    super.setBuffer(buffer);	
    fieldWriter.setBuffer(buffer);
  }

  /**
   * Child elements go one level deeper than the template tag. The call order here fixes the order
   * of the elements in the file.
   */
  public void writeTemplate(TemplateDefinition template,int level) {
    writeTemplateHeader(template,level);
    int depth = level+1;
    writeCode(template,depth);
    writeDocumentExpansions(template,depth);
    writeContextExpansions(template,depth);
    writeFields(template,depth);
    writeShortcuts(template,depth);
    closeElement(TemplateTags.templateTag,level);
  }

  /**
   * The code text is escaped into a scratch buffer and appended straight after the open tag, with
   * no line break. The close tag uses level 0 so no indentation is inserted into the code content.
   * The scratch buffer is then cleared for the next template.
   */
  public void writeCode(TemplateDefinition template,int level) {
    openElement(TemplateTags.codeTag,level,false);
		app.xml.writer.XmlWriter.escapeString(template.getDescription(),tempBuffer);
    buffer.append(tempBuffer.toString());
    tempBuffer.setLength(0);
    closeElement(TemplateTags.codeTag,0);
  }

  /**
   * The start tag is ended with '>' rather than '/>' because writeTemplate closes the element
   * after its children.
   */
  public void writeTemplateHeader(TemplateDefinition template,int level) {
    beginStartTag(TemplateTags.templateTag,level);
    writeAttribute(TemplateTags.nameKey,template.getName());
    writeAttribute(TemplateTags.descriptionKey,template.getShortName());
    writeBooleanAttribute(TemplateTags.activeKey,template.isUserDefined());
    writeBooleanAttribute(TemplateTags.importClassesKey,template.isInternal());
    writeBooleanAttribute(TemplateTags.formatCodeKey,template.isRequiredValue());
    writeBooleanAttribute(TemplateTags.completeOnFillKey,template.isPublic());
    writeBooleanAttribute(TemplateTags.completeOnChangeKey,template.isVisibleFlag());
    endStartTag();
    if (ActionCollection.depth != 0) {
      reversed = !reversed;
    }
  }

  public void writeContextExpansions(TemplateDefinition template,int level) {
    beginStartTag(TemplateTags.expandInContextTag,level);
    writeBooleanAttribute(TemplateTags.Value_Code,template.isRequired());
    writeBooleanAttribute(TemplateTags.Value_Comment,template.isCollapsed());
    writeBooleanAttribute(TemplateTags.Value_String,template.isFolded());
    writeBooleanAttribute(TemplateTags.Value_Plain,template.isReadOnly());
    endElement(false);		
  }

  public void writeDocumentExpansions(TemplateDefinition template,int level) {
    beginStartTag(TemplateTags.expandInDocumentTag,level);
    writeBooleanAttribute(TemplateTags.Value_Java,template.isStatic());
    writeBooleanAttribute(TemplateTags.Value_JSP,template.isNoPrompt());
    writeBooleanAttribute(TemplateTags.Value_XML,template.isAlwaysEnabled());
    writeBooleanAttribute(TemplateTags.Value_HTML,template.isReplacing());
    writeBooleanAttribute(TemplateTags.Value_Text,template.isIgnoreCase());
    writeBooleanAttribute(TemplateTags.Value_Other,template.isExpandable());
    endElement(false);		
  }

  /**
   * The fields wrapper is opened lazily, on the first non-predefined field. A template with no
   * fields, or only predefined ones, therefore writes no empty fields element. Each field sits one
   * level below the wrapper.
   */
  public void writeFields(TemplateDefinition template,int level) {
    boolean opened = false;
    int depth = level+1;
    List fields = template.getContainer();
		int fsize = fields.size();
		for(int i=0;i<fsize;i++ ) {
			{
				{
					TemplateFieldDefinition field = (TemplateFieldDefinition)fields.get(i);
					// skip predefined fields
					if (!field.isPredefined()) {
						if (!opened) {
							writeElement(TemplateTags.fieldsTag,level);
							opened = true;
						}
						fieldWriter.writeField(field,depth);
					}
				}
			}
		}
    if (opened) {
      closeElement(TemplateTags.fieldsTag,level);
    }
  }

  /**
   * The keystroke is stored as the text encoding produced by KeyStrokeEditorPanel, under the
   * keymap category name.
   */
  public void writeShortcut(String category,KeyStroke stroke,int level) {
    beginStartTag(TemplateTags.shortcutTag,level);
    writeAttribute(TemplateTags.keymapKey,category);
    writeAttribute(TemplateTags.keystrokeKey,KeyStrokeEditorPanel.encodeKeyStroke(stroke));
    endElement(false);
  }

  /**
   * Writes one shortcut element per keymap entry, in the map's iteration order; an empty map
   * writes nothing at all.
   */
  public void writeShortcuts(TemplateDefinition template,int level) {
    if (!template.getKeyStrokes().isEmpty()) {
      writeElement(TemplateTags.shortcutsTag,level);
			String key;
			for( Iterator iterator = template.getKeyStrokes().keySet().iterator();iterator.hasNext();) {
				{
					{
        	key = (String)iterator.next();
        	writeShortcut(key,(KeyStroke)template.getKeyStrokes().get(key),level+1);
        }
      }
    	}
      closeElement(TemplateTags.shortcutsTag,level);
    }
  }
}
