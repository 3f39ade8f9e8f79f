/*
 * Writes the doc text built by a card panel into the Java editor, or onto the clipboard.
 * insertDocument resolves a comment context, either the state's stored comment or one located and
 * parsed for the selected element. It then replaces the existing comment range or inserts new text
 * at the element. Both insertDocument and copyDocumentText call prepareState before reading the
 * panel text and restoreState afterwards, so the generator's theme is changed only while the text
 * is built. Editor changes are grouped into one undo step.
 */
package opentools.ui.javadoc;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.editor.EditorPane;

import javax.swing.text.Document;
import javax.swing.text.Element;

import app.dialog.layout.CardPanel;
import app.doc.tags.DefaultTagSettings;
import app.doc.tags.Theme;
import opentools.codegen.CodeFormatter;
import opentools.codegen.EditorTextUtil;
import opentools.codegen.comment.CommentInfo;
import opentools.codegen.comment.CommentLocator;
import opentools.codegen.comment.CommentParser;
import opentools.codegen.comment.CommentState;
import opentools.javatree.StructureTreeController;
import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.clipboard.CodeBlockClipboard;

/**
 * Utility class for sending docs to the editor.
 */
public class JavaDocInserter {
  /**
   * A padding of -1 signals that prepareState created the theme, so the theme is cleared back to
   * null. Any other value is the saved padding and is put back on the existing theme.
   */
  protected static void restoreState(CommentState state, int padding) {
    if (padding == -1) {
      state.generator.setTheme((Theme) null);
    }
    else {
      Theme theme = state.generator.getTheme();
      theme.setPadding(padding);
    }
  }

  /**
   * Returns the theme's previous padding, or -1 when no theme existed and a default one had to be
   * installed. The theme is then set to padding 0 and its four flags are copied from the javadoc
   * settings.
   */
  protected static int prepareState(CommentState state) {
    int result = -1;
    Theme theme = state.generator.getTheme();
    if (theme == null) {
      theme = new DefaultTagSettings();
      state.generator.setTheme(theme);
    }
    else
      result = theme.getPadding();

    theme.setPadding(0);
    theme.setRounded(
      ProductivitySettings.JAVADOC_SEPARATE_TAGS.getBoolean());
    theme.setBordered(
      ProductivitySettings.JAVADOC_INDENT_TEXT.getBoolean());
    theme.setShadowed(
      ProductivitySettings.JAVADOC_INSERT_EMPTY_LINE.getBoolean());
    theme.setCompact(
      ProductivitySettings.JAVADOC_INDENT_DESCRIPTION.getBoolean());
    return result;
  }

  /**
   * Offsets are measured back from anchorOffset. For example, with an anchor of 500, a
   * startDistance of 120 and an endDistance of 20, the range runs from 380 to 480.
   */
  static void replaceRange(CommentInfo context, String document,
                           EditorPane editor, CodeFormatter formatter) {
    try {
      int end = context.anchorOffset - context.endDistance;
      int start = context.anchorOffset - context.startDistance;
      editor.setSelectionStart(start);
      editor.setCaretPosition(start);
      Document body = editor.getDocument();
      if (document.trim().length() > 0) {
        boolean adjusted = true;
        Element line = body.getDefaultRootElement(). getElement(
          context.firstLine + context.lineOffset);
        int begin = start;
        int startOfLine = line.getStartOffset();
        String prefix = body.getText(startOfLine, start -startOfLine);
        // If only whitespace precedes the range on its line, removal starts at the line start, and
        // the new text is indented without adjustment so the old indentation is not doubled.
        if (prefix.trim().length() == 0) {
          begin = startOfLine;
          adjusted = false;
        }
        // The indent is measured before any text is removed, while the caret still sits at the
        // range start.
        int caretIndent = formatter.indentAtCaret(editor);
        // This removal includes the character at end (the + 1). The blank-text branch below
        // removes only up to end.
        body.remove(begin, end - begin +1);
        EditorTextUtil.insertText(editor, begin, formatter.indentLines(document,
          caretIndent, adjusted));
      }
      else
        body.remove(start, end -start);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When not working on the selection, reuses the comment already held by the state. Otherwise it
   * locates the element's comment and parses it only when one is found, so the result can be null.
   */
  protected static CommentInfo resolveContext(
      StructureTreeController model, JavaStructureElement element,
        CommentState state, boolean onSelection) {
    CommentInfo result = null;
    if (!onSelection) {
      result = state.comment;
    }
    else {
      result = CommentLocator.locate(element, model);
      if (result != null)
        CommentParser.parse(result);
    }
    return result;
  }

  static void insertDocument(StructureTreeController model,
    JavaStructureElement element, EditorPane editor, CodeFormatter formatter,
    CardPanel panel, CommentState state,
    boolean onSelection) {
    // Resolved before the undo group opens. The padding starts at -1 so that the finally block
    // still behaves correctly if prepareState never returns.
    CommentInfo context = resolveContext(model, element, state,
      onSelection);
    int padding = -1;
    try {
      editor.startUndoGroup();
      padding = prepareState(state);
      String document = panel.getDocumentText();
      // An existing range is always rewritten, even with blank text, which deletes it. With no
      // range, blank text inserts nothing.
      if (hasRange(context)) {
        replaceRange(context, document, editor, formatter);
      }
      else if (document.trim().length() > 0) {
        insertAtElement(element, document, context, editor, formatter);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      editor.endUndoGroup();
      restoreState(state, padding);
    }
  }

  /**
   * Two cases. When lineOffset equals lineCount, the text goes at the element's own position,
   * preceded by two newlines and followed by one level less than the caret indent. Otherwise it
   * goes at insertOffset, and a leading newline is added when the context holds non-blank text on
   * a single line.
   */
  static void insertAtElement(JavaStructureElement element, String document,
    CommentInfo context, EditorPane editor, CodeFormatter formatter) {
    try {
      if (context.lineOffset == context.lineCount) {
        document = "\n\n" +document;
        int caret = editor.calcCaretPosition(element.line, element.column);
        editor.setCaretPosition(caret);
        int caretIndent = formatter.indentAtCaret(editor);
        document = formatter. indentLines(document, caretIndent,
          false);
        if (caretIndent > 0) {
          document = document + formatter.indentString(caretIndent -1);
        }
        EditorTextUtil.insertText(editor, caret, document);
        return;
      }
      // The insert offset is read before the caret is moved to the element, which is done only to
      // measure the indent there.
      int caret = context.insertOffset;
      editor.setCaretPosition(editor.calcCaretPosition(element.line,
        element.column));
      int caretIndent = formatter.indentAtCaret(editor);
      document = formatter. indentLines(document, caretIndent, false);
      if (context.text.trim().length() != 0 && context.lines.length == 1) {
        document = '\n' +document;
      }
      EditorTextUtil.insertText(editor, caret, document);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same theme preparation and restoration as insertDocument, so the copied text matches
   * what would be inserted.
   */
  static void copyDocumentText(CardPanel panel, CommentState state) {
    int padding = prepareState(state);
    try {
      String documentText = panel.getDocumentText();
      CodeBlockClipboard.copyToClipboard(documentText);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      restoreState(state, padding);
    }
  }

  /**
   * A range exists only when both bounds are set; -1 in either one means no existing comment
   * range.
   */
  protected static boolean hasRange(CommentInfo context) {
    return context.rangeStart != -1 && context.rangeEnd != -1;
  }
}
