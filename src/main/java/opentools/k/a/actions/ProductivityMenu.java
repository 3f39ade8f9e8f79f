/*
 * Installs the help, shortcuts and about actions as one group at position 2 of the IDE's Help menu
 * group. The actions are static, so each is created once, when the class loads. ShortcutsAction
 * extends HelpAction and shares its toggled flag.
 */
package opentools.k.a.actions;

import app.state.ActionCollection;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;

public class ProductivityMenu {
  protected static HelpAction helpAction = new HelpAction("Productivity! Help", "Productivity! Help");
  protected static ShortcutsAction shortcutsAction = new ShortcutsAction("Productivity! Shortcuts", "Productivity! Shortcuts");
  protected static AboutAction aboutAction = new AboutAction("About Productivity!...", "About Productivity!...");

 public static void initOpenTool(byte b, byte b1) {
   boolean oldToggled=HelpAction.toggled;
    ActionGroup actionGroup = new ActionGroup();
    actionGroup.add(helpAction);
    actionGroup.add(shortcutsAction);
    actionGroup.add(aboutAction);
    JBuilderMenu.GROUP_Help.add(2, actionGroup);

   // If HelpAction.toggled was set before installing, ActionCollection.depth is incremented;
   // update and jbInit invert their flags while depth is nonzero.
   if(oldToggled){
     ActionCollection.depth++;
   }
 }
}
