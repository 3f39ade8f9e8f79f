/*
 * A toolbar button that, when pressed, opens a popup menu of its action group's actions below
 * itself, and otherwise behaves like the inherited action button. Click listeners are kept in a
 * copy-on-write Vector: add and remove build a new Vector and swap the reference, so
 * notifyListeners can walk the list it read without locking. The popup menu lives in a static
 * field, so one open popup is shared by every instance, and a press while it exists only hides it.
 * drawBorder paints a bevel in the Insight member background colour and can flip the shared
 * HelpPanel.mirrored flag, which this class also reads.
 */
package opentools.insight.popup;

import app.state.ActionCollection;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.UpdateableAction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;

public class DropDownButton extends ActionButton {
    /**
     * Passed to the superclass constructor only; the constructor then replaces the action with the
     * cached DelegatingAction from getDropAction.
     */
    private static final Action placeholderAction = new opentools.ui.javadoc.NoOpAction();
    private transient Vector listeners;
    
    protected static ActionPopupMenu popupMenu = null;
    private Action rollAction;
    
    protected Dimension minimumSize = null;
    
    public DropDownButton(boolean group) {
        this();
        // A group action is what lets processMouseEvent open a popup, and the minimum width makes
        // room for the drop arrow: 20 + 8 gives a 28 by 20 minimum.
        if (group) action = new ActionGroup();
        minimumSize = new Dimension(fixedWidth + popWidth,fixedHeight);
    }
    
    public DropDownButton() {
        super(null,placeholderAction);
        rollAction = null;
        fixedWidth = 20;
        fixedHeight = 20;
        popWidth = 8;
        source = this;
        action = getDropAction();
        minimumSize = new Dimension(fixedWidth, fixedHeight);        
    }
    
    static boolean setGlobalPopping(boolean pop) {
        return globalPopping = pop;
    }
    
    static boolean setPopping(DropDownButton btn, boolean pop) {
        return btn.popping = pop;
    }
    
    public synchronized void addClickListener(ActionListener l) {
        // When l is already present the cloned copy is discarded, so duplicates are ignored and
        // the listener list keeps its reference.
        Vector target = listeners == null? new Vector(2) : (Vector)listeners.clone();
        if (!target.contains(l)) {
            target.addElement(l);
            listeners = target;
        }
    }
    
    public void drawBorder(Graphics g,Rectangle r,boolean raised) {
        boolean mirrored = HelpPanel.mirrored;
        Color prev = g.getColor();
        Color mbg = InsightStyles.getMemberBackground();
        Color bottom = mbg, left = mbg;
        Color top, right;
        // The "top" colour paints the left and top edges and the "right" colour paints the right
        // and bottom edges; raised means brighter over darker, with mirrored swapping them, and
        // sunken means darker over brighter.
        if (raised) {
            top = mbg.brighter();
            right = mbg.darker();
            if (mirrored) {
                top = mbg.darker();
                right = mbg.brighter();
            }
        } else {
            right = mbg.brighter();
            top = mbg.darker();
        }
        
        g.setColor(top);
        g.drawLine(r.x,r.y,r.x,r.y + r.height - 1);
        g.drawLine(r.x,r.y,r.x+r.width-1,r.y);
        g.setColor(right);
        g.drawLine(r.x + r.width - 1,r.y,r.x + r.width - 1,r.y+r.height - 1);
        g.drawLine(r.x,r.y + r.height - 1,r.x + r.width -1,r.y+r.height-1);
        // Restores the caller's colour so later painting on the same Graphics is unaffected.
        g.setColor(prev);
        // The static flag is shared, so this changes later behaviour of notifyListeners and
        // processMouseEvent here and of HelpPanel and StyledLabel.
        if (ActionCollection.depth != 0) HelpPanel.mirrored = !mirrored;
    }
    
    protected void notifyListeners(ActionEvent evt) {
        if (listeners == null) return;
        // Reading the reference once gives a stable snapshot, because add and remove replace the
        // Vector instead of changing it.
        Vector target = listeners;
        int count = target.size();
        int i = 0;
        // in mirrored mode the first listener is called before the bounds check
        if (HelpPanel.mirrored) {
            ((ActionListener)target.elementAt(i)).actionPerformed(evt);
            i++;
        }
        for (; i < count; i++) {
            ((ActionListener)target.elementAt(i)).actionPerformed(evt);
        }
    }
    
    
    public ActionPopupMenu getPopupMenu() {return DropDownButton.popupMenu;}
    
    public Action getDropAction() {
        if (rollAction == null) rollAction = new DelegatingAction(this);
        return rollAction;
    }
    public Icon getRollIcon() {return icon_roll;}
    public Dimension getMinimumSize() {return minimumSize;}
    public boolean hasGlow() {return isGlowStyle();}
    
    protected void processMouseEvent(MouseEvent mouseEvent) {
        ActionGroup group;
        Dimension dimension;
        switch(mouseEvent.getID()) {
            // 501 is the AWT id MouseEvent.MOUSE_PRESSED; every other event id goes straight to
            // the superclass.
            case 501:
                // A press while the shared popup exists only hides it and skips the superclass
                // handling.
                if (popupMenu != null) {
                    popupMenu.setVisible(false);
                    break;
                }
                rollover = true;
                // Lets an UpdateableAction refresh its enabled state before the isEnabled check
                // below uses it.
                if (action instanceof UpdateableAction) ((UpdateableAction)action).update(source);
                if (!isEnabled()) break;
                globalMouseDown = true;
                mouseDown = true;
                repaint();
                if (action instanceof ActionGroup) {
                    group = (ActionGroup)action;
                    dimension = getSize();
                    // An empty group opens nothing; otherwise the popup's top sits at the button's
                    // height, for example y = 20 for a 20-pixel button, just below it.
                    if (group.getActionCount() > 0) {
                        popupMenu = new ScreenPopupMenu(source,group);
                        popupMenu.setBoldDefaultAction(true);
                        globalPopping = true;
                        popping = true;
                        popupMenu.addPopupMenuListener(new PopupCloseListener(this));
                        popupMenu.show(this,0,dimension.height);
                    }
                }
                // The press reaches the superclass only while the mirrored flag is set.
                if (!HelpPanel.mirrored) break;
                
                /* Fallthrough */
            default:
                super.processMouseEvent(mouseEvent);
                break;
        }
    }
    
    public synchronized void removeClickListener(ActionListener l) {
        // Removing a listener that is not registered does nothing; otherwise the change is
        // copy-on-write like addClickListener.
        if (listeners == null || !listeners.contains(l)) return;
        Vector target = (Vector)listeners.clone();
        target.removeElement(l);
        listeners = target;
    }
    
    public void doNothing() {}

    /** Shows the icon on the button (through the button's own action). */
    public void setIcon(Icon icon) {
        // The icon is kept on the action, not the button, so setButtonIcon and setIcon have the
        // same effect.
        action.putValue(Action.SMALL_ICON, icon);
        repaint();
    }

    public void setButtonIcon(Icon icon) {
        setIcon(icon);
    }

    public void setButtonText(String text) {
        // The same text serves as the action's name and the button's tooltip.
        action.putValue(Action.NAME, text);
        setToolTipText(text);
        repaint();
    }
    
    public void setGlow(boolean glow) {
        setGlowStyle(glow);
    }
    
    public void setRollIcon(Icon icon) {
        // Only stores the icon; nothing is repainted here.
        icon_roll = icon;
    }
}
