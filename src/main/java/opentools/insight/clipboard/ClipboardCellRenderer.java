package opentools.insight.clipboard;

import javax.swing.Action;
import javax.swing.Icon;

import opentools.insight.popup.BaseCellRenderer;
import opentools.insight.popup.ProportionalLayout;

/**
 * This class implements a custom list cell renderer for the clipboard popup.
 */
class ClipboardCellRenderer extends BaseCellRenderer
{
	private final ClipboardAction owner;

	/**
	 * CONSTRUCTOR
	 *
	 * Construct a ClipboardCellRenderer.
	 */
	public ClipboardCellRenderer(ClipboardAction owner)
	{
		// Icon and title are read from the ClipboardEntry's own action values.
		this.owner = owner;

		((ProportionalLayout) getLayout()).setRatio(1.0F);
		
        // Reveal the subtitle label.
        subtitleLabel.setVisible(true);
	}
	
    public Icon getIcon()
    {
        Icon icon = null;
        
        /**
         * Should we display the icon?
         */
        if (item != null)
        {
            icon = (Icon) ((Action) item).getValue(Action.SMALL_ICON);
        }
        
        return icon;
    }

	/**
	 * Defer to the ClipboardEntry for the actual title.
	 */
	public String getTitle()
	{
		// This is the first line of the clip, or "N/A" when the clip has no string text, as set by
		// the ClipboardEntry constructor.
		String result = null;

		if (item != null)
		{
			result = (String)((Action) item).getValue(Action.SHORT_DESCRIPTION);
		}

		return result;
	}
	
	public String getText(Object value)
	{
		return null;
	}
}
