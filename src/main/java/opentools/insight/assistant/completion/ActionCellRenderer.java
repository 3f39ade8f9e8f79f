/*
 * Paints each Action in the completion list as one row: its icon and short description on the left
 * and its accelerator as text on the right. The default action is shown in bold, and a row flagged
 * isDivider gets extra bottom space with a line under it. A single instance is reused for every
 * row, so getListCellRendererComponent resets every label and flag on each call, and paintBorder
 * draws from whatever the last call left.
 */
package opentools.insight.assistant.completion;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import opentools.insight.icons.Images;

class ActionCellRenderer extends JPanel implements ListCellRenderer
{
	/**
	 * One-pixel dashes with one-pixel gaps, used for the outline of a selected row.
	 */
	protected static final BasicStroke DASHED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT,
																	   BasicStroke.JOIN_MITER, 1.0f, new float[] { 1.0f, 1.0f },
																	   0.0f);

	protected static final Border EMPTY_BORDER = new EmptyBorder(2, 2, 2, 2);

	/**
	 * Three more bottom pixels than EMPTY_BORDER leave room for the divider line.
	 */
	protected static final Border DIVIDER_BORDER = new EmptyBorder(2, 2, 5, 2);

	protected boolean divider = false;

	protected boolean selected = false;

	protected boolean focused = false;

	protected JLabel nameLabel = new JLabel();

	protected JLabel shortcutLabel = new JLabel();

	public ActionCellRenderer()
	{
		super();

		setOpaque(false);

		setLayout(new BorderLayout());

		add(nameLabel, BorderLayout.CENTER);

		add(shortcutLabel, BorderLayout.EAST);

		shortcutLabel.setBorder(new EmptyBorder(0, 10, 0, 0));

		nameLabel.setVerticalAlignment(SwingConstants.CENTER);
	}

	public Component getListCellRendererComponent(final JList list, final Object value, final int index,
												  final boolean focused, final boolean selected)
	{
		Action a = (Action) value;

		Icon i = (Icon) a.getValue(Action.SMALL_ICON);

		nameLabel.setIcon((i != null) ? i : Images.bulletIcon);

		nameLabel.setText((String) a.getValue(Action.SHORT_DESCRIPTION));

		KeyStroke k = (KeyStroke) a.getValue(Action.ACCELERATOR_KEY);

		// Shows the accelerator as its modifiers, a plus sign and the key, for example
		// Shift+Enter; a null accelerator clears the text.
		shortcutLabel.setText((k != null) ?
							  (KeyEvent.getKeyModifiersText(k.
															getModifiers()) +
							   "+" + KeyEvent.getKeyText(k.
														 getKeyCode())) :
							  null);

		nameLabel.setForeground((focused) ? Color.red : Color.blue);

		nameLabel.setFont((a.getValue("isDefault") != null) ?
						  nameLabel.getFont().deriveFont(Font.BOLD) :
						  nameLabel.getFont().deriveFont(Font.PLAIN));

		// The font is reset on every call because this label is shared by every row.
		shortcutLabel.setFont(shortcutLabel.getFont().deriveFont(Font.PLAIN));

		this.focused = focused;

		this.selected = selected;

		// The value is compared by identity, so only Boolean.TRUE itself marks a divider.
		this.divider = (a.getValue("isDivider") == Boolean.TRUE);

		setBorder((this.divider) ? DIVIDER_BORDER : EMPTY_BORDER);

		return this;
	}

	protected void paintBorder(Graphics g)
	{
		g.setColor(Color.black);

		if (this.divider)
			g.drawLine(0, getHeight() - 1 - 1, getWidth() - 1, getHeight() - 1 - 1);

		if (this.selected)
		{
			Graphics2D g2 = (Graphics2D)g;
			
			Object oldAAHint   = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			Object oldRenHint  = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
		   
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,    RenderingHints.VALUE_RENDER_QUALITY);
	        
			Stroke s = g2.getStroke();
	        
			g2.setStroke(DASHED_STROKE);
	        
			// On divider rows the outline is three pixels shorter so it stays above the divider
			// line.
			g.drawRoundRect(0, 0, getWidth() - 1,
							getHeight() - 1 - (this.divider ? 3 : 0), 6, 6);

			// The hints and stroke are restored so that antialiasing and the dashed stroke do not
			// carry into later painting with this Graphics.
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAAHint);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,    oldRenHint);
	 
			g2.setStroke(s);
		}
	}
}
