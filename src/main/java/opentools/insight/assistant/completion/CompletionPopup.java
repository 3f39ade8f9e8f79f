/*
 * Popup panel that lists one issue's completion actions and runs the one chosen by key or by list
 * selection. findKeyAction maps a keystroke to a binding: Ctrl+Shift+Enter, an action's
 * accelerator, the issue's alternate action, Escape, or Enter on the focused list. applyAction
 * captures the issue, closes the popup through the assistant and asks the assistant to run the
 * action on that issue. While the popup is visible it listens to the editor's viewport. Hiding it
 * removes that listener and clears the issue and the status hint. setAssistant must be called
 * before showing or applying, since those paths dereference assistant.
 */
package opentools.insight.assistant.completion;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;

import opentools.codegen.StatusHints;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.popup.ActionBinding;
import opentools.insight.popup.HelpPanel;
import opentools.insight.popup.InsightStyles;
import opentools.ui.TabbedRoundedBorder;

public class CompletionPopup extends HelpPanel
{
  protected CompletionPanel  actionList = new CompletionPanel();
  /**
   * A single PopupVisibilityListener instance, so the same object that is added on show is removed
   * on hide.
   */
  protected ChangeListener   changeListener;
  /**
   * Starts true and changes only through setActive.
   */
  protected boolean          active;
  protected IssueHighlighter assistant = null;

  // Ctrl+Shift+Enter
  protected static KeyStroke acceptKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                                                                InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);

  public CompletionPopup()
  {
    active = true;
    this.changeListener = new PopupVisibilityListener(this);

                        
    // Failures in layout or theming are printed and leave the popup partly set up instead of
    // failing construction.
    try
    {
      initLayout();
      // Enabling these masks lets the panel process mouse and motion events even when no listener
      // is registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK); 
      panelBorder = new TabbedRoundedBorder();
      panelBorder.setShadowSize(4);
      applyTheme();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Accepts every binding, whatever the insert flag is.
   */
  protected boolean acceptKeyAction(ActionBinding binding, boolean insert)
  {
    return true;
  }

  /**
   * The first match wins, checked in this order: the accept key, then the accelerators in list
   * order, then the alternate action. Escape and Enter are considered only when nothing matched,
   * so an action bound to either key takes priority. Returns null when nothing applies.
   */
  protected ActionBinding findKeyAction(KeyStroke keyStroke)
  {
    Action action = null;
    ActionBinding actionBinding = null;

    if(CompletionPopup.acceptKey.equals(keyStroke))
    {
      actionBinding = new ActionBinding(new IssueCaretListener(this), this);
    }//if
    else
    {
      // Any key other than the accept key reaches this line, so an issue must be set whenever keys
      // are routed here.
      Issue issue = getIssue();
      List actions = issue.getCompleteActions();
      Action acelAction = null;

      if(actions != null)
      {
        int size = actions.size();

        for(int i = 0; i < size; ++i)
        {
          Action current = (Action)actions.get(i);
          KeyStroke stroke = 
            (KeyStroke)current.getValue(Action.ACCELERATOR_KEY);

          // keyStroke.equals(null) is false, so actions without an accelerator never match.
          if(keyStroke.equals(stroke))
          {
            acelAction = current;
            break;
          }//if
        }//for
      }//if

      if(acelAction == null)
      {
        Action alternateAction = issue.getAlternateCompleteAction();

        if(alternateAction != null)
        {
          KeyStroke stroke = 
            (KeyStroke)alternateAction.getValue(Action.ACCELERATOR_KEY);
          if(keyStroke.equals(stroke))
          {
            acelAction = alternateAction;
          }//if
        }//if
      }//if

      if(acelAction != null)
      {
        actionBinding = new ActionBinding(new ActionInvoker(this, acelAction), this );
      }//if
    }//else

    if(actionBinding == null)
    {
      if(keyStroke.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        actionBinding = new ActionBinding(new HidePopupListener(this), this);
      }//if

      // Enter runs the selected entry only while the list itself has focus. With no selection,
      // nothing is bound.
      if(   (keyStroke.getKeyCode() == KeyEvent.VK_ENTER)
         && actionList.getActionList().hasFocus()      )
      {
        action = 
          (Action)actionList.getActionList().getSelectedValue();

        if(action != null)
        {
          actionBinding = new ActionBinding(
                            new ActionRunListener(this, action),
                            this);
        }//if
      }//if
    }//if

    return actionBinding;
  }

  public Issue getIssue()
  {
    return actionList.getIssue();
  }

  public IssueHighlighter getAssistant()
  {
    return assistant;
  }

  public boolean isActive()
  {
    return active;
  }

  private void initLayout() throws Exception
  { 
    setLayout(new BorderLayout());
    add(actionList, BorderLayout.CENTER);

    actionList.setOwner(this);
    actionList.getActionList().addKeyListener(new PopupKeyAdapter(this));
  }//method: initLayout

  /**
   * The issue is captured before closePopup, because popupMenuWillBecomeInvisible sets it to null
   * when the popup hides.
   */
  public void applyAction(Action action)
  {
    Issue issue = getIssue();
    assistant.closePopup();
    assistant.runAction(issue, action);
  }//method: applyAction

  public void  popupMenuWillBecomeInvisible(PopupMenuEvent e)
  {
    super.popupMenuWillBecomeInvisible(e);
    // The listener is attached only when the editor pane's direct parent is a JViewport, which
    // mirrors the check made on show.
    Container c = assistant.getEditorPane().getParent();
    JViewport v = (c instanceof JViewport)? (JViewport)c: null;

    if(v != null)
    {
      v.removeChangeListener(changeListener);
    }//if

    setIssue(null);
    StatusHints.showHint(null);
  }

  public void  popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    super.popupMenuWillBecomeVisible(e);

    // The arrow sits at popupLocation.x minus the popup's screen x. For example, 300 - 280 puts it
    // 20 pixels in.
    if(   (panelBorder instanceof TabbedRoundedBorder)
       && (popupLocation != null)                    )
    {
      ((TabbedRoundedBorder)panelBorder)
        .setArrowPosition(
          popupLocation.x - 
          getPopup().getLocationOnScreen().x);
    }//if

    Container c = assistant.getEditorPane().getParent();
    JViewport v = (c instanceof JViewport)? (JViewport)c: null;

    if(v != null)
    {
      v.addChangeListener(changeListener);
    }//if
  }

  public void requestFocus()
  {
    actionList.requestFocus();
  }

  /**
   * When true, focus moves to the list and the first action is selected, so Enter runs it at once.
   */
  public void setDismissible(boolean value)
  {
    super.setDismissible(value);

    if(value)
    {
      requestFocus();
      actionList.getActionList().setSelectedIndex(0);
    }//if
  }

  public void setActive(boolean flag)
  {
    active = flag;
  }

  public void setIssue(Issue issue)
  {
    actionList.setIssue(issue);
  }

  public void setAssistant(IssueHighlighter assistant)
  {
    this.assistant = assistant;
  }

  public void setPreferredHeight(int height)
  {
    super.setPreferredHeight(height);

    if(panelBorder instanceof TabbedRoundedBorder)
    {
      TabbedRoundedBorder border = (TabbedRoundedBorder)panelBorder;
      // A verticalPlacement of 1 keeps placement 1; any other value maps to 2.
      int placement = (verticalPlacement == 1)?
                       1:
                       2;
      border.setPlacement(placement );
    }//if
  }

  protected void applyTheme()
  {
    if(panelBorder instanceof TabbedRoundedBorder)
    {
      TabbedRoundedBorder border = (TabbedRoundedBorder)panelBorder;
      border.setFillColor(InsightStyles.getMemberBackground());
    }//if
  }

  /**
   * The fill color is reapplied after a look-and-feel change. applyTheme tolerates a null border,
   * because instanceof is false for null.
   */
  public void updateUI()
  {
    super.updateUI();
    applyTheme();
  }//method: updateUI
}//class: CompletionPopup
