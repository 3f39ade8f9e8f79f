/*
 * A toolbar help button that opens topic 1007 in the productivity help. It is enabled only while
 * that help reports its documentation as available.
 */
package opentools.ui.javadoc;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;
import opentools.productivity.help.ProductivityHelp;

class HelpAction extends UpdateAction {
  HelpAction() {
    setShortText("Help");
    setSmallIcon(Images.helpButtonIcon);
  }
  public void actionPerformed(ActionEvent e) {
    ProductivityHelp.getInstance().showHelp(1007);
  }

  public void update(Object context) {
    setEnabled(ProductivityHelp.getInstance().isDocsAvailable());
  }
}
