/*
 * Routes popup gestures to a ClassInsightAction. Opening first stops the owner's refresh timer,
 * then falls back to the default model when nothing is selected or shows the help docs topic for
 * the selected class's qualified name; refresh shows the owner's class help popup.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.jot.JotNames;

import opentools.help.HelpDocs;
import opentools.insight.popup.PopupController;
import opentools.ui.popup.DefaultPopupModel;

class InsightEventHandler extends DefaultPopupModel {
  private final ClassInsightAction owner;

  InsightEventHandler(ClassInsightAction action) {
    super();
    this.owner = action;
  }

  public void openSelectedClass(PopupController popupController) {
    ClassInsightAction.getPanel(owner).stop();
    Object selectedValue = ClassInsightAction.getInsightPanel(owner).getList().getSelectedValue();
    if (selectedValue == null) {
      super.openSelectedClass(popupController);
    } else {
      ClassTreeNode classTreeNode = (ClassTreeNode) selectedValue;
      HelpDocs.showHelpTopic(JotNames.getClassName(classTreeNode.getPackage(), classTreeNode.getName()));
    }
  }

  public void refreshInsight(PopupController popupController) {
    owner.showClassHelp();
  }
}
