package opentools.codegen;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Utility class which scans a string of source code and returns
 * <code>TextSpan</code> objects containing the ranges of comments found in
 * the code.
 */

public class CommentScanner {
  /**
   * Scan a string of source code and return a list of <code>TextSpan</code>
   * objects: for each comment its text and its full range including the
   * delimiters, plus one span per group of line comments on adjacent lines.
   */
  public static List findComments(char[] chars, int offset) {
    // Each comment yields its text span, then its span with delimiters. Line comments on adjacent
    // lines also share one group span. All positions are shifted by offset.
    List result = new ArrayList();
    boolean inComment = false;
    boolean lineComment = false;
    boolean stringLiteral = false;
    boolean blockComment = false;
    TextSpan currentAllSpan = null;
    TextSpan currentLineGroup = null;

    int lastCommentLineNum = 0; // line number of last line comment processed
    int currentLineNum = 0; // current line number

    for (int i = 0; i < chars.length; i++) {
      char prev = (i == 0) ? '\0' : chars[i - 1];
      char c = chars[i];
      char next = (i == (chars.length - 1)) ? '\0' : chars[i + 1];

      switch (c) {
        case '"':
          if (!inComment) {
            if (!stringLiteral) {
              stringLiteral = prev != '\'' && prev != '\\';
            }
            else {
              stringLiteral = false;
            }
          }

          break;
        case '\\':
          if (stringLiteral && (next == '\\' || next == '"')) {//escaped escape char or quote
            i++;
          }

          break;
        case '/':
          // entering line comment?
          if (!stringLiteral && !inComment && next == '/') {
            lineComment = true;
            currentAllSpan = new TextSpan();
            // The text starts after "//"; the delimited span later starts 2 earlier.
            currentAllSpan.start = i + offset + 2;

            if ((currentLineNum - lastCommentLineNum) > 1 && currentLineGroup != null) {
              result.add(currentLineGroup);
              currentLineGroup = null;
            }

            if (currentLineGroup == null) {
              currentLineGroup = new TextSpan();
              currentLineGroup.start = i + offset;
            }

            inComment = true;
            lastCommentLineNum = currentLineNum;
            i++;//skip past comment characters
          }

          break;
        case '*':
          if (stringLiteral) {
            break;
          }

          if (inComment) {
            // exiting block comment?
            if (next == '/') {
              inComment = false;
              blockComment = false;
              currentAllSpan.setEnd(i + offset);
              result.add(currentAllSpan);
              result.add(new TextSpan(currentAllSpan.start - 2, currentAllSpan.end + 2));
            }
          }
          else if (prev == '/') {
            // entering block comment
            inComment = true;
            blockComment = true;
            currentAllSpan = new TextSpan();
            currentAllSpan.start = i + offset + 1;

            // A block comment closes any open line-comment group.
            if (currentLineGroup != null) {
              result.add(currentLineGroup);
              currentLineGroup = null;
            }
          }

          break;
        case '\r':
        case '\n':
        case '\f':
          currentLineNum++;

          if (lineComment) {
            lineComment = false;

            // The span ends at the line break, exclusive.
            int end = i + offset;

            currentAllSpan.setEnd(end);
            result.add(currentAllSpan);

            // The group's end moves to the end of each line comment it takes in.
            currentLineGroup.setEnd(end);

            result.add(new TextSpan(currentAllSpan.start - 2, end));

            currentAllSpan = null;
            inComment = false;
          }

          break;
      }
    }

    if (currentLineGroup != null) {
      result.add(currentLineGroup);
    }

    return result;
  }


  public static List findCommentsInDocument(Document doc, int offset) {
    char[] chars;

    try {
      chars = doc.getText(0, doc.getLength() - 1).toCharArray();
    }
    catch (BadLocationException e) {
      // A failed read gives an empty array, and so an empty list.
      chars = new char[0];
    }

    return findComments(chars, offset);
  }


  /**
   * Return a list of only comments that are true doc comments (eg. begin with
   * <code>/**</code>.
   */
  public static List findDocCommentsInDocument(Document doc, int offset) {
    char[] chars = null;

    try {
      chars = doc.getText(0, doc.getLength() - 1).toCharArray();

      List comments = findComments(chars, offset);

      for (int i = 0; i < comments.size(); i++) {
        TextSpan cur = (TextSpan)comments.get(i);

        if (!isDocComment(new TextSpan(cur.getStart() - offset, cur.getEnd() - offset), chars)) {
          // current comment isn't doc comment, nuke it
          comments.remove(i--);
        }
      }

      return comments;
    }
    catch (BadLocationException e) {
      e.printStackTrace();
      // Unlike findCommentsInDocument, a read failure here gives null, not an empty list.
      return null;
    }
  }


  protected static boolean isDocComment(TextSpan span, char[] doc) {
    boolean result = false;
    int start = span.getStart();

    if ((span.getEnd() - start) >= 5) {
      if (doc[start] == '/' && doc[start + 1] == '*' && doc[start + 2] == '*') {
        result = true;
      }
    }

    return result;
  }

}
