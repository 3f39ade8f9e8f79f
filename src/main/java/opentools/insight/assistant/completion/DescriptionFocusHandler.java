package opentools.insight.assistant.completion;

import javax.swing.Action;

import opentools.codegen.StatusHints;
import opentools.ui.HoverLabel;

class DescriptionFocusHandler extends HoverLabel
{
	private final ActionPanel owner;

	DescriptionFocusHandler(final ActionPanel owner)
	{
		super();
		this.owner = owner;
	}

	/*
	 * @see opentools.ui.HoverLabel#applyHover()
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
	 * @see opentools.ui.HoverLabel#clearHover()
	 */
	public void clearHover()
	{
		super.clearHover();

		if (owner.action != null)
		{
			final String s = ((String) owner.action.getValue(Action.LONG_DESCRIPTION));
			if ((s != null) && (!"".equals(s)))
				StatusHints.showHint(null);
		}
	}

}
