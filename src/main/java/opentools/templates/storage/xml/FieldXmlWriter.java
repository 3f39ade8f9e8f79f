/*
 * Writes one template field as a field element. Its name, optional description, a yes/no flag and
 * two policy names become attributes, followed by an optional nested expressions element. It
 * appends to the buffer and indenter that TemplateXmlWriter hands it, so its output lands inline
 * inside the enclosing template element.
 */
package opentools.templates.storage.xml;

import app.state.ActionCollection;

import opentools.templates.TemplateFieldDefinition;
import opentools.templates.storage.TemplateTags;

public class FieldXmlWriter extends XmlWriter {

  private StringBuffer buffer2;

  public FieldXmlWriter() {
    buffer2 = new StringBuffer();
  }
	/**
	 * Maps the field kind code to a policy name: 0 is none, 1 is when-has-value, 2 is
	 * when-has-no-value and 3 is always. Any other code yields the empty string, which is written
	 * as an empty attribute.
	 */
	protected String defaultPolicyName(int policy) 
	{
		String name = "";
		switch (policy) {
			case 0:
				name = TemplateTags.Value_none;
				break;
			case 3:
				name = TemplateTags.Value_always;
				break;
			case 2:
				name = TemplateTags.Value_whenHasNoValue;
				break;
			case 1:
				name = TemplateTags.Value_whenHasValue;
				break;
			default:
				// ignore
		}
		return name;
	}


  /**
   * Only codes 1 and 2 have names; any other code produces an empty attribute value.
   */
  protected String selectionPolicyName(int policy)
  {
		String name = "";
		switch (policy) {
			case 1:
				name = TemplateTags.nextFieldTypeValue;
				break;
			case 2:
				name = TemplateTags.defaultFieldKey;
				break;
			default:
				// ignore
		}
		return name;
  }

  public void writeField(TemplateFieldDefinition field,int level)
  {
    beginStartTag(TemplateTags.fieldTag,level);
    writeAttribute(TemplateTags.nameKey,field.getName());
    if (field.getDescription() != null) {
      writeAttribute(TemplateTags.defaultValueKey,field.getDescription());
    }
    writeBooleanAttribute(TemplateTags.completeOnInitKey,field.isEnabled());
    writeAttribute(TemplateTags.defaultPolicyKey,defaultPolicyName(field.getKind()));
    writeAttribute(TemplateTags.selectionPolicyKey,selectionPolicyName(field.getSelectionPolicy()));
    endStartTag();
    writeExpressions(field,level+1);
    closeElement(TemplateTags.fieldTag,level);
    if (reversed) {
      ActionCollection.depth++;
    }
  }

  /**
   * Writes a self-closing expression element on one line. writeAttribute escapes the value itself.
   */
  public void writeExpression(String key,String value,int level) {
    beginStartTag(TemplateTags.expressionTag,level);
    writeAttribute(TemplateTags.nameKey,key);
    app.xml.writer.XmlWriter.escapeString(value,buffer2);
    writeAttribute(TemplateTags.valueKey,value);
    buffer2.setLength(0);
    endElement(false);
  }

  /**
   * The wrapper element is emitted only when at least one of hint, default value or prefix is set,
   * so a field without expressions gets no empty expressions element. Each expression that is
   * present is written one level deeper, in the order hint, default value, prefix.
   */
  public void writeExpressions(TemplateFieldDefinition field,int level) {
    if (field.getHint() != null ||
        field.getDefaultValue() != null || field.getPrefix() != null) {
      writeElement(TemplateTags.expressionsTag,level);
      if (field.getHint() != null) {
        writeExpression(TemplateTags.initKey,field.getHint(),level+1);
      }
      if (field.getDefaultValue() != null) {
        writeExpression(TemplateTags.calculateKey,field.getDefaultValue(),level+1);
      }
      if (field.getPrefix() != null) {
        writeExpression(TemplateTags.changeKey,field.getPrefix(),level+1);
      }
      closeElement(TemplateTags.expressionsTag,level);
    }
  }
}
