/*
 * Creates, at class load, a group of three toggle actions for bold, italic and underline, each
 * with a label, icon and keyboard shortcut, followed by the script actions group. Bold and
 * underline wrap the HTML tags B and U; italic uses its own action class.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.KeyStroke;
import javax.swing.text.html.HTML;

import app.editor.action.ActionUtils;
import app.editor.action.ToggleItem;
import app.editor.format.ItalicAction;
import app.editor.format.TagAction;
import app.editor.icons.ToolbarIcons;

public class StyleActions {
    public static ActionGroup actions;
    public static TagAction boldAction;
    public static ItalicAction italicAction;
    public static TagAction underlineAction;
    public static final KeyStroke boldKey;
    public static final KeyStroke italicKey;
    public static final KeyStroke underlineKey;

    static {
        actions = new ActionGroup();
        boldAction = new TagAction("style-bold", HTML.Tag.B);
        italicAction = new ItalicAction("style-italic");
        underlineAction = new TagAction("style-underline", HTML.Tag.U);
        boldKey = KeyStroke.getKeyStroke(66, 2);
        italicKey = KeyStroke.getKeyStroke(73, 2);
        underlineKey = KeyStroke.getKeyStroke(85, 2);
        actions.add(new ToggleItem(boldAction));
        ActionUtils.configure(boldAction, "Bold", ToolbarIcons.Bold, boldKey);
        actions.add(new ToggleItem(italicAction));
        ActionUtils.configure(italicAction, "Italic", ToolbarIcons.Italic, italicKey);
        actions.add(new ToggleItem(underlineAction));
        ActionUtils.configure(underlineAction, "Underline", ToolbarIcons.Underline, underlineKey);
        // Reading ScriptActions.scriptGroup here runs that class's static setup if it has not run
        // yet, so its group exists before it is added last.
        actions.add(ScriptActions.scriptGroup);
    }
}
