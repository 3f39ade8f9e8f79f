package app.dialog.model;

import app.dialog.preview.ImageFileFilter;
import app.swing.BaseDialog;
import app.swing.SmartTextField;
import app.swing.Validatable;
import opentools.productivity.help.HelpLink;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for setting up the various properties for an anchor tag.
 * <P>
 * This dialog edits the location and the text of a link.
 *
 */
public class LinkDialog extends JPanel implements Validatable
{
	JButton browseButton;
	JCheckBox relativeCheckBox;
	JTextField locationField;
	JTextField textField;

	protected JFileChooser fileChooser;
	protected static LinkDialog instance = null;

	JPanel spacerPanel;
	JLabel locationLabel;
	JLabel textLabel = new JLabel();

	/**
	 * Basic dialog constructor.
	 */
	public LinkDialog()
	{
		// Both fields are SmartTextField. The file chooser is left null until getFileChooser first
		// needs it.
		textField = new SmartTextField();
		locationLabel = new JLabel();
		locationField = new SmartTextField();
		browseButton = new JButton();
		relativeCheckBox = new JCheckBox();
		fileChooser = null;
		spacerPanel = new JPanel();

		try
		{
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	void onBrowse(ActionEvent e)
	{
		JFileChooser chooser = getFileChooser();
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				// The chosen file is stored as a URL string. If the conversion fails, the stack
				// trace is printed and the field is left unchanged.
				locationField.setText(chooser.getSelectedFile().toURL().toString());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Implementation of Validatable interface validate() method. Returns
	 * false if the location field is empty.
	 *
	 * @see app.swing.Validatable#validateInput()
	 */
	public boolean validateInput()
	{
		boolean valid = true;

		// An empty or null location blocks confirmation, and focus moves to the field so it can be
		// filled in.
		if(locationField.getText() == null || locationField.getText().equals(""))
		{
			JOptionPane.showMessageDialog(this, "Link location should be specified", "Link Properties", JOptionPane.ERROR_MESSAGE);
			locationField.requestFocus();
			valid = false;
		}
		return valid;
	}


	/**
	 * Basic dialog show method. Shows the dialog for the given name/value
	 * pair using the given parent component and stores the changes in it if
	 * the dialog is confirmed.
	 *
	 * @param parent is the component to use as the actual parent.
	 * @param pair is the name/value pair for the new link tag.
	 * @param useDefaultWindow if the window should be reused if possible.
	 * @return the result of the dialog.
	 */
	public static int showDialog(Component parent, TextPair pair, boolean useDefaultWindow)
	{
		// A null name marks a new link, which changes only the title.
		String title = (pair.getName() == null) ? "Insert a New Link" : "Link Properties";
		int value;											//the value to return
		LinkDialog dialog;									//the dialog to show

		if(useDefaultWindow)
		{
			if(instance == null) instance = new LinkDialog();
			dialog = instance;
			//the shared window is only reused while openCount is zero
			if(ImageDialog.openCount != 0) dialog = new LinkDialog();
		}
		else
		{
			dialog = new LinkDialog();
		}
		dialog.readValues(pair);
		value = BaseDialog.showDialog(parent, title, dialog, new HelpLink(1007));
		// The pair is written only when BaseDialog returns 1.
		if(value == 1)
			dialog.writeValues(pair);
		return value;
	}

	/**
	 * Basic dialog show method. Shows the dialog for the given name/value
	 * pair using the given parent component. This setup takes care of window
	 * reuse.
	 *
	 * @param parent is the component to use as the actual parent.
	 * @param pair is the name/value pair for the new link tag.
	 * @return the result of the dialog.
	 */
	public static int showDialog(Component parent, TextPair pair)
	{
		return(showDialog(parent, pair, true));
	}

	/**
	 * Puts any changes made in the dialog into the attribute set given to
	 * us.
	 *
	 * @param pair is the name/value pair for the new link tag.
	 */
	public void writeValues(TextPair pair)
	{
		pair.setName(locationField.getText());
		// The text is written only when the field was enabled, which readValues allows only for a
		// pair with no text. An empty field falls back to the location: a blank text with location
		// "a.html" stores "a.html" as the value.
		if(textField.isEnabled())
			pair.setValue((textField.getText() != null && !textField.getText().equals("")) ? textField.getText() : locationField.getText());
	}

	/**
	 * Returns the file chooser of this dialog, creating it on the first
	 * call.
	 *
	 * @return the JFileChooser dialog.
	 */
	protected JFileChooser getFileChooser()
	{
		// Built once per dialog and then reused, so the last directory browsed is kept between
		// openings of the same panel.
		if(fileChooser == null)
		{
			fileChooser = new JFileChooser();
			// The filter limits the list to files ending in html or htm.
			fileChooser.setFileFilter(new ImageFileFilter("HTML files", new String[]{"html", "htm"}));
			fileChooser.setDialogTitle("Choose Link Location");
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		return fileChooser;
	}

	private void initComponents() throws Exception
	{
		textLabel.setDisplayedMnemonic('T');
		textLabel.setLabelFor(textField);
		textLabel.setText("Link Text:");
		setLayout(new GridBagLayout());

		locationLabel.setDisplayedMnemonic('L');
		locationLabel.setLabelFor(locationField);
		locationLabel.setText("Link Location:");
		browseButton.setMaximumSize(new Dimension(20, 20));
		browseButton.setMinimumSize(new Dimension(20, 20));
		browseButton.setPreferredSize(new Dimension(20, 20));
		browseButton.setToolTipText("Choose File");
		browseButton.setText("...");
		browseButton.addActionListener(new SecondaryActionListener(this));
		relativeCheckBox.setEnabled(false);
		relativeCheckBox.setText("URL is relative to page location");
		textField.setMaximumSize(new Dimension(300, 100));
		locationField.setMaximumSize(new Dimension(300, 100));
		add(textLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		add(textField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(locationLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		add(locationField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		add(browseButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		add(relativeCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(spacerPanel, new GridBagConstraints(2, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		locationField.setColumns(30);
		textField.setColumns(30);
	}

	/**
	 * Takes the properties given in the name/value and initializes the
	 * dialog box with them. This allows the box to be initialized to the
	 * values of a particular tag.
	 *
	 * @param pair is the name/value pair for the new link tag.
	 */
	public void readValues(TextPair pair)
	{
		locationField.setText(pair.getName());
		textField.setText(pair.getValue());
		// Existing link text is shown but locked. Only a pair with null or empty text can be given
		// new text here.
		textField.setEnabled((pair.getValue() == null || pair.getValue().equals("")));
	}
}
