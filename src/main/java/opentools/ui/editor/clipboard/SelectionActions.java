package opentools.ui.editor.clipboard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;

import opentools.ui.editor.selection.SmartSelectionTool;

/**
 * The selection and clipboard entries of the editor's menus: Select
 * Word and Line, the smart selections (run through the items the Smart
 * Selection OpenTool made), and the groups other OpenTools fill.
 */
public class SelectionActions
{
    /** the Clipboard group; made by the first OpenTool that adds to it */
    public static ActionGroup clipboardGroup;
    /** clipboard entry and popup group for the Productivity! menu; set by the OpenTool that provides them */
    public static Action clipboardAction;
    public static ActionGroup popupAction;

    public static final Action SELECT_WORD = EditorActions.ACTION_SelectWord;
    public static final Action SELECT_LINE = new SelectLineAction();
    public static final Action SELECT_STATEMENT = new SmartItem("Statement", 0);
    public static final Action SELECT_BLOCK = new SmartItem("Code Block", 1);
    public static final Action EXPAND_SELECTION = new SmartItem("Expand Selection", 2);
    public static final Action SHRINK_SELECTION = new SmartItem("Narrow Selection", 3);

    /** Selects the caret's line (the text kit's select-line action). */
    static class SelectLineAction extends TextAction
    {
        SelectLineAction()
        {
            super("select-line-productivity");
            putValue(SHORT_DESCRIPTION, "Line");
        }

        public void actionPerformed(ActionEvent e)
        {
            JTextComponent c = getTextComponent(e);
            Action a = c == null ? null : c.getActionMap().get(DefaultEditorKit.selectLineAction);
            if (a != null)
            {
                a.actionPerformed(e);
            }
        }
    }

    /** Runs one of the Smart Selection items (made when that OpenTool starts). */
    static class SmartItem extends AbstractAction
    {
        private final int which;

        SmartItem(String text, int which)
        {
            super(text);
            this.which = which;
            putValue(SHORT_DESCRIPTION, text);
        }

        private Action item()
        {
            switch (which)
            {
            case 0:
                return SmartSelectionTool.statementItem;
            case 1:
                return SmartSelectionTool.blockItem;
            case 2:
                return SmartSelectionTool.expandItem;
            default:
                return SmartSelectionTool.narrowItem;
            }
        }

        public boolean isEnabled()
        {
            Action a = item();
            return a != null && a.isEnabled();
        }

        public void actionPerformed(ActionEvent e)
        {
            Action a = item();
            if (a != null)
            {
                a.actionPerformed(e);
            }
        }
    }
}
