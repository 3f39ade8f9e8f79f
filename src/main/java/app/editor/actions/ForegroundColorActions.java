/*
 * Builds the text color context in this order: a custom color chooser action, a clear action built
 * with a null color, then a nested colorMenu with one ForegroundColorAction per
 * ColorConstants.colorChoices entry. colorGroup is a ColorIconGroup, so foreground color actions
 * placed in it directly show their large icon.
 */
package app.editor.actions;

import java.awt.Color;

import com.borland.primetime.actions.ActionGroup;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.format.ForegroundColorAction;
import app.editor.format.ForegroundColorAction2;
import app.editor.icons.ToolbarIcons;

public class ForegroundColorActions {
	public static ActionContext colorGroup = new ColorIconGroup();
	public static ActionGroup colorMenu = new ActionGroup();
	public static ForegroundColorAction2 customColorAction = new ForegroundColorAction2("style-foreground-chooser");
	public static ForegroundColorAction clearColorAction = new ForegroundColorAction(null);
	static {
		colorGroup.clear();
		colorGroup.add(customColorAction);
		ActionUtils.configure(customColorAction, "Custom ...",
		 ToolbarIcons.FontColor);
		colorGroup.add(clearColorAction);
		ActionUtils.configure(clearColorAction, "Clear",
		 null);

		for (int i = 0; i < ColorConstants.colorChoices.length; i++) {
			Color colorChoice = ColorConstants.colorChoices[i];
			ForegroundColorAction colorAction = new ForegroundColorAction(colorChoice);
			colorMenu.add(colorAction);
			// The test is written as defaultColor.equals(choice), so a null choice gives false
			// rather than throwing. The matching action is selected in colorGroup even though it
			// was added to colorMenu.
			if (ColorConstants.defaultColor.equals(colorChoice)) {
				colorGroup.select(colorAction, true);
			}
		}
		colorGroup.add(colorMenu);
	}
}
