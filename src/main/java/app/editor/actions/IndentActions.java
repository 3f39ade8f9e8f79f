/*
 * Creates the increase and decrease indent actions, told apart by the boolean passed to
 * IndentAction. Both go into indentGroup with Ctrl+Tab and Ctrl+Shift+Tab as keystrokes and no
 * icons. indentGroup is an IndentGroup, so it is enabled only while increaseIndentAction has an
 * editor.
 */
package app.editor.actions;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.format.IndentAction;

public class IndentActions {
	public static IndentAction increaseIndentAction = new IndentAction("html-increase-indent", true);
	public static IndentAction decreaseIndentAction = new IndentAction("html-decrease-indent", false);
	public static ActionContext indentGroup = new IndentGroup();

	/**
	 * Both keystrokes are declared before the static block so they are set when configure reads
	 * them.
	 */
	public static final KeyStroke increaseIndentKeyStroke = KeyStroke.getKeyStroke(
	 KeyEvent.VK_TAB, KeyEvent.CTRL_MASK);
	public static final KeyStroke decreaseIndentKeyStroke = KeyStroke.getKeyStroke(
	 KeyEvent.VK_TAB, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);
	static {
		indentGroup.clear();
		indentGroup.add(increaseIndentAction);
		ActionUtils.configure(increaseIndentAction, "Increase", null,
		 increaseIndentKeyStroke);
		indentGroup.add(decreaseIndentAction);
		ActionUtils.configure(decreaseIndentAction, "Decrease", null,
		 decreaseIndentKeyStroke);
		indentGroup.select(increaseIndentAction, true);
	}

}
