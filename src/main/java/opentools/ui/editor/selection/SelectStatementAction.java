/*
 * Selects the enclosing statement, using the span returned by the iterator's selectIdent.
 */
package opentools.ui.editor.selection;

import opentools.codegen.TextSpan;

public class SelectStatementAction extends RangeSelectionAction {

	public static final String ACTION_NAME = "Select.Statement";

	public SelectStatementAction()
	{
		super(ACTION_NAME);
		putValue("com.jproductivity.opentools.ActionID", ACTION_NAME);
		putValue("ShortDescription", ACTION_NAME);
		putValue("ActionGroup", "Selection");
		putValue("LongDescription", "Select the whole statement at caret position");
	}

	protected TextSpan getRange(SelectionIterator aInSelectionIterator)
	{
		// The statement range is whatever selectIdent yields; null means no selection change.
		return aInSelectionIterator.selectIdent();
	}

}
