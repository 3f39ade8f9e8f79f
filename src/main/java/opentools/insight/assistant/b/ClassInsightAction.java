/*
 * Lets the user pick a class for an unknown class name and then rewrites each occurrence of that
 * name in the editor. A caller first sets the master and slave issues on the shared instance.
 * actionPerformed records the focus owner and the caret, moves the caret to the end of the slave's
 * highlight, and hands control to the inherited class picker. openClass receives the chosen class,
 * replaces the highlighted text of every slave, may add an import, restores the caret and clears
 * the per-use state. updateButtonState turns error and warning highlighting off, and onPopupClosed
 * turns it back on and returns focus.
 */
package opentools.insight.assistant.b;

import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.Position;

import opentools.codegen.ImportManager;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.assistant.SlaveIssue;
import opentools.insight.classinsight.UseClassAction;

class ClassInsightAction extends UseClassAction
{

  /**
   * Single shared instance, so the master issue, slave issue and saved caret fields are per-use
   * state that one use overwrites for the next.
   */
  public static final ClassInsightAction INSTANCE = new ClassInsightAction ();

  /**
   * Kept as a document Position rather than an int so the saved spot moves with the insertions and
   * removals openClass makes.
   */
  protected Position savedCaretPosition = null;
  protected Component focusComponent = null;
  protected MasterIssue masterIssue = null;
  protected SlaveIssue slaveIssue = null;

  public ClassInsightAction ()
  {
    super ("Class.Insight", "Productivity!");
  }

  public void actionPerformed (ActionEvent e)
  {
    try
    {
      // Remembered so onPopupClosed can hand focus back to the component that had it before the
      // popup.
      setFocusComponent (Browser.getActiveBrowser ().getFocusOwner ());

      JEditorPane editor = masterIssue.getGroup ().getAssistant ().getEditorPane ();

      // A read-only or disabled editor leaves the picker unopened and the caret untouched.
      if ( editor.isEditable () == false || editor.isEnabled () == false )
        return;
      savedCaretPosition = editor.getDocument ().createPosition (editor.getCaretPosition ());
      editor.setCaretPosition (slaveIssue.getHighlight ().getEndOffset ());

      super.actionPerformed (e);
    }
    catch (Exception ex)
    {
      // Any failure, including a master or slave issue that was never set, is printed and
      // swallowed, so the picker does not open.
      ex.printStackTrace ();
    }
  }

  public Component getFocusComponent ()
  {
    return focusComponent;
  }

  public MasterIssue getMasterIssue ()
  {
    return masterIssue;
  }

  public SlaveIssue getSlaveIssue ()
  {
    return slaveIssue;
  }

  protected void onPopupClosed ()
  {
    super.onPopupClosed ();
    masterIssue.getGroup ().getAssistant ();
    IssueHighlighter.setErrorHighlightOn (true);
    IssueHighlighter.setWarningHighlightOn (true);

    // Focus is requested only when actionPerformed recorded an owner.
    if ( focusComponent != null )
      focusComponent.requestFocus ();
  }

  protected void updateButtonState ()
  {
    super.updateButtonState ();

    masterIssue.getGroup ().getAssistant ().closePopup ();
    IssueHighlighter.setErrorHighlightOn (false);
    IssueHighlighter.setWarningHighlightOn (false);

  }

  /**
   * With package "java.util" and class "List": if isFlagOne(style) is true, each slave becomes
   * "java.util.List" and no import is added; otherwise each becomes "List", and java.util.List is
   * imported, or java.util.* when matchesModifier(style) holds.
   */
  protected void openClass (String packageName, String className, int style)
  {
    editor.startUndoGroup ();

    try
    {
      className = isFlagOne (style) ?
                  packageName + "." + className :
                  className;
      Document doc = editor.getDocument ();

      // Slaves are handled in list order, and each pass reads its offsets afresh from that slave's
      // highlight.
      for ( int i = 0; i < masterIssue.getSlaves ().size (); i++ )
      {
        Issue slave = (Issue)masterIssue.getSlaves ().get (i);
        Highlighter.Highlight highlight = slave.getHighlight ();

        // The old text is removed first so that the new name is inserted at the same start offset
        // and replaces it exactly.
        doc.remove (highlight.getStartOffset (),
                    highlight.getEndOffset () - highlight.getStartOffset ());
        editor.insertAt (highlight.getStartOffset (), className);
      }
      if ( isFlagOne (style) == false )
        ImportManager.insertImport (
            editor, packageName, matchesModifier (style) ? "*" : className,
            isPackageImportsEnabled (), getMaxImports ());

      selectFirstIssue ();
      masterIssue.getGroup ().getAssistant ();
      // Needs the position saved by actionPerformed; the fields are then cleared so the next use
      // must set them again.
      editor.setCaretPosition (savedCaretPosition.getOffset ());
      savedCaretPosition = null;
      masterIssue = null;
      slaveIssue = null;
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
    finally
    {
      // In finally so that the undo group is closed even when a replacement fails partway.
      editor.endUndoGroup ();
    }
  }

  /**
   * Assumes at least one slave; with an empty list, get(0) throws, and openClass catches it before
   * the caret is restored.
   */
  protected void selectFirstIssue ()
  {
    Issue issue = (Issue)masterIssue.getSlaves ().get (0);

    masterIssue.getGroup ().getAssistant ().removeHighlights (issue);
  }

  public void setFocusComponent (Component focusComponent)
  {
    this.focusComponent = focusComponent;
  }

  public void setMasterIssue (MasterIssue masterIssue)
  {
    this.masterIssue = masterIssue;
  }

  public void setSlaveIssue (SlaveIssue slaveIssue)
  {
    this.slaveIssue = slaveIssue;
  }

}
