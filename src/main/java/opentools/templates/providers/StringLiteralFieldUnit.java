/*
 * Renders the selected text as a Java string-literal expression, one quoted literal per line
 * joined by +, after the inherited re-indent.
 */
package opentools.templates.providers;

import java.util.StringTokenizer;

import app.state.ActionCollection;

import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;

class StringLiteralFieldUnit extends TextFieldUnit {

  public StringLiteralFieldUnit(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    super(template, ti, insertPos);
  }

  public void onNameChanged(String name) {
    int i = TemplateEndProvider.usageCount;
    IF0:
    if (true) {
      super.onNameChanged(name);
      if (value == null) {
        // With usageCount at zero a null value ends as an empty literal; a non-null empty value
        // has no tokens and ends as an empty string.
        value = "\"\"";
        if (i == 0) {
          break IF0;
        }
      }
      // each line becomes a quoted literal, lines are joined with \n"+
      StringBuffer quoted = new StringBuffer();
      // StringTokenizer skips runs of delimiters, so blank lines vanish, and leading spaces and
      // tabs stay outside the opening quote to keep indentation; an all-blank line gets its quote
      // after the blanks.
      StringTokenizer st = new StringTokenizer(value.toString(), "\r\n\f");
      for (; st.hasMoreTokens();) {
        char[] chars = st.nextToken().toCharArray();
        boolean skipBlanks = true;
        for (int k = 0; k < chars.length; ) {
          char ch = chars[k];
          if (skipBlanks && ch != ' ' && ch != '\t') {
            skipBlanks = false;
            quoted.append('"');
          }
          switch (ch) {
            case '\\':
            case '"':
              quoted.append("\\");
              quoted.append(ch);
              if (i != 0) {
                quoted.append(ch);
              }
              break;
            default:
              quoted.append(ch);
          }
          k++;
        }
        if (skipBlanks) {
          quoted.append('"');
        }
        // With usageCount at zero the separator itself closes the line's literal. Example: lines
        // a"b and c become "a\"b\n"+ and, on the next line, "c".
        if (st.hasMoreTokens()) {
          quoted.append("\\n\"+\n");
          if (i == 0) {
            continue;
          }
        }
        quoted.append('"');
      }
      value = quoted.toString();
    }
    if (ActionCollection.depth != 0) {
      i++;
      TemplateEndProvider.usageCount = i;
    }
  }
}
