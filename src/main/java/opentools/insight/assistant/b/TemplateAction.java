/*
 * Inserts an import for the given class and member into the editor, then clears the highlight of
 * the issue's first slave and restores the caret and selection. The constructor stores the targets
 * and sets the display properties, including default status through setDefault. The import count
 * limit and the package-import switch are read from InsightSettings on each run, so settings
 * changes take effect without recreating the action.
 */
package opentools.insight.assistant.b;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.Position;

import opentools.codegen.ImportManager;
import opentools.insight.assistant.AbstractIssue;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.icons.Images;
import opentools.productivity.InsightSettings;

/**
 * Inserts the import for the given class and member
 */
class TemplateAction extends AbstractAction{

  protected MasterIssue issue = null;
  protected String className = null;
  protected String memberName = null;
  
  
  public TemplateAction(MasterIssue issue, String className, String memberName, boolean isDefault){
    this.issue = issue;
    this.className = className;
    this.memberName=memberName;
    // The tooltip joins the two names, e.g. "List" and "add" give "List.add".
    putValue(SHORT_DESCRIPTION, className+"."+memberName);
    
    putValue(SMALL_ICON, Images.IMPORT);

    setDefault(isDefault);

    putValue("isComplete", Boolean.TRUE);
    putValue("isRemove", Boolean.TRUE);
  }

  public void actionPerformed(ActionEvent a){

    // get the issue highlighter
    IssueHighlighter h = issue.getGroup().getAssistant();
    EditorPane pane = ((EditorPane)h.getEditorPane());
    // A read-only or disabled pane makes the action do nothing.
    if(pane.isEditable() && pane.isEnabled()){
      EditorDocument doc = (EditorDocument)pane.getDocument();

      Position caretPos = null;
      Position markPos = null;
      try{
        // remember the caret position
        caretPos = doc.createPosition(pane.getCaretPosition());
        markPos = doc.createPosition(pane.getCaret().getMark());

        // insert the import
        ImportManager.insertImport(pane, className, memberName, getFlag(), getOption());

        // then remove the highlight of the first slave issue
        h.removeHighlights((Issue)issue.getSlaves().get(0));

      }
      catch (Exception ex){
        ex.printStackTrace();
      }
      finally{
        // restore the caret position
        if (markPos != null){
          // The mark is set first and the caret moved second, so the original selection is rebuilt
          // with the same direction.
          pane.setCaretPosition(markPos.getOffset());
          pane.moveCaretPosition(caretPos.getOffset());
          pane.requestFocus();
        }
      }
    }
  }

  protected int getOption(){
    return InsightSettings.getMaxImports();
  }
  protected boolean getFlag(){
    return InsightSettings.isPakImportsEnabled();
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
    // isDefault only tests for a non-null value, so storing null marks the action as not default.
    putValue("isDefault", b?new Boolean(true):null);
    putValue(ACCELERATOR_KEY, b?AbstractIssue.getShiftCompleteKeyStroke():null);
  }
}
