/*
 * Shows a license agreement in a modal dialog and reports whether the user accepted it. The OK
 * button stays disabled until the acceptance box is ticked. The static show* methods pick an owner
 * window and call prepareAndRun. prepareAndRun sets the content type, then either puts the given
 * string into the text pane or loads it as a class resource, and then calls runDialog. runDialog
 * fills the footer link, scrolls to the top, blocks while the modal dialog is visible, reads the
 * accepted flag and disposes the dialog in a finally block, so each instance is shown once. The
 * static bypass flag is shared with ProKeyErrorDialog, which can flip it, and it changes several
 * branches here.
 */
package opentools.dialogs;

import app.state.ActionCollection;
import app.swing.DialogHelper;

import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;
import opentools.clipboard.options.CopyrightPanel;

/**
 * Modal license dialog whose only result is the accepted flag, read through isAccepted after the
 * dialog is hidden.
 */
public class LicenseDialog extends DialogHelper {

  /**
   * Lower bound applied by onResize. If either side drops below it, the whole size is reset: a
   * 500x200 window becomes 400x300, so the width shrinks as well.
   */
  protected static Dimension MIN_SIZE = new Dimension(400, 300);

  private Border etchedBorder;
  Border agreementBorder;
  private JPanel rootPanel = new JPanel();
  private BorderLayout rootLayout = new BorderLayout();
  private JPanel headerPanel = new JPanel();
  private JPanel scrollHolder = new JPanel();
  private JPanel acceptPanel = new JPanel();
  private JPanel buttonBar = new JPanel();
  private CopyrightPanel licenseInfo = new CopyrightPanel();
  private JPanel buttonsPanel = new JPanel();
  private JPanel footerPanel = new JPanel();
  private JPanel bodyPanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JCheckBox acceptBox = new JCheckBox();
  private JButton okButton = new JButton();
  private BorderLayout scrollLayout = new BorderLayout();
  private BorderLayout checkboxLayout = new BorderLayout();
  private JScrollPane scrollPane = new JScrollPane();
  private JTextPane licenseText = new JTextPane();
  /**
   * Only onAccept sets this to true and nothing resets it, so a dialog that was accepted once
   * keeps reporting true.
   */
  private boolean accepted = false;

  GridBagLayout headerLayout = new GridBagLayout();
  GridBagLayout bodyLayout = new GridBagLayout();
  GridBagLayout footerLayout = new GridBagLayout();
  GridBagLayout buttonsLayout = new GridBagLayout();
  JLabel iconLabel = new JLabel();
  JPanel textPanel = new JPanel();
  JTextArea summaryArea = new JTextArea();
  BorderLayout textLayout = new BorderLayout();
  /**
   * Null frame owner and empty title; the false modal flag is overridden because initComponents
   * always calls setModal(true).
   */
  public LicenseDialog() {
    this((Frame) null, "", false);
  }

  /**
   * Builds and packs the component tree. Exceptions are printed and not rethrown, so the caller
   * can receive a dialog that is only partly laid out.
   */
  public LicenseDialog(Dialog parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same as the Dialog-owner constructor, but owned by a Frame.
   */
  public LicenseDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    try {
      initComponents();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only hides the dialog and leaves accepted unchanged, so closing this way makes runDialog
   * return false. For a modal dialog, hiding releases runDialog's blocked setVisible(true) call.
   */
  void hideDialog(ActionEvent ev) {
    setVisible(false);
  }

  /**
   * The flag must be set before hiding, because hiding lets runDialog continue and read isAccepted
   * at once.
   */
  void onAccept(ActionEvent ev) {
    accepted = true;
    hideDialog(ev);
  }

  /**
   * Keeps OK enabled exactly while the acceptance box is ticked.
   */
  void onAcceptToggle(ActionEvent ev) {
    okButton.setEnabled(acceptBox.isSelected());
  }

  /**
   * Both factories always request a modal dialog, which runDialog relies on to block until the
   * user answers.
   */
  protected static LicenseDialog createDialog(Frame parent, String title) {
    return new LicenseDialog(parent, title, true);
  }

  protected static LicenseDialog createDialog(Dialog parent, String title) {
    return new LicenseDialog(parent, title, true);
  }

  /**
   * dialogTitle is not read here. The other three strings go into the footer's left link: license
   * becomes its text, feedbackTitle its target and feedbackTarget its tool tip.
   */
  protected static boolean runDialog(LicenseDialog dialog, String dialogTitle, String license, String feedbackTitle, String feedbackTarget) {
    dialog.setLinkTitle(license);
    dialog.setProductName(feedbackTitle);
    dialog.setFeedbackUrl(feedbackTarget);
    try {
      dialog.pack();
      dialog.centerDialog();
      JTextPane pane = dialog.licenseText;
      JScrollPane scroll = dialog.scrollPane;
      // Moving the caret and the viewport to offset 0 makes the license open at its first line.
      pane.setCaretPosition(0);
      scroll.getViewport().setViewPosition(new Point(0, 0));
      // Blocks until OK or Cancel hides the modal dialog.
      dialog.setVisible(true);
      return dialog.isAccepted();
    }
    finally {
      // Dispose runs even if showing throws, so the instance cannot be shown again after this
      // returns.
      dialog.dispose();
    }
  }


  /**
   * @return Returns the feedbackUrl.
   */
  public String getFeedbackUrl() {
    // Reads back the tool tip set by setFeedbackUrl.
    return licenseInfo.getLeftLinkToolTip();
  }
  /**
   * @return Returns the link title.
   */
  public String getLinkTitle() {
    return licenseInfo.getLeftLinkText();
  }
  /**
   * @return Returns the url.
   */
  public String getProductName() {
    // Returns the link target that setProductName stored.
    return licenseInfo.getLeftLinkTarget();
  }
  /**
   * @return Returns the accepted.
   */
  public boolean isAccepted() {
    return accepted;
  }
  /**
   * Static and shared by every dialog instance and by ProKeyErrorDialog, which toggles it;
   * initComponents, setHtmlContent and prepareAndRun branch on it.
   */
  public static boolean bypass = false;
  /**
   * Builds the whole component tree. It runs once, from the constructors, before pack.
   */
  void initComponents() throws Exception {
      boolean bypassed = bypass;
    etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    agreementBorder = BorderFactory.createEtchedBorder(Color.white,new
        Color(142, 142, 142));
    rootPanel.setLayout(rootLayout);
    // Forces modality whatever the constructor was given.
    setModal(true);
    setResizable(false);
    addComponentListener(new LicenseResizeListener(this));
    headerPanel.setLayout(headerLayout);
    scrollHolder.setLayout(scrollLayout);
    acceptPanel.setLayout(checkboxLayout);
    footerPanel.setLayout(footerLayout);
    bodyPanel.setLayout(bodyLayout);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new LicenseCancelListener(this));
    acceptBox.setAlignmentX(0.5f);
    acceptBox.setMnemonic('A');
    acceptBox.setText("I accept license agreement");
    acceptBox.addActionListener(new AcceptBoxListener(this));
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new LicenseOkListener(this));
    buttonsPanel.setBorder(etchedBorder);
    buttonsPanel.setLayout(buttonsLayout);
    licenseInfo.setBorder(etchedBorder);
    scrollPane.getViewport().setBackground(Color.red);
    scrollPane.setMinimumSize(new Dimension(460, 400));
    scrollPane.setPreferredSize(new Dimension(460, 400));
    licenseText.setPreferredSize(new Dimension(241, 1661));
    licenseText.setEditable(false);
    scrollHolder.setBackground(Color.orange);
    rootPanel.setBackground(Color.blue);
    iconLabel.setIcon(Images.licenseIcon);
    headerPanel.setBorder(agreementBorder);
    // The summary uses the panel background, no border and no editing, so it reads like a wrapping
    // label two rows high.
    summaryArea.setBackground(UIManager.getColor("Panel.background"));
    summaryArea.setFont(new java.awt.Font("Dialog", 0, 11));
    summaryArea.setBorder(null);
    summaryArea.setEditable(false);
    summaryArea.setText("Please read and accept license below. As soon as you will accept license, this dialog will never appear");
    summaryArea.setLineWrap(true);
    summaryArea.setRows(2);
    summaryArea.setWrapStyleWord(true);
    textPanel.setLayout(textLayout);

    getContentPane().add(rootPanel);

    // Footer row 0: the acceptance box on the left, then a bar with OK and Cancel.
    buttonsPanel.add(acceptPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    acceptPanel.add(acceptBox, BorderLayout.NORTH);
    buttonsPanel.add(buttonBar, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    buttonBar.add(okButton, null);
    buttonBar.add(cancelButton, null);
    // Footer row 1: the link panel, stretched horizontally and padded 182 pixels wider than its
    // preferred width.
    footerPanel.add(licenseInfo,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 182, 0));
    rootPanel.add(bodyPanel, BorderLayout.CENTER);
    footerPanel.add(buttonsPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    // The body grid puts the icon and summary header in row 0. The scroll area in row 1 takes all
    // extra space, because it has weight 1.0 and fill BOTH.
    bodyPanel.add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    headerPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    headerPanel.add(textPanel, new GridBagConstraints(1, 0, 1, 1, 10.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    textPanel.add(summaryArea, BorderLayout.CENTER);
    bodyPanel.add(scrollHolder, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    scrollHolder.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(licenseText, null);
    rootPanel.add(footerPanel, BorderLayout.SOUTH);
    // With the legacy setting on and bypass false, the box is shown ticked and locked and OK
    // starts enabled.
    if (InsightSettings.isLegacyEnabled()) {
      okButton.setEnabled(true);
      acceptBox.setSelected(true);
      acceptBox.setEnabled(false);
      if(!bypassed) {
        return;
      }
      ++ActionCollection.depth;
    }
    // Default path: OK starts disabled, so accepting requires ticking the box first.
    okButton.setEnabled(false);}

  /**
   * Changing the content type replaces the pane's document, so this must run before any text is
   * loaded; prepareAndRun calls it first for that reason.
   */
  public void setHtmlContent(boolean on) {
if(on) {
    licenseText.setContentType("text/html");
if(!bypass) {
  return;
}
}
    licenseText.setContentType("text/plain");
  }

  /**
   * The string is read according to the current content type, so after setHtmlContent(true) it is
   * parsed as HTML markup.
   */
  public void setPlainText(String text) {
    licenseText.setText(text);
  }

  /**
   * Class.getResource resolves the name relative to this class's package unless it starts with a
   * slash. If nothing is found, the URL is null and setPage throws an IOException, which
   * prepareAndRun turns into a false result.
   */
  public void loadPage(String page) throws Exception {
    URL resource = LicenseDialog.class.getResource(page);
    licenseText.setPage(resource);
  }

  /**
   * Stores the value as the footer link's tool tip; runDialog passes feedbackTarget here.
   */
  public void setFeedbackUrl(String url) {
    licenseInfo.setLeftLinkToolTip(url);
  }

  /**
   * Becomes the visible text of the footer link.
   */
  public void setLinkTitle(String title) {
    licenseInfo.setLeftLinkText(title);
  }

  /**
   * Becomes the footer link's target; runDialog passes feedbackTitle here.
   */
  public void setProductName(String url) {
    licenseInfo.setLeftLinkTarget(url);
  }

  /**
   * The page argument is the license text itself (loadFromUrl false), shown as HTML in a dialog
   * owned by the given frame.
   */
  public static boolean showLicense(Frame owner, String page) {
    boolean loadFromUrl = false;
    return showInFrame(owner, true, page, loadFromUrl,
                     "Productivity! Pro License Agreement",
                     "Productivity! Pro",
                     "mailto:feedback@toolmaker.example?subject=Productivity! Pro v 2.02 feedback",
                     "Send your comments and feedback to feedback@toolmaker.example");
  }

  /**
   * Same as showLicense, but owned by a dialog.
   */
  public static boolean showLicenseDialog(Dialog owner, String page) {
    boolean loadFromUrl = false;
    return showInDialog(owner, true, page, loadFromUrl,
                     "Productivity! Pro License Agreement",
                     "Productivity! Pro",
                     "mailto:feedback@toolmaker.example?subject=Productivity! Pro v 2.02 feedback",
                     "Send your comments and feedback to feedback@toolmaker.example");
  }


  /**
   * Owner is the IDE's active browser window, and page is literal HTML text.
   */
  public static boolean showLicenseInBrowser(String page) {
    boolean loadFromUrl = false;
    return showInBrowser(true, page, loadFromUrl,
                     "Productivity! Pro License Agreement",
                     "Productivity! Pro ",
                     "mailto:feedback@toolmaker.example?subject=Productivity! Pro v 2.02 feedback",
                     "Send your comments and feedback to feedback@toolmaker.example");
  }


  /**
   * Here page is a resource name that loadPage resolves, not the text itself.
   */
  public static boolean showLicenseFromUrl(Dialog owner, String page) {
    boolean loadFromUrl = true;
    return showInDialog(owner, true, page, loadFromUrl,
                     "Productivity! Pro License Agreement",
                     "Productivity! Pro",
                     "mailto:feedback@toolmaker.example?subject=Productivity! Pro v 2.02 feedback",
                     "Send your comments and feedback to feedback@toolmaker.example");
  }


  /**
   * Loads page as a resource and uses the active browser window as owner.
   */
  public static boolean showLicenseFromUrlInBrowser(String page) {
    boolean loadFromUrl = true;
    return showInBrowser(true, page, loadFromUrl,
                     "Productivity! Pro License Agreement",
                     "Productivity! Pro",
                     "mailto:feedback@toolmaker.example?subject=Productivity! Pro v 2.02 feedback",
                     "Send your comments and feedback to feedback@toolmaker.example");
  }


  /**
   * The order is content type, then content, then display. Any exception while loading returns
   * false before the dialog is ever shown.
   */
  protected static boolean prepareAndRun(LicenseDialog dialog, boolean html, String loadFrom,
                                         boolean loadFromUrl, String dialogTitle, String linkTitle, String feedbackTitle, String feedbackTarget) {
    dialog.setHtmlContent(html);
    try {
      if (loadFromUrl) {
        dialog.loadPage(loadFrom);
        if(bypass) {
          dialog.setPlainText(loadFrom);
        }
      } else {dialog.setPlainText(loadFrom);}
    }
    catch (Exception e) {
      return false;
    }

    return runDialog(dialog, dialogTitle, linkTitle, feedbackTitle, feedbackTarget);
  }

  /**
   * Browser.getActiveBrowser() is passed where a Frame owner is expected, so the Frame overload of
   * createDialog is used.
   */
  public static boolean showInBrowser(boolean html, String loadFrom,
                               boolean loadFromUrl, String dialogTitle,
                               String linkTitle, String feedbackTitle,
                               String feedbackTarget) {
    LicenseDialog dialog = createDialog(Browser.getActiveBrowser(),
                                         dialogTitle);
    return prepareAndRun(dialog, html, loadFrom, loadFromUrl, dialogTitle, linkTitle, feedbackTitle, feedbackTarget);
  }

  public static boolean showInFrame(Frame parent, boolean html, String loadFrom,
                               boolean loadFromUrl, String dialogTitle,
                               String linkTitle, String feedbackTitle,
                               String feedbackTarget) {
    LicenseDialog dialog = createDialog(parent, dialogTitle);
    return prepareAndRun(dialog, html, loadFrom, loadFromUrl, dialogTitle, linkTitle, feedbackTitle, feedbackTarget);
  }

  public static boolean showInDialog(Dialog parent, boolean html, String loadFrom,
                              boolean loadFromUrl, String dialogTitle,
                              String linkTitle, String feedbackTitle,
                              String feedbackTarget) {
    LicenseDialog dialog = createDialog(parent, dialogTitle);
    return prepareAndRun(dialog, html, loadFrom, loadFromUrl, dialogTitle, linkTitle, feedbackTitle, feedbackTarget);
  }

  /**
   * Snaps back to MIN_SIZE whenever either dimension falls below its minimum; sizes at or above
   * the minimum are left alone.
   */
  void onResize(ComponentEvent ev) {
    Dimension size = getSize();
    if((size.getHeight() < MIN_SIZE.getHeight()) ||
                    (size.getWidth() < MIN_SIZE.getWidth())) {
      setSize(MIN_SIZE);
    }
  }
}
