package opentools.insight.assistant.b;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.assistant.SlaveIssue;
import opentools.insight.icons.Images;

/**
 * Launches Class.Insight for the issue
 */
class FindInsightAction extends AbstractAction{
  protected MasterIssue issue = null;

  /**
   * The default variant shows "More..." with the complete keystroke; the other variant shows the
   * Class.Insight label and icon and gets no accelerator here.
   */
  public FindInsightAction(MasterIssue issue, boolean isDefault){
    this.issue = issue;
    if (isDefault){
      putValue(SHORT_DESCRIPTION, "More...");
      putValue(SMALL_ICON, Images.MORE);
      putValue(ACCELERATOR_KEY, AbstractIssue.getCompleteKeyStroke());
      if (ParseErrorIssue.debugFlag != 0){
        putValue(SHORT_DESCRIPTION, "Find with Class.Insight...");
        putValue(SMALL_ICON, opentools.insight.icons.Images.CLASS_INSIGHT);
      }
    }
    else{
      putValue(SHORT_DESCRIPTION, "Find with Class.Insight...");
      putValue(SMALL_ICON, opentools.insight.icons.Images.CLASS_INSIGHT);
    }

    // Both flags are set for every instance, default or not.
    putValue("isRemove", Boolean.TRUE);
    putValue("isComplete", Boolean.TRUE);
  }

  public FindInsightAction(MasterIssue issue){
    this(issue, true);
  }

  public void actionPerformed(ActionEvent e){

    // the issue this action was fired from
    SlaveIssue sIssue = (SlaveIssue)e.getSource();
    // These casts sit outside the try, so a source that is not a SlaveIssue, or a pane that is not
    // an EditorPane, throws to the caller.
    EditorPane pane = ((EditorPane)sIssue.getGroup().getAssistant().getEditorPane());
    // Read-only or disabled panes are left untouched.
    if(pane.isEditable() && pane.isEnabled()){
      EditorDocument doc = ((EditorDocument)pane.getDocument());
      try{
        // use the singleton ci action
        ClassInsightAction action = ClassInsightAction.INSTANCE;

        // pass this issue onto the insight action
        action.setMasterIssue(issue);
        // Both issues are set right before the call because the same instance serves every issue.
        action.setSlaveIssue(sIssue);

        // hand off to Insight to update
        action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, ""));
      }
      catch (Exception ex){
        ex.printStackTrace();
      }
    }
  }

  /**
   * Is this the default action for this type in a group
   */
  public boolean isDefault(){
    return getValue("isDefault")!=null;
  }

  /**
   * Sets whether the action is the default
   */
  public void setDefault(boolean b){
    // isDefault() tests only for presence, so false stores null and drops the key. The default
    // gets the shift-complete keystroke in place of the one set in the constructor.
    putValue("isDefault", b?new Boolean(true):null);
    putValue(ACCELERATOR_KEY, b?AbstractIssue.getShiftCompleteKeyStroke():null);
  }
}
