/*
 * Creates SUB and SUP tag actions that share ColorConstants.scriptTags, adds them to scriptGroup
 * with labels and icons, and selects the SUB action first. Each ScriptAction selects itself in
 * scriptGroup when run, so after that the selection follows use.
 */
package app.editor.actions;

import javax.swing.text.html.HTML;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.SimpleActionGroup;
import app.editor.icons.ToolbarIcons;

public class ScriptActions {
	public static ActionContext scriptGroup = new SimpleActionGroup();
	public static ScriptAction subscriptAction = new ScriptAction("style-subscript", HTML.Tag.SUB, ColorConstants.scriptTags);
	public static ScriptAction superscriptAction = new ScriptAction("style-superscript", HTML.Tag.SUP, ColorConstants.scriptTags);

	static {
			scriptGroup.clear();
			scriptGroup.add(subscriptAction);
			ActionUtils.configure(subscriptAction, "Subscript",
			 ToolbarIcons.Subscript);

			scriptGroup.add(superscriptAction);
			ActionUtils.configure(superscriptAction, "Superscript",
			 ToolbarIcons.Superscript);
			scriptGroup.select(subscriptAction, true);
	}
}
