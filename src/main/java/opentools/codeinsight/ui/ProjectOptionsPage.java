/*
 * Builds the per-project options page: a hint label, a tabbed pane of six project settings panels
 * and an about panel. Load and save calls are routed to each panel with the page's project. That
 * project comes from setProject; if it is still null at first use, getProject falls back to the
 * active browser's project and caches it. isPageValid fails while the cache panel reports a
 * refresh running, and otherwise defers to the assistant panel's own validation. getHelpTopic maps
 * each tab index to a fixed topic number.
 */
package opentools.codeinsight.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import app.state.ActionCollection;
import opentools.productivity.help.ProductivityHelp;
import opentools.clipboard.options.AssistantProjectPage;
import opentools.clipboard.options.ClassHighlightPanel;
import opentools.clipboard.options.CodeGenerationPanel;
import opentools.clipboard.options.CopyrightPanel;
import opentools.clipboard.options.JavaDocProjectPage;
import opentools.clipboard.options.OptionsProjectPage;
import opentools.clipboard.options.RefreshSettingsPanel;

/**
 * Page on which user can specify Productivity! options for project
 */
public class ProjectOptionsPage extends PropertyPage {
  private JBProject project = null;
  GridBagLayout layout = new GridBagLayout();
  CopyrightPanel headerPanel;
  private Border etchedBorder;
  JLabel hintLabel;
  JPanel hintPanel;
  private Border secondaryBorder;
  CodeGenerationPanel codeStylePage;
  private TitledBorder consolidateBorder;
  private Border tertiaryBorder;
  private TitledBorder refreshTitledBorder;
  private Border quaternaryBorder;
  private TitledBorder autocompleteTitledBorder;
  JavaDocProjectPage javaDocPage;
  OptionsProjectPage optionsPage;
  AssistantProjectPage assistantPage;
  ClassHighlightPanel toolsPage;
  RefreshSettingsPanel cachePage = new RefreshSettingsPanel();
  JTabbedPane tabs;

  public ProjectOptionsPage() {
    javaDocPage = new JavaDocProjectPage();
    optionsPage = new OptionsProjectPage();
    assistantPage = new AssistantProjectPage();
    toolsPage = new ClassHighlightPanel();
    hintPanel = new JPanel();
    hintLabel = new JLabel();
    headerPanel = new CopyrightPanel();
    codeStylePage = new CodeGenerationPanel();
    tabs = new JTabbedPane();

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isPageValid() {
    boolean valid = true;
    // A running cache refresh fails at once and skips the assistant check, so only one error is
    // reported per call.
    if(cachePage.isRunning()){
      String message = "Please wait until Class.Insight cache refresh will be finished";
      reportValidationError(this, message);
      valid = false;
    }
    if(valid) valid = assistantPage.validateSettings();

    return  valid;
  }

  public HelpTopic getHelpTopic() {
    int tabIndex=tabs.getSelectedIndex();
    HelpTopic topic=null;
    // The mapping follows the tab order set in jbInit: index 0 (Options) gives topic 1, 1 (Code
    // Style) gives 4, 2 (JavaDoc) gives 2, 3 (Cache) gives 3, 4 (Assistant) gives 5 and 5 (Tools)
    // gives 6. Any other index, including -1 when nothing is selected, gives null.
    switch (tabIndex){
      case 0:
       topic = ProductivityHelp.getInstance().getTopic(1);
       break;
      case 1:
       topic = ProductivityHelp.getInstance().getTopic(4);
       break;
      case 2:
        topic = ProductivityHelp.getInstance().getTopic(2);
       break;
      case 3:
       topic = ProductivityHelp.getInstance().getTopic(3);
       break;
      case 4:
        topic = ProductivityHelp.getInstance().getTopic(5);
      break;
      case 5:
        topic = ProductivityHelp.getInstance().getTopic(6);
        break;
      default:
        break;
    }
    return topic;
  }

  void jbInit() throws Exception {
    // The shared flag is saved on entry. At the end, when ActionCollection.depth is nonzero, the
    // flag is set to the inverse of this saved value.
    boolean oldToggled=ProductivityPropertyGroup.toggled;
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    secondaryBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    consolidateBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Consolidate Imports");
    tertiaryBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    refreshTitledBorder = new TitledBorder(tertiaryBorder, "Refresh");
    quaternaryBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    autocompleteTitledBorder = new TitledBorder(quaternaryBorder, "Autocomplete");
    this.setLayout(layout);
    hintLabel.setText("Please specify Productivity! options applicable for current project");
    headerPanel.setLeftLinkText("Productivity! Pro v 2.02");
    headerPanel.setLeftLinkToolTip("Send your comments and feedback to feedback@vendor.example");
    headerPanel.setLeftLinkTarget("mailto:feedback@vendor.example?subject=Productivity! v 2.02 feedback");
    // Grid rows are 0 for the hint panel, 1 for the tabs and 2 for the about panel with 2-pixel
    // top and bottom insets. Only the tabs row has weight, so it takes the extra space.
    this.add(hintPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    hintPanel.add(hintLabel, null);
    this.add(headerPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
    this.add(tabs, new GridBagConstraints(0, 1, 1, 1, 10.0, 1.0, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Tab order must match the index cases in getHelpTopic; inserting or reordering tabs changes
    // which help topic each tab opens.
    tabs.add(optionsPage, "Options");
    tabs.add(codeStylePage, "Code Style");
    tabs.add(javaDocPage, "JavaDoc");
    tabs.add(cachePage, "Cache");
    tabs.add(assistantPage, "Assistant");

    tabs.add(toolsPage, "Tools");

    if(ActionCollection.depth!=0){
      ProductivityPropertyGroup.toggled = !oldToggled;
    }    
  }

  public void readProperties() {
    // The project is fetched once, so all six panels load from the same project within a call.
    JBProject project = getProject();
    javaDocPage.loadSettings(project);
    optionsPage.loadSettings(project);
    cachePage.loadSettings(project);
    codeStylePage.loadSettings(project);
    assistantPage.loadSettings(project);
    toolsPage.loadSettings(project);
  }

  private JBProject getProject() {
    // The fallback is used only when no project was set. The active project is cached, so later
    // calls keep it even if the active project changes.
    if (project == null) {
      project = (JBProject)Browser.getActiveBrowser().getActiveProject();
    }
    return project;
  }

  /**
   * Replaces any cached project. The factory calls this on every page it creates, passing null if
   * it has no project, in which case getProject falls back to the active one.
   */
  public void setProject(JBProject project) {
    this.project = project;
  }

  public void writeProperties() {
    // Saves to one project, in the same panel order that readProperties loads.
    JBProject project = getProject();
    javaDocPage.saveSettings(project);
    optionsPage.saveSettings(project);
    cachePage.saveSettings(project);
    codeStylePage.saveSettings(project);
    assistantPage.saveSettings(project);
    toolsPage.saveSettings(project);
  }
}
