/*
 * Handles Tab within templates: when the caret lies inside a template view, that view handles Tab,
 * with 0 for forward and 1 for backward. A true answer makes the action skip.
 */
package opentools.insight.smarttemplates;

import javax.swing.JEditorPane;

import opentools.templates.TemplateEditorView;

class TabKeyAction extends TemplateAction {

	protected boolean forward;

	public TabKeyAction(String s, boolean flag) {
		super(s);
		forward = true;
		forward = flag;
	}

	protected boolean shouldSkip(JEditorPane jeditorpane) {
		boolean flag = false;
		TemplateEditorView templateeditorview = findTemplateAtCaret(jeditorpane);
		if (templateeditorview != null) {
			flag = templateeditorview.handleTab(forward ? 0 : 1);
		}
		return flag;
	}
}
