package app.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A dialog that keeps the code it was closed with and places itself on the screen.
 */
public class DialogHelper extends JDialog {
    protected int resultCode = 0;

    public DialogHelper() {
        super((Frame) null);
    }

    public DialogHelper(Frame owner) {
        super(owner);
    }

    public DialogHelper(Dialog owner) {
        super(owner);
    }

    public DialogHelper(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public DialogHelper(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public int getResult() {
        return resultCode;
    }

    public void setResult(int result) {
        resultCode = result;
    }

    /** Centers the dialog on the screen. */
    public void centerDialog() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    /** Centers the dialog on its owner, or on the screen when it has none. */
    public void centerOnOwner() {
        Window owner = getOwner();
        if (owner == null || !owner.isShowing()) {
            centerDialog();
            return;
        }
        Rectangle r = owner.getBounds();
        Dimension size = getSize();
        setLocation(Math.max(0, r.x + (r.width - size.width) / 2), Math.max(0, r.y + (r.height - size.height) / 2));
    }

    public void positionDialog() {
        centerOnOwner();
    }

    public void prepareToShow() {
        pack();
        centerOnOwner();
    }

    public static Frame getOwnerFrame(Component c) {
        return JOptionPane.getFrameForComponent(c);
    }

    public static Dialog findDialog(Component c) {
        if (c == null) {
            return null;
        }
        if (c instanceof Dialog) {
            return (Dialog) c;
        }
        return (Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, c);
    }

    /**
     * Shows the dialog modally, with the given panel in its centre if not null,
     * and answers the code it was closed with (1 for OK).
     */
    public static int showDialog(DialogHelper dialog, JComponent content) {
        if (content != null) {
            dialog.getContentPane().add(content, "Center");
        }
        dialog.setResult(0);
        dialog.setModal(true);
        dialog.pack();
        dialog.centerOnOwner();
        dialog.setVisible(true);
        return dialog.getResult();
    }
}
