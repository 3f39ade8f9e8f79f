/*
 * Edits four JavaDoc formatting flags held in ProductivitySettings and embeds an
 * IssueHighlightPanel bound to the JavaDoc highlight-style property. showHelp copies the stored
 * flags into the checkboxes and has the embedded panel load its styles. hideHelp writes the
 * checkboxes back and has the embedded panel save, so anything not loaded by showHelp first is
 * saved from the widgets' initial state.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.ui.HelpAware;

/**
 * User interface for JavaDoc generation options.
 */

public class JavaDocOptionsPanel extends JPanel implements HelpAware {
  IssueHighlightPanel highlightPanel = new IssueHighlightPanel();
  JPanel bottomPanel;
  JPanel javaDocPanel;
  TitledBorder javaDocBorder;
  Border etchedBorder;
  JCheckBox separateHtmlBox;
  JCheckBox indentTextBox;
  JCheckBox emptyLineBox;
  GridBagLayout layout;
  JPanel spacerPanel;
  JCheckBox blankLineBox;

  public JavaDocOptionsPanel() {
    bottomPanel = new JPanel();
    javaDocPanel = new JPanel();
    separateHtmlBox = new JCheckBox();
    indentTextBox = new JCheckBox();
    emptyLineBox = new JCheckBox();
    layout = new GridBagLayout();
    spacerPanel = new JPanel();
    blankLineBox = new JCheckBox();
    try {
      initComponents();
      // These two calls run only if initComponents returns normally; otherwise the embedded panel
      // keeps its default styles property.
      highlightPanel.setStylesProperty(
          ProductivitySettings.JAVADOC_ISSUE_HIGHLIGHT_STYLES);
      highlightPanel.setColor(Color.white);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic2() {
    return ProductivityHelp.getInstance().getTopic(1029);
  }

  private void initComponents() throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(
        Color.white, new Color(142, 142, 142));
    javaDocBorder = new TitledBorder(etchedBorder, "JavaDoc Generation Style");
    setLayout(new GridBagLayout());
    javaDocPanel.setBorder(javaDocBorder);
    javaDocPanel.setLayout(layout);
    separateHtmlBox.setText("Separate HTML tags");
    indentTextBox.setText("Indent JavaDoc tag text");
    emptyLineBox.setText("Insert empty line after JavaDoc tag");
    blankLineBox.setActionCommand("jCheckBox1");
    blankLineBox.setText("Add blank line after description");
    // The outer grid has three rows: the highlight panel stretches across row 0, the option group
    // sits in row 1, and bottomPanel in row 2 takes all extra height so both groups stay at the
    // top.
    add(highlightPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(javaDocPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    javaDocPanel.add(
        separateHtmlBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    javaDocPanel.add(
        emptyLineBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    javaDocPanel.add(
        indentTextBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The spacer in column 2 spans rows 1 to 3 and has the only weights in this group, so it
    // absorbs spare space and keeps the checkboxes left-aligned.
    javaDocPanel.add(
        spacerPanel, new GridBagConstraints(2, 1, 1, 3, 10.0, 10.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    javaDocPanel.add(
        blankLineBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
  }

  public void showHelp() {
    // This box shows the negation of JAVADOC_SEPARATE_TAGS, and hideHelp writes the negation back.
    // For example, a stored true shows the box unchecked and is saved again as !false = true.
    separateHtmlBox.setSelected(!ProductivitySettings.JAVADOC_SEPARATE_TAGS.getBoolean());
    indentTextBox.setSelected(ProductivitySettings.JAVADOC_INDENT_TEXT.getBoolean());
    emptyLineBox.setSelected(ProductivitySettings.JAVADOC_INSERT_EMPTY_LINE.getBoolean());
    // blankLineBox is paired with JAVADOC_INDENT_DESCRIPTION here and in hideHelp; the two
    // pairings must stay in step.
    blankLineBox.setSelected(ProductivitySettings.JAVADOC_INDENT_DESCRIPTION.getBoolean());
    highlightPanel.loadSettings();
  }

  public void hideHelp() {
    ProductivitySettings.JAVADOC_SEPARATE_TAGS.setBoolean(!separateHtmlBox.isSelected());
    ProductivitySettings.JAVADOC_INDENT_TEXT.setBoolean(indentTextBox.isSelected());
    ProductivitySettings.JAVADOC_INSERT_EMPTY_LINE.setBoolean(emptyLineBox.isSelected());
    ProductivitySettings.JAVADOC_INDENT_DESCRIPTION.setBoolean(blankLineBox.isSelected());
    highlightPanel.saveSettings();
  }
}
