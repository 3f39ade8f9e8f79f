/*
 * Builds a panel with a main button that runs an action and a narrow arrow button that pops up a
 * menu of a group's actions. setAction registers one shared property listener on the current
 * action. For an ActionGroup the main button shows a chosen default: the value stored under
 * DEFAULT_ACTION_VALUE_KEY, else the group's default index, else its first action. Later
 * "DefaultAction" or DEFAULT_ACTION_VALUE_KEY changes make ActionPropertyListener call
 * configureButton again. Both buttons start disabled and stay so until a non-empty group or a
 * plain action is set.
 */
package opentools.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ActionSplitButton extends JPanel
{
    JButton mainButton = new JButton();
    JButton dropButton = new JButton();

    protected Action action = null;
    /**
     * Created once in the constructor so the same instance can be removed from the old action when
     * setAction replaces it.
     */
    protected PropertyChangeListener actionListener = null;
    /**
     * Key under which a group may carry an explicit default action; it takes precedence over the
     * group's own default index.
     */
    public static final String DEFAULT_ACTION_VALUE_KEY = "defaultActionValue";

    public ActionSplitButton()
    {
        actionListener = new ActionPropertyListener(this);

        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());

        mainButton.setText(" ");
        mainButton.setEnabled(false);

        dropButton.setMargin(new Insets(1, 1, 1, 1));
        // Clicks reach handleDropClick through ActionButtonListener.
        dropButton.addActionListener(new ActionButtonListener(this));
        dropButton.setEnabled(false);
        dropButton.setRequestFocusEnabled(false);
        dropButton.setToolTipText("Show Action List");
        dropButton.setFocusPainted(false);
        // ArrowIcon reads this panel's enabled state to pick the arrow colour.
        dropButton.setIcon(new ArrowIcon(this));

        add(mainButton, BorderLayout.CENTER);
        add(dropButton, BorderLayout.EAST);
    }


    public void setAction(Action action_)
    {
        // The identity check makes a repeated call with the same action do nothing, so the
        // listener is never registered twice on it.
        if (action != action_)
        {
            if (action != null)
            {
                // Detach from the old action so its later property changes no longer reconfigure
                // this panel.
                action.removePropertyChangeListener(actionListener);
            }

            action = action_;

            if (action != null)
            {
                action.addPropertyChangeListener(actionListener);

                if (action instanceof ActionGroup)
                {
                    ActionGroup ag = (ActionGroup) action;
                    // Both buttons are enabled only when the group holds at least one action.
                    dropButton.setEnabled(ag.getActionCount() > 0);
                    mainButton.setEnabled(ag.getActionCount() > 0);

                    // get the default action from the action if it is a
                    // group and set it as the default action on the
                    // main button
                    Action a = (Action) action.getValue(DEFAULT_ACTION_VALUE_KEY);
                    // Fallback order: explicit value, then the group's default index unless it is
                    // -1, then index 0; e.g. no stored value and default index -1 gives the
                    // group's first action.
                    if (a == null)
                    {
                        a = ag.getDefaultAction() != -1 ? ag.getAction(ag.getDefaultAction()) : ag.getAction(0);
                    }

                    configureButton(mainButton, a);
                }
                else
                {
                    // A plain action is bound directly, without configureButton's tooltip and
                    // mnemonic handling.
                    mainButton.setAction(action);
                }
            }
            else
            {
                // Clearing the action disables both buttons and unbinds the main button.
                dropButton.setEnabled(false);
                mainButton.setEnabled(false);

                mainButton.setAction(null);
            }
        }
    }

    /**
     * Binds the action, then uses its LONG_DESCRIPTION as tooltip and sets a mnemonic only when
     * MNEMONIC_KEY holds a value; a null action just unbinds the button.
     */
    protected void configureButton(JButton b, Action action)
    {
        b.setAction(action);
        if (action != null)
        {
            b.setToolTipText((String) action.getValue(Action.LONG_DESCRIPTION));
            Integer key = (Integer) action.getValue(Action.MNEMONIC_KEY);
            if (key != null)
            {
                b.setMnemonic(key.intValue());
            }
        }
    }


    public void setEnabled(boolean t)
    {
        super.setEnabled(t);
        // The main button is enabled only if the panel is enabled, an action is set and that
        // action is itself enabled.
        mainButton.setEnabled(t && action != null && action.isEnabled());

        // The drop button is updated only for groups.
        if (action instanceof ActionGroup)
        {
            ActionGroup ag = (ActionGroup) action;
            dropButton.setEnabled(t && ag.getActionCount() > 0);
        }
    }

    public Action getAction()
    {
        return action;
    }

    protected void showPopup()
    {
        // handleDropClick calls this only after checking that the action is an ActionGroup, so the
        // cast holds on that path.
        ActionPopupMenu popUp = new BoundedActionPopupMenu(this, this, (ActionGroup) action);

        // Aligns the menu's right edge with the panel's right edge, just below it; e.g. panel
        // width 120 and menu width 200 give x = -80.
        popUp.show(this, this.getWidth() - popUp.getPreferredSize().width, this.getHeight());
    }

    void handleDropClick(ActionEvent e)
    {
        if (action instanceof ActionGroup)
        {
            showPopup();
        }
    }
}
