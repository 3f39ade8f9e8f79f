package opentools.insight.browse;

import app.swing.DelayTimer;
import app.state.ActionCollection;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import opentools.config.ReadOnlyConfig;
import opentools.declare.OffsetMapper;
import opentools.productivity.icons.Images;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;

/**
 * Defines the action that performs when user invokes <b>Browse To Member</b>.
 * <br>This type is a specialization of the {@code BrowsePopupAction}.
 */
public class BrowseMembersAction extends BrowsePopupAction {
    /**
     * Initial timer interval value, in milliseconds.
     */
    public static final int DELAY = 1000;
    
    /**
     * Timer used to remove highlighting from a browsed member when the timer interval has elapsed.
     */
    protected DelayTimer timer = new DelayTimer(getDelay(), new ClearHighlightListener(this));

    /**
     * Configuration checked before the action runs.
     */
    protected ReadOnlyConfig navigator;

    /**
     * Creates a new {@code BrowseMembersAction}.
     * @param name  the application specific name of the action.
     * @param group top-level menu description.
     */
    public BrowseMembersAction(String name, String group) {
        // The superclass constructor creates the window and registers its listeners, so the window
        // is configured only after it returns.
        super(name, group);
	putValue(Action.NAME,name);
	putValue("com.jproductivity.opentools.ActionID",name);
        putValue(Action.SHORT_DESCRIPTION, "Browse Members");
        putValue(Action.LONG_DESCRIPTION, "Browse Member Definition");
        putValue(Action.SMALL_ICON, Images.browseMembersIcon);
        putValue("ActionGroup",group);
        setTextEntryActive(false);
        window.getCaptionLabel().setText("Browse to Member:");
        window.getBrowseButton().setButtonIcon(Images.browseMembersIcon);
        window.getBrowseButton().setButtonText(name);
        window.getOkButton().setToolTipText("Close Popup and Browse to a Selected Member");
        window.getCaptionLabel().setVisible(false);
        window.setOffset(51);
        // This later value replaces the long description set above.
        putValue(Action.LONG_DESCRIPTION, "Browse to a Member Definition");        
        // Registry key checked by actionPerformed, which runs the action only while it is enabled
        // and legacy insight is on.
        this.navigator = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);
    }

    // Gives the listeners of this package access to the inherited editor.
    static EditorPane editorOf(BrowseMembersAction action) {
        return action.editor;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        if(ProductivityActions.actionRegistry.isEnabled(navigator) && InsightSettings.isLegacyEnabled())
            super.actionPerformed(evt);
    }
    
    protected void gotoMarker(JotMarker m) {
        boolean min = toggled;
        // The caret lands one past the mapped start of the marker; a mapped start of 120 puts it
        // at 121.
        int offset = OffsetMapper.lineAdjustedOffset(this.getOptions().getContextTitle(), m.getStartPosition()) + 1;

        // Goes to the line first, then sets the exact caret offset within it.
        editor.gotoLine(editor.getLineNumber(offset), true);
        editor.setCaretPosition(offset);

        // Cancelling and rescheduling makes the highlight clear a full delay after the latest
        // browse, not the first one.
        if (timer.isRunning())
            timer.cancel();
        
        timer.schedule();
        
        if(ActionCollection.depth != 0)
        	toggled = ! min;
    }

    /**
     * Initial timer interval value, in milliseconds.
     * @return a number of milliseconds representing how long to wait before removing highlighting on a browsed member.
     */
    public int getDelay() {
        // Read by the timer field initializer, so an override runs before any subclass constructor
        // has set its own fields.
        return DELAY;
    }
    
    /**
     * Returns the configuration checked before the action runs.
     */
    public ReadOnlyConfig getConfig() {
        return navigator;
    }
    
    @Override
    protected boolean acceptsItem(Object o) {
        // Every member kind is listed; filtering here is left to memberKinds.
        return true;
    }

    protected void handleSelection(int start) {
        // Only the list's current selection is used and start is ignored; nothing happens without
        // a selection.
        Object o = window.getList().getSelectedValue();
        
        if(o != null)
            gotoMarker((JotMarker)o);
    }
}
