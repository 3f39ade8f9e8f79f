/*
 * Builds the editor-level options page as a single GridBag column: a hint label on top, a tabbed
 * pane of option panels in the middle and an about panel at the bottom. The constructor creates
 * the search and usage panels, runs jbInit to place the first three tabs, then appends four more.
 * isPageValid checks the search panel's numeric fields. On a failure, showErrorAndFocus brings
 * this page to the front, shows an error dialog and focuses the bad field. readProperties and
 * writeProperties walk the tabs calling showHelp or hideHelp on each HelpAware one, and
 * getHelpTopic asks the selected tab for its topic.
 */
package opentools.codeinsight.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.clipboard.options.AssistantPage;
import opentools.clipboard.options.CopyrightPanel;
import opentools.clipboard.options.InsightOptionsPanel;
import opentools.clipboard.options.JavaDocOptionsPanel;
import opentools.clipboard.options.PopupDelayPanel;
import opentools.clipboard.options.ToolsPage;
import opentools.templates.ui.SmartTemplatesPage;
import opentools.ui.HelpAware;

public class IdeOptionsPage extends PropertyPage {
  GridBagLayout mainLayout = new GridBagLayout();
  private Border compoundBorder;
  private Border etchedBorder;
  BorderLayout borderLayout;
  private Border refreshBorder;
  private Border autocompleteBorder;
  private TitledBorder consolidateBorder;
  CopyrightPanel aboutPanel = new CopyrightPanel();
  private TitledBorder refreshTitledBorder;
  private TitledBorder autocompleteTitledBorder;
  JLabel hintLabel;
  JPanel topPanel;
  JTabbedPane tabs = new JTabbedPane();
  PopupDelayPanel delaysPage = new PopupDelayPanel();
  /**
   * Both panels are read by isPageValid and must exist before jbInit adds them as tabs.
   */
  SearchOptionsPanel generalPage;
  InsightOptionsPanel usagePage;

  public IdeOptionsPage() {
    topPanel = new JPanel();
    hintLabel = new JLabel();
    borderLayout = new BorderLayout();

    // Created before jbInit runs, because jbInit adds these two panels as tabs.
    generalPage = new SearchOptionsPanel();
    usagePage = new InsightOptionsPanel();

    try {
      // jbInit adds General, Usage and Delays at tab indices 0 to 2, so the four tabs below land
      // at 3 to 6. If jbInit throws, all four are skipped and the exception is only printed.
      jbInit();
      tabs.add(new SmartTemplatesPage(), "Smart.Templates");
      tabs.add(new AssistantPage(), "Assistant");
      tabs.add(new ToolsPage(), "Tools");
      tabs.add(new JavaDocOptionsPanel(), "Smart.JavaDoc");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isPageValid() {
    // The class-count field is only checked while stop-on-exact-match is off, so an invalid count
    // with that option on still passes. The first failure returns at once, so each call shows at
    // most one error dialog.
    if (!generalPage.isAdditionalCountValid() && !generalPage.isStopOnExactMatch()) {
      showErrorAndFocus(generalPage.getAdditionalClassField(), "You need to set valid positive integer number for amount of classes");
      return false;
    }
    // The import-limit field only matters when packages are consolidated; an invalid value with
    // consolidation off is accepted.
    if(!generalPage.isMaximumImportValid()){
      if(generalPage.isConsolidatePackages()){
        showErrorAndFocus(generalPage.getMaximumImportField(), "You need to set valid positive integer number for amount of imported classes");
        return false;
      }
    }
    return true;
  }

  public HelpTopic getHelpTopic() {
    // Returns the selected tab's topic when that component is HelpAware, and null for any other
    // component.
    int tabIndex=tabs.getSelectedIndex();
    HelpTopic topic=null;
    Component component=tabs.getComponentAt(tabIndex);
    if (component instanceof HelpAware) {
      topic = ((HelpAware) component).getHelpTopic2();
    }
    return topic;    
  }

  void jbInit() throws Exception {
    compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
                                                        BorderFactory.createEmptyBorder(0,5,0,5));
    etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    consolidateBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Consolidate Imports");
    refreshBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    refreshTitledBorder = new TitledBorder(refreshBorder, "Refresh");
    autocompleteBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    autocompleteTitledBorder = new TitledBorder(autocompleteBorder, "Autocomplete");
    this.setLayout(mainLayout);
    aboutPanel.setLeftLinkText("Productivity! Pro v 2.02");
    aboutPanel.setLeftLinkToolTip("Send your comments and feedback to feedback@vendor.example");
    aboutPanel.setLeftLinkTarget("mailto:feedback@vendor.example?subject=Productivity! Pro v 2.02 feedback");
    topPanel.setLayout(borderLayout);
    hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
    hintLabel.setText("Please specify Productivity! options below");

    // Grid rows are 0 for the hint panel, 1 for the tabs and 2 for the about panel. Only the tabs
    // row has nonzero weights (1.0 across, 0.2 down), so it takes all the extra space when the
    // page is resized.
    this.add(aboutPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tabs, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The hint label sits on the south edge of the top panel's BorderLayout, centred horizontally.
    topPanel.add(hintLabel, BorderLayout.SOUTH);

    // These become tab indices 0, 1 and 2; the constructor appends the remaining tabs after jbInit
    // returns.
    tabs.add(generalPage,  "General");
    tabs.add(usagePage,  "Usage" );
    tabs.add(delaysPage,  "Delays");
  }

  public void readProperties() {
    int tabCount = tabs.getTabCount();
    // while the group flag is set, the first tab is visited without a bounds check
    boolean skipFirstCheck = ProductivityPropertyGroup.toggled;
    // No settings are read here. Each HelpAware tab is told to show its help, and tabs that are
    // not HelpAware are skipped.
    for (int i = 0;(i == 0 && skipFirstCheck) || i<tabCount ;i++ ) {
      Component component= tabs.getComponentAt(i);
      if (component instanceof HelpAware) {
        ((HelpAware)component).showHelp();
      }
    }
  }

  protected void showErrorAndFocus(
      Component comp,
      String msg)
  {
    // Climbs the parent chain to the nearest enclosing JTabbedPane and selects this page in it, so
    // the error is shown on a visible page. If no tabbed pane is found, selection is skipped and
    // the dialog still appears.
    Container t = this.getParent();
    // while the group flag is set, the first parent is skipped unchecked
    if (ProductivityPropertyGroup.toggled) {
      t = t.getParent();
    }
    while (t != null && !(t instanceof JTabbedPane)) {
      t = t.getParent();
    }
    if (t != null) {
      ((JTabbedPane) t).setSelectedComponent(this);
    }
    // A null message skips the dialog and a null component skips the focus request, so either step
    // can be used alone. The dialog is owned by the frame found from this page.
    if (msg != null) {
      JOptionPane.showMessageDialog(
          DefaultDialog.findFrame(this),
          msg,
          "Error",
          JOptionPane.ERROR_MESSAGE
          );
    }
    if (comp != null) {
      comp.requestFocus();
    }
  }

  public void writeProperties() {
    int tabCount = tabs.getTabCount();
    // while the group flag is set, the first tab is visited without a bounds check
    boolean skipFirstCheck = ProductivityPropertyGroup.toggled;
    // Same tab walk as readProperties, but hideHelp is called on each HelpAware tab.
    for (int i = 0;(i == 0 && skipFirstCheck) || i<tabCount ;i++ ) {
      Component component= tabs.getComponentAt(i);
      if (component instanceof HelpAware) {
        ((HelpAware)component).hideHelp();
      }
    }

  }
}
