package app.editor.actions;

import java.awt.event.ActionEvent;

import javax.swing.text.html.HTML;

import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.format.TagAction;

/**
 * Tag action whose actionPerformed, after the inherited action runs, selects it in
 * ScriptActions.scriptGroup. Its description is just its short text.
 */
public class ScriptAction extends TagAction implements
 ActionListenerCompat {
	/**
	 * Passes a basic tag and a tag array to TagAction; ScriptActions uses this form with
	 * ColorConstants.scriptTags.
	 */
	public ScriptAction(String p_actionName, HTML.Tag basicTag, HTML.Tag[] tags) {
		super(p_actionName, basicTag, tags);
	}

	public ScriptAction(String p_actionName, HTML.Tag p_htmlTag) {
		super(p_actionName, p_htmlTag);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		getCategory().select(this, true);
	}

	public ActionContext getCategory() {
		return ScriptActions.scriptGroup;
	}

	public String getDescription() {
		return this.getShortText();
	}
}
