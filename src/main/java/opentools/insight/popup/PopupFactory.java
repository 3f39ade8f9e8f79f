package opentools.insight.popup;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;

/**
 * Factory object used to create <code>PopupWindow</code>s.
 **/
public class PopupFactory
{
//-------------------------------------------------------------------------------------------------

    /**
    * Creates an instance of <code>PopupPanel</code> of <code>PopupWindow</code>, depending on the 
    * passed <code>type</code> parameter.
    * @param frame -- the parent <code>JFrame</code> to place the popup in.
    * @param location -- the <code>Point</code> to show the popup at.
    * @param size -- the popup size.
    * @param type -- the type of the popup window; <code>2</code> for a panel, <code>3</code> for
    * a window, anything else to choose by the frame bounds.
    * @return a newly constructed <code>PopupHost</code> over a <code>PopupPanel</code> or 
    * <code>PopupHost</code> over a <code>PopupWindow</code>, specified by the <code>type</code> parameter.
    */
    public static PopupHost create(JFrame frame, Point location, Dimension size, int type) {
        PopupHost popupWindow = null;

        // Type 2 always gives a panel in the frame's popup layer, and type 3 always gives a
        // separate window. Any other value, such as 1, decides from the bounds.
        switch (type) {
        case InsightPopup.POPUP_LAYER_DEFAULT:
            // create popup panel
            PopupPanel panel = new PopupPanel(frame);
            // A panel is only displayed once it is added to the layered pane. destroy() removes it
            // again.
            frame.getLayeredPane().add(panel, JLayeredPane.POPUP_LAYER);
            popupWindow = panel;
            break;
        case 3:
            // create popup window
            popupWindow = new PopupWindow(frame);
            break;
        default:
            // create popup window if needed
            boolean useLwWindow = frame.getBounds().contains(new Rectangle(location, size));
            if (useLwWindow) {
                // create popup panel
                PopupPanel popupPanel = new PopupPanel(frame);
                frame.getLayeredPane().add(popupPanel, JLayeredPane.POPUP_LAYER);
                popupWindow = popupPanel;
            }
            else {
                // create popup window
                popupWindow = new PopupWindow(frame);
            }
            break;
        }

        return popupWindow;
    }

    /**
    * Creates an instance of <code>PopupPanel</code> or <code>PopupWindow</code>, depending on the
    * parent-frame and window size.
    * @param frame -- the parent <code>JFrame</code> to place the popup in.
    * @param location -- the <code>Point</code> to show the popup at.
    * @param size -- the popup size.
    * @return a newly constructed <code>PopupHost</code> over a <code>PopupPanel</code> or
    * <code>PopupHost</code> over a <code>PopupWindow</code>.
    */
    public static PopupHost create(JFrame frame, Point location, Dimension size) {
        return create(frame,location,size,1);
    }

    /**
    * Properly discards disaplyable resources associated with the passed <code>PopupHost</code> implementer.
    */
    public static void destroy(PopupHost popupWindow) {
        // Only panels are removed from the layered pane. Window hosts are not released here.
        if (popupWindow instanceof PopupPanel) {
            PopupPanel panel = (PopupPanel)popupWindow;
            panel.getFrame().getLayeredPane().remove(panel);
        }
    }
//-------------------------------------------------------------------------------------------------
}
