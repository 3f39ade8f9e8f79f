/*
 * A selected-text field: refresh loads the session's selected text aligned to the selection
 * offset, and onNameChanged re-indents a non-empty value by the indent the formatter reports for
 * the given name.
 */
package opentools.templates.providers;

import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;
import opentools.templates.TemplateVariable;

class TextFieldUnit extends TemplateVariable {

  public TextFieldUnit(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    super(template, ti, insertPos);
  }

  public void onNameChanged(String name) {
    if (value != null && !value.equals("")) {
      String nodent = template.getFormatter().getIndent(name);
      // An empty indent leaves the value untouched.
      if (!nodent.equals("")) {
        value = template.getFormatter().indentLines(value.toString(), template.getFormatter().measureIndent(nodent), true);
      }
    }
  }

  public void refresh() {
    value = template.getSelectedText();
    if (value != null) {
      value = template.getFormatter().alignLinesWithOffset(value.toString(), template.getSelectionOffset());
    }
  }

  /**
   * Enabled whatever text it holds, even none.
   */
  public boolean isEnabled() {
    return true;
  }
}
