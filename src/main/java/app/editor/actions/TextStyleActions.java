/*
 * Combines the foreground color context and BackgroundActions.colorMenu, in that order, into
 * textStyleGroup.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

public class TextStyleActions {
	public static ActionGroup textStyleGroup = new ActionGroup();
	static {
		textStyleGroup.add(ForegroundColorActions.colorGroup);
		textStyleGroup.add(BackgroundActions.colorMenu);
	}
}
