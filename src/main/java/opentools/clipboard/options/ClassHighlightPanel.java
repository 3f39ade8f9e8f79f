/*
 * Option panel that edits two per-project settings: whether class highlighting is on, and the
 * classes or packages to highlight. The list is held in a ClassListPanel and the on/off switch is
 * a checkbox. loadSettings reads the list through the static patternStore shared by all instances,
 * and reads the flag from ProductivitySettings. saveSettings writes both back, loading the panel's
 * list text into the project's store before calling save. The list panel is enabled only while the
 * checkbox is selected, a rule applied after loading and on each toggle.
 */
package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.codegen.bk;
import opentools.productivity.ProductivitySettings;
import opentools.ui.diagnostics.filter.ProductivityProSettings;

public class ClassHighlightPanel extends JPanel
{
  /** The project settings that hold the classes to highlight. */
  static final ProductivityProSettings patternStore = new ProductivityProSettings();
  Border highlightBorder;
  JCheckBox enableHighlightCheckBox = new JCheckBox();
  GridBagLayout gridLayout = new GridBagLayout();
  ClassListPanel classesPanel = new ClassListPanel();
  TitledBorder highlightTitle;
  /**
   * If initComponents throws, the trace is printed and the panel keeps whatever was built before
   * the failure.
   */
  public ClassHighlightPanel()
  {
    try
    {
      initComponents();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  void onEnableToggled(ActionEvent e)
  {
      classesPanel.setEnabled(enableHighlightCheckBox.isSelected());
  }

  private void initComponents()
      throws Exception
  {
    highlightTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"Highlight Classes");
    highlightBorder = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    enableHighlightCheckBox.setText("Enable Classes Highlight");
    enableHighlightCheckBox.addActionListener(new ImportActionListener(this));
    this.setBorder(highlightTitle);
    this.setOpaque(true);
    this.setLayout(gridLayout);
    // Starts empty; the real list arrives only when loadSettings runs for a project.
    classesPanel.setClassList("");
    classesPanel.setReferenceClass("Classes To Highlight");
    classesPanel.setPackageMode(true);
    this.add(
        enableHighlightCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0),
            0,
            0));
    // Row 1 with both weights at 1.0 and BOTH fill, so the class list takes all spare space while
    // the checkbox row above keeps its natural height.
    this.add(
        classesPanel,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));

      classesPanel.setBorderTitle("Select Class or Package to Highlight");
  }

   public  void loadSettings(JBProject project)
   {
       bk classSet= patternStore.getStore(project);
       classesPanel.setClassList(classSet.toDelimitedString());
       enableHighlightCheckBox.setSelected(ProductivitySettings.isHighlightClassesEnabled(project));
       // Applied after the checkbox is set, so the list comes up greyed out when highlighting is
       // off for this project.
       classesPanel.setEnabled(enableHighlightCheckBox.isSelected());
   }

  public void saveSettings(JBProject project)
  {
      // save runs after loadFromString so that it persists the edited list rather than the store's
      // previous content.
      patternStore.getStore(project).loadFromString(classesPanel.getClassList());
      patternStore.save(project);
      ProductivitySettings.setHighlightClassesEnabled(project,enableHighlightCheckBox.isSelected());
  }
}
