/*
 * Builds the popup's one-row toolbar: back and forward buttons grouped at the left, an open
 * button, a centered italic title that takes all spare width, and help and close buttons at the
 * right. Getters expose the buttons so HelpPopup can attach its click listeners. findItemForKey
 * maps Alt+Right and Alt+Left to forward and back for keyboard use. The border line color follows
 * the look and feel's tooltip border and is refreshed whenever updateUI runs.
 */
package opentools.insight.help.ui;

import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import app.state.ActionCollection;
import opentools.insight.icons.Images;
import opentools.insight.popup.ActionBinding;
import opentools.insight.popup.DropDownButton;
import opentools.insight.popup.GroupedPanel;
import opentools.insight.popup.InsightStyles;
import opentools.insight.popup.StyledLabel;
import opentools.ui.SideLineBorder;

public class HelpToolBar extends JPanel
{
	DropDownButton backButton     = new DropDownButton();
	DropDownButton closeButton    = new DropDownButton();
	DropDownButton forwardButton  = new DropDownButton();
	DropDownButton helpButton     = new DropDownButton();
	DropDownButton openButton     = new DropDownButton();

	SideLineBorder border         = new SideLineBorder();
	GridBagLayout layout          = new GridBagLayout();

	StyledLabel titleLabel        = new StyledLabel();

	GroupedPanel closePanel       = new GroupedPanel();
	GroupedPanel helpPanel        = new GroupedPanel();
	GroupedPanel navPanel         = new GroupedPanel();
	GroupedPanel openPanel        = new GroupedPanel();

	public HelpToolBar()
	{
		super();

		// Any exception thrown while building the layout is printed and swallowed, so the toolbar
		// is still created, possibly only partly laid out.
		try
		{
			layoutComponents();
			updateBorderColor();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Returns null for a hidden or disabled button, so a shortcut on that button falls through to
	 * the caller's other lookup.
	 */
	protected ActionBinding makeItem(DropDownButton button)
	{
		return !button.isVisible() || !button.isEnabled() ? null
			: new ActionBinding(button.getDropAction(), button);
	}

	protected ActionBinding findItemForKey(KeyStroke stroke)
	{
		ActionBinding binding = null;

		// Only the Alt bit is tested, so other modifiers held with Alt still match. Any other key,
		// or a stroke without Alt, gives null.
		if ((stroke.getModifiers() & Event.ALT_MASK) == Event.ALT_MASK)
		{
			switch (stroke.getKeyCode())
			{
				case KeyEvent.VK_RIGHT: binding = makeItem(forwardButton); break;
				case KeyEvent.VK_LEFT: binding = makeItem(backButton); break;
			}
		}

		return binding;
	}

	public DropDownButton getBackButton()
	{
		return backButton;
	}

	public DropDownButton getCloseButton()
	{
		return closeButton;
	}

	public JLabel getTitleLabel()
	{
		return titleLabel;
	}

	public DropDownButton getForwardButton()
	{
		return forwardButton;
	}

	public DropDownButton getHelpButton()
	{
		return helpButton;
	}

	public DropDownButton getOpenButton()
	{
		return openButton;
	}

	void layoutComponents() throws Exception
	{
		// jb8 is true once a HelpPopup has been counted, and it decides whether depth is raised at
		// the end of this method.
		boolean jb8 = (HelpPopup.instanceCount != 0);

		this.setLayout(layout);

		backButton.setToolTipText("Back");
		backButton.setIcon(Images.leftButtonIcon);
		backButton.setRollIcon(Images.leftButtonActiveIcon);
		backButton.setGlow(true);

		forwardButton.setToolTipText("Forward");
		forwardButton.setIcon(Images.rightButtonIcon);
		forwardButton.setRollIcon(Images.rightButtonActiveIcon);
		forwardButton.setGlow(true);

		closeButton.setToolTipText("Close");
		closeButton.setIcon(Images.cancelButtonIcon);
		closeButton.setRollIcon(Images.cancelButtonActiveIcon);
		closeButton.setGlow(true);

		openButton.setToolTipText("Open Whole Help Topic");
		openButton.setIcon(Images.openButtonIcon);
		openButton.setRollIcon(Images.openButtonActiveIcon);
		openButton.setGlow(true);

		helpButton.setToolTipText("Help");
		helpButton.setIcon(Images.helpButtonIcon);
		helpButton.setRollIcon(Images.helpButtonActiveIcon);
		helpButton.setGlow(true);

		this.setBorder(border);

		titleLabel.setCustomColor(false);
		titleLabel.setCustomFont(false);
		titleLabel.setFontStyle(Font.ITALIC);	

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		navPanel.add(backButton);
		navPanel.add(forwardButton);

		openPanel.add(openButton);

		helpPanel.add(helpButton);
		closePanel.add(closeButton);

		// Toolbar

		add(navPanel,
		    new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
		    	                   GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
		add(openPanel,
		    new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
		   	                       GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
		// The title has weight 100 and every other cell has 0, so the title takes all extra width
		// and pushes help and close to the right edge.
		add(titleLabel,
		    new GridBagConstraints(2, 0, 1, 1, 100, 0, GridBagConstraints.CENTER,
		    	                   GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(helpPanel,
		    new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
		  	                       GridBagConstraints.NONE, new Insets(2, 4, 2, 0), 0, 0));
		add(closePanel,
	        new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
    	                           GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));

		// Raises ActionCollection.depth only when instanceCount is non-zero. This is the
		// counterpart of HelpPopup's constructor, which raises instanceCount only when depth is
		// non-zero.
		if (jb8) ActionCollection.depth++;
	}

	/**
	 * Calls doNothing on four of the buttons; the help button is left out.
	 */
	public void refreshButtons()
	{
		backButton.doNothing();
		forwardButton.doNothing();
		openButton.doNothing();
		closeButton.doNothing();
	}

	void updateBorderColor()
	{
		// JPanel's constructor calls updateUI before this class's field initializers run, so
		// border is still null on that first call, and this check avoids a NullPointerException.
		if (border != null)
		{
			Border toolTipBorder = UIManager.getBorder("ToolTip.border");

			// Only a LineBorder exposes a line color. With any other tooltip border, the toolbar
			// border keeps its current color.
			if (toolTipBorder instanceof LineBorder)
			{
				border.setColor(((LineBorder) toolTipBorder).getLineColor());
			}
		}
	}

	/**
	 * Runs again on look-and-feel changes, so the background and border color follow the new
	 * theme.
	 */
	public void updateUI()
	{
		super.updateUI();
		setBackground(InsightStyles.getMemberBackground());
		updateBorderColor();
  	}
}
