/*
 * Option panel for popup timing. It holds six TimeoutPanel fields, each with a label, bounds and a
 * starting value, plus an inner-classes checkbox, grouped into titled boxes. The boxes are
 * Hyperlink.Help, Hyperlink.Navigation, Help.Insight and Context Discovering. showHelp copies
 * stored values from static InsightSettings getters into the controls, and hideHelp copies them
 * back through the matching setters; no project is involved. Callers must run showHelp before
 * hideHelp for stored values to survive, otherwise hideHelp writes the defaults from
 * initComponents.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.ui.HelpAware;
import opentools.ui.TimeoutPanel;

public class PopupDelayPanel extends JPanel implements HelpAware
{
  GridBagLayout rootLayout = new GridBagLayout();
  Border hyperlinkNavigationBorder;
  Border hyperlinkHelpBorder;
  Border helpInsightBorder;
  Border contextDiscoveringBorder;
  Border hyperlinksBorder;
  BorderLayout insightLayout;
  JCheckBox includeInnerClassesCheckBox;
  GridBagLayout delayLayout;
  GridBagLayout contextLayout;
  GridLayout helpGridLayout;
  GridLayout navigationGridLayout;
  GridLayout insightGridLayout;
  JLabel descriptionLabel;
  JPanel navigationPanel;
  JPanel helpPanel;
  JPanel insightPanel;
  JPanel hyperlinksPanel;
  /**
   * Created in its initializer, while the constructor creates the other controls before calling
   * initComponents.
   */
  JPanel descriptionPanel = new JPanel();
  JPanel spacerPanel;
  TimeoutPanel contextTimeoutField;
  JPanel contextDiscoveryPanel;
  TimeoutPanel insightInvocationDelayField;
  TimeoutPanel helpClosingDelayField;
  TimeoutPanel helpInvocationDelayField;
  TimeoutPanel navigationClosingDelayField;
  TimeoutPanel navigationInvocationDelayField;
  TitledBorder navigationTitle;
  TitledBorder helpTitle;
  TitledBorder insightTitle;
  TitledBorder contextDiscoveringTitle;
  TitledBorder hyperlinksTitle;
  /**
   * Every control initComponents touches is created here first, since it configures and nests them
   * without creating them. An exception from initComponents is printed and leaves the panel partly
   * assembled.
   */
  public PopupDelayPanel()
  {
    descriptionLabel = new JLabel();
    delayLayout = new GridBagLayout();
    spacerPanel = new JPanel();
    navigationPanel = new JPanel();
    navigationClosingDelayField = new TimeoutPanel();
    navigationInvocationDelayField = new TimeoutPanel();
    helpClosingDelayField = new TimeoutPanel();
    helpPanel = new JPanel();
    helpInvocationDelayField = new TimeoutPanel();
    helpGridLayout = new GridLayout();
    navigationGridLayout = new GridLayout();
    hyperlinksPanel = new JPanel();
    insightGridLayout = new GridLayout();
    insightPanel = new JPanel();
    insightInvocationDelayField = new TimeoutPanel();
    contextTimeoutField = new TimeoutPanel();
    contextLayout = new GridBagLayout();
    includeInnerClassesCheckBox = new JCheckBox();
    contextDiscoveryPanel = new JPanel();
    insightLayout = new BorderLayout();
    try
    {
      initComponents();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic2()
  {
    // Looks the topic up on every call through the object ProductivityHelp.getInstance returns,
    // rather than keeping it in a field.
    HelpTopic topic = ProductivityHelp.getInstance().getTopic(11);
    return topic;
  }

  /**
   * Sets each timeout's label, range and starting value, then places the groups. The GridBag rows
   * differ from the add order: description is row 0, helpPanel row 1, navigationPanel row 2,
   * hyperlinksPanel row 3 and the spacer row 4.
   */
  void initComponents()
      throws Exception
  {
    hyperlinkNavigationBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    navigationTitle=new TitledBorder(hyperlinkNavigationBorder,"Hyperlink.Navigation");
    hyperlinkHelpBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    helpTitle=new TitledBorder(hyperlinkHelpBorder,"Hyperlink.Help");
    helpInsightBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    insightTitle=new TitledBorder(helpInsightBorder,"Help.Insight");
    contextDiscoveringBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    contextDiscoveringTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Context Discovering");
    hyperlinksBorder=BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    hyperlinksTitle=new TitledBorder(hyperlinksBorder,"Hyperlinks");
    this.setLayout(rootLayout);
    descriptionLabel.setHorizontalAlignment(SwingConstants.LEFT);
    descriptionLabel.setText("Please specify delays for invocation and hiding popups.");
    descriptionPanel.setLayout(delayLayout);
    spacerPanel.setMinimumSize(new Dimension(0, 0));
    spacerPanel.setPreferredSize(new Dimension(0, 0));
    navigationPanel.setLayout(navigationGridLayout);
    navigationPanel.setBorder(navigationTitle);
    navigationPanel.setPreferredSize(new Dimension(312, 75));
    navigationClosingDelayField.setMinimumSize(new Dimension(150, 47));
    navigationClosingDelayField.setPreferredSize(new Dimension(150, 47));
    navigationClosingDelayField.setText("Closing delay");
    navigationClosingDelayField.setPromptText("");
    navigationClosingDelayField.setMinimum(0);
    navigationClosingDelayField.setMaximum(60000);
    // These starting values are what the fields show until showHelp runs, and what hideHelp stores
    // if it runs first. For example, helpClosingDelayField would store 15000 and
    // contextTimeoutField 4000.
    navigationClosingDelayField.setValue(0);
    navigationInvocationDelayField.setValue(500);
    navigationInvocationDelayField.setMaximum(5000);
    navigationInvocationDelayField.setMinimum(0);
    navigationInvocationDelayField.setPromptText("");
    navigationInvocationDelayField.setMinimumSize(new Dimension(150, 47));
    navigationInvocationDelayField.setPreferredSize(new Dimension(150, 47));
    navigationInvocationDelayField.setText("Invocation delay");
    helpClosingDelayField.setValue(15000);
    helpClosingDelayField.setMaximum(60000);
    helpClosingDelayField.setMinimum(0);
    helpClosingDelayField.setPromptText("");
    helpClosingDelayField.setMinimumSize(new Dimension(150, 30));
    helpClosingDelayField.setPreferredSize(new Dimension(150, 30));
    helpClosingDelayField.setText("Closing delay");
    helpPanel.setLayout(helpGridLayout);
    helpPanel.setBorder(helpTitle);
    helpPanel.setPreferredSize(new Dimension(300, 75));
    helpInvocationDelayField.setMinimumSize(new Dimension(150, 30));
    helpInvocationDelayField.setPreferredSize(new Dimension(150, 30));
    helpInvocationDelayField.setText("Invocation delay");
    helpInvocationDelayField.setPromptText("");
    helpInvocationDelayField.setMinimum(0);
    helpInvocationDelayField.setMaximum(5000);
    helpInvocationDelayField.setValue(500);
    // A no-argument GridLayout has one row, which takes precedence over the column count, so
    // helpPanel places its two fields side by side. navigationPanel, with no column count set,
    // lays out the same way.
    helpGridLayout.setColumns(2);
    hyperlinksPanel.setLayout(insightGridLayout);
    // hyperlinksPanel takes this two-column grid, so the insight box and the context-discovery box
    // sit side by side at equal widths.
    insightGridLayout.setColumns(2);
    insightPanel.setBorder(insightTitle);
    insightPanel.setLayout(insightLayout);
    insightInvocationDelayField.setMinimumSize(new Dimension(150, 69));
    insightInvocationDelayField.setPreferredSize(new Dimension(150, 69));
    insightInvocationDelayField.setText("Invocation Delay");
    insightInvocationDelayField.setPromptText("");
    insightInvocationDelayField.setMinimum(0);
    insightInvocationDelayField.setMaximum(5000);
    insightInvocationDelayField.setValue(0);
    contextTimeoutField.setMinimumSize(new Dimension(150, 47));
    contextTimeoutField.setPreferredSize(new Dimension(150, 47));
    contextTimeoutField.setText("Timeout");
    contextTimeoutField.setPromptText("");
    contextTimeoutField.setMinimum(0);
    contextTimeoutField.setMaximum(50000);
    contextTimeoutField.setValue(4000);
    includeInnerClassesCheckBox.setMaximumSize(new Dimension(200, 24));
    includeInnerClassesCheckBox.setMinimumSize(new Dimension(200, 24));
    includeInnerClassesCheckBox.setText("Include inner classes");
    contextDiscoveryPanel.setBorder(contextDiscoveringTitle);
    contextDiscoveryPanel.setMinimumSize(new Dimension(200, 98));
    contextDiscoveryPanel.setPreferredSize(new Dimension(200, 98));
    contextDiscoveryPanel.setLayout(contextLayout);
    this.add(
        descriptionPanel,
        new GridBagConstraints(
            0,
            0,
            2,
            1,
            0.0,
            0.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    descriptionPanel.add(
        descriptionLabel,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    // The spacer is the only component with vertical weight (0.1), and its preferred size is 0 by
    // 0, so extra height gathers at the bottom instead of stretching the groups.
    this.add(
        spacerPanel,
        new GridBagConstraints(
            0,
            4,
            1,
            1,
            1.0,
            0.1,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    this.add(
        navigationPanel,
        new GridBagConstraints(
            0,
            2,
            2,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    navigationPanel.add(navigationInvocationDelayField, null);
    navigationPanel.add(navigationClosingDelayField, null);
    this.add(
        helpPanel,
        new GridBagConstraints(
            0,
            1,
            2,
            1,
            0.0,
            0.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    helpPanel.add(helpInvocationDelayField, null);
    helpPanel.add(helpClosingDelayField, null);
    // Spans only column 0, while the rows above span two. With the spacer's weightx of 1.0 also in
    // column 0, extra width goes to that column, and BOTH fill stretches this panel across it.
    this.add(
        hyperlinksPanel,
        new GridBagConstraints(
            0,
            3,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    hyperlinksPanel.add(insightPanel, null);
    // BorderLayout at CENTER lets the single insight timeout fill its whole box.
    insightPanel.add(insightInvocationDelayField, BorderLayout.CENTER);
    hyperlinksPanel.add(contextDiscoveryPanel, null);
    contextDiscoveryPanel.add(
        contextTimeoutField,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    // Row 1 under the timeout, with weightx 10 and a 10-pixel left inset, so the checkbox takes
    // the box's spare width and is indented from the field above.
    contextDiscoveryPanel.add(
        includeInnerClassesCheckBox,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            10.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 10, 0, 0),
            0,
            0));
  }

    // loads the stored delays into the fields
    public void showHelp()
    {
        // The pairing of fields with settings here must match hideHelp exactly, or values would
        // move between fields after a show-and-hide cycle. For example, help closing reads getHhcd
        // and is written back with setHhcd.
        navigationInvocationDelayField.setValue(InsightSettings.getNhid());
        navigationClosingDelayField.setValue(InsightSettings.getNhcd());
        helpClosingDelayField.setValue(InsightSettings.getHhcd());
        helpInvocationDelayField.setValue(InsightSettings.getHhid());
        insightInvocationDelayField.setValue(InsightSettings.getHoiid());
        contextTimeoutField.setValue(InsightSettings.getCpd());
        includeInnerClassesCheckBox.setSelected(InsightSettings.isIncludeDeclared());
    }

  // stores the delays from the fields
  public void hideHelp()
  {
    // Reads every field and the checkbox at the time of the call and writes all seven values, even
    // unchanged ones. Before showHelp has run these are the initComponents defaults, such as 500
    // for the navigation invocation delay.
    InsightSettings.setNhid(navigationInvocationDelayField.getValue());
    InsightSettings.setNhcd(navigationClosingDelayField.getValue());
    InsightSettings.setHhcd(helpClosingDelayField.getValue());
    InsightSettings.setHhid(helpInvocationDelayField.getValue());
    InsightSettings.setHoiid(insightInvocationDelayField.getValue());
    InsightSettings.setCpd(contextTimeoutField.getValue());
    InsightSettings.setIncludeDeclared(includeInnerClassesCheckBox.isSelected());
  }

}
