/*
 * Action labelled Reset All that asks the template chooser to reload all templates; its update
 * does nothing, so its enabled state is never changed here.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class ResetAllAction extends UpdateAction
{
  private final SmartTemplatesPage owner;

  ResetAllAction(SmartTemplatesPage smartTemplatesPage)
  {
    owner = smartTemplatesPage;
    putValue("Name", "Reset All");
    putValue("ShortDescription", "Reset All");
    putValue("MnemonicKey", new Integer(65));
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.templateChooser.loadTemplates();
  }

  public void update(Object inContext)
  {
  }
}
