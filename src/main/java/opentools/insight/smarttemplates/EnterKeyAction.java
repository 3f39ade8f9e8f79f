package opentools.insight.smarttemplates;

import javax.swing.JEditorPane;

import opentools.templates.TemplateEditorView;

/**
 * <p>
 * An EnterKeyAction is the extension of a template action that overrides the
 * enter key.
 * <p>
 * 
 */
class EnterKeyAction extends TemplateAction{
	/**
	 * Set by the constructor; true passes 0 to handleEnter, false passes 1.
	 */
	protected boolean forward;
	
	public EnterKeyAction(String s, boolean enable){
		super(s);
		forward = true;
		forward = enable;
	}
	
	/**
	 * True only when a template at the caret handles Enter; the action then does nothing further.
	 */
	protected boolean shouldSkip(JEditorPane editorpane){
		boolean skip = false;
		TemplateEditorView templateeditorview = findTemplateAtCaret(editorpane);
		if(templateeditorview != null) {
			skip = templateeditorview.handleEnter((forward ? 0 : 1));
		}
		return skip;
	}
}
