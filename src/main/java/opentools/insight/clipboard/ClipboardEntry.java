package opentools.insight.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import opentools.productivity.icons.Images;
import opentools.ui.editor.clipboard.CodeBlockClipboard;

/**
 * This class represents a single entry in the clipboard popup list.
 *
 * Implements needed behavior for both preview display, and insertion.
 */
class ClipboardEntry extends AbstractAction
{
	private final ClipboardAction owner;

	/**
	 * The clipboard content of this entry.
	 */
	protected Transferable  transferable = null;

	/**
	 * CONSTRUCTOR
	 *
	 * Construct a ClipboardEntry.
	 */
	public ClipboardEntry(ClipboardAction owner, Transferable transferable)
	{
		this.owner = owner;

		this.transferable = transferable;

		// Set the small icon.
		putValue(Action.SMALL_ICON, Images.CLIPBOARD_ENTRY);
		
		// Derive text.
		String text = getText();
		if (text != null)
		{
			int i = text.indexOf('\n');
			
			if (i == -1)
			{
				i = text.indexOf('\r');
			}
			
			if (i == -1)
			{
				i = text.indexOf((char) 0x000C);
			}
			
			if (i != -1)
			{
				putValue(Action.SHORT_DESCRIPTION, text.substring(0, i));
			}
			else
			{
				putValue(Action.SHORT_DESCRIPTION, text);
			}
		}
		else
		{
			// Shown when the clip has no string flavor or reading it failed.
			putValue(Action.SHORT_DESCRIPTION, "N/A");
		}
	}

	/**
	 * Handle the Action.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Pastes into the owner's current editor through the shared CodeBlockClipboard handler.
		owner.pasteHandler.paste(ClipboardAction.getEditor(owner), transferable);
	}

	/**
	 * Get the text of this clip.
	 */
	public String getText()
	{
		// Returns null when the clip has no string flavor or reading it throws; the error is only
		// printed.
		String result = null;

		if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
		{
			try
			{
				result = (String) transferable.getTransferData(DataFlavor.stringFlavor);
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Get the node class of the content being copied, if available.
	 */
	public Class getTextClass()
	{
		Class result = null;

		if (transferable.isDataFlavorSupported(CodeBlockClipboard.nodeTypeFlavor))
		{
			try
			{
				result = (Class) transferable.getTransferData(CodeBlockClipboard.nodeTypeFlavor);
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
		}

		return result;
	}
}
