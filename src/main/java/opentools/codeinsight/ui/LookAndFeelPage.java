/*
 * Builds the IDE-wide look-and-feel options page. An improvements panel and two HelpAware
 * sub-pages are stacked in an options panel, which sits above an about panel. The constructor
 * creates the sub-pages, runs jbInit to lay out the fixed panels, then inserts the sub-pages at
 * rows 1 and 2 of the options grid. Those rows sit between the improvements panel at row 0 and a
 * filler panel at row 3. readProperties and writeProperties load or save the improvement options
 * and show or hide the sub-pages' help. getHelpTopic always returns topic 20.
 */
package opentools.codeinsight.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.productivity.help.ProductivityHelp;
import opentools.clipboard.options.CopyrightPanel;
import opentools.clipboard.options.ImprovementsPanel;
import opentools.clipboard.options.PrimaryPage;
import opentools.clipboard.options.SecondaryPage;
import opentools.ui.HelpAware;

/**
 * IDE-wide page with Productivity! look and feel improvements
 */
public class LookAndFeelPage extends PropertyPage {
  GridBagLayout layout = new GridBagLayout();
  Border etchedBorder;
  CopyrightPanel aboutPanel = new CopyrightPanel();
  GridBagLayout panelLayout = new GridBagLayout();
  JPanel innerPanel = new JPanel();
  JPanel optionsPanel = new JPanel();
  ImprovementsPanel improvementsPanel = new ImprovementsPanel();
  GridBagLayout contentLayout = new GridBagLayout();
  TitledBorder titledBorder;
  /**
   * Typed as HelpAware for the help calls but cast to JPanel when added, so the objects assigned
   * here must be JPanels as well.
   */
  HelpAware primaryPage = null;
  HelpAware secondaryPage = null;
  JPanel extraPanel = new JPanel();

  public LookAndFeelPage() {
    try {
      // Both sub-pages are created before jbInit, and they are added only after it, once the
      // options grid has its layout.
      primaryPage = new PrimaryPage();
      secondaryPage = new SecondaryPage();      
      jbInit();
      // Rows 1 and 2 fit between the improvements panel at row 0 and the filler panel at row 3
      // that jbInit places.
      optionsPanel.add((JPanel) primaryPage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      optionsPanel.add((JPanel) secondaryPage, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic() {
    HelpTopic helpTopic = null;
    // The topic is fixed; it does not depend on any state of the page.
    helpTopic = ProductivityHelp.getInstance().getTopic(20);
    return helpTopic;
  }

  private void jbInit() throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
    titledBorder = new TitledBorder(etchedBorder,"Look&Feel Improvements");
    this.setLayout(layout);
    innerPanel.setLayout(panelLayout);
    improvementsPanel.setBorder(titledBorder);
    optionsPanel.setLayout(contentLayout);

    aboutPanel.setLeftLinkText("Productivity! Pro v 2.02");
    aboutPanel.setLeftLinkToolTip("Send your comments and feedback to feedback@vendor.example");
    aboutPanel.setLeftLinkTarget("mailto:feedback@vendor.example?subject=Productivity! Pro v 2.02 feedback");

    // innerPanel fills the whole page. Inside it, the options panel at row 0 (weight 10) gets most
    // of the spare height. The about panel at row 1 fills only horizontally, so it keeps its
    // preferred height and has 10-pixel side insets.
    this.add(innerPanel, new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    innerPanel.add(aboutPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    innerPanel.add(optionsPanel, new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    optionsPanel.add(improvementsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // With weight 10 both ways, the filler panel takes most of the spare height below the
    // sub-pages. That keeps rows 0 to 2 near the top of the options panel.
    optionsPanel.add(extraPanel, new GridBagConstraints(0, 3, 1, 1, 10.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Only improvementsPanel loads options here; the two sub-pages just get showHelp.
   */
  public void readProperties() {
    improvementsPanel.loadOptions();
    primaryPage.showHelp();
    secondaryPage.showHelp();
  }

  /**
   * Saving is done by improvementsPanel alone; the sub-pages only get hideHelp.
   */
  public void writeProperties() {
    improvementsPanel.saveOptions();
    primaryPage.hideHelp();
    secondaryPage.hideHelp();    
  }
}
