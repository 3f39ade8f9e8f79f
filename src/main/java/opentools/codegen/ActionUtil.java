/*
 * Copies the display and behavior properties of one Swing Action onto another, and uses that copy
 * to swap an action inside an ActionGroup.
 */
package opentools.codegen;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;

public class ActionUtil 
{

  /**
   * Copies exactly ten properties by string key, each set to whatever getValue returns for it;
   * keys not listed here, such as Name, are left unchanged on the new action.
   */
  public static void copyActionProperties(Action oldAction, Action newAction) 
  {
    newAction.putValue("ActionCommandKey", oldAction.getValue("ActionCommandKey"));
    newAction.putValue("Default", oldAction.getValue("Default"));
    newAction.putValue("LongDescription", oldAction.getValue("LongDescription"));
    newAction.putValue("MnemonicKey", oldAction.getValue("MnemonicKey"));
    newAction.putValue("ShortDescription", oldAction.getValue("ShortDescription"));
    newAction.putValue("SmallIcon", oldAction.getValue("SmallIcon"));
    newAction.putValue("AltShortDescription", oldAction.getValue("AltShortDescription"));
    newAction.putValue("HelpTopic", oldAction.getValue("HelpTopic"));
    newAction.putValue("LargeIcon", oldAction.getValue("LargeIcon"));
    newAction.putValue("Mnemonic", oldAction.getValue("Mnemonic"));
  }

  public static void replaceAction(ActionGroup actionGroup, Action oldAction, Action newAction) 
  {
    actionGroup.remove(oldAction);
    copyActionProperties(oldAction, newAction);
    actionGroup.add(newAction);
  }

}
