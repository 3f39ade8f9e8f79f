/*
 * Modal error dialog about the product key file. It shows an error icon, a message chosen by mode,
 * a site link and a mail link for obtaining a key, and an OK button that only hides it. The
 * constructor builds default texts in initComponents, then a mode switch overwrites them before
 * pack. getKeyFilePath builds the expected key location from the user's home folder, a settings
 * folder chosen by edition and the product name. showKeyError finds an owning JFrame, then shows
 * and disposes the dialog.
 */
package opentools.dialogs;

import app.state.ActionCollection;
import app.swing.DialogHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import opentools.productivity.InsightSettings;
import opentools.ui.HighlightTextPane;

public class ProKeyErrorDialog extends DialogHelper {
  /**
   * Modes picked by the constructor's switch. MODE_EXPIRED and any other unlisted value match no
   * case and keep initComponents' default texts.
   */
  public static final int MODE_EXPIRED = 2, MODE_OLD = 3, MODE_MISSING = 0,MODE_CORRUPT = 1;

  Border panelBorder;
  JButton okButton;
  GridBagLayout mainLayout, detailsLayout, agreementLayout, linkLayout, buttonLayout;
  HighlightTextPane salesLink, siteLink;
  JLabel contactLabel, thanksLabel;
  JPanel buttonPanel, detailsPanel, contactPanel, linkPanel;
  JLabel iconLabel, messageLabel, sendLabel, sendSuffixLabel;
  JPanel mainPanel = new JPanel();

  /**
   * No owner, empty title and the missing-key mode.
   */
  public ProKeyErrorDialog() {
    this(null, "", false, MODE_MISSING);
  }

  /**
   * Every component is created before initComponents, which configures and lays them out. The mode
   * texts are set after it and before pack, so the packed size fits the final text.
   */
  public ProKeyErrorDialog(Frame parent, String title, boolean modal, int mode) {
     super(parent, title, modal);
    boolean bypassed = LicenseDialog.bypass;
    buttonPanel = new JPanel();
    detailsPanel = new JPanel();
    okButton = new JButton();
    mainLayout = new GridBagLayout();
    iconLabel = new JLabel();
    detailsLayout = new GridBagLayout();
    thanksLabel = new JLabel();
    linkPanel = new JPanel();
    siteLink = new HighlightTextPane();
    sendLabel = new JLabel();
    sendSuffixLabel = new JLabel();
    messageLabel = new JLabel();
    contactPanel = new JPanel();
    contactLabel = new JLabel();
    salesLink = new HighlightTextPane();
    agreementLayout = new GridBagLayout();
    linkLayout = new GridBagLayout();
    buttonLayout = new GridBagLayout();
    try {
      initComponents();

      switch (mode) {
        case MODE_MISSING:
          // Only the missing-key message includes the computed key path.
          messageLabel.setText("Unable to find Productivity! Pro key file. Location is " + getKeyFilePath() +".");
          sendLabel.setText("If you don\'t have key, please visit");
          sendSuffixLabel.setText("to obtain it. ");
          siteLink.setToolTipText("Please visit our site to obtain new key");
          if(!bypassed) {
          break;
          }
        case MODE_OLD:
          messageLabel.setText("You are using old Productivity! Pro key.");
          sendLabel.setText("To obtain a new one please visit");
          siteLink.setToolTipText("Please visit our site to obtain new key");
          // A null text empties the suffix label, so the sentence ends at the site link.
          sendSuffixLabel.setText(null);
          if(!bypassed) {
          break;
          }
        case MODE_CORRUPT:
        messageLabel.setText("Your Productivity! Pro key file is corrupted.");
        sendLabel.setText("To obtain a valid one please visit");
          siteLink.setToolTipText("Please visit our site to obtain valid key");
          sendSuffixLabel.setText(null);
          break;
      }

      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Perform action on "Ok" button click
   * @param event action event from button
   */
  void onOk(ActionEvent event) {
    setVisible(false);
  }

  /**
   * If user.home is unset, the switch is skipped and string concatenation turns the null into the
   * text null, followed by the separator and the product name.
   */
  protected String getKeyFilePath() {
    boolean bypassed = LicenseDialog.bypass;
    String home = System.getProperties().getProperty("user.home");
    if (home != null) {
      // the settings folder depends on the JBuilder version
      switch (InsightSettings.edition) {
        case 1:
          home += File.separator + ".jbuilder4";
if(!bypassed) {
        break;
}
        case 2:
          home += File.separator + ".jbuilder5";
if(!bypassed) {
          break;
}
        case 3:
          home += File.separator + ".jbuilder6";
if(!bypassed) {
          break;
}
        case 4:
          home += File.separator + ".jbuilder7";
if(!bypassed) {
          break;
}
        // An edition of 0 or below falls here and gets the suffix 8. Higher editions use
        // getEditionName.
        default:
          home += File.separator + ".jbuilder" + (InsightSettings.edition > 0 ? InsightSettings.getEditionName(InsightSettings.edition) : "8");
          break;
      }
    }

    return home + File.separator + InsightSettings.getProductName();
  }

    /**
     * Texts set here are defaults that the constructor's mode switch overwrites. The details grid
     * puts the icon in column 0 spanning rows 0 and 1, the message in row 0, the link line in row
     * 1, the contact line in row 2 across both columns and the thanks line in row 3.
     */
    void initComponents() throws Exception {
      panelBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
      mainPanel.setLayout(mainLayout);
      okButton.setMnemonic('O');
      okButton.setText("Ok");
      okButton.addActionListener(new KeyOkListener(this));
      detailsPanel.setBorder(panelBorder);
      detailsPanel.setLayout(detailsLayout);
      setModal(true);
      setResizable(false);
      iconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
      thanksLabel.setText("Thank you.");
      siteLink.setForeground(Color.blue);
      siteLink.setText("http://www.toolmaker.example");
      siteLink.setHoverColor(Color.red);
      siteLink.setLink("http://www.toolmaker.example");
      sendLabel.setText("Please send this error to");
      sendSuffixLabel.setText("jLabel2");
      messageLabel.setText("Unexpected error occured.");
      contactLabel.setText("or contact ");
      salesLink.setForeground(Color.blue);
      salesLink.setToolTipText("Please contact us to obtain valid key");
      salesLink.setText("sales@toolmaker.example");
      salesLink.setLink("mailto:sales@toolmaker.example?subject=Request for Productivity! Pro v 2.02 key");
      salesLink.setHoverColor(Color.red);
      contactPanel.setLayout(agreementLayout);
      linkPanel.setLayout(linkLayout);
      buttonPanel.setLayout(buttonLayout);
      detailsPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
      getContentPane().add(mainPanel);
      // Main grid: the details panel in row 0 takes the extra space; the OK button panel sits in
      // row 1 below it.
      mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
      mainPanel.add(detailsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
      detailsPanel.add(thanksLabel, new GridBagConstraints(0, 3, 2, 1, 10.0, 0.0
          , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
      detailsPanel.add(linkPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      linkPanel.add(sendLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
      linkPanel.add(siteLink, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
      linkPanel.add(sendSuffixLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
      detailsPanel.add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
      detailsPanel.add(contactPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      contactPanel.add(contactLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
      contactPanel.add(salesLink, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

      // As the root pane's default button, OK is pressed by Enter and hides the dialog.
      okButton.setDefaultCapable(true);
      getRootPane().setDefaultButton(okButton);

       if(ActionCollection.depth != 0) {
LicenseDialog.bypass = !LicenseDialog.bypass;
       }

    }


  /**
   * With a non-null component, the method climbs the parent chain to a JFrame owner. If the chain
   * ends without one, it returns without showing anything. A null component skips the search, and
   * the dialog has no owner.
   */
  public static final void showKeyError(Component parent, int mode) {
  if(parent != null) {
      // walk up the component tree until a frame is found
      boolean checkCurrent = !LicenseDialog.bypass;
      while((!checkCurrent || !(parent instanceof JFrame))) {
        parent = parent.getParent();
        if(parent == null) {
          return ;
        }
        checkCurrent = true;
      }
  }
  // At this point parent is either null or a JFrame, so the cast succeeds.
  JFrame parentFrame = (JFrame) parent;

    ProKeyErrorDialog dialog = new ProKeyErrorDialog(parentFrame, "Productivity! Pro", true, mode);
    try {
      // Packs and centers, then blocks until OK hides the modal dialog. The finally block disposes
      // it even if showing throws.
      dialog.pack();
      dialog.centerDialog();
      dialog.setVisible(true);
    }
    finally {
      dialog.dispose();
    }
  }
}
