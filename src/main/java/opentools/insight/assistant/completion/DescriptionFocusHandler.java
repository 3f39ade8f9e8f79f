/*
 * A text pane for an ActionPanel. On hover it shows the Action's long description in the status
 * hints, and it clears the hint when the hover ends.
 */
package opentools.insight.assistant.completion;

import javax.swing.Action;

import opentools.codegen.StatusHints;
import opentools.ui.HighlightTextPane;

class DescriptionFocusHandler extends HighlightTextPane
{
	private final ActionPanel owner;

	DescriptionFocusHandler(final ActionPanel owner)
	{
		super();
		this.owner = owner;
	}

	/*
	 * @see opentools.ui.HighlightTextPane#applyHover()
	 */
	public void applyHover()
	{
		super.applyHover();

		if (owner.action != null)
		{
			final String s = ((String) owner.action.getValue(Action.LONG_DESCRIPTION));

			if ((s != null) && (!"".equals(s)))
				StatusHints.showHint(s);
		}
	}

	/*
	 * @see opentools.ui.HighlightTextPane#clearHover()
	 */
	public void clearHover()
	{
		super.clearHover();

		// The hint is cleared only when a non-empty description exists, which is the same test
		// applyHover uses before showing one.
		if (owner.action != null)
		{
			final String s = ((String) owner.action.getValue(Action.LONG_DESCRIPTION));
			if ((s != null) && (!"".equals(s)))
				StatusHints.showHint(null);
		}
	}

}
