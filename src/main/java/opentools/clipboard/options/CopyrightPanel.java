/*
 * Builds a one-row strip of three widgets: an editable link pane on the left, a right-aligned
 * notice label in the middle and a fixed link pane on the right. The constructor creates the
 * widgets, then initComponents styles them and places them on a GridBagLayout. The public getters
 * and setters only forward to leftLink's tooltip, text and link target.
 */
package opentools.clipboard.options;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import opentools.ui.HighlightTextPane;

/**
 * Shows a configurable link label, a copyright notice and a link to the
 * company site.
 */

public class CopyrightPanel extends JPanel {
  JLabel copyrightLabel;
  HighlightTextPane leftLink = new HighlightTextPane();
  HighlightTextPane companyLink;
  GridBagLayout layout;

  public CopyrightPanel() {
    layout = new GridBagLayout();
    companyLink = new HighlightTextPane();
    copyrightLabel = new JLabel();
    // Exceptions from initComponents are printed rather than rethrown, so a failure leaves a
    // partly built panel instead of failing the caller.
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getLeftLinkToolTip() {
    return leftLink.getToolTipText();
  }

  public String getLeftLinkText() {
    return leftLink.getText();
  }

  public String getLeftLinkTarget() {
    return leftLink.getLink();
  }

  void initComponents() throws Exception {
    leftLink.setForeground(Color.blue);
    // The single space is placeholder text until setLeftLinkText replaces it.
    leftLink.setText(" ");
    leftLink.setHoverColor(Color.red);
    this.setLayout(layout);
    companyLink.setForeground(Color.blue);
    companyLink.setToolTipText("Please visit our site to learn more about us");
    companyLink.setText(" Acme Tools, L.L.C.");
    companyLink.setHoverColor(Color.red);
    companyLink.setLink("http://www.acmetools.example");
    copyrightLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    copyrightLabel.setText("Copyright \u00A9 2000-2004");
    this.add(
        leftLink, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    this.add(
        companyLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 2, 5), 0, 0));
    // Column 1 has the only horizontal weight (100), so it takes all spare width. With TRAILING
    // alignment, this keeps the notice against the company link in column 2 while leftLink stays
    // at the west edge.
    this.add(
        copyrightLabel, new GridBagConstraints(1, 0, 1, 1, 100.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
  }

  public void setLeftLinkToolTip(String toolTip) {
    leftLink.setToolTipText(toolTip);
  }

  public void setLeftLinkText(String text) {
    leftLink.setText(text);
  }

  public void setLeftLinkTarget(String target) {
    leftLink.setLink(target);
  }

}
