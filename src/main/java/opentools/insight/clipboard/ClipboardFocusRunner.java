package opentools.insight.clipboard;

class ClipboardFocusRunner implements Runnable
{
	private final ClipboardAction owner;

	ClipboardFocusRunner(ClipboardAction owner)
	{
		this.owner = owner;
	}

	/**
	 * Runs later on the event thread, after the popup update, so the list ends up owning focus.
	 */
	public void run()
	{
		// Move the focus into the clipboard list.
		ClipboardAction.getWindow(owner).getList().requestFocus();
		ClipboardAction.getWindow(owner).updateLayout();
	}
}
