/*
 * Edits a set of boolean options and one three-way policy stored in InsightSettings, shown as
 * titled groups stacked in one column. The constructor creates the widgets. initComponents then
 * sets their text, borders and grid positions and joins the three policy radio buttons in
 * policyGroup. showHelp copies each InsightSettings value into its widget and hideHelp copies each
 * widget back, so the boolean options survive a showHelp/hideHelp round trip unchanged. The policy
 * travels as an int, translated by setPolicy on the way in and by getPolicy on the way out.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import app.state.ActionCollection;
import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.ui.HelpAware;

/**
 * Options panel for the Productivity! Insights features.
 */

public class InsightOptionsPanel extends JPanel implements HelpAware {
  JCheckBox hyperlinkNavigateBox;
  JCheckBox closePopupBox;
  JCheckBox integrateProductivityBox;
  JCheckBox hyperlinkHelpBox;
  JCheckBox integrateMemberBox;
  JPanel debugPanel;
  /**
   * Lays out the outer column of groups: usage, debug, help, highlight and policy in rows 0 to 4,
   * and bottomPanel in row 5.
   */
  GridBagLayout mainLayout = new GridBagLayout();
  JPanel helpSpacerPanel;
  JPanel debugSpacerPanel;
  GridBagLayout debugLayout;
  JCheckBox classInsightListBox;
  GridBagLayout helpLayout;
  JCheckBox browseInsightBox;
  JCheckBox useClassInsightBox;
  JCheckBox metaKeyBox;
  /**
   * Once initComponents has added the three policy buttons, at most one of them is selected;
   * selecting one with setSelected(true) deselects the others.
   */
  ButtonGroup policyGroup = new ButtonGroup();
  private TitledBorder searchOptionsBorder;
  private TitledBorder importBorder;
  TitledBorder generalBorder;
  TitledBorder sortBorder;
  TitledBorder usageBorder;
  TitledBorder debugBorder;
  TitledBorder helpBorder;
  GridBagLayout highlightLayout;
  private Border searchEtchedBorder;
  Border superclassEtchedBorder;
  private Border importEtchedBorder;
  Border generalEtchedBorder;
  Border autocompleteBorder;
  Border sortEtchedBorder;
  Border insightEtchedBorder;
  Border debugEtchedBorder;
  Border helpEtchedBorder;
  Border highlightEtchedBorder;
  GridBagLayout usageLayout;
  JPanel usageSpacerPanel;
  GridLayout policyLayout;
  JPanel bottomPanel;
  JPanel helpPanel;
  JPanel usagePanel;
  TitledBorder highlightBorder;
  JPanel highlightPanel;
  TitledBorder superclassBorder;
  JPanel policyPanel;
  JRadioButton showPromptButton;
  JRadioButton neverChangeButton;
  JRadioButton alwaysChangeButton;
  JPanel highlightSpacerPanel;

  /**
   * Every widget, inner layout and spacer that initComponents touches is created here first.
   * mainLayout and policyGroup come from field initialisers, which run before this body.
   */
  public InsightOptionsPanel() {
    browseInsightBox = new JCheckBox();
    debugPanel = new JPanel();
    hyperlinkNavigateBox = new JCheckBox();
    usagePanel = new JPanel();
    hyperlinkHelpBox = new JCheckBox();
    classInsightListBox = new JCheckBox();
    useClassInsightBox = new JCheckBox();
    helpPanel = new JPanel();
    integrateProductivityBox = new JCheckBox();
    helpLayout = new GridBagLayout();
    integrateMemberBox = new JCheckBox();
    bottomPanel = new JPanel();
    helpSpacerPanel = new JPanel();
    debugLayout = new GridBagLayout();
    debugSpacerPanel = new JPanel();
    highlightPanel = new JPanel();
    closePopupBox = new JCheckBox();
    highlightLayout = new GridBagLayout();
    highlightSpacerPanel = new JPanel();
    usageLayout = new GridBagLayout();
    usageSpacerPanel = new JPanel();
    policyPanel = new JPanel();
    neverChangeButton = new JRadioButton();
    alwaysChangeButton = new JRadioButton();
    showPromptButton = new JRadioButton();
    policyLayout = new GridLayout();
    metaKeyBox = new JCheckBox();
    // A failure here is printed and swallowed, leaving whatever part of the layout was built
    // before the exception.
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic2() {
    return ProductivityHelp.getInstance().getTopic(13);
  }

  /**
   * Returns the value of the radio buttons associated with superclass
   * changing policy.
   * 
   * @return the selected policy value
   */

  protected int getPolicy() {
    // The result starts at 2, the value reported when Show prompt or no button is selected.
    // Because the buttons share policyGroup, at most one is selected, so the result is 1 for Never
    // change, 3 for Always change and 2 otherwise. For example, with Always change selected the
    // first test fails and the second sets 3.
    int result = 2;
    if (neverChangeButton.isSelected()) {
      result = 1;
      if (!BuildFlags.debugMode) {
        return result;
      }
    }
    if (alwaysChangeButton.isSelected()) {
      result = 3;
    }
    return result;
  }

  /**
   * These getters report the live checkbox state; hideHelp reads them to store the values, so they
   * reflect user edits made since showHelp.
   */
  public boolean isHyperlinkHelp() {
    return hyperlinkHelpBox.isSelected();
  }

  public boolean isHyperlinkNavigate() {
    return hyperlinkNavigateBox.isSelected();
  }

  public boolean isClassInsightList() {
    return classInsightListBox.isSelected();
  }

  public boolean isBrowseInsight() {
    return browseInsightBox.isSelected();
  }

  public boolean isUseClassInsight() {
    return useClassInsightBox.isSelected();
  }

  void initComponents() throws Exception {
    // Each border below is an etched edge with a white highlight and a grey (142, 142, 142)
    // shadow. Some are wrapped in a TitledBorder that draws a group caption along the top edge.
    searchEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    searchOptionsBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Search Options");
    importEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    importBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Import Statements Generation");
    generalEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    generalBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "General");
    // The compound border puts the titled etched edge outside and an empty border inside. The
    // empty border's -2 top inset trims 2 pixels from the space below the caption.
    autocompleteBorder = BorderFactory.createCompoundBorder(
        new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Autocomplete"),
        BorderFactory.createEmptyBorder(-2, 0, 0, 0));
    sortEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    sortBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Sort Classes By");
    insightEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    usageBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Productivity! Insights Usage");
    debugEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    debugBorder = new TitledBorder(debugEtchedBorder, "Invoke popups during debugging");
    helpEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    helpBorder = new TitledBorder(helpEtchedBorder, "Help.Insight");
    highlightEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    highlightBorder = new TitledBorder(highlightEtchedBorder, "Highlight.Navigate");
    superclassEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    superclassBorder = new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Superclass Changing Policy");
    // Each mnemonic lets the keyboard toggle its checkbox through the platform's mnemonic modifier
    // plus the given letter.
    integrateMemberBox.setMnemonic('M');
    integrateMemberBox.setText("Integrate Help.Insight with JBuilder Member Insight");
    integrateProductivityBox.setMnemonic('I');
    integrateProductivityBox.setText("Integrate Help.Insight with Productivity! Insights");
    helpPanel.setBorder(helpBorder);
    helpPanel.setLayout(helpLayout);
    this.setLayout(mainLayout);
    browseInsightBox.setMnemonic('B');
    browseInsightBox.setText("Use Browse.Insight");
    debugPanel.setBorder(debugBorder);
    debugPanel.setLayout(debugLayout);
    hyperlinkNavigateBox.setMnemonic('N');
    hyperlinkNavigateBox.setText("Hyperlink.Navigate");
    usagePanel.setBorder(usageBorder);
    usagePanel.setLayout(usageLayout);
    hyperlinkHelpBox.setMnemonic('H');
    hyperlinkHelpBox.setText("Hyperlink.Help");
    classInsightListBox.setMnemonic('L');
    classInsightListBox.setText("Show Class.Insight and Smart.Instantiate popup as list");
    useClassInsightBox.setToolTipText("");
    useClassInsightBox.setMnemonic('C');
    useClassInsightBox.setText("Use Class.Insight");
    highlightPanel.setBorder(highlightBorder);
    highlightPanel.setLayout(highlightLayout);
    closePopupBox.setMnemonic('U');
    closePopupBox.setText("Close popup window on Hyperlink hiding");
    // A zero minimum and preferred size means bottomPanel adds no height of its own; it only
    // absorbs the extra height given to row 5.
    bottomPanel.setMinimumSize(new Dimension(0, 0));
    bottomPanel.setPreferredSize(new Dimension(0, 0));
    policyPanel.setBorder(superclassBorder);
    // A default GridLayout has one row and one column per added component, so the three radio
    // buttons sit side by side in equal-width cells.
    policyPanel.setLayout(this.policyLayout);
    neverChangeButton.setMnemonic('N');
    neverChangeButton.setText("Never change");
    alwaysChangeButton.setToolTipText("");
    alwaysChangeButton.setMnemonic('A');
    alwaysChangeButton.setText("Always change");
    showPromptButton.setMnemonic('P');
    showPromptButton.setText("Show prompt");
    metaKeyBox.setText("Use META key instead of CTRL to invoke");
    // Each group fills its cell in both directions with zero weights, so every group is stretched
    // to the width of the widest one and they line up as one column.
    this.add(
        usagePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(
        debugPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(
        helpPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    helpPanel.add(
        integrateMemberBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    helpPanel.add(
        integrateProductivityBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The ipadx values of 101 and 80 widen the two debug checkboxes beyond their preferred width.
    // With fill NONE, the first keeps exactly that padded width.
    debugPanel.add(
        hyperlinkHelpBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 101, 0));
    debugPanel.add(
        hyperlinkNavigateBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 80, 0));
    usagePanel.add(
        useClassInsightBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    usagePanel.add(
        classInsightListBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    usagePanel.add(
        browseInsightBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The spacer panels in column 1 carry the horizontal weight of their group, so spare width
    // goes to them and the checkboxes in column 0 keep their natural width at the left.
    usagePanel.add(
        usageSpacerPanel, new GridBagConstraints(1, 0, 1, 1, 10.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    helpPanel.add(
        helpSpacerPanel, new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Weight 0.1 is the only nonzero vertical weight in the outer grid. All extra height therefore
    // goes to row 5 and the five groups stay packed at the top.
    this.add(
        bottomPanel, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.1
        , GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(
        highlightPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    highlightPanel.add(
        closePopupBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The spacer spans rows 0 and 1 and metaKeyBox sits in row 2, so the two checkboxes in this
    // group stay in column 0.
    highlightPanel.add(
        highlightSpacerPanel, new GridBagConstraints(1, 0, 1, 2, 10.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    highlightPanel.add(
        metaKeyBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(
        policyPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // With GridLayout the constraints are null and the add order fixes the positions: Never
    // change, then Always change, then Show prompt.
    policyPanel.add(neverChangeButton, null);
    policyPanel.add(alwaysChangeButton, null);
    policyPanel.add(showPromptButton, null);
    debugPanel.add(
        debugSpacerPanel, new GridBagConstraints(1, 0, 1, 2, 10.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The three buttons become mutually exclusive only from here on; getPolicy and setPolicy rely
    // on that grouping.
    policyGroup.add(neverChangeButton);
    policyGroup.add(alwaysChangeButton);
    policyGroup.add(showPromptButton);
    if (ActionCollection.depth != 0) {
      BuildFlags.debugMode = !BuildFlags.debugMode;
    }
  }

  /**
   * Places the stored settings in the widgets.
   */

  public void showHelp() {
    // Five values pass through the public setters and the rest go straight to their widgets.
    // hideHelp writes the same widget/setting pairs back, so a new option must be added to both
    // methods.
    setUseClassInsight(InsightSettings.isUci());
    setBrowseInsight(InsightSettings.isUbi());
    setHyperlinkHelp(InsightSettings.isShhd());
    setHyperlinkNavigate(InsightSettings.isSnhd());
    setClassInsightList(InsightSettings.isShclili());
    closePopupBox.setSelected(InsightSettings.isHpah());
    integrateProductivityBox.setSelected(InsightSettings.isIhpi());
    integrateMemberBox.setSelected(InsightSettings.isIhhi());
    setPolicy(InsightSettings.getSccpValue());
    metaKeyBox.setSelected(InsightSettings.isUmiocfhn());
  }

  public void setHyperlinkHelp(boolean flag) {
    hyperlinkHelpBox.setSelected(flag);
  }

  public void setHyperlinkNavigate(boolean flag) {
    hyperlinkNavigateBox.setSelected(flag);
  }

  public void setClassInsightList(boolean flag) {
    classInsightListBox.setSelected(flag);
  }

  /**
   * Sets up the radio buttons associated with superclass changing policy.
   * 
   * @param value
   *          the policy value
   */

  protected void setPolicy(int value) {
    // BuildFlags.debugMode is read once, so the whole selection below follows a single value even
    // if the flag changes meanwhile.
    boolean debug = BuildFlags.debugMode;
    neverChangeButton.setSelected(false);
    alwaysChangeButton.setSelected(false);
    showPromptButton.setSelected(false);
    // The labelled block gives two exits: a plain break from the switch falls through to the Never
    // change step at the end of the block, while break selection skips that step and goes straight
    // to the Show prompt step after the block.
    selection: {
      switch (value) {
      // With debugMode false, 1 selects Never change, 3 selects Always change, and 2 or any other
      // value selects Show prompt. For example, value 2 leaves the block and selects Show prompt,
      // and value 7 reaches default and returns at once with Show prompt selected.
      case 1:
        break;
      case 2:
        break selection;
      case 3:
        alwaysChangeButton.setSelected(true);
        if (debug) {
          break;
        }
        return;
      default:
        showPromptButton.setSelected(true);
        return;
      }
      neverChangeButton.setSelected(true);
      if (!debug) {
        return;
      }
    }
    showPromptButton.setSelected(true);
    if (!debug) {
      return;
    }
    showPromptButton.setSelected(true);
  }

  public void setBrowseInsight(boolean flag) {
    browseInsightBox.setSelected(flag);
  }

  public void setUseClassInsight(boolean flag) {
    useClassInsightBox.setSelected(flag);
  }

  /**
   * Stores the widget settings in the settings classes.
   */

  public void hideHelp() {
    // Writes one setting per widget, the same pairs that showHelp reads. The policy stored is
    // getPolicy's 1, 2 or 3, so an out-of-range value loaded earlier (shown as Show prompt) is
    // saved back as 2.
    InsightSettings.setUci(isUseClassInsight());
    InsightSettings.setUbi(isBrowseInsight());
    InsightSettings.setShhd(isHyperlinkHelp());
    InsightSettings.setSnhd(isHyperlinkNavigate());
    InsightSettings.setShclili(isClassInsightList());
    InsightSettings.setHpah(closePopupBox.isSelected());
    InsightSettings.setIhpi(integrateProductivityBox.isSelected());
    InsightSettings.setIhhi(integrateMemberBox.isSelected());
    InsightSettings.setSccpValue(getPolicy());
    InsightSettings.setUmiocfhn(metaKeyBox.isSelected());
  }

}
