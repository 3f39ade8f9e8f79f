/*
 * Toggle action mirroring the editor's show-line-numbers option through a cached flag:
 * construction and update copy the option into checked, and setState stores the new value through
 * EditorManager and then caches it.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.editor.BooleanEditorOption;
import com.borland.primetime.editor.EditorManager;

import opentools.productivity.icons.Images;

class LineNumbersAction extends StateAction
{
    protected BooleanEditorOption lineNumbersOption;
	protected boolean checked;

	LineNumbersAction()
	{
 		setShortText("Show Line Numbers");
		setSmallIcon(Images.lineNumbersIcon);
		// The cast throws ClassCastException if the option registered under this key is not a
		// BooleanEditorOption.
		lineNumbersOption = (BooleanEditorOption)
			EditorManager.getEditorOption("showLineNumbers");
		this.checked = this.lineNumbersOption.getBoolean();
	}

	public boolean getState(Object target)
	{
		   return checked;
	}

	public void setState(Object target, boolean value)
	{
		EditorManager.setOptionValue(lineNumbersOption, value);
		this.checked = value;
	}

	/**
	 * Updates the state of this action.
	 */
	public void update(Object target)
	{
		this.checked = lineNumbersOption.getBoolean();
	}

}
