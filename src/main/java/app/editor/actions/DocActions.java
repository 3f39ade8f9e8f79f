/*
 * Exposes the HTML and Javadoc output actions as a two-entry docGroup. Each is wrapped in an
 * ActionItem and then given its label and toolbar icon, with HTML listed first.
 */
package app.editor.actions;

import com.borland.primetime.actions.ActionGroup;

import app.editor.action.ActionItem;
import app.editor.action.ActionUtils;
import app.editor.actions2.HtmlOutputAction;
import app.editor.actions2.JavadocOutputAction;
import app.editor.icons.ToolbarIcons;

public class DocActions {
	public static ActionGroup docGroup = new ActionGroup();
	public static HtmlOutputAction htmlAction = new HtmlOutputAction();
	public static JavadocOutputAction jdocAction = new JavadocOutputAction();
	static {
		docGroup.add(new ActionItem(htmlAction));
		ActionUtils.configure(htmlAction, "HTML", ToolbarIcons.HtmlOutput);
		docGroup.add(new ActionItem(jdocAction));
		ActionUtils.configure(jdocAction, "JDoc", ToolbarIcons.JDocOutput);
	}
}
