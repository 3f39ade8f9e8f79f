/*
 * Line break insert action that, after the inherited insert runs, selects itself in
 * InsertActions.insertMenu, so that context records the last insert used.
 */
package app.editor.actions;

import java.awt.event.ActionEvent;

import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.action.html.InsertHtmlBreakAction;

public class InsertBreakAction extends InsertHtmlBreakAction implements
 ActionListenerCompat {
	public InsertBreakAction(String p_actionName) {
		super(p_actionName);
	}

	public void actionPerformed(ActionEvent e) {
		// The insert runs first; the select call is reached only if it returns normally.
		super.actionPerformed(e);
		getCategory().select(this, true);
	}

	public ActionContext getCategory() {
		return InsertActions.insertMenu;
	}

	/**
	 * Prefixes the short text with "Insert ", so a short text X gives "Insert X".
	 */
	public String getDescription() {
		return new StringBuffer("Insert ").append(getShortText()).toString();
	}
}
