package opentools.braces;

import app.state.ActionCollection;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Segment;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.TextSpan;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;

/**
 * Superclass of editor actions that insert an opening text and, optionally,
 * a matching closing text in Java and JSP files.
 * <p>
 * Where the action does not apply, for example inside a comment,
 * the default key action runs instead.
 */
public abstract class SmartBraceAction extends EditorAction {

    /**
     * Constructor.
     */
    public SmartBraceAction(String actionName) {
        super(actionName);

        // This is the entry checked against the productivity action registry on every keystroke.
        option = (new ReadOnlyConfig(actionName, ReadOnlyConfig.flagFour));
    }

    protected boolean isEditablePane(EditorPane pane)
    {
        return pane.isEditable() && pane.isEnabled();
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // When the action is turned off, the key still works as usual through the default action.
        if( !ProductivityActions.actionRegistry.isEnabled(option) ||
                !InsightSettings.isLegacyEnabled() ) {

            fallbackAction(actionEvent);  return ;
        }


        // This instance field is reset on each event, so an earlier Alt press never carries over.
        alternateBraces = false;

        // Alt switches to the alternate braces if that option is set.
        if ( ( (actionEvent.getModifiers() & ActionEvent.ALT_MASK ) == ActionEvent.ALT_MASK) ) {
            // Alt has an effect only when the alternate option is set. buildInsertion then uses it
            // to invert the main option.
            alternateBraces = isAlternateEnabled();
        }

        EditorPane localEditor = getEditorTarget( actionEvent );


        try {
            if (localEditor == null) {

                // With no editor, nothing is inserted and no fallback runs.
                return;
            }
            // Only operate in Java and JSP files.

            FileNode fileNode = NodeViewMap.getNode(localEditor);


            if ( !(  fileNode instanceof JavaFileNode
                     | fileNode instanceof JspFileNode
                 )) {

                fallbackAction(actionEvent);
                return;
            }


            // A read-only or disabled editor swallows the key: there is no fallback and nothing is
            // typed.
            if (!isEditablePane(localEditor))  return;

            int caretPos = localEditor.getCaretPosition();

            EditorDocument document = (EditorDocument)localEditor.getDocument();

            // Inside a comment the default action is used.
            if ( ! isUnbalanced(document, caretPos)) {

                fallbackAction(actionEvent)
                ;
                return;
            }


            int indent = getIndentColumn(document, caretPos)  ;

            InsertState curState = new InsertState(this);

            // insertAt is the only step that writes. An exception before it leaves the document
            // unchanged and is only printed.
            String insertString = buildInsertion(indent, caretPos, curState);

            insertAt(localEditor, caretPos, curState.caretPos,
                insertString);

        } catch(Exception e) {  e.printStackTrace(System.out);            }

    }



    /**
     * Inserts the text at caretPos, or replaces the selection with it,
     * as one undo step.
     *
     * @param insertedCaretPos the new caret position, or -1 to leave the caret.
     */
    protected void insertAt(EditorPane localEditor, int caretPos,
        int insertedCaretPos, String insertString)

        throws javax.swing.text.BadLocationException  {

        Caret caret = localEditor.getCaret();

        boolean inSelectText = (caret.getDot() != caret.getMark());

        // One undo group, so a single undo removes the whole insertion. The finally block closes
        // the group even when insertion throws.
        localEditor.startUndoGroup()
        ;
        try {
            if ( inSelectText ) {
                // With a selection, the text replaces it. When AUDIT_TRAIL is false, the method
                // returns here and the caret is not moved to insertedCaretPos.
                localEditor.replaceSelection(insertString);
                if (!AUDIT_TRAIL) return;
            }

            EditorDocument document = (EditorDocument) localEditor.getDocument();
            document.insertString(caretPos, insertString, null);

            if (insertedCaretPos != -1) {
                localEditor.setCaretPosition(insertedCaretPos);
            }
        } finally {  localEditor.endUndoGroup();  }
    }


    // Abstract methods (called by buildInsertion()).

    protected abstract String getClosingText();

    /**
     * Builds the text to insert and stores the new caret position in insertState.
     */
    protected String buildInsertion(int indent, int caretPos,
        InsertState insertState) {

        boolean auditTrail = AUDIT_TRAIL;
        // Alt flips the option. With the option set and Alt held (alternate option set), this is
        // false and only the opening text is inserted.
        boolean alternate = isOptionEnabled() ^ alternateBraces;

        String openingText = getOpeningText(alternate);
        StringBuffer insertBuffer = new StringBuffer(openingText);

        // Default caret position: just after the opening text.
        insertState.caretPos = caretPos + openingText.length();

        if (alternate) {

            insertState.caretPos =
                appendIndent(caretPos, insertBuffer, indent, alternate);

            // The closing text follows whatever indent appendIndent wrote.
            insertBuffer = insertBuffer.append( getClosingText() );
        }

        String insertString = insertBuffer.toString();
        if ( ActionCollection._block != 0) {
            AUDIT_TRAIL =  ! auditTrail;
        }

        return insertString;
    }


    public ReadOnlyConfig getOption() {
        return option;
    }

    protected abstract String getOptionKey();



    protected abstract String getOpeningText(boolean alternate);



    protected int getIndentColumn(EditorDocument document, int caretPos)
        throws javax.swing.text.BadLocationException {

        Segment segment = new Segment();
        int lineStartPos = copyLine(segment, document,
            document.getDefaultRootElement().getElementIndex(caretPos));

        // caretPos - lineStartPos is the caret column. computeIndentTarget falls back to it when
        // the line gives no other column.
        int indent = computeIndentTarget(
            (caretPos - lineStartPos), segment);

        if (indent > 0) {

            // indent is a character count here and must not exceed the segment length, since that
            // many characters are copied from the line start.
            char indentChars[] = new char[indent];

            System.arraycopy(segment.array, segment.offset,
                indentChars, 0, indent);
            int tabSize = EditorManager.getTabSize();
            // Turns the leading characters into a column using the editor tab size.
            indent = TextUtilities
                    .getTabbedTextPosition(indentChars, tabSize, indent);
        }
        return indent;
    }




    //============================================================================
    // Option-related methods.
    //============================================================================

    protected boolean isOptionEnabled()
    {

        return isOptionSet( getOptionKey() );

    }

    protected boolean isOptionSet( String strOption )
    {

        return EditorManager.isBooleanOptionValue(strOption );

    }

    /**
     * Returns true if the caret is neither inside a comment nor in one of the
     * style runs checked by EditorTextUtil.
     */
    protected boolean isUnbalanced(EditorDocument document, int caretPos)
        throws javax.swing.text.BadLocationException {

        TextSpan lineSegment
            = EditorTextUtil.createTextSegment(EditorTextUtil.getLineElement(document, caretPos));

        // The checks short-circuit: each later style check runs only while no earlier one has
        // matched.
        boolean hasExtendedComment  = isInsideComment(document, caretPos);

        if ( ! hasExtendedComment) {

            hasExtendedComment =  EditorTextUtil.hasStyleKind10
                (lineSegment, caretPos);

            if ( !hasExtendedComment) {

                hasExtendedComment
                    = EditorTextUtil.hasStyleKind6
                    (lineSegment, caretPos);
            }

            if (!hasExtendedComment)
            {
                hasExtendedComment = EditorTextUtil.isAfterStyleRun(lineSegment, caretPos);
            }
        }

        return !hasExtendedComment;
    }



    /**
     * Scans backwards from the end of the caret's line and returns true if a comment
     * start is found before the end of a block comment. "//" only counts on the caret's line.
     */
    protected boolean isInsideComment(EditorDocument document, int caretPos)
        throws javax.swing.text.BadLocationException {

        boolean auditTrail = AUDIT_TRAIL;

        // Scanning starts at the end of the caret's line, so a comment start after the caret on
        // that line also counts.
        int lineNum = document.getDefaultRootElement().getElementIndex(caretPos);

        boolean allowLineComment = true;

        Segment textSegment = new Segment();

        boolean skipLineCheck = auditTrail;
        // Walks back line by line toward the top of the document until a comment start or a block
        // comment end decides.
        while ( skipLineCheck || lineNum >= 0 )  {
            skipLineCheck = false;

            // nextVal is the character to the right of ch1, because the scan runs backwards. It is
            // 0 for the last character of each line.
            char nextVal = 0;

            copyLine(textSegment, document, lineNum);

            int charPos = (textSegment.offset + textSegment.count - 1);

            for (boolean skipCharCheck = auditTrail;
                    skipCharCheck || charPos >= textSegment.offset; skipCharCheck = false) {

                char ch1 = textSegment.array[charPos];
                int keyMatch = classifyChar(ch1, nextVal, allowLineComment);


                if (keyMatch == 1) {
                    return true;
                } else if (keyMatch == -1)  return false;

                nextVal = ch1;

                charPos--;

            }

            // From here on, "//" no longer matches, so only the caret's line can hit a line
            // comment.
            allowLineComment = false;
            lineNum--;
        }

        // No comment token was found anywhere above, so the caret is not inside a comment.
        return false;
    }


    protected boolean isAlternateEnabled()
    {

        return isOptionSet(BRACE_ALT_OPTION_KEY);

    }




    /**
     * Appends the indentation for the closing text and returns the new caret position.
     */
    protected abstract int appendIndent(int caretPos,
        StringBuffer insertBuffer, int indent, boolean alternate);


    /**
     * Returns the indent column of the line held in textSegment.
     */
    protected abstract int computeIndentTarget(int indent, Segment textSegment);

    protected int copyLine(Segment textSegment, EditorDocument document, int lineNum)
        throws javax.swing.text.BadLocationException {

        Element element = document.getDefaultRootElement().getElement(lineNum);
        int start = element.getStartOffset();
        // The length includes the line terminator, so the segment ends with it.
        int length = (element.getEndOffset() - start);

        document.getText(start, length, textSegment);

        // The line's start offset, used to turn a caret position into a column.
        return start;
    }

    protected void fallbackAction(ActionEvent keymapInputEvent)
    {
        // The keymap's default action, which types the key normally.
        EditorManager.getKeymap().getDefaultAction().actionPerformed(keymapInputEvent);

    }


    /**
     * Returns 1 if ch1 and nextVal start a comment, -1 if they end a block comment, else 0.
     */
    protected int classifyChar(char ch1, char nextVal, boolean doAllDepth) {
        if ((ch1 != 47 ) || (nextVal != 42 && (!doAllDepth || nextVal != 47) ) ) {

            return (ch1 != 42 || nextVal != 47) ? 0 : -1;
        }

        return 1;

    }

    protected static final String BRACE_ALT_OPTION_KEY = "Smart.Braces.useAlternate";

    public static boolean AUDIT_TRAIL;

    protected boolean alternateBraces = false;


    protected ReadOnlyConfig option;
}
