/*
 * Records the listeners attached to one member popup and its list so BrowserMonitor can later
 * detach exactly those. The selection and key listeners are attached and recorded only while the
 * monitor's action key is enabled. Otherwise they stay null, and the remove methods then do
 * nothing.
 */
package opentools.insight.help;

import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;

import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

import opentools.productivity.ProductivityActions;

public class PopupListenerHolder
{
    private final BrowserMonitor monitor;

	public PopupListenerHolder(BrowserMonitor monitor, JList list)
	{
        this.monitor = monitor;
		this.selectionListener = null;
		this.windowListener = null;
		this.keyListener = null;
		this.componentListener = null;
		this.list = list;
	}

	/**
	 * BrowserMonitor sets these two directly after construction and removes them from the popup
	 * window, not from the list.
	 */
	protected ComponentListener componentListener;
	protected WindowListener windowListener;

	protected KeyListener keyListener;
	protected JList list;
	protected ListSelectionListener selectionListener;

	protected void removeKeyListener()
	{
		if (keyListener != null)
		{
			list.removeKeyListener(keyListener);
		}
	}
	protected void removeSelectionListener()
	{
		if (selectionListener != null)
		{
			list.removeListSelectionListener(selectionListener);
		}
	}
	protected void addKeyListener(KeyListener listener)
	{
		if(ProductivityActions.actionRegistry.isEnabled(monitor.getActionKey()))
		{
			keyListener = listener;
			list.addKeyListener(listener);
		}
	}
	protected void addSelectionListener(ListSelectionListener listener)
	{
		if(ProductivityActions.actionRegistry.isEnabled(monitor.getActionKey()))
		{
			selectionListener = listener;
			list.addListSelectionListener(listener);
		}
	}
}
