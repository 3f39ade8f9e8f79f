/*
 * A panel that holds the content of an Insight help popup, tracking an anchor point, vertical and
 * horizontal placement codes and an activated flag, and passing help keys to a PopupView delegate.
 * handleKeyPressed first offers the key to the delegate's primary and secondary keys, then looks
 * up a keyboard action registered on the panel and runs it only when acceptKeyAction allows. The
 * panel listens to the shared settings, whose changes refresh the whole component tree, and to its
 * host popup, whose showing refreshes the delegate. setPopup picks the border according to whether
 * the host is lightweight. The static mirrored flag is shared state that other classes read and
 * that changes branches here.
 */
package opentools.insight.popup;

import com.borland.jbuilder.insight.java.JavaInsightSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import opentools.ui.ShadowBorder;

public class HelpPanel extends JPanel implements PopupController,ChangeListener,PopupMenuListener,AncestorListener,PropertyChangeListener {
    /**
     * Set by setDismissible; dismiss requires it false and sets it true, and reposition requires
     * it true and clears it.
     */
    protected boolean activated = false;
    protected Point popupLocation;
    protected ShadowBorder panelBorder;
    protected PopupHost popup = null;
    protected PopupView helpDelegate = null;
    
    private static JavaInsightSettings settings = null;
    
    protected int verticalPlacement;
    // Either 1 or 2
    
    protected int horizontalPlacement;
    // Either 3 or 4
    
    public static boolean mirrored;
    
    public HelpPanel() {
        super();
        popupLocation = null;
        verticalPlacement = 2;
        horizontalPlacement = 3;
        panelBorder = new ShadowBorder();
        
        // Registration is undone in showPopup, which stops stateChanged from refreshing this
        // panel.
        getSettings().addChangeListener(this);
        
        setBorder(panelBorder);
    }
    
    public HelpPanel(LayoutManager mgr,boolean isDoubleBuffered) {
        // Runs the same setup as the no-argument constructor, but with the given layout and
        // buffering.
        super(mgr,isDoubleBuffered);
        activated = false;
        
        popupLocation = null;
        verticalPlacement = 2;
        horizontalPlacement = 3;
        panelBorder = new ShadowBorder();
        
        getSettings().addChangeListener(this);
        
        setBorder(panelBorder);
    }
    
    public void dismiss() {
        // Calling this twice without a reposition in between throws, because the first call leaves
        // isAnchored true.
        if (isAnchored()) throw new IllegalStateException("Component is already activated");
        setDismissible(true);
    }
    
    public void ancestorAdded(AncestorEvent event) {}
    public void ancestorMoved(AncestorEvent event) {}
    public void ancestorRemoved(AncestorEvent event) {}
    public void focusGained(FocusEvent fe) {
    }
    
    public void focusLost(FocusEvent fe) {
    }
    
    /**
     Creates an {@link ActionBinding} object for the specified key and component,
    or returns <code>null</code> if there is no action assigned
    to the specified key stroke.
     * @param stroke a <code>KeyStroke</code> object that specifies the keystroke
     * @param component a JComponent object for which action should be found
     * @return an <code>ActionBinding</code> object or null
     */
    protected ActionBinding createKeyAction(KeyStroke stroke,JComponent component) {
        // JComponent.getActionForKeyStroke looks up the listener registered for the stroke on the
        // component, returning null when none is bound.
        ActionListener listener = component.getActionForKeyStroke(stroke);
        return (listener != null ? new ActionBinding(listener,component) : null);
    }
    
    /**
     * Finds an action for specified key.
     * @param stroke a KeyStroke
     * @return bound action or null
     */
    protected ActionBinding findKeyAction(KeyStroke stroke) {
        return createKeyAction(stroke,this);
    }
    
    public Point getAnchorPoint() {return popupLocation;}
    
    protected Color getBorderColor() {
        Color lfColor = UIManager.getColor("Label.foreground");
        Border tipBorder = UIManager.getBorder("ToolTip.border");
        // The label foreground is the default; when the look and feel's tooltip border is a
        // LineBorder, its line colour is used so the shadow border matches tooltips.
        if (panelBorder != null && tipBorder instanceof LineBorder) lfColor = ((LineBorder)tipBorder).getLineColor();
        return lfColor;
    }
    
    public PopupView getHelpDelegate() {return helpDelegate;}
    
    /**
     * @return 3 or 4, the horizontal placement
     */
    public int getAlignment() {return horizontalPlacement;}
    
    public PopupHost getPopup() {return popup;}
    
    static JavaInsightSettings getSettings() {
        // Fetched once and cached statically, so every panel registers with the same settings
        // instance.
        if (settings == null) settings = JavaInsightSettings.getInstance();
        return settings;
    }
    
    public int getPreferredWidth() {
        // Width here is the delegate's mode value, so a delegate must be set before use.
        if (helpDelegate == null) throw new RuntimeException("Help Delegate should be not null");
        return helpDelegate.getMode();
    }
    
    /**
     * @return 1 or 2, the vertical placement
     */
    public int getPreferredHeight() {return verticalPlacement;}
    
    public boolean isAnchored() {return activated;}
    
    public boolean isOpaque() {return false;}
    
    public void reposition() {
        if (!isAnchored()) throw new IllegalStateException("Component is already passivated");
        setDismissible(false);
    }
    
    public void popupMenuCanceled(PopupMenuEvent evt) {
    } 
    
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
    }
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        refreshHelp();
    }
    
    /**
     * Performs on-screen help processing for key combination.
     * @param evt event to be processed
     */
    protected void handleHelpKey(KeyEvent evt) {
        // A primary-key match is handled and consumed and normally ends processing; only while
        // mirrored is the same stroke also tried as a secondary key.
        KeyStroke helpStroke = KeyStroke.getKeyStroke(evt.getKeyCode(),evt.getModifiers());
        if (helpDelegate != null) {
            if (helpDelegate.isPrimaryKey(helpStroke)) {
                helpDelegate.handlePrimaryKey(this);
                evt.consume();
                if (!HelpPanel.mirrored) return;
            }
            
            if (helpDelegate.isSecondaryKey(helpStroke)) {
                helpDelegate.handleSecondaryKey(this);
                evt.consume();
            }
        }
    }
    
    public void handleKeyPressed(KeyEvent evt) {
        handleHelpKey(evt);
        // A key the help delegate consumed is not looked up as a panel action.
        if (evt.isConsumed()) return;
        
        ActionBinding binding = findKeyAction(KeyStroke.getKeyStroke(evt.getKeyCode(),evt.getModifiers()));
        if (binding != null) {
            // The state is captured before dismiss may set it, so with the default acceptKeyAction
            // the first key on an inactive panel only activates it and the bound action runs from
            // the second press on.
            boolean wasActive = isAnchored();
            if (!isAnchored()) dismiss();
            if (acceptKeyAction(binding,wasActive)) {
                evt.consume();
                // The event's source is the component the action was found on, with an empty
                // command string.
                binding.getListener().actionPerformed(new ActionEvent(
                    binding.getTarget(),ActionEvent.ACTION_PERFORMED,""));
            }
        }
    }
    
    public void handleKeyReleased(KeyEvent evt) {
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
    }
    
    public void showPopup() {
        // Detaches from both the settings and the host popup, so neither notifies this panel
        // afterwards.
        getSettings().removeChangeListener(this);
        if (popup != null) popup.removePopupListener(this);
    }
    
    public void hidePopup() {
        // Focus is requested only when the panel does not already have it.
        if (!hasFocus()) requestDefaultFocus();
    }
    
    public void setDismissible(boolean active) {activated = active;}
    
    public void setAnchorPoint(Point anchor) {popupLocation = anchor;}
    
    public void setHelpDelegate(PopupView help) {helpDelegate = help;}
    
    public void setAlignment(int alignment) {
        // Only 3 and 4 are accepted; anything else throws and leaves the value unchanged.
        if (alignment != 4 && alignment != 3)
            throw new IllegalArgumentException("Invalid horizontal placement value");
        horizontalPlacement = alignment;
    }
    
    public void setPopup(PopupHost  hostFrame) {
        // Unregisters from the old host first so it stops sending popup events; passing null just
        // detaches.
        if (popup != null) popup.removePopupListener(this);
        popup = hostFrame;
        
        if (popup != null) {
            popup.addPopupListener((PopupMenuListener)this);
            // A lightweight host gets the shadow border coloured to match tooltips, otherwise the
            // look and feel's tooltip border; while mirrored, a lightweight host also ends with
            // the tooltip border.
            if (((Component)popup).isLightweight()) {
                setBorder(panelBorder);
                panelBorder.setColor(getBorderColor());
                if (!HelpPanel.mirrored) return;
            }
            setBorder(UIManager.getBorder("ToolTip.border"));
        }
    }
    
    public void setPreferredWidth(int width) {
        if (helpDelegate == null) throw new RuntimeException("Help Delegate should be not null");
        helpDelegate.setMode(width);
    }
    
    public void setPreferredHeight(int height) {
        // Only 2 and 1 are accepted; anything else throws and leaves the value unchanged.
        if (height != 2 && height != 1)
            throw new IllegalArgumentException("Invalid vertical placement value");
        verticalPlacement = height;
    }
    
    /**
     Indicates whether specified action bound to the panel's key should be invoked or not.
     * @param binding a key action binding
     * @param activated true if panel was active before a key was pressed
     * @return <code>true</code> if component should accept the specified action
     */
    protected boolean acceptKeyAction(ActionBinding binding,boolean activated) {
        // By default a bound action runs only if the panel was already active before the key
        // press.
        return activated;
    }
    
    public void showHelp() {
        // Calls close on the delegate when one is set; without one it does nothing.
        if (helpDelegate != null) helpDelegate.close();
    } 
    
    public void stateChanged(ChangeEvent evt) {
        // Reapplies the look and feel to this panel and its children, so settings-driven fonts and
        // colours take effect.
        SwingUtilities.updateComponentTreeUI(this);
    }
    
    protected void refreshHelp() {
        if (helpDelegate != null) helpDelegate.refresh();
    }
    
    public void updateUI() {
        super.updateUI();
        // The null check is needed because the JPanel constructor calls updateUI before
        // panelBorder is assigned.
        if (panelBorder != null) panelBorder.setColor(getBorderColor());
    }
}
