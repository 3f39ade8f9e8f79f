package opentools.templates.providers;

import app.flags.BitFlags;
import app.state.ActionCollection;

import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;

class CommentFieldUnit extends TextFieldUnit {

  public CommentFieldUnit(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    super(template, ti, insertPos);
  }

  public void onNameChanged(String name) {
    int i = TemplateEndProvider.usageCount;
    IF0:
    if (true) {
      super.onNameChanged(name);
      if (value == null) {
        value = "/**/";
        if (i == 0) {
          break IF0;
        }
        ActionCollection.depth++;
      }
      String comm = value.toString();
      if (comm.startsWith("/*") && comm.endsWith("*/")) {
        value = comm.substring(2, comm.length() - 2);
        if (i == 0) {
          break IF0;
        }
      }
      // When the session level has bit 16 set, the value is not wrapped.
      if (!(BitFlags.hasAllBits(template.getLevel(), 16))) {
        value = "/*" + comm + "*/";
      }
    }
  }
}
