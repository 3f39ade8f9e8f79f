/*
 * Builds the clipboard toolbar group once, when the class loads. Copy, cut, paste, delete and
 * format painter each have one static instance, are added to clipboardGroup, and are then labelled
 * and given an icon through ActionUtils.configure. The first four are added as plain ActionItem
 * entries. Format painter is added as a ToggleItem and also gets a keystroke. Entries appear in
 * the group in the order they are added.
 */
package app.editor.actions;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionItem;
import app.editor.action.ActionUtils;
import app.editor.action.ToggleItem;
import app.editor.action.text.CopyAction;
import app.editor.action.text.CutAction;
import app.editor.action.text.DeleteAction;
import app.editor.action.text.FormatPainterAction;
import app.editor.action.text.PasteAction;
import app.editor.icons.ToolbarIcons;

public class ClipboardActions {

	public static ActionGroup clipboardGroup = new ActionGroup();

	public static CopyAction copyAction = new CopyAction("text-copy");

	public static CutAction cutAction = new CutAction("text-cut");

	public static PasteAction pasteAction = new PasteAction("text-paste");

	public static DeleteAction deleteAction =
	new DeleteAction("text-delete");

	public static FormatPainterAction formatPainterAction = new FormatPainterAction("text-format-painter");

	/**
	 * Ctrl+Alt+V. It is declared above the static block so it is already set when configure reads
	 * it, because static initializers run in textual order.
	 */
	public static final KeyStroke formatPainterKeyStroke =
	KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK);
	static {
		clipboardGroup.add(new ActionItem(copyAction));
		ActionUtils.configure(copyAction, "Copy", ToolbarIcons.Copy);
		clipboardGroup.add(new ActionItem(cutAction));
		ActionUtils.configure(cutAction, "Cut", ToolbarIcons.Cut);
		clipboardGroup.add(new ActionItem(pasteAction));
		ActionUtils.configure(pasteAction, "Paste", ToolbarIcons.Paste);
		clipboardGroup.add(new ActionItem(deleteAction));
		ActionUtils.configure(deleteAction, "Delete", ToolbarIcons.Delete);
		clipboardGroup.add(new ToggleItem(formatPainterAction));
		ActionUtils.configure(formatPainterAction, "Format Painter",
		 ToolbarIcons.FormatPainter, formatPainterKeyStroke);
	}
}
