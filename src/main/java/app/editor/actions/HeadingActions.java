/*
 * Maps each block tag (H1 to H6, P, PRE) to a HeadingInfo label and icon. It then builds
 * headingGroup from a preformat action, a paragraph action and a nested headingMenu with one
 * action per tag in ColorConstants.headingTags. HtmlTagActionGroup reads the same map to pick
 * icons.
 */
package app.editor.actions;

import java.util.HashMap;

import javax.swing.text.html.HTML;

import com.borland.primetime.actions.ActionGroup;

import app.editor.ColorConstants;
import app.editor.action.ActionContext;
import app.editor.action.html.WrapAction;
import app.editor.icons.ToolbarIcons;

public class HeadingActions {
	protected static final HashMap tagInfoMap = new HashMap();
	static {
		tagInfoMap.put(HTML.Tag.H1, new HeadingInfo("Header 1", ToolbarIcons.ConvertToH1));
		tagInfoMap.put(HTML.Tag.H2, new HeadingInfo("Header 2", ToolbarIcons.ConvertToH2));
		tagInfoMap.put(HTML.Tag.H3, new HeadingInfo("Header 3", ToolbarIcons.ConvertToH3));
		tagInfoMap.put(HTML.Tag.H4, new HeadingInfo("Header 4", ToolbarIcons.ConvertToH4));
		tagInfoMap.put(HTML.Tag.H5, new HeadingInfo("Header 5", ToolbarIcons.ConvertToH5));
		tagInfoMap.put(HTML.Tag.H6, new HeadingInfo("Header 6", ToolbarIcons.ConvertToH6));
		tagInfoMap.put(HTML.Tag.P, new HeadingInfo("Paragrpah", ToolbarIcons.ConvertToP));
		tagInfoMap.put(HTML.Tag.PRE, new HeadingInfo("Preformat", ToolbarIcons.ConvertToPRE));
	}

	public static WrapAction preformatAction = null;
	public static ActionContext headingGroup = new HtmlTagActionGroup();
	public static ActionGroup headingMenu = new ActionGroup();

	static {
		// This block must come after the one that fills tagInfoMap, because static initializers
		// run in textual order and createTagAction reads the map.
		headingGroup.clear();
		preformatAction = createTagAction(HTML.Tag.PRE);
		headingGroup.add(preformatAction);
		headingGroup.add(createTagAction(HTML.Tag.P));

		for (int i = 0; i < ColorConstants.headingTags.length; i++) {
			HTML.Tag tag = ColorConstants.headingTags[i];
			headingMenu.add(createTagAction(tag));
		}
		headingGroup.add(headingMenu);
		// Runs after every entry, headingMenu included, is in place.
		headingGroup.select(preformatAction, true);
	}

	/**
	 * Looks the tag up in tagInfoMap and names the WrapAction after its text. A tag with no entry
	 * yields null, and reading its text then throws NullPointerException. The icon is not passed
	 * here; HtmlTagActionGroup.iconFor supplies it later.
	 */
	protected static WrapAction createTagAction(HTML.Tag tag) {
		HeadingInfo tagInfo = (HeadingInfo) tagInfoMap.get(tag);
		return new WrapAction(tagInfo.text, tag);
	}
}
