/*
 * Shows one Action as a hoverable text pane with its icon and description, with its accelerator on
 * the right. A mouse click on the pane fires one shared ActionEvent, with this panel as its
 * source, to every registered listener; CompletionPanel's handler reads the Action back from that
 * source. The listener list is copy-on-write: add and remove swap in a cloned Vector under the
 * lock, so firing walks a snapshot without locking.
 */
package opentools.insight.assistant.completion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import opentools.insight.icons.Images;
import opentools.ui.HighlightTextPane;

public class ActionPanel extends JPanel
{
	/**
	 * This event is reused for every click; its source is this panel and its command is empty.
	 */
	protected ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");

	protected Action action = null;

	private transient Vector listeners;

	protected HighlightTextPane button;

	protected JLabel shortcutLabel = new JLabel();

	public ActionPanel()
	{
		super();

		// The pane is created before initLayout, which attaches listeners to it.
		button = new DescriptionFocusHandler(this);

		try
		{
			initLayout();

			button.setActive(false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized void addActionListener(ActionListener listener)
	{
		// A listener that is already present is not added a second time.
		Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();

		if (!v.contains(listener))
		{
			v.addElement(listener);
			listeners = v;
		}
	}

	protected void fireAction(ActionEvent e)
	{
		if (listeners != null)
		{
			Vector l = listeners;
			int n = l.size();
			for (int i = 0; i < n; i++)
			{
				((ActionListener) l.elementAt(i)).actionPerformed(e);
			}
		}
	}

	public Action getAction()
	{
		return action;
	}

	public HighlightTextPane getButton()
	{
		return button;
	}

	public JLabel getShortcutLabel()
	{
		return shortcutLabel;
	}

	private void initLayout() throws Exception
	{
		setOpaque(false);

		setLayout(new BorderLayout());

		button.addMouseListener(new MouseClickAdapter(this));

		button.setForeground(new Color(0, 0, 200));

		button.setHoverColor(Color.red);

		shortcutLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		add(shortcutLabel, BorderLayout.EAST);

		add(button, BorderLayout.CENTER);

		// Clears the pane's hover state when this panel or one of its ancestors is removed or made
		// invisible.
		addAncestorListener(new AncestorHideListener(this));
	}

	void handleMouse(MouseEvent e)
	{
		fireAction(actionEvent);
	}

	public synchronized void removeActionListener(ActionListener listener)
	{
		if ((listeners != null) && (listeners.contains(listener)))
		{
			Vector v = (Vector) listeners.clone();
			v.removeElement(listener);
			listeners = v;
		}
	}

	public void setAction(Action action)
	{
		// Setting the same Action again does nothing, so later changes to its values are not
		// picked up.
		if (this.action != action)
		{
			this.action = action;

			if (action != null)
			{
				Icon i = (Icon) action.getValue(Action.SMALL_ICON);

				button.setIcon((i != null) ? i : Images.bulletIcon);
				button.setText((String) action.getValue(Action.SHORT_DESCRIPTION));

				KeyStroke k = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);

				shortcutLabel.setText((k != null) ?
									  (KeyEvent.getKeyModifiersText(k.
																	getModifiers()) +
									   "+" + KeyEvent.getKeyText(k.
																 getKeyCode())) :
									  null);

				button.setFont((action.getValue("isDefault") != null) ?
							   button.
							   getFont().deriveFont(Font.BOLD) :
									 button.
									 getFont().deriveFont(Font.PLAIN));
			}
			else
			{
				// A null Action blanks the icon, the text and the shortcut.
				button.setIcon(null);
				button.setText(null);
				shortcutLabel.setText(null);
			}
		}
	}
}
