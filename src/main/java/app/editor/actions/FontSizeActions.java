/*
 * Fills fontSizeGroup with one FontFamilyAction per id in ColorConstants.fontFamilyIds, in array
 * order.
 */
package app.editor.actions;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.format.FontFamilyAction;

public class FontSizeActions {
	public static ActionContext fontSizeGroup = new FontSizeGroup();

	static {
		fontSizeGroup.clear();
		for (int i = 0; i < ColorConstants.fontFamilyIds.length; i++) {
			int fontFamilyId = ColorConstants.fontFamilyIds[i];
			FontFamilyAction fontFamilyAction = new FontFamilyAction(fontFamilyId);
			fontSizeGroup.add(fontFamilyAction);
			// Only ids equal to ColorConstants.defaultFamilyId are selected; if none match, no
			// select call is made.
			if (ColorConstants.defaultFamilyId == fontFamilyId) {
				fontSizeGroup.select(fontFamilyAction, true);
			}
		}
	}
}
