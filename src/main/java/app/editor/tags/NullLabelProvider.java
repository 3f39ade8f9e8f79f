/*
 * Validator that returns null for every record and index.
 */
package app.editor.tags;

import app.dialog.Validator;
import app.dialog.model.ValueRecord;

public class NullLabelProvider implements Validator {
  
  public String validate(ValueRecord record, int selectedIndex) {
    return null;
  }

}
