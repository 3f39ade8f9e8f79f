/*
 * Lets the user pick, for each of five issue priorities, a highlight kind from a combo of sample
 * styles and a colour from a modal chooser dialog. loadSettings reads five stored HighlightStyle
 * entries from stylesProperty into styles, in the order of the priority combo, and saveSettings
 * writes the whole list back to the same property. For that reason, setStylesProperty must be
 * called before either of them when another property is wanted. Edits go to the styles entry at
 * the priority combo's selected index: onStyleChanged stores the chosen kind there, and
 * applyColorToPriority paints every sample in that entry's colour and selects the sample with the
 * same kind.
 */
package opentools.clipboard.options;

import com.borland.primetime.properties.GlobalArrayProperty;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import opentools.insight.assistant.HighlightStyle;
import opentools.productivity.ProductivitySettings;

/**
 * Panel for the "Issue Highlight Style" options.
 */

public class IssueHighlightPanel extends JPanel {
  /**
   * Each stroke is 1 unit wide, with a dash array that alternates painted and blank lengths. For
   * example, { 1, 3 } paints 1 unit and skips 3 in a 4-unit cycle; longDashStroke starts that
   * cycle 2 units in (phase 2), while shortDashStroke starts it at 0.
   */
  protected static final BasicStroke dashStroke = new BasicStroke(
      1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 2, 2 }, 0.0f);
  protected static final BasicStroke dotStroke = new BasicStroke(
      1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 2 }, 0.0f);
  protected static final BasicStroke longDashStroke = new BasicStroke(
      1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 3 }, 2.0f);
  protected static final BasicStroke dotDashStroke = new BasicStroke(
      1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 1, 1 }, 1.0f);
  protected static final BasicStroke shortDashStroke = new BasicStroke(
      1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[] { 1, 3 }, 0.0f);
  JLabel priorityLabel = new JLabel();
  JComboBox priorityCombo = new JComboBox();
  JLabel styleLabel = new JLabel();
  JComboBox styleCombo = new JComboBox();
  JButton colorButton = new JButton();
  BorderStyleRenderer renderer = new BorderStyleRenderer(this);

  /**
   * Holds one HighlightStyle per priority, from index 0 for Unknown to 4 for Highest, once
   * loadSettings has run; before that it is empty.
   */
  protected List styles = new ArrayList();
  protected GlobalArrayProperty stylesProperty = ProductivitySettings.ISSUE_HIGHLIGHT_STYLES;
  protected Color color = null;
  protected JColorChooser colorChooser = null;
  protected JDialog colorDialog = null;

  public IssueHighlightPanel() {
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void showColorDialog(ActionEvent evt) {
    // getColorDialog must run before colorChooser is used, because it is what creates the chooser.
    // The entry is looked up by the priority combo's index, so styles must already be loaded.
    JDialog dlg = getColorDialog();
    HighlightStyle style = (HighlightStyle)(styles.get(priorityCombo.getSelectedIndex()));
    colorChooser.setColor(style.getColor());
    dlg.setVisible(true);
  }

  void applyColorToPriority(ActionEvent evt) {
    // Keeps the method a no-op while styles is still empty, before loadSettings has run.
    if (styles.isEmpty()) {
      return;
    }
    HighlightStyle style = (HighlightStyle)(styles.get(priorityCombo.getSelectedIndex()));
    boolean checkBounds = true;
    if (BuildFlags.debugMode) {
      checkBounds = false;
    }
    // the first pass skips the bounds check when checkBounds starts out false
    for (int i = 0; !checkBounds || i < styleCombo.getItemCount(); ++i) {
      checkBounds = true;
      HighlightStyle comboStyle = (HighlightStyle)(styleCombo.getItemAt(i));
      comboStyle.setColor(style.getColor());
      // The samples are matched by kind, not by position, so the combo order of the six samples
      // can differ from their kind numbers.
      if (style.getKind() == comboStyle.getKind()) {
        styleCombo.setSelectedIndex(i);
      }
    }
    // The repaint makes the renderer redraw the samples in the newly set colour.
    styleCombo.repaint();
  }

  void onStyleChanged(ActionEvent evt) {
    // Only the kind of the chosen sample is copied into the priority's entry; the entry's colour
    // is left unchanged.
    if (!styles.isEmpty()) {
      ((HighlightStyle)(styles.get(priorityCombo.getSelectedIndex()))).setKind(((HighlightStyle)styleCombo.getSelectedItem()).getKind());
    }
  }

  protected JDialog getColorDialog() {
    // The chooser and the dialog are created together on the first call and reused afterwards. The
    // dialog is modal, so setVisible in showColorDialog blocks until it closes; OK goes to a
    // ColorChangeListener for this panel, and cancel has no listener.
    if (null == colorChooser) {
      colorChooser = new JColorChooser();
      colorDialog = JColorChooser.createDialog(this, "Choose Color", true, colorChooser, new ColorChangeListener(this), null);
    }
    return colorDialog;
  }

  public GlobalArrayProperty getStylesProperty() {
    return stylesProperty;
  }

  public Color getColor() {
    return color;
  }

  private void initComponents() throws Exception {
    this.setLayout(new GridBagLayout());
    this.setBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Issue Highlight Style"));
    priorityLabel.setDisplayedMnemonic('P');
    priorityLabel.setLabelFor(priorityCombo);
    priorityLabel.setText("Priority:");
    styleLabel.setDisplayedMnemonic('S');
    styleLabel.setLabelFor(styleCombo);
    styleLabel.setText("Style:");
    colorButton.setMnemonic('C');
    colorButton.setText("Color...");
    // The listeners are attached before any items are added, so adding the first item to each
    // empty combo already fires them while styles is still empty.
    colorButton.addActionListener(new StyleActionListener(this));
    priorityCombo.addActionListener(new StyleResetListener(this));
    styleCombo.addActionListener(new StyleSaveListener(this));
    this.add(priorityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 0, 0));
    this.add(priorityCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    this.add(styleLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 0, 0));
    this.add(styleCombo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    this.add(colorButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    // The order of these five items fixes the index-to-priority mapping used for styles and for
    // the stored entries 0 to 4.
    priorityCombo.addItem("Unknown");
    priorityCombo.addItem("Low");
    priorityCombo.addItem("Medium");
    priorityCombo.addItem("High");
    priorityCombo.addItem("Highest");
    styleCombo.setRenderer(renderer);
    styleCombo.addItem(new HighlightStyle(1));
    styleCombo.addItem(new HighlightStyle(4));
    styleCombo.addItem(new HighlightStyle(5));
    styleCombo.addItem(new HighlightStyle(6));
    styleCombo.addItem(new HighlightStyle(2));
    styleCombo.addItem(new HighlightStyle(3));
  }

  public void loadSettings() {
    styles.clear();
    // Each stored entry is wrapped in a new HighlightStyle, and the five are added in index order,
    // 0 through 4.
    styles.add(new HighlightStyle(ProductivitySettings.getStoredHighlightStyle(stylesProperty, 0)));
    styles.add(new HighlightStyle(ProductivitySettings.getStoredHighlightStyle(stylesProperty, 1)));
    styles.add(new HighlightStyle(ProductivitySettings.getStoredHighlightStyle(stylesProperty, 2)));
    styles.add(new HighlightStyle(ProductivitySettings.getStoredHighlightStyle(stylesProperty, 3)));
    styles.add(new HighlightStyle(ProductivitySettings.getStoredHighlightStyle(stylesProperty, 4)));
    // Low (index 1) is selected only after the list is rebuilt, so any listener that this fires
    // sees the new entries.
    priorityCombo.setSelectedIndex(1);
  }

  public void setStylesProperty(GlobalArrayProperty prop) {
    this.stylesProperty = prop;
  }

  public void setColor(Color c) {
    this.color = c;
  }

  public void saveSettings() {
    // toArray fills the presized array in place, so the property receives exactly styles.size()
    // entries: five after loadSettings, none if it never ran.
    HighlightStyle[] styleArray = new HighlightStyle[styles.size()];
    ProductivitySettings.setStoredHighlightStyles(stylesProperty, (HighlightStyle[])(styles.toArray(styleArray)));
  }
}
