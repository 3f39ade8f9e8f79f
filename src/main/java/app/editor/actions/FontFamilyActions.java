/*
 * Fills fontFamilyGroup with one FontSizeAction per entry of ColorConstants.fontSizes, in array
 * order.
 */
package app.editor.actions;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.format.FontSizeAction;

public class FontFamilyActions {
	public static ActionContext fontFamilyGroup = new FontFamilyGroup();
	static {
		fontFamilyGroup.clear();
		for (int i = 0; i < ColorConstants.fontSizes.length; i++) {
			int fontFamilySize = ColorConstants.fontSizes[i];
			FontSizeAction fontSizeAction = new FontSizeAction(fontFamilySize);
			fontFamilyGroup.add(fontSizeAction);
			// Only entries equal to ColorConstants.defaultFontSize are selected; if none match, no
			// select call is made.
			if (fontFamilySize == ColorConstants.defaultFontSize) {
				fontFamilyGroup.select(fontSizeAction, true);
			}
		}
	}
}
