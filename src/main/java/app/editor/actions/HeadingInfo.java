/*
 * Pairs a display label with an icon for one HTML block tag.
 */
package app.editor.actions;

import javax.swing.Icon;

public class HeadingInfo {
	protected Icon icon;
	protected String text;
	public HeadingInfo(String p_name, Icon p_icon) {
		icon = p_icon;
		text = p_name;
	}
}
