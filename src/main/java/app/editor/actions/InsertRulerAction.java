/*
 * Horizontal rule insert action that, once the inherited insert has run, selects itself in
 * InsertActions.insertMenu, the same context InsertBreakAction uses.
 */
package app.editor.actions;

import java.awt.event.ActionEvent;

import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.action.html.InsertHorizontalRuleAction;

public class InsertRulerAction extends InsertHorizontalRuleAction implements
 ActionListenerCompat {
	public InsertRulerAction(String actionName) {
		super(actionName);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		getCategory().select(this, true);
	}

	public ActionContext getCategory() {
		return InsertActions.insertMenu;
	}

	/**
	 * Gives "Insert " followed by the short text.
	 */
	public String getDescription() {
		StringBuffer sb = new StringBuffer("Insert ");
		sb.append(getShortText());
		return sb.toString();
	}
}
