/*
 * Builds insertMenu when the class loads. Its direct entries are the @link and hyperlink actions,
 * followed by three nested groups: insertObjectGroup (horizontal line, line break, image),
 * borderGroup (border) and symbolGroup (special character). Each action is labelled and given a
 * toolbar icon through ActionUtils.configure, and the hyperlink action is selected at the end. The
 * break and ruler actions are subclasses in this package that name insertMenu as their category
 * and select themselves there after running.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionContext;
import app.editor.action.ActionUtils;
import app.editor.action.html.InsertImageAction;
import app.editor.action.text.InsertSpecialCharAction;
import app.editor.format.AttributeLinkAction;
import app.editor.format.BorderAction;
import app.editor.format.LinkAction;
import app.editor.icons.ToolbarIcons;

public class InsertActions {
	public static ActionContext insertMenu = new ActionContext();
	public static LinkAction anchorAction = new LinkAction("html-insert-anchor");
	public static InsertImageAction imageAction = new InsertImageAction("html-insert-image");
	public static InsertBreakAction breakAction = new InsertBreakAction("html-insert-break");
	public static AttributeLinkAction linkAction = new AttributeLinkAction("html-insert-@link");
	public static InsertRulerAction rulerAction = new InsertRulerAction("html-insert-horizontal-ruler");
	public static InsertSpecialCharAction specialCharAction = new InsertSpecialCharAction("html-insert-special");
	public static BorderAction borderAction = new BorderAction("style-border");
	public static ActionGroup insertObjectGroup = new ActionGroup();
	public static ActionGroup borderGroup = new ActionGroup();
	public static ActionGroup symbolGroup = new ActionGroup();

	public static boolean visibleFlag = false;
	static {
		// Empties the context first so it holds only the entries added below.
		insertMenu.clear();
		insertMenu.add(linkAction);
		ActionUtils.configure(linkAction, "@Link", ToolbarIcons.InsertLink);

		insertMenu.add(anchorAction);
		ActionUtils.configure(anchorAction, "Hyperlink", ToolbarIcons.InsertAnchor);
		insertObjectGroup.add(rulerAction);
		ActionUtils.configure(rulerAction, "Horisontal Line", ToolbarIcons.InsertLine);
		insertObjectGroup.add(breakAction);
		ActionUtils.configure(breakAction, "Line Break", ToolbarIcons.InsertLineBreak);
		insertObjectGroup.add(imageAction);
		ActionUtils.configure(imageAction, "Image", ToolbarIcons.InsertImage);
		borderGroup.add(borderAction);
		ActionUtils.configure(borderAction, "Border", ToolbarIcons.Borders);
		symbolGroup.add(specialCharAction);
		ActionUtils.configure(specialCharAction, "Insert symbol",
		 ToolbarIcons.InsertSpecial);
		insertMenu.add(insertObjectGroup);
		insertMenu.add(borderGroup);
		insertMenu.add(symbolGroup);
		// Runs only after every entry, nested groups included, has been added.
		insertMenu.select(anchorAction, true);
	}
}
