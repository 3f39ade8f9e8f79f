/*
 * Selects the whole enclosing class, taking its span from the iterator's selectClass.
 */
package opentools.ui.editor.selection;

import opentools.codegen.TextSpan;

public class SelectClassAction extends RangeSelectionAction
{
	public static final String ACTION_NAME = "Select.Class";

	public SelectClassAction()
	{
		super(ACTION_NAME);
		putValue("com.jproductivity.opentools.ActionID", ACTION_NAME);
		putValue("ShortDescription", ACTION_NAME);
		putValue("ActionGroup", "Selection");
		putValue("LongDescription", "Select the whole class at caret position");
	}

	protected TextSpan getRange(SelectionIterator aInSelectionIterator)
	{
		// Null when there is no class at the caret, in which case nothing is selected.
		return aInSelectionIterator.selectClass();
	}

}
