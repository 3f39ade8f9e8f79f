package app.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import opentools.productivity.help.HelpLink;

/**
 * A dialog with OK, Cancel and Help buttons under its content.
 */
public class BaseDialog extends DialogHelper {
    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int HELP = 3;

    protected JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    protected JButton okButton = new JButton("OK");
    protected JButton closeButton = new JButton("Cancel");
    protected JButton helpButton = new JButton("Help");
    private HelpLink helpLink;

    public BaseDialog() {
        super();
        initButtons();
    }

    public BaseDialog(Frame owner) {
        super(owner);
        initButtons();
    }

    public BaseDialog(Dialog owner) {
        super(owner);
        initButtons();
    }

    private void initButtons() {
        okButton.addActionListener(new ButtonListener(this, OK));
        closeButton.addActionListener(new ButtonListener(this, CANCEL));
        helpButton.addActionListener(new ButtonListener(this, HELP));
        helpButton.setEnabled(false);
        buttonPanel.add(okButton);
        buttonPanel.add(closeButton);
        buttonPanel.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    public void setHelpLink(HelpLink link) {
        helpLink = link;
        helpButton.setEnabled(link != null);
    }

    public HelpLink getHelpLink() {
        return helpLink;
    }

    /** Answers whether every Validatable panel of the dialog accepts its input. */
    public boolean validateAll() {
        return validateTree(getContentPane());
    }

    private static boolean validateTree(Container c) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Validatable && !((Validatable) children[i]).validateInput()) {
                return false;
            }
            if (children[i] instanceof Container && !validateTree((Container) children[i])) {
                return false;
            }
        }
        return true;
    }

    public void handleAction(int id) {
        if (id == OK) {
            if (validateAll()) {
                resultCode = OK;
                setVisible(false);
            }
        } else if (id == CANCEL) {
            resultCode = CANCEL;
            setVisible(false);
        } else if (id == HELP && helpLink != null) {
            helpLink.showHelp(this);
        }
    }

    /** Shows the panel in a modal dialog over the parent; answers 1 for OK. */
    public static int showDialog(Component parent, String title, JComponent panel, HelpLink link) {
        Dialog d = findDialog(parent);
        BaseDialog dialog = d != null ? new BaseDialog(d) : new BaseDialog(getOwnerFrame(parent));
        dialog.setTitle(title);
        dialog.setHelpLink(link);
        int result = showDialog(dialog, panel);
        dialog.dispose();
        return result;
    }

    static class ButtonListener implements ActionListener {
        private BaseDialog dialog;
        private int id;

        ButtonListener(BaseDialog dialog, int id) {
            this.dialog = dialog;
            this.id = id;
        }

        public void actionPerformed(ActionEvent e) {
            dialog.handleAction(id);
        }
    }
}
