package opentools.codegen;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Style;

import app.util.StringUtils;

/**
 * Indentation and brace placement helpers for Java source text.
 */
public class CodeFormatter {

  /**
   * buildIndent rejects levels above this, and its space cache holds this many levels.
   */
  public static final int MAX_INDENT = 100;

  /**
   * Return the width of the leading whitespace of the given string.
   */
  /** The white space at the start of the text. */
  public String getIndent(String s) {
    int i = 0;
    while (i < s.length() && (s.charAt(i) == ' ' || s.charAt(i) == '\t')) {
      i++;
    }
    return s.substring(0, i);
  }

  public int measureIndent(String s) {
    return measureIndentUpTo(s, s.length());
  }


  /**
   * Return the width of the leading whitespace of the given string, looking
   * at no more than <code>maxIndent</code> characters.
   */
  public int measureIndentUpTo(String s, int maxIndent) {
    int indent = 0;
    char[] cs = s.toCharArray();

    // The limit counts characters, not columns; a tab inside it still adds a full tabSize.
    for (int i = 0; i < cs.length && i < maxIndent; i++) {
      switch (cs[i]) {
        case ' ':
          indent++;
          break;
        case '\t':
          // A tab adds tabSize columns, so with tabSize 4 "\t  x" measures 6.
          indent += tabSize;
          break;
        default:
          return indent;
      }
    }

    return indent;
  }


  /**
   * Compute the indent for the caret position: the indent of the line holding
   * the nearest unmatched opening brace, plus one indent level.
   */
  public int indentAtCaret(EditorPane pane) {
    int indent = 0;
    EditorDocument document = (EditorDocument)pane.getDocument();
    Element root = document.getDefaultRootElement();
    Caret caret = pane.getCaret();
    int offset = Math.min(caret.getDot(), caret.getMark());
    Style braceStyle = document.getStyleMap().getStyle(8);

    try {
      EditorDocument.StyledLeafElement lineElement;
      int caretLine = root.getElementIndex(offset);
      int line = caretLine;
      int braces = 0;
      char[] buf;
      int start;
      int lineStart;
      int i;

      while (line >= 0) {
        //For each line, scan backwards for an unmatched opening brace.
        lineElement = (EditorDocument.StyledLeafElement)root.getElement(line);
        lineStart = lineElement.getStartOffset();
        buf = document.getText(lineStart, lineElement.getEndOffset() - lineStart).toCharArray();
        // The caret line is scanned from just before the caret, earlier lines in full. A caret at
        // the start of its line gives -1, so that line is skipped.
        start = line == caretLine ? (offset - lineStart - 1) : (buf.length - 1);

        while (start >= 0) {
          switch (buf[start]) {
            case '{':
              // Only braces carrying style 8 of the document's style map are counted; braces
              // styled otherwise are skipped.
              if (lineElement.getStyle(lineStart + start) == braceStyle) {
                // braces counts closing braces that still lack their opening brace. An opening
                // brace seen while it is zero encloses the caret.
                if (braces == 0) {
                  // get measurable indent of this line
                  measure:
                  for (i = 0; i < start; i++) {
                    switch (buf[i]) {
                      case ' ':
                        indent++;
                        break;
                      case '\t':
                        indent += tabSize;
                        break;
                      default:
                        break measure;
                    }
                  }

                  // For example, a brace line indented 4 columns with indentSize 2 gives 6.
                  return indent + indentSize;
                }
                braces--;
              }
              break;

            case '}':
              if (lineElement.getStyle(lineStart + start) == braceStyle) {
                braces++;
              }
              break;
          }

          start--;
        }

        line--;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // This is 0 when no unmatched brace precedes the caret or the document cannot be read.
    return indent;
  }


  /**
   * Normalize indent levels, reposition opening braces, then indent the
   * result by <code>indentSize</code> spaces.
   */
  public String reindent(String code, int indentSize, boolean indentFirstLine) {
    // Levels are normalized before braces move, so a brace put on a new line copies the normalized
    // indent. The uniform offset is added last.
    code = normalizeIndentLevels(code);
    code = formatCode(code);

    // Here indentSize is the number of spaces added to each line, not the indent unit field.
    return indentLines(code, indentSize, !indentFirstLine);
  }


  /**
   * Normalize and format the code, then indent every line, including the
   * first one.
   * <p/>
   * @param code    code to be formatted
   * @param indent  number of spaces to indent by
   * <p/>
   * @return reformatted source code
   */
  public String reindentAll(String code, int indent) {
    return reindent(code, indent, true);
  }


  /**
   * Normalize the indent levels of code so that each indent level corresponds
   * to one level of normalized whitespace.
   */
  public String normalizeIndentLevels(String code) {
    StringBuffer buf = new StringBuffer();
    HashSet levels = new HashSet();
    StringTokenizer lines = new StringTokenizer(code, "\n\r\f");
    String l;
    boolean blank = true;

    while (lines.hasMoreTokens()) {
      l = lines.nextToken();

      if (!l.trim().equals("")) {
        blank = false;
        levels.add(new Integer(measureIndent(l)));
      }
    }

    List sortedLevels = new ArrayList(levels);
    StringTokenizer tok;

    Collections.sort(sortedLevels);

    //any nonblank lines?
    if (!blank) {
      // replace each line's indent by one level per rank of its original indent
      tok = new StringTokenizer(code, "\n\r\f", true);

      while (tok.hasMoreTokens()) {
        String token = tok.nextToken();
        String s = StringUtils.trimStart(token);

        // Whitespace-only lines and line breaks are kept as they are.
        if (token.trim().equals("") || "\n".equals(token) || "\r".equals(token) || "\f".equals(token)) {
          buf.append(token);
        }
        else {
          // Each line's indent becomes its rank among the distinct measured widths times
          // indentSize; widths {0, 4, 8} with indentSize 2 become 0, 2 and 4 spaces. More than
          // MAX_INDENT + 1 distinct widths makes buildIndent throw.
          buf.append(indentString(sortedLevels.indexOf(new Integer(measureIndent(token)))));
          buf.append(s);
        }
      }
    }
    else {
      buf.append(code);
    }

    return buf.toString();
  }


  /**
   * Place opening braces outside of comments and string constants either on
   * a line of their own or at the end of the preceding line, depending on
   * <code>braceOnNewLine</code>.
   */
  public String formatCode(String code) {
    StringBuffer buf = new StringBuffer();
    char[] chars = code.toCharArray();
    boolean comment = false;
    boolean lineComment = false;
    boolean dquote = false;
    // position in buf where a brace moved to the previous line is inserted
    int braceInsertPos = -1;
    // start of the current line in buf
    int lineStart = 0;

    for (int i = 0; i < chars.length; i++) {
      boolean appendChar = true;
      char prev = i == 0 ? '\0' : chars[i - 1];
      char c = chars[i];
      char next = i == chars.length - 1 ? '\0' : chars[i + 1];

      switch (c) {
        case '"':
          if (!comment) {
            if (!dquote) {
              // A quote right after a single quote or backslash does not open a string, so a '"'
              // literal is passed over.
              dquote = prev != '\'' && prev != '\\';
            }
            else {
              dquote = false;
            }
          }

          break;

        case '\\':
          // Only an escaped backslash or quote is taken as a pair, so a string ending in "\\"
          // still closes at its quote and \" does not close it. c becomes the escaped character
          // for the shared append.
          if (dquote && (next == '\\' || next == '"')) {
            // consume the backslash and the character it escapes
            buf.append(c);
            i++;
            c = next;
          }

          break;

        case '/':
          // beginning of line comment?
          if (!dquote && !comment && next == '/') {
            // Recording the position before the "//" keeps a brace moved up from the next line out
            // of the comment.
            braceInsertPos = buf.length();
            lineComment = true;
            comment = true;
            buf.append(c);
            // The first slash is appended here and the second by the shared append below, since c
            // is still '/'.
            i++;
          }

          break;

        case '*':
          if (!dquote) {
            if (comment) {
              // end of block comment?
              if (next == '/') {
                comment = false;
              }
            }
            else if (prev == '/') {
              comment = true;
            }
          }

          break;

        case '\n':
        case '\r':
        case '\f':
          // The break itself is appended after the switch, so the new line starts one past the
          // current end of buf.
          lineStart = buf.length() + 1;

          if (lineComment) {
            lineComment = false;
            comment = false;
          }
          else if (prev != '\n' && prev != '\r' && prev != '\f') {
            // Repeated breaks keep the earlier position, so a brace after blank lines or a "\r\n"
            // pair still lands at the end of the last line with text.
            braceInsertPos = buf.length();
          }

          break;

        case '{':
          // are we in a comment or string constant?
          if (comment || dquote) {
            break;
          }

          String before = buf.substring(lineStart, buf.length()).trim();

          if (getBraceOnNewLine()) {
            if (!before.equals("")) {
              appendChar = false;
              buf.append('\n');

              // repeat the line's leading whitespace as spaces
              for (int j = lineStart; buf.charAt(j) == ' ' || buf.charAt(j) == '\t'; j++) {
                buf.append(' ');
              }

              buf.append('{');

              // copy the rest of the line following the brace
              while (i + 1 < chars.length && chars[i + 1] != '\n' && chars[i + 1] != '\r' && chars[i + 1] != '\f') {
                i++;
                buf.append(chars[i]);
              }
            }
          }
          else if (before.equals("") && braceInsertPos != -1) {
            // move a brace standing alone to the end of the previous line
            int bracePos = i;

            // Line breaks right after the brace are consumed. If there were any, the spaces
            // already copied for the brace's line are deleted, and i steps back one so the loop
            // resumes just after the breaks.
            while (next == '\n' || next == '\r' || next == '\f') {
              i++;
              next = i < chars.length ? chars[i] : '\0';
            }

            if (i > bracePos) {
              // drop the whitespace left on the brace's line
              buf.delete(lineStart, buf.length());
              i--;
            }

            appendChar = false;
            // A brace alone on its line is joined to the end of the previous code line, ahead of
            // any line comment there; for example "if (a)\n  {\n  b" becomes "if (a) {\n  b".
            buf.insert(braceInsertPos, " {");
          }

          break;
      }

      if (appendChar) {
        buf.append(c);
      }
    }

    return buf.toString();
  }


  public int getIndentSize() {
    return indentSize;
  }


  /**
   * Return a string representing the given indent level.
   * <p/>
   * @param indentLevel indent level
   * <p/>
   * @return corresponding indent string
   */
  public String indentString(int indentLevel) {
    return buildIndent(indentLevel, indentSize);
  }


  public String buildIndent(int indentLevel, int unitsPerLevel) {
    if (indentLevel > MAX_INDENT) {
      throw new IllegalArgumentException("Indent level exceds maximum value");
    }

    // The all-space cache is dropped when a unit wider than indentSize is asked for, or after
    // setIndentSize changes the size.
    if (unitsPerLevel > indentSize) {
      indentCache = null;
    }

    if (indentCache == null) {
      char[] chars = new char[MAX_INDENT * unitsPerLevel];

      Arrays.fill(chars, ' ');
      indentCache = new String(chars);
    }

    // For example, level 3 with 2 units per level returns 6 spaces.
    return indentCache.substring(0, indentLevel * unitsPerLevel);
  }


  /**
   * Return the part of the string that starts after its last line break, or
   * the whole string if it has none.
   */
  public String trailingNewlines(String s) {
    char c;
    int i = s.length() - 1;

    while (i >= 0) {
      c = s.charAt(i);

      if (c == '\n' || c == '\r' || c == '\f') {
        // Step past the break so it is not included.
        i++;
        break;
      }

      i--;
    }

    // If there is no line break, i is left at -1 and the whole string is returned; "a\n  b" gives
    // "  b".
    return s.substring((i < 0) ? 0 : i, s.length());
  }


  public int getTabSize() {
    return tabSize;
  }


  public String indentLines(String code, int indentSize, boolean skipFirstLine) {
    StringBuffer buf = new StringBuffer();
    StringTokenizer tok = new StringTokenizer(code, "\n\r\f", true);
    char[] chars = new char[indentSize];

    Arrays.fill(chars, ' ');
    // code is reused as the pad string once the tokenizer holds the text.
    code = new String(chars);

    boolean first = true;

    while (tok.hasMoreTokens()) {
      String token = tok.nextToken();

      if ("\n".equals(token) || "\r".equals(token) || "\f".equals(token)) {
        buf.append(token);
      }
      else {
        // first is cleared after the first token, so if the text starts with a line break the
        // first line is padded anyway. Every other non-break token is padded, whitespace-only
        // lines included.
        if (!first || !skipFirstLine) {
          buf.append(code);
        }

        buf.append(token);
      }

      first = false;
    }

    return buf.toString();
  }


  public String indentLinesPlain(String code, int indentSize) {
    return indentLines(code, indentSize, false);
  }


  public boolean getBraceOnNewLine() {
    return braceOnNewLine;
  }


  public static void selfTest(String[] args) {
    try {
      CodeFormatter f = new CodeFormatter();

      f.normalizeIndentLevels("for (int #i# = 0; #i# < |.length; #i#++) {\n \n}\n");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Check the first <code>maxIndent</code> characters of <code>s</code> for
   * whitespace.
   */
  public boolean isBlankPrefix(String s, int maxIndent) {
    // s must be at least maxIndent characters long, or charAt throws.
    for (int i = 0; i < maxIndent; i++) {
      switch (s.charAt(i)) {
        case ' ':
        case '\t':
          // exit early if i is the cutoff for total indent
          if (i == maxIndent - 1) {
            return false;
          }

          break;
        default:
          return false;
      }
    }

    return true;
  }


  public String alignLinesWithOffset(String code, int removeIndent) {
    // two passes: the minimum indent has to be known first
    StringBuffer buf = new StringBuffer();
    StringTokenizer tok = new StringTokenizer(code, "\n\r\f");
    String l;
    boolean blank = true;
    int minIndent = Integer.MAX_VALUE;
    int indent;
    boolean first;

    first = true;

    //pass 1, find min. nonwhitespace indent
    while (tok.hasMoreTokens()) {
      l = tok.nextToken();

      if (!l.trim().equals("")) {
        blank = false;
        indent = measureIndent(l);

        // the first line is offset by removeIndent
        if (first && removeIndent > -1) {
          indent += removeIndent;
        }

        minIndent = Math.min(minIndent, indent);
      }

      first = false;
    }

    first = true;

    //any nonblank lines?
    if (!blank) {
      // build string by stripping extra indent from nonwhite lines
      tok = new StringTokenizer(code, "\n\r\f", true);

      do {
        String token = tok.nextToken();

        if ("\n".equals(token) || "\r".equals(token) || "\f".equals(token)) {
          buf.append(token);
        }
        else {
          l = StringUtils.trimStart(token);

          // Whitespace-only lines are dropped, but their line breaks are kept.
          if (!l.equals("")) {
            indent = measureIndent(token);

            if (first && removeIndent > -1) {
              indent += removeIndent;
            }

            if (indent == 0) {
              buf.append(l);
            }
            else {
              indent = indent - minIndent;
              // The remaining width is written as spaces, so tabs are expanded; a width over
              // MAX_INDENT throws.
              buf.append(buildIndent(indent, 1));
              buf.append(l);
            }
          }
        }

        first = false;
      } while (tok.hasMoreTokens());
    }
    else {
      // Text with no nonblank line is returned unchanged, which also covers minIndent still being
      // Integer.MAX_VALUE.
      buf.append(code);
    }

    return buf.toString();
  }


  public String alignLines(String code) {
    // -1 means no first-line offset.
    return alignLinesWithOffset(code, -1);
  }


  public void setBraceOnNewLine(boolean braceOnNewLine) {
    this.braceOnNewLine = braceOnNewLine;
  }


  public void setIndentSize(int indentSize) {
    if (this.indentSize != indentSize) {
      this.indentSize = indentSize;
      // Dropping the cache makes the next buildIndent rebuild it for the new size.
      indentCache = null;
    }
  }


  public void setTabSize(int tabSize) {
    this.tabSize = tabSize;
  }


  protected boolean braceOnNewLine = true;
  protected int indentSize = 2;
  protected String indentCache = null;
  /**
   * A tab counts as one column until setTabSize is called.
   */
  protected int tabSize = 1;

}
