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
		getGroup().select(this, true);
	}

	public ActionContext getGroup() {
		return InsertActions.insertMenu;
	}

	public String getLabel() {
		StringBuffer sb = new StringBuffer("Insert ");
		sb.append(getShortText());
		return sb.toString();
	}
}
