/*
 * Creates the code and var tag actions, both built with ColorConstants.styleTags, and adds them as
 * toggle entries to styleActions, followed by the heading group. Reading
 * HeadingActions.headingGroup here starts HeadingActions' own static setup if it has not run yet.
 */
package app.editor.actions;

import javax.swing.text.html.HTML;

import com.borland.primetime.actions.ActionGroup;

import app.editor.ColorConstants;
import app.editor.action.ActionUtils;
import app.editor.action.ToggleItem;
import app.editor.format.TagAction;
import app.editor.icons.ToolbarIcons;

public class CodeStyleActions {
	public static TagAction codeAction = new TagAction("style-code", HTML.Tag.CODE, ColorConstants.styleTags);
	public static TagAction varAction = new TagAction("style-var", HTML.Tag.VAR, ColorConstants.styleTags);
	public static ActionGroup styleActions = new ActionGroup();
	static {
		styleActions.add(new ToggleItem(codeAction));
		ActionUtils.configure(codeAction, "Code", ToolbarIcons.Code);
		styleActions.add(new ToggleItem(varAction));
		ActionUtils.configure(varAction, "Var", ToolbarIcons.Var);
		styleActions.add(HeadingActions.headingGroup);
	}
}
