package opentools.ui.editor.clipboard;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Copy Append and Cut Append: the selection is added to the end of the
 * text on the clipboard.
 */
public class ClipboardActions
{
    public static final Action COPY_APPEND = new AppendAction("copy-append", "Copy Append", false);
    public static final Action CUT_APPEND = new AppendAction("cut-append", "Cut Append", true);

    static class AppendAction extends TextAction
    {
        private final boolean cut;

        AppendAction(String name, String text, boolean cut)
        {
            super(name);
            this.cut = cut;
            putValue(SHORT_DESCRIPTION, text);
        }

        public void actionPerformed(ActionEvent e)
        {
            JTextComponent c = getTextComponent(e);
            String selected = c == null ? null : c.getSelectedText();
            if (selected == null || (cut && !c.isEditable()))
            {
                return;
            }
            String before = CodeBlockClipboard.getClipboardText();
            CodeBlockClipboard.copyToClipboard(before == null ? selected : before + selected);
            if (cut)
            {
                c.replaceSelection("");
            }
        }
    }
}
