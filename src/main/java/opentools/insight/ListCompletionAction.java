package opentools.insight;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import opentools.config.ReadOnlyConfig;

/**
 * Popup listing the actions of actionGroup with nested groups flattened; selecting runs the chosen
 * actions.
 */
public class ListCompletionAction extends CompletionAction {
  public static final Icon ICON = new NavigationPanel();

  /** Icon of a state action that is off. */
  public static final Icon uncheckedIcon = new NavigationPanel();

  /** The browser whose action states the list shows. */
  protected Browser browser = null;

  protected Object source = null;
  
  protected ActionGroup actionGroup = new ActionGroup();
  
  protected ReadOnlyConfig actionId = null;
  protected String name;
  // nullable 
  protected Action action = null;
  
  /** Creates a new ListCompletionAction */
  public ListCompletionAction(final String name, final String group) {
    this(name, group, null, null);
  }

  /**
   * @param name the display name of this action
   * @param group the display name of the group where the action is contained
   * @param root the root menu
   * @param object the source of the action events
   */
  public ListCompletionAction(final String name, final String group, final ActionGroup root, final Object object) {
    super(name);
    this.name = name;
    putValue("com.jproductivity.opentools.ActionID", this.name);
    putValue(Action.SHORT_DESCRIPTION, this.name);
    putValue("ActionGroup", group);

    if (root != null) {
      actionGroup = root;
    }
    source = object;

    // Text entry on, so search field edits never schedule filtering for this list.
    setTextEntryActive(true);
    actionId = new ReadOnlyConfig(this.name, ReadOnlyConfig.flagFour);

    window.addListener  (new StoppingSelectionListener(this));
    window.setMode(0);

    JList list = window.getList();
    // addActions, updateDescription and SelectCurrentItem cast the model to DefaultListModel, so
    // it is set before updateDescription.
    list.setModel(new DefaultListModel<>());

    list.setCellRenderer(new ActionListCellRenderer(this));

    updateDescription();
  }
  
  protected void onPopupShow() {
    browser = Browser.getActiveBrowser();
  }

  protected boolean canShow() {
    return false;
  }
  
  protected boolean shouldShow() {
    return true;
  }

  /**
   * @return Returns the source.
   */
  public Object getSource() {
    return source;
  }

  /**
   * @return ActionGroup
   */
  public ActionGroup getActionGroup() {
    return actionGroup;
  }

  /**
   * @return ReadOnlyConfig
   */
  public ReadOnlyConfig getConfig() {
    return actionId;
  }

  public Action getAction() {
    return action;
  }
  
  protected boolean isAutoInsert() { return false; }

  /**
   * The selection has changed; selects the associated action in the list.
   */
  protected void updateButtonState() {
    super.updateButtonState();
    // Item selection runs later on the event thread, after the current event finishes.
    SwingUtilities.invokeLater(new SelectCurrentItem(this));
  }

  protected void handleSelection(final int key) {
    Object src = null;
    // Event source: the explicit source, else the editor, else this action.
    if (source != null)
      src = source;
    else
      src = (editor != null) ? editor : this;
    ActionEvent event = new ActionEvent(src, ActionEvent.ACTION_PERFORMED, "");
    Object[] selection = window.getList().getSelectedValues();
    if (selection != null && selection.length > 0) {
      // All selected actions run in one editor undo group, ended in finally even if an action
      // throws.
      if (editor != null) {
        editor.startUndoGroup();
      }
      try {
        for (int i = 0; i < selection.length; ++i) {
          ((Action) selection[i]).actionPerformed(event);
        }
      }
      finally {
        if (editor != null) {
          editor.endUndoGroup();
        }                
        
      }
    }
  }

  protected void onActivate() {
  }
 
  protected boolean isReady() { return true; }

  protected void addActions(ActionGroup group) {
    // Flattens depth first: groups themselves aren't listed, only their leaf actions, in group
    // order.
    DefaultListModel model = (DefaultListModel) window.getList().getModel();
    for (int i = 0; i < group.getActionCount(); ++i) {
      Action action = group.getAction(i);
      if (action instanceof ActionGroup) {
        addActions((ActionGroup) action);
      }
      else {
        model.addElement(action);
      }
    }
  }


  /**
   * Updates the description and info panel from the action group and refills the list.
   */
  protected void updateDescription() {
    putValue(Action.LONG_DESCRIPTION, actionGroup.getLongText());
    window.getHeader().setIcon(actionGroup.getSmallIcon());
    window.getHeader().setDescription(actionGroup.getLongText());
    // The title is the name, or e.g. "Tools - Run tasks" when the group has long text.
    String group = name;
    if (actionGroup.getLongText() != null) {
      group += " - " + actionGroup.getLongText();
    }
    window.getHeader().setTitle(group);
    ((DefaultListModel) window.getList().getModel()).clear();
    // The list was cleared just above, so the refill doesn't duplicate entries.
    addActions(actionGroup);
  }

  /**
   * Sets the source of the ActionEvent passed to this action.
   * The default event source is the current editor.
   */
  public void setSource(final Object t) {
    if (t == null) {
      throw new IllegalArgumentException("Action event source can't be null");
    }
    this.source = t;
  }


  /**
   * Associates a group of actions with this insight action.
   * The default value is an empty list, indicating that
   * no actions should be performed.
   */
  public void setActionGroup(final ActionGroup group) {
    if (group == null) {
      throw new IllegalArgumentException("Action group can't be null");
    }
    // The same group instance skips the rebuild.
    if (actionGroup != group) {
      actionGroup = group;
      updateDescription();
    }
  }
  
  /** Sets the action that is selected in the list when it is shown.
   * The default value is null.
   */
  public void setAction(final Action action) {
    // Matched by identity when the list is shown, not by equals.
    this.action = action;
  }

  protected boolean isSelectable() {
    return true;
  }
  
  protected boolean shouldSelectOnClick() {
    return true;
  }
}
