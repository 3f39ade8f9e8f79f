/*
 * Modal dialog for editing a package group: a group name and a string of package patterns, both
 * held by a PackageListPanel. Callers set the values, show the dialog, then check isConfirmed and
 * read the values back; reset prepares the same instance for another use. OK is refused while the
 * patterns are empty. Cancel only hides the dialog, and closing the window reloads the panel. The
 * static handle* methods forward events to the private handlers.
 */
package opentools.dialogs;

import app.swing.DialogHelper;

import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import opentools.clipboard.options.PackageListPanel;

public class PackageListDialog extends DialogHelper {
  private Border outerBorder;
  private Border listBorder;
  private BorderLayout mainLayout = new BorderLayout();
  private BorderLayout northLayout;
  BorderLayout southLayout;
  /**
   * Set only by onOk after validation; cleared only by reset.
   */
  private boolean confirmed = false;
  JButton okButton;
  JButton cancelButton;
  private JPanel southPanel;
  private JPanel northPanel;
  JPanel buttonColumn;
  private PackageListPanel packageList;
  private JPanel mainPanel = new JPanel();
  public PackageListDialog() {
      southPanel = new JPanel();
      northPanel = new JPanel();
      packageList = new PackageListPanel();
      northLayout = new BorderLayout();
      buttonColumn = new JPanel();
      cancelButton = new JButton();
      okButton = new JButton();
      southLayout = new BorderLayout();
    }

  /**
   * The panel is reloaded before pack, so the packed size reflects the loaded content.
   * Construction exceptions are printed and swallowed.
   */
  public PackageListDialog(Frame parent, String title, boolean modal) {
     super(parent, title, modal);
    mainLayout = new BorderLayout();
    southPanel = new JPanel();
    northPanel = new JPanel();
    packageList = new PackageListPanel();
    northLayout = new BorderLayout();
    buttonColumn = new JPanel();
    cancelButton = new JButton();
    okButton = new JButton();
    southLayout = new BorderLayout();
    try {
      initComponents();
      packageList.reload();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Package-level static bridges let listener objects reach the private handlers, which are
   * otherwise accessible only inside this class.
   */
  static void handleWindowClosing(PackageListDialog dialog, WindowEvent event) {
    dialog.onWindowClosing(event);
  }

  static void handleCancel(PackageListDialog dialog, ActionEvent event) {
    dialog.onCancel(event);
  }

  static void handleOk(PackageListDialog dialog, ActionEvent event) {
    dialog.onOk(event);
  }

  /**
   * Clears both the confirmation and the panel, so a reused dialog does not report an earlier OK.
   */
  public void reset() {
    confirmed = false;
    packageList.clear();
  }
  public String getGroupName() {
    return packageList.getGroupName();
  }
  public String getPackagePatterns() {
    return packageList.getPackagePatterns();
  }
  public boolean isConfirmed() {
    return confirmed;
  }
  /**
   * Process OK button pressed event
   * @param event originated action event
   */
  private final void onOk(ActionEvent event) {
    // Only an empty string is rejected, so a patterns value of "  " passes. Because equals is
    // called on the returned value, a null value would throw here.
    if (getPackagePatterns().equals("")) {
      JOptionPane.showMessageDialog(DefaultDialog.findFrame(this),
                                    "List of packages may not be empty",
                                    "Error", JOptionPane.ERROR_MESSAGE);
      // Returns focus to the list and leaves the dialog open so the user can fix the entry.
      packageList.requestListFocus();
            return;
    }
    // Set before hiding, because hiding a modal dialog hands control back to the caller that reads
    // isConfirmed.
    confirmed = true;
    setVisible(false);
  }

  /**
   * Process Cancel button pressed event
   * @param event originated action event
   */
  private final void onCancel(ActionEvent event) {
    // Does not touch confirmed. It stays false only if it was false before, for example after
    // reset.
    setVisible(false);
  }
  /**
   * Always modal, and the title is cleared to an empty string whatever the constructor was given.
   */
  void initComponents() throws Exception {
    outerBorder = BorderFactory.createEtchedBorder(Color.white,
                                                   new Color(142, 142, 142));
    listBorder = BorderFactory.createEtchedBorder(Color.white,
                                                  new Color(142, 142, 142));
    mainPanel.setLayout(mainLayout);
    southPanel.setLayout(southLayout);
    northPanel.setLayout(northLayout);
    packageList.setBorder(listBorder);
    setModal(true);
    setResizable(false);
    setTitle("");
    // Routes window closing to onWindowClosing.
    addWindowListener(new PackageWindowListener(this));
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new PackageCancelListener(this));
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new PackageOkListener(this));
    getContentPane().add(mainPanel);
    mainPanel.add(southPanel, BorderLayout.SOUTH);
    southPanel.add(buttonColumn, BorderLayout.EAST);
    buttonColumn.add(okButton, null);
    buttonColumn.add(cancelButton, null);
    mainPanel.add(northPanel, BorderLayout.NORTH);
    northPanel.add(packageList, BorderLayout.CENTER);
  }

  public void setGroupName(String newGroupName) {
    packageList.setGroupName(newGroupName);
  }

  public void setPackagePatterns(String newPatterns) {
    packageList.setPackagePatterns(newPatterns);
  }

  /**
   * Reloads the panel, as the constructor does, and leaves confirmed unchanged.
   */
  private final void onWindowClosing(WindowEvent e) {
    packageList.reload();
  }
}
