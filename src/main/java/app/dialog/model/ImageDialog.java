package app.dialog.model;

import app.dialog.ImageFileChooser;
import app.state.ActionCollection;
import app.swing.BaseDialog;
import app.swing.DelayTimer;
import app.swing.Validatable;
import opentools.common.text.NumericDocument;
import opentools.productivity.help.HelpLink;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog for setting up the various properties for an image tag.
 *
 */
public class ImageDialog extends JPanel implements Validatable
{
	JLabel borderLabel;
	JButton browseButton;
	JComboBox alignBox;
	JComboBox borderBox;
	JCheckBox relativeCheckBox;
	JTextField altTextField;
	JTextField horizontalSpaceField;
	JTextField heightField;
	JTextField locationField;
	JTextField verticalSpaceField;
	JTextField widthField;

	ImageFileChooser imageChooser;

	protected static ImageDialog instance = null;

	ButtonGroup sizeGroup;									//the size radio button group
	JTabbedPane tabs = new JTabbedPane();

	protected DelayTimer delayedHandler;

	GridBagLayout layout;
	JLabel locationLabel;									//the label showing the location

	JPanel locationSpacer;									//filler panel of the location tab
	JPanel dimensionsSpacer;								//filler panel of the dimensions tab
	JPanel appearanceSpacer;								//filler panel of the appearance tab
	JLabel alignLabel;										//the alignment label

	JLabel altLabel;										//the label for the alternative text
	JLabel heightLabel;										//the height label
	JLabel previewLabel;									//the preview label
	JLabel horizontalLabel;									//the horizontal label
	JLabel verticalLabel;									//the vertical label
	JLabel widthLabel;										//the width label
	JPanel appearancePanel;									//the appearance panel
	JPanel dimensionsPanel;									//the dimensions panel
	JPanel locationPanel;									//the location panel
	JPanel previewPanel = new JPanel();						//the preview panel
	JPanel spacingPanel;									//the horizontal/vertical panel

	/**
	 * The radio button for showing actual size of the image.
	 */
	JRadioButton actualSizeButton;
	/**
	 * The radio button for setting a custom size of the image.
	 */
	JRadioButton customSizeButton;								//the custom size radio button

	public static int openCount;

	/**
	 * Basic dialog constructor. Creates the components and lays them out.
	 */
	public ImageDialog()
	{
		locationPanel = new JPanel();
		dimensionsPanel = new JPanel();
		appearancePanel = new JPanel();
		previewLabel = new JLabel();
		locationLabel = new JLabel();
		locationField = new JTextField();
		browseButton = new JButton();
		relativeCheckBox = new JCheckBox();
		altTextField = new JTextField();
		altLabel = new JLabel();

		actualSizeButton = new JRadioButton();
		customSizeButton = new JRadioButton();
		widthLabel = new JLabel();
		heightLabel = new JLabel();
		widthField = new JTextField();
		heightField = new JTextField();
		sizeGroup = new ButtonGroup();
		alignLabel = new JLabel();
		alignBox = new JComboBox();
		locationSpacer = new JPanel();
		dimensionsSpacer = new JPanel();
		appearanceSpacer = new JPanel();
		layout = new GridBagLayout();
		delayedHandler = new DelayTimer(750, new CommandActionListener(this));
		spacingPanel = new JPanel();
		horizontalLabel = new JLabel();
		verticalLabel = new JLabel();
		borderLabel = new JLabel();
		horizontalSpaceField = new JTextField();
		verticalSpaceField = new JTextField();
		borderBox = new JComboBox();
		imageChooser = new ImageFileChooser();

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
		if(imageChooser.showInsertDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			URL loc = imageChooser.getSelectedUrl();
			locationField.setText((loc != null) ? loc.toString() : null);
		}
	}

	/**
	 * Implementation of Validatable interface validate() method. Returns
	 * false if the location field is empty.
	 *
	 * @return if the dialog input is valid.
	 * @see app.swing.Validatable#validateInput()
	 */
	public boolean validateInput()
	{
		boolean valid = true;

		if(locationField.getText() == null || locationField.getText().equals(""))
		{
			JOptionPane.showMessageDialog(this, "Image location should be specified", "Image Properties", JOptionPane.ERROR_MESSAGE);
			locationField.requestFocus();
			valid = false;
		}
		return valid;
	}


	/**
	 * Basic dialog show method. Shows the dialog for the given image
	 * attributes using the given parent component and stores the changes in
	 * them if the dialog is confirmed.
	 *
	 * @param parent is the component to use as the parent.
	 * @param add is the attribute set for the new image tag.
	 * @param useDefaultWindow if the window should be reused if possible.
	 * @return the result of the dialog.
	 */
	public static int showDialog(Component parent, ImageAttributes add, boolean useDefaultWindow)
	{
		// The title depends only on whether the attribute set already has a location: null means a
		// new image.
		String title = (add.getTooltip() == null) ? "Insert a New Image" : "Image Properties";
		int value;											//the value to return
		ImageDialog dialog;									//the dialog to show

		if(useDefaultWindow)
		{
			// One shared panel is built lazily and handed out again on later calls, so its fields
			// keep whatever readValues last put in them.
			if(instance == null) instance = new ImageDialog();
			dialog = instance;
			//the shared window is only reused while openCount is zero
			if(openCount != 0) dialog = new ImageDialog();
		}
		else
		{
			dialog = new ImageDialog();
		}
		// Fields are filled before the dialog is shown, and readValues may raise openCount. A
		// second call then gets a fresh panel instead of the shared one.
		dialog.readValues(add);
		value = BaseDialog.showDialog(parent, title, dialog, new HelpLink(1007));
		// The attribute set is changed only when BaseDialog returns 1. Any other result leaves it
		// as it was.
		if(value == 1) dialog.writeValues(add);
		return value;
	}

	/**
	 * Basic dialog show method. Shows the dialog for the given image
	 * attributes using the given parent component. This setup takes care of
	 * window reuse.
	 *
	 * @param parent is the component to use as the actual parent.
	 * @param add is the attribute set for the new image tag.
	 * @return the result of the dialog.
	 */
	public static int showDialog(Component parent, ImageAttributes add)
	{
		return(showDialog(parent, add, true));
	}

	/**
	 * Puts any changes made in the dialog into the attribute set given to
	 * us.
	 *
	 * @param add is the attribute set for the new image tag.
	 */
	public void writeValues(ImageAttributes add)
	{
		// The enabled flag records "actual size". Width and height go into rows and spacing only
		// for a custom size, so with actual size the old rows and spacing are kept.
		add.setEnabled(actualSizeButton.isSelected());
		if(!add.isEnabled())
		{
			add.setRows(parseField(widthField));
			add.setSpacing(parseField(heightField));
		}
		add.setTooltip(locationField.getText());
		add.setText(altTextField.getText());
		// The stored alignment is the NamedIndex index, not the list position. For example,
		// choosing "bottom" at position 2 stores 4.
		add.setAlignment(((NamedIndex)alignBox.getSelectedItem()).getIndex());
		// Horizontal spacing is stored through setHeight and vertical spacing through setColumns.
		// readValues reads them back the same way.
		add.setHeight(parseField(horizontalSpaceField));
		add.setColumns(parseField(verticalSpaceField));
		// The border width is the combo position, which equals its label: position 3 is "3".
		add.setWidth(borderBox.getSelectedIndex());
	}

	/**
	 * Value of a number field; an empty field counts as 0 (not given).
	 */
	private static int parseField(JTextField field)
	{
		String text = field.getText();
		// A value outside the int range, or any non-digit text, makes Integer.parseInt throw
		// NumberFormatException.
		return text.equals("") ? 0 : Integer.parseInt(text);
	}


	/**
	 * Builds and places every component. Listeners are attached, and the number fields and both
	 * combo boxes are filled last.
	 */
	private void initComponents() throws Exception
	{
		setLayout(layout);
		previewPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Preview"));
		previewPanel.setLayout(new java.awt.BorderLayout());
		previewLabel.setPreferredSize(new Dimension(150, 150));
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		previewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		locationPanel.setLayout(new GridBagLayout());
		locationLabel.setDisplayedMnemonic('L');
		locationLabel.setLabelFor(locationField);
		locationLabel.setText("Image Location:");
		browseButton.setMaximumSize(new Dimension(20, 20));
		browseButton.setMinimumSize(new Dimension(20, 20));
		browseButton.setPreferredSize(new Dimension(20, 20));
		browseButton.setToolTipText("Choose File");
		browseButton.setMargin(new Insets(2, 4, 2, 4));
		browseButton.setText("...");
		browseButton.addActionListener(new FirstActionListener(this));
		relativeCheckBox.setEnabled(false);
		relativeCheckBox.setText("URL is relative to page location");
		altLabel.setDisplayedMnemonic('T');
		altLabel.setLabelFor(altTextField);
		altLabel.setText("Alternative Text:");
		dimensionsPanel.setLayout(new GridBagLayout());
		actualSizeButton.setSelected(true);
		actualSizeButton.setText("Actual Size");
		actualSizeButton.addActionListener(new SecondActionListener(this));
		customSizeButton.setText("Custom Size");
		customSizeButton.addActionListener(new ThirdActionListener(this));
		widthLabel.setEnabled(false);
		widthLabel.setDisplayedMnemonic('W');
		widthLabel.setLabelFor(widthField);
		widthLabel.setText("Width:");
		heightLabel.setEnabled(false);
		heightLabel.setDisplayedMnemonic('H');
		heightLabel.setLabelFor(heightField);
		heightLabel.setText("Height:");
		widthField.setEnabled(false);
		widthField.setMaximumSize(new Dimension(50, Integer.MAX_VALUE));
		widthField.setMinimumSize(new Dimension(50, 20));
		widthField.setPreferredSize(new Dimension(50, 20));
		heightField.setEnabled(false);
		heightField.setMaximumSize(new Dimension(50, Integer.MAX_VALUE));
		heightField.setMinimumSize(new Dimension(50, 20));
		heightField.setPreferredSize(new Dimension(50, 20));
		alignLabel.setDisplayedMnemonic('A');
		alignLabel.setLabelFor(alignBox);
		alignLabel.setText("Align Text to Image:");
		appearancePanel.setLayout(new GridBagLayout());
		horizontalLabel.setLabelFor(horizontalSpaceField);
		horizontalLabel.setText("Left and Right:");
		verticalLabel.setLabelFor(verticalSpaceField);
		verticalLabel.setText("Top and Bottom:");
		borderLabel.setDisplayedMnemonic('B');
		borderLabel.setText("Border:");
		spacingPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Spacing"));
		spacingPanel.setLayout(new GridBagLayout());

		// now we layout the parts out
		add(tabs, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		tabs.add(locationPanel, "Location");
		tabs.add(dimensionsPanel, "Dimensions");
		tabs.add(appearancePanel, "Appearance");
		add(previewPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
		previewPanel.add(previewLabel, java.awt.BorderLayout.CENTER);
		locationPanel.add(locationLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		locationPanel.add(locationField, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		locationPanel.add(browseButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		locationPanel.add(relativeCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		locationPanel.add(altTextField, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		locationPanel.add(altLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		locationPanel.add(locationSpacer, new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		dimensionsPanel.add(actualSizeButton, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		dimensionsPanel.add(customSizeButton, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		dimensionsPanel.add(widthLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
		dimensionsPanel.add(heightLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
		dimensionsPanel.add(widthField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		dimensionsPanel.add(heightField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		dimensionsPanel.add(dimensionsSpacer, new GridBagConstraints(3, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		//add the two radio buttons to the button group
		sizeGroup.add(actualSizeButton);
		sizeGroup.add(customSizeButton);
		appearancePanel.add(alignLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		appearancePanel.add(alignBox, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 0));
		appearancePanel.add(appearanceSpacer, new GridBagConstraints(2, 3, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		appearancePanel.add(spacingPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		spacingPanel.add(horizontalLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		spacingPanel.add(verticalLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		spacingPanel.add(borderLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 0, 0));
		spacingPanel.add(horizontalSpaceField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		spacingPanel.add(verticalSpaceField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		spacingPanel.add(borderBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		// The listener is attached before the numeric documents replace the other fields'
		// documents. It stays on locationField's own document only.
		locationField.getDocument().addDocumentListener(new DocumentChangeListener(this));

		//fill the boxes with values
		for(int i = 0; i < 6; i++)
		{
			borderBox.addItem(Integer.toString(i));
		}
		horizontalSpaceField.setDocument(new NumericDocument());
		verticalSpaceField.setDocument(new NumericDocument());
		widthField.setDocument(new NumericDocument());
		heightField.setDocument(new NumericDocument());
		// Display order differs from index order, with index 0 shown second. Code that maps
		// alignment values must search by index and must not use the position.
		alignBox.addItem(new NamedIndex(3, "top"));
		alignBox.addItem(new NamedIndex(0, "middle"));
		alignBox.addItem(new NamedIndex(4, "bottom"));
		alignBox.addItem(new NamedIndex(1, "left"));
		alignBox.addItem(new NamedIndex(2, "right"));
	}

	/**
	 * Copies the size of the icon currently shown in the preview into the fields. With no icon,
	 * the fields keep their text.
	 */
	void onActualSize(ActionEvent e)
	{
		setCustomSizeEnabled(false);
		if(previewLabel.getIcon() != null)
		{
			widthField.setText(Integer.toString(previewLabel.getIcon().getIconWidth()));
			heightField.setText(Integer.toString(previewLabel.getIcon().getIconHeight()));
		}
	}

	void onCustomSize(ActionEvent e)
	{
		setCustomSizeEnabled(true);
	}

	/**
	 * Used to decide which field to initialize the focus to.
	 *
	 * @return if the focus was initialized.
	 */
	public boolean requestDefaultFocus()
	{
		return(tabs.requestDefaultFocus());
	}

	/**
	 * Allows the custom size labels and fields to be enabled or not.
	 *
	 * @param enabled if the component is enabled.
	 */
	protected void setCustomSizeEnabled(boolean enabled)
	{
		widthLabel.setEnabled(enabled);
		heightLabel.setEnabled(enabled);
		widthField.setEnabled(enabled);
		heightField.setEnabled(enabled);
	}

	/**
	 * Takes the properties given in the image attribute set and initializes
	 * the dialog box with them. This allows the box to be initialized to the
	 * values of a particular tag.
	 *
	 * @param add is the attribute set for the new image tag.
	 */
	public void readValues(ImageAttributes add)
	{
		int i = 0;											//the counting index
		// With openCount at zero, the alignment search bounds-checks every pass and stops at the
		// first match. Otherwise the first pass skips the bounds check, and the search runs to the
		// end, so the last matching entry stays selected.
		boolean clicked = (openCount == 0);				//if the bound is checked before the next item

		if(add.isEnabled())
		{
			actualSizeButton.doClick();
			// When openCount is non-zero, an "actual size" set still ends up with Custom Size
			// selected.
			if(!clicked) customSizeButton.doClick();
		}
		else customSizeButton.doClick();
		widthField.setText(Integer.toString(add.getRows()));
		heightField.setText(Integer.toString(add.getSpacing()));
		locationField.setText(add.getTooltip());
		altTextField.setText(add.getText());
		do
		{
			if(clicked)
			{
				// With no match, the loop ends here and the previous selection stays. For example,
				// alignment 7 matches none of the five entries.
				if(i >= alignBox.getItemCount()) break;
			}
			else
				clicked = true;
			if((((NamedIndex)alignBox.getItemAt(i)).getIndex() == add.getAlignment()))
			{
				alignBox.setSelectedIndex(i);
				if(openCount == 0) break;
			}
			i++;
		}
		while(true);
		horizontalSpaceField.setText(Integer.toString(add.getHeight()));
		verticalSpaceField.setText(Integer.toString(add.getColumns()));
		// Border widths of 6 or more fall back to position 0.
		borderBox.setSelectedIndex((add.getWidth() < borderBox.getItemCount()) ?
				add.getWidth() : 0);
		// openCount only grows here, and only while ActionCollection.depth is non-zero. Once it is
		// non-zero, both dialogs stop reusing their shared panel.
		if(ActionCollection.depth != 0) openCount++;
	}

	/**
	 * Updates the preview on the dialog and resizes the fields based on if
	 * we can actually get an image loaded from the URL given in the location
	 * field, and the actual size radio button is selected.
	 */
	protected void updatePreview()
	{
		ImageIcon image = null;
		try
		{
			String loc = locationField.getText();				//the actual location
			if("".equals(loc) || loc == null) throw new Exception();
			image = new ImageIcon(new URL(loc));
			// The size fields get the unscaled image size, before any scaling for the preview.
			if(actualSizeButton.isSelected())
			{
				widthField.setText(Integer.toString(image.getIconWidth()));
				heightField.setText(Integer.toString(image.getIconHeight()));
			}
		}
		catch(Exception e)
		{
		}
		if(image != null && ((image.getIconWidth() > previewLabel.getWidth()) ||
				(image.getIconHeight() > previewLabel.getHeight())))
			//scale the image down to fit the preview
		{
			int width = -1;									//the current width
			int height = -1;								//the current height

			// A -1 dimension lets getScaledInstance keep the aspect ratio. A 600x300 image in a
			// 150x150 label becomes 150x75. When openCount is non-zero, a wide image gets both
			// sides fixed to the label size.
			if(image.getIconWidth() > image.getIconHeight())
			{
				width = previewLabel.getWidth();
				if(openCount != 0) height = previewLabel.getHeight();
			}
			else height = previewLabel.getHeight();
			image = new ImageIcon(image.getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH));
		}
		previewLabel.setIcon(image);
	}
}
