package app.editor.actions;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.text.html.HTML;

import app.editor.action.ActionContext;
import app.editor.action.html.WrapAction;
import app.editor.icons.ToolbarIcons;

/**
 * Context that gives wrap actions the icon recorded for their tag in HeadingActions.tagInfoMap. It
 * falls back to the inherited lookup for other actions or for tags with no entry.
 */
class HtmlTagActionGroup extends ActionContext {
	protected Icon iconFor(Action p_action) {
		if (p_action instanceof WrapAction) {
			HTML.Tag tag = ((WrapAction) p_action).getTag();
			HeadingInfo tagInfo = (HeadingInfo) HeadingActions.tagInfoMap.get(tag);
			if (tagInfo != null) {
				return tagInfo.icon;
			}
		}
		return super.iconFor(p_action);
	}

	// Moves the check mark icon from the previous action to the new current one
	protected void setCurrent(Action a) {
		// Skips the work when the action is already current, so a repeated select causes no icon
		// changes and no refresh.
		if (a != current) {
			ActionContext.setIcon(current, null);
			ActionContext.setIcon(a, ToolbarIcons.ImageOk);
			current = a;
			refresh();
		}
	}
}
