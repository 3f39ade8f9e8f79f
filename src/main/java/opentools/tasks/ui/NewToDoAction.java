package opentools.tasks.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.StatusHints;
import opentools.insight.assistant.HighlightStyles;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.assistant.b.JavaErrorIssueProvider;
import opentools.insight.assistant.b.ToDoIssue;
import opentools.productivity.ProductivitySettings;
import opentools.tasks.Task;
import opentools.tasks.ui.icons.Images;
import opentools.ui.editor.JavaFileNodeEx;
import opentools.ui.viewer.StructureSyncViewer;

public class NewToDoAction extends NewTaskAction {
    /**
     * Highlight styles read from the productivity settings; each new issue is painted with the
     * painter for its priority.
     */
    protected static HighlightStyles priorities = HighlightStyles.forProperty(ProductivitySettings.
            ISSUE_HIGHLIGHT_STYLES);

    public NewToDoAction(TaskListPanel view, ActionGroup actiongroup) {
        super(view, actiongroup);
        setShortText("To Do");
        setSmallIcon(Images.TODO);
    }

    protected Task createTask() {
        // Stays null, so nothing is added to the list, when there is no handler, when the editor
        // is read-only or disabled, or when the caret is inside a comment.
        ToDoIssue todoissue = null;
        try {
            IssueGroup issuegroup = findTodoHandler();
            if (issuegroup != null) {
                EditorPane editorpane = (EditorPane) issuegroup.getAssistant().getEditorPane();
                if (editorpane.isEditable() && editorpane.isEnabled()) {
                    int caretOffset = findCaretOffset(editorpane);
                    if (caretOffset != -1) {
                        // Insertion and highlighting are grouped so one undo removes the whole
                        // to-do. The finally block closes the group even if inserting fails.
                        editorpane.startUndoGroup();
                        try {
                            int commentOffset = insertTodoComment(editorpane, caretOffset);
                            todoissue = new ToDoIssue(issuegroup);
                            // range of the "@todo" tag inside the inserted comment
                            todoissue.setRange(commentOffset + 4, commentOffset + 11);
                            // The highlight covers the issue's own offsets and uses the painter
                            // for the issue's priority.
                            issuegroup.getAssistant().addHighlight3(todoissue,
                                    todoissue.getStartOffset2(), todoissue.getEndOffset(),
                                    priorities.getPainter(todoissue.getPriority()));
                        } finally {
                            editorpane.endUndoGroup();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Exceptions are printed, not thrown; any issue already built before the failure is
            // still returned.
            exception.printStackTrace();
        }
        return todoissue;
    }

    /**
     * Collects the spaces and tabs at the start of text, stopping at the first other character
     * while TaskListPanel.initialized is false. For example, "\t  x = 1;" yields "\t  ".
     */
    protected String leadingWhitespace(String text) {
        boolean initialized = TaskListPanel.initialized;
        StringBuffer stringbuffer = new StringBuffer();
        char chars[] = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
            case 9: // '\t'
            case 32: // ' '
                stringbuffer.append(chars[i]);
                continue;

            default:
                break;
            }
            if (!initialized)
                break;
        }
        return stringbuffer.toString();
    }

    /**
     * Returns the caret offset, or -1 with a status-bar hint when the style at the caret is the
     * comment style. On -1, createTask inserts nothing.
     */
    protected int findCaretOffset(EditorPane editorpane) {
        int offset = editorpane.getCaretPosition();
        EditorDocument editordocument = (EditorDocument) editorpane.getDocument();
        // style 5 is the comment style
        Style style = editordocument.getStyleMap().getStyle(5);
        Element element = editordocument.getDefaultRootElement();
        // The root's child at this index is the line holding the caret. Its style at the caret is
        // compared by identity with the style map's comment style.
        int index = element.getElementIndex(offset);
        EditorDocument.StyledLeafElement leafElement;
        leafElement = (EditorDocument.StyledLeafElement) element
                .getElement(index);
        Style caretStyle = leafElement.getStyle(offset);
        if (caretStyle == style) {
            offset = -1;
            StatusHints.setStatusText("Unable to create To Do in the comment", true);
        }
        if (offset != -1) {
            Browser browser = Browser.getActiveBrowser();
            if (browser != null) {
            }
        }
        return offset;
    }

    /**
     * Returns the first JavaErrorIssueProvider attached to the active editor. It returns null when
     * there is no active browser or node, when the node is not a JavaFileNodeEx, when its viewer
     * is not a StructureSyncViewer, or when no such provider is found.
     */
    protected IssueGroup findTodoHandler() {
        JavaErrorIssueProvider javaerrorissueprovider = null;
        boolean initialized = TaskListPanel.initialized;
        Browser browser = Browser.getActiveBrowser();
        if (browser != null && browser.getActiveNode() != null) {
            NodeViewer nodeviewer = browser.getActiveViewer(browser.getActiveNode());
            if (browser.getActiveNode() instanceof JavaFileNodeEx && nodeviewer instanceof StructureSyncViewer) {
                List list = IssueHighlighter.findAssistants(((TextNodeViewer) nodeviewer).getEditor());
                int i = 0;
                do {
                    if (initialized || i >= list.size())
                        break;
                    IssueGroup issuegroup = (IssueGroup) list.get(i);
                    if (issuegroup instanceof JavaErrorIssueProvider) {
                        javaerrorissueprovider = (JavaErrorIssueProvider) issuegroup;
                        break;
                    }
                    i++;
                } while (true);
            }
        }
        return javaerrorissueprovider;
    }

    protected int insertTodoComment(JEditorPane jeditorpane, int position) throws BadLocationException {
        int offset = position;
        Document document = jeditorpane.getDocument();
        Element element = document.getDefaultRootElement();
        Element line;
        int lineStart;
        line = element.getElement(element.getElementIndex(position));
        boolean initialized = TaskListPanel.initialized;
        lineStart = line.getStartOffset();
        // Only the part of the line before the caret is examined.
        String text = document.getText(lineStart, (position - line.getStartOffset()));
        String indent = leadingWhitespace(text);
        // only whitespace before the caret: put the comment above the current code
        if (text.equals(indent)) {
            EditorTextUtil.insertText(jeditorpane, position, (new StringBuffer()).append(
                    "/** @todo  */\n").append(indent).toString());
            if (!initialized)
                return offset;
        }
        // Otherwise the comment goes on its own line after the code before the caret. With the
        // caret at 100 and indent "    ", the inserted text is newline, indent, comment, newline,
        // indent, so the comment starts at 100 + 4 + 1 = 105.
        EditorTextUtil.insertText(jeditorpane, position, (new StringBuffer()).append("\n").
                                  append(indent).append("/** @todo  */").append("\n").append(indent).
                                  toString());
        offset += indent.length() + 1;
        return offset;
    }

    /**
     * Applies the same handler and editability checks as createTask. A caret inside a comment
     * still leaves the action enabled and is only rejected when it runs.
     */
    public void update(Object context) {
        boolean enabled = false;
        IssueGroup issuegroup = findTodoHandler();
        if (issuegroup != null) {
            EditorPane editorpane = (EditorPane) issuegroup.getAssistant().getEditorPane();
            enabled = editorpane.isEditable() && editorpane.isEnabled();
        }
        setEnabled(enabled);
    }

}
