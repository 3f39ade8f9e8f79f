/*
 * Builds a CaretFieldUnit for each field it serves; usageCount is a static counter read by
 * CommentFieldUnit and StringLiteralFieldUnit and updated by StringLiteralFieldUnit.
 */
package opentools.templates.providers;

import opentools.templates.BlockFactory;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;
import opentools.templates.TemplateVariable;

public class TemplateEndProvider implements BlockFactory {
  public static int usageCount;

  public TemplateVariable create(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    return new CaretFieldUnit(template, ti, insertPos);
  }
}
