/*
 * Options panel with a master auto-fix check box and two dependent boxes, one for type casts and
 * one for imports. showHelp copies the three stored settings into the boxes and then syncs their
 * enabled state; hideHelp writes the three selections back. Clicking the master box reaches
 * onAutoFixToggled through AutoFixToggleListener, which greys out both dependents while the master
 * is cleared. A greyed-out dependent keeps its selection, and hideHelp still saves it.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.ui.HelpAware;

public class AutoFixOptionsPanel
  extends JPanel
  implements HelpAware
{
  Border border;
  JCheckBox autoFixCheck = new JCheckBox();
  JCheckBox autoTypeCastCheck = new JCheckBox();
  JCheckBox autoImportCheck = new JCheckBox();
  GridBagLayout layout = new GridBagLayout();
  TitledBorder titledBorder;
  JPanel spacer = new JPanel();
  
  public AutoFixOptionsPanel()
  {
    try
    {
      buildUi();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Called by AutoFixToggleListener on every click of the master box, after the box's selection
   * has already changed.
   */
  void onAutoFixToggled(ActionEvent paramActionEvent)
  {
    updateEnabledStates();
  }
  
  public HelpTopic getHelpTopic2()
  {
    return ProductivityHelp.getInstance().getTopic(1027);
  }
  
  private void buildUi()
    throws Exception
  {
    this.border = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
    this.titledBorder = new TitledBorder(this.border, "Auto Fix Errors");
    this.autoFixCheck.setMnemonic('E');
    this.autoFixCheck.setText("Enable auto fix errors");
    this.autoFixCheck.addActionListener(new AutoFixToggleListener(this));
    setBorder(this.titledBorder);
    setLayout(this.layout);
    this.autoTypeCastCheck.setMnemonic('T');
    this.autoTypeCastCheck.setText("Enable auto type cast");
    this.autoImportCheck.setMnemonic('I');
    this.autoImportCheck.setText("Enable auto import");
    this.spacer.setMinimumSize(new Dimension(0, 0));
    // Column 0 stacks the master box at row 0, the type-cast box at row 1 and the import box at
    // row 2. The two dependents are indented 10 pixels. The spacer in column 1 takes all
    // horizontal weight, which keeps the boxes left-aligned.
    add(this.autoFixCheck, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
    add(this.autoImportCheck, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 10, 0, 0), 0, 0));
    add(this.spacer, new GridBagConstraints(1, 0, 1, 1, 100.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
    add(this.autoTypeCastCheck, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 16, 0, new Insets(0, 10, 0, 0), 0, 0));
  }
  
  public void showHelp()
  {
    this.autoFixCheck.setSelected(ProductivitySettings.isAutoCompleteIssues());
    this.autoTypeCastCheck.setSelected(ProductivitySettings.isAutoCompleteTypeCastIssues());
    this.autoImportCheck.setSelected(ProductivitySettings.isAutoCompleteUnknownSymbolIssues());
    // This must come after the three setSelected calls, because the enabled state is derived from
    // the master box's new selection.
    updateEnabledStates();
  }
  
  protected void updateEnabledStates()
  {
    // Dependents are enabled exactly when the master box is selected; their own selection is never
    // changed here.
    this.autoTypeCastCheck.setEnabled(this.autoFixCheck.isSelected());
    this.autoImportCheck.setEnabled(this.autoFixCheck.isSelected());
  }
  
  public void hideHelp()
  {
    ProductivitySettings.setAutoCompleteIssues(this.autoFixCheck.isSelected());
    ProductivitySettings.setAutoCompleteTypeCastIssues(this.autoTypeCastCheck.isSelected());
    ProductivitySettings.setAutoCompleteUnknownSymbolIssues(this.autoImportCheck.isSelected());
  }
}
