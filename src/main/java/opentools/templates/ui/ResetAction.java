/*
 * Action labelled Reset that asks the owning page's template chooser to replace the selected
 * template; enabled only while the template table has a selected row.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class ResetAction extends UpdateAction
{
  private final SmartTemplatesPage owner;

  ResetAction(SmartTemplatesPage smartTemplatesPage)
  {
    owner = smartTemplatesPage;
    putValue("Name", "Reset");
    putValue("ShortDescription", "Reset");
    putValue("MnemonicKey", new Integer(82));
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.templateChooser.replaceTemplate();
  }

  public void update(Object inContext)
  {
    setEnabled(owner.templateTable.getSelectedRowCount() > 0);
  }
}
