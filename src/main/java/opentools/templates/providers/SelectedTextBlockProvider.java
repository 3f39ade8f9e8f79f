/*
 * Creates the unit for a selected-text field from its exact name: selBlock.asComment gives a
 * CommentFieldUnit, selBlock.asString a StringLiteralFieldUnit, and any other name, selBlock
 * included, a plain TextFieldUnit.
 */
package opentools.templates.providers;

import opentools.templates.BlockFactory;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;
import opentools.templates.TemplateVariable;

public class SelectedTextBlockProvider implements BlockFactory {
  public static final String SELECTED_BLOCK = "selBlock";
  /**
   * These must match the field names added in TemplateManager2.createDefault, since create
   * compares them with equals.
   */
  public static final String AS_COMMENT = SELECTED_BLOCK + ".asComment";
  public static final String AS_STRING = SELECTED_BLOCK + ".asString";

  public TemplateVariable create(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    if (ti.getName().equals(AS_COMMENT)) {
      return new CommentFieldUnit(template, ti, insertPos);
    } else if (ti.getName().equals(AS_STRING)) {
      return new StringLiteralFieldUnit(template, ti, insertPos);
    }
    return new TextFieldUnit(template, ti, insertPos);
  }
}
