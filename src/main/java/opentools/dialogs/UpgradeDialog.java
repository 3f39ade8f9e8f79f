/*
 * Builds and shows a fixed-size modal notice saying that this version runs under only one host
 * version, with a clickable site link, a mail link and an OK button. The constructor creates every
 * panel, label and layout. initComponents then sets texts, borders and grid positions and
 * assembles the tree, and pack sizes it. If that fails, the stack trace is printed and a partly
 * built dialog remains. The static showDialog climbs from a caller's component to the enclosing
 * JFrame, shows the dialog, blocks until OK hides it, and disposes it in a finally block.
 */
package opentools.dialogs;

import app.swing.DialogHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import opentools.productivity.icons.Images;
import opentools.ui.HighlightTextPane;

/**
 * Dialog to alert users of version incompatibility
 */
public class UpgradeDialog extends DialogHelper
{
  /**
   * Both borders are created in initComponents with the same white and gray etched colors.
   */
  Border etchedBorder;
  Border panelBorder;
  /*Layout managers of different componenets*/
  BorderLayout contentLayout;
  GridBagLayout centerLayout;
  GridBagLayout formLayout;
  GridBagLayout contactLayout;
  GridBagLayout linkLayout;
  GridBagLayout buttonLayout;
  /*hyper link labels*/
  HighlightTextPane siteLink;

  HighlightTextPane salesLink;

  /*component labels*/
  JLabel messageLabel;
  JLabel thankYouLabel;
  JLabel visitLabel;
  JLabel orContactLabel;

  /*panels*/
  JPanel southPanel;
  JPanel centerPanel;
  JPanel formPanel;
  JPanel linkPanel;
  JPanel contactPanel;
  /**
   * Created at field initialization, before the constructor body runs, because initComponents
   * installs contentLayout on it and adds the other panels to it.
   */
  JPanel mainPanel = new JPanel();
  /*buttons*/
  JButton okButton;
  /*icons*/
  JLabel iconLabel;

  public UpgradeDialog()
  {
    // Passes no owner, an empty title and non-modal. initComponents later forces modal and
    // replaces the title, so these values do not last.
    this(null, "", false);
  }

  public UpgradeDialog(Frame parent, String title, boolean modal)
  {
    // Every component and layout field below must be assigned before initComponents runs, since
    // that method calls setLayout and add on each of them.
    super(parent, title, modal);

    /*Panel declarations*/
    southPanel = new JPanel();

    okButton = new JButton();
    centerPanel = new JPanel();
    formPanel = new JPanel();

    messageLabel = new JLabel();
    thankYouLabel = new JLabel();

    /**Initiating layout managers*/
    contentLayout = new BorderLayout();
    centerLayout = new GridBagLayout();
    formLayout = new GridBagLayout();
    /*Icon labels*/
    iconLabel = new JLabel();

    /*Hiper links*/
    linkPanel = new JPanel();
    visitLabel = new JLabel();

    /**Panel which holds hyperlink to sales representative*/
    contactPanel = new JPanel();
    orContactLabel = new JLabel();
    siteLink = new HighlightTextPane();
    salesLink = new HighlightTextPane();
    /*Initializing the layout managers*/
    contactLayout = new GridBagLayout();
    linkLayout = new GridBagLayout();
    buttonLayout = new GridBagLayout();
    try
    {
      // Assembling must come before pack, so that pack measures the finished component tree.
      initComponents();
      pack();
    }
    catch (Exception ex)
    {
      // The constructor still returns normally, so a caller gets a dialog that may be empty or
      // only partly laid out.
      ex.printStackTrace();
    }
  }

  /**Initializes the components*/
  void initComponents() throws Exception
  {
    this.setResizable(false);

    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    panelBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    mainPanel.setLayout(contentLayout);
    // This overrides the modal argument, so both constructors yield a modal dialog.
    this.setModal(true);

    /*Defining buttons*/
    okButton.setMnemonic('O');
    okButton.setText("OK");
    // The listener receives this dialog, so pressing OK can act on it.
    okButton.addActionListener(new CloseListener(this));

    /*central panel contains main information about the product*/
    centerPanel.setLayout(centerLayout);
    formPanel.setBorder(panelBorder);
    formPanel.setLayout(formLayout);
    messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // This replaces whatever title the constructor received, including the one passed by
    // showDialog.
    setTitle("Productivity! Pro");
    messageLabel.setText(
      "This version of Productivity! Pro operates under JBuilder 9 only.");
    visitLabel.setText(
      "To download version that is compatible with your JBuilder version please visit");
    siteLink.setToolTipText("Please visit our site to get new version");
    salesLink.setLink(
      "mailto:sales@vendor.example?subject=Regarding Productivity! Pro 2.02 version");
    thankYouLabel.setHorizontalAlignment(SwingConstants.CENTER);
    thankYouLabel.setText("Thank you.");
    iconLabel.setIcon(Images.dialogIcon);
    visitLabel.setHorizontalAlignment(SwingConstants.CENTER);
    orContactLabel.setText("or contact");
    siteLink.setForeground(java.awt.Color.blue);
    siteLink.setText("http://www.vendor.example");
    siteLink.setHoverColor(Color.red);
    siteLink.setLink("http://www.vendor.example");
    salesLink.setForeground(java.awt.Color.blue);
    salesLink.setToolTipText("");
    salesLink.setText("sales@vendor.example");
    salesLink.setHoverColor(Color.red);
    linkPanel.setLayout(linkLayout);
    contactPanel.setLayout(contactLayout);
    southPanel.setLayout(buttonLayout);
    this.getContentPane().add(mainPanel);
    mainPanel.add(southPanel, BorderLayout.SOUTH);
    // The formPanel grid places the icon at column 0 across rows 0 and 1, and the message at
    // columns 1 to 2 in row 0. The link panel sits at column 2 in row 1, the contact panel at
    // column 2 in row 2, and the thank-you line in row 3 across all three columns.
    southPanel.add(okButton,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    // Weights of 1.0 with BOTH fill make the bordered form fill the center region that pack
    // computes.
    centerPanel.add(formPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
    formPanel.add(messageLabel,
                  new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    formPanel.add(thankYouLabel,
                  new GridBagConstraints(0, 3, 3, 1, 10.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    formPanel.add(iconLabel,
                  new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    formPanel.add(linkPanel,
                  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    linkPanel.add(visitLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    linkPanel.add(siteLink,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                         GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    formPanel.add(contactPanel,
                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    contactPanel.add(orContactLabel,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    contactPanel.add(salesLink,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
  }

  /**Invoked when user clicks the close button*/
  void closeDialog(ActionEvent ae)
  {
    // Hiding rather than disposing makes the modal setVisible(true) in showDialog return, and
    // showDialog then disposes the dialog.
    this.setVisible(false);
  }

  /**
   * Static method used to invoke the dialog.
   * Returns 0 when no enclosing frame is found, -1 otherwise.
   */
  public static final int showDialog(Component parent)
  {
    // A null parent skips the search, and the dialog is created with no owner.
    if (parent != null)
    {
      // with bypass set, the search starts at the parent's container
      if (LicenseDialog.bypass && (parent = parent.getParent()) == null)
      {
        return 0;
      }
      // For example, a button inside a panel inside a frame's content pane climbs container by
      // container until it reaches the JFrame, or returns 0 if it reaches a null parent first.
      while (!(parent instanceof JFrame))
      {
        if ( (parent = parent.getParent()) == null)
        {
          return 0;
        }
      }
    }
    // The cast holds because the search above ends only on a JFrame, on null input, or by
    // returning early.
    UpgradeDialog dialog = new UpgradeDialog( (JFrame) parent, "Productivity! Pro v.", true);
    try
    {
      dialog.pack();
      dialog.prepareToShow();
      dialog.setVisible(true);
    }
    finally
    {
      // Disposing in finally releases the native window even if preparing or showing throws.
      dialog.dispose();
    }
    return -1;
  }

}
