/*
 * Combines the font family context and the font size context, in that order, into one fontGroup.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

public class FontActions {
	public static ActionGroup fontGroup = new ActionGroup();
	static {
		fontGroup.add(FontFamilyActions.fontFamilyGroup);
		fontGroup.add(FontSizeActions.fontSizeGroup);
	}
}
