/*
 * Toggle action mirroring the editor's code folding gutter option: the constructor and update copy
 * the option into checked, and setState writes the option through EditorManager before caching the
 * value.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.editor.BooleanEditorOption;
import com.borland.primetime.editor.EditorManager;

import opentools.productivity.icons.Images;

class CodeFoldingAction extends StateAction
{
    protected BooleanEditorOption foldingOption;
	protected boolean checked;

	CodeFoldingAction()
	{
 		setShortText("Show Code Folding");
		setSmallIcon(Images.codeFoldingIcon);
		// The cast assumes the option under this key is a BooleanEditorOption, else construction
		// throws ClassCastException.
		foldingOption = (BooleanEditorOption)
			EditorManager.getEditorOption("showCodeFoldingInGutter");
		this.checked = this.foldingOption.getBoolean();
	}

	public boolean getState(Object target)
	{
		return checked;
	}

	public void setState(Object target, boolean value)
	{
		EditorManager.setOptionValue(foldingOption, value);
		this.checked = value;
	}

	/**
	 * Updates the state of this action.
	 */
	public void update(Object target)
	{
		// Re-reads the option so a change made elsewhere shows in this toggle.
		this.checked = this.foldingOption.getBoolean();
	}

}
