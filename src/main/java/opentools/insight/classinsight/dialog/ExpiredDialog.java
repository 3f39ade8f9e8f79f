/*
 * Shows a fixed-size modal notice that the evaluation period is over, with an icon, explanatory
 * text, a site link, a mail link and an OK button. The constructors create every component, jbInit
 * styles and places them, and pack sizes the window. showDialog is the usual entry point: it finds
 * the JFrame that encloses a component, shows the dialog over it and disposes of it after OK hides
 * it. The static skipCheck flag and ActionCollection.entryCount are shared state, since jbInit may
 * bump the counter and showDialog may flip skipCheck once the dialog closes.
 */
package opentools.insight.classinsight.dialog;

import app.state.ActionCollection;
import app.swing.DialogHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import opentools.productivity.icons.Images;
import opentools.ui.HighlightTextPane;

public class ExpiredDialog extends DialogHelper {
    /**
     * Root panel placed in the content pane, with the OK row at its south and the text block in
     * its center.
     */
    JPanel contentPanel = new JPanel();
    Border outerBorder;
    Border innerBorder;
    BorderLayout contentLayout;
    GridBagLayout centerLayout;
    GridBagLayout textLayout;
    GridBagLayout contactLayout;
    GridBagLayout linkLayout;
    GridBagLayout buttonLayout;
    /**
     * Clickable text panes that show their text in blue, turn red on hover and each carry their
     * own link target.
     */
    HighlightTextPane siteLink;
    HighlightTextPane salesLink;
    JLabel expiredLabel;
    JLabel thankYouLabel;
    JLabel purchaseLabel;
    JLabel contactLabel;
    JPanel buttonPanel;
    JPanel centerPanel;
    JPanel textPanel;
    JPanel linkPanel;
    JPanel contactPanel;
    JButton okButton;
    JLabel iconLabel;

    /**
     * Shared by all instances. jbInit and showDialog read it at entry, and showDialog inverts it
     * after closing when ActionCollection.entryCount is non-zero. When it is set, showDialog
     * starts its JFrame search at the parent rather than at the given component.
     */
    public static boolean skipCheck = false;

    /**
     * The null owner, empty title and false modality passed here are overridden by jbInit, which
     * sets the title and forces the dialog to be modal.
     */
    public ExpiredDialog() {
	this(null, "", false);
    }

    /**
     * Creates new form ExpiredDialog.
     */
    public ExpiredDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        buttonPanel     = new JPanel();
        okButton	= new JButton();
        centerPanel	= new JPanel();
        textPanel	= new JPanel();
        expiredLabel    = new JLabel();
        thankYouLabel   = new JLabel();
        contentLayout   = new BorderLayout();
        centerLayout    = new GridBagLayout();
        textLayout      = new GridBagLayout();
        iconLabel	= new JLabel();
        linkPanel	= new JPanel();
        purchaseLabel   = new JLabel();
        contactPanel    = new JPanel();
        contactLabel    = new JLabel();
        siteLink	= new HighlightTextPane();
        salesLink	= new HighlightTextPane();
        contactLayout   = new GridBagLayout();
        linkLayout      = new GridBagLayout();
        buttonLayout    = new GridBagLayout();

        // A failure while building is only printed, so the dialog is still returned, possibly only
        // partly laid out.
        try {
            jbInit();
            pack();    
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }


    /**
     * Styles and places the components the constructor created, so it must run after they exist.
     * In textPanel the icon spans rows 0-1 of column 0, and the expiry text sits in row 0 across
     * columns 1-2. The site line and contact line sit in column 2 of rows 1 and 2, and the
     * thank-you line spans all three columns in row 3.
     */
    void jbInit() throws Exception {
        boolean skip = skipCheck;
        setResizable(false);
        outerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142,142,142));
        innerBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142,142,142));

        contentPanel.setLayout(contentLayout);

        // The dialog is modal whatever the constructor received, so setVisible(true) in showDialog
        // blocks until OK hides it.
        setModal(true);
        okButton.setMnemonic('O');
        okButton.setText("OK");
        // The listener forwards each click to onOkClicked.
        okButton.addActionListener(new ExpiredDialogListener(this));
        centerPanel.setLayout(centerLayout);

        textPanel.setBorder(innerBorder);
        textPanel.setLayout(textLayout);
        expiredLabel.setHorizontalAlignment(SwingConstants.CENTER);
        setTitle("Productivity! Pro");
        expiredLabel.setText("Your evaluation version of Productivity! Pro is expired.");
        purchaseLabel.setText("To purchase Productivity! Pro or obtain extended evaluation please visit");
        siteLink.setToolTipText("Please visit our site to get new version");
        salesLink.setLink("mailto:sales@devtools.example?subject=Regarding Productivity! Pro 2.02 ordering");

        thankYouLabel.setHorizontalAlignment(SwingConstants.CENTER);
        thankYouLabel.setText("Thank you.");
        iconLabel.setIcon(Images.expiredIcon);
        purchaseLabel.setHorizontalAlignment(SwingConstants.CENTER);
        contactLabel.setText("or contact");
        siteLink.setForeground(Color.blue);
        siteLink.setText("http://www.devtools.example");
        siteLink.setHoverColor(Color.red);
        siteLink.setLink("http://www.devtools.example");
        salesLink.setForeground(Color.blue);
        salesLink.setToolTipText("");
        salesLink.setText("sales@devtools.example");
        salesLink.setHoverColor(Color.red);
        contactPanel.setLayout(contactLayout);
        linkPanel.setLayout(linkLayout);
        buttonPanel.setLayout(buttonLayout);

        getContentPane().add(contentPanel);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 0, 5, 0), 0, 0));
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(textPanel, 
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        textPanel.add(expiredLabel, 
        new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        textPanel.add(thankYouLabel, 
        new GridBagConstraints(0, 3, 3, 1, 10.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        textPanel.add(iconLabel, 
        new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        textPanel.add(linkPanel, 
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        linkPanel.add(purchaseLabel, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        linkPanel.add(siteLink, 
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        textPanel.add(contactPanel, 
        new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        contactPanel.add(contactLabel, 
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 5, 5, 5), 0, 0));
        contactPanel.add(salesLink, 
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(0, 0, 5, 5), 0, 0));

	// Counts each build made while skipCheck was set; showDialog checks this counter after the
	// dialog closes.
	if (skip)
	    ActionCollection.entryCount++;
    }

    /**
     * Only hides the dialog; showDialog's finally block disposes of it.
     */
    void onOkClicked(ActionEvent e) {
        setVisible(false);
    }

    /**
     * Shows the dialog modally over the JFrame that contains the given component.
     *
     * @return 0 when the component has no enclosing JFrame, -1 otherwise
     */
    public static final int showDialog(Component parentComponent) {
        // Captured once so that the search below and the flip at the end both use the value from
        // entry.
        boolean skip = skipCheck;
        Component current;

        if (parentComponent != null) {
	    // When check starts true, the given component itself may be the JFrame; when it starts
	    // false, the first step moves straight to its parent. Example: a JFrame passed in with
	    // skipCheck false breaks at once, while with skipCheck true the search continues from its
	    // parent.
	    boolean check = !skip;

	    // walk up the parents until a JFrame is found
	    while(true) {
		if(check) {
		    if(parentComponent instanceof JFrame) {
			break;
		    } else {
			check=false;
		    }
		} else {
		    // Reaching the top of the hierarchy without finding a JFrame returns 0, and no dialog
		    // is shown.
		    current = parentComponent.getParent();

		    if (current == null) {
			return 0;
		    } else {
			parentComponent = current;
			check=true;
		    }
		}
	    }
	}

        // A null parentComponent skips the search, so fr is null and the dialog opens with no
        // owner.
        JFrame fr = (JFrame) parentComponent;
        ExpiredDialog dialog;
        dialog = new ExpiredDialog(fr, "Productivity! Pro", true);

        // setVisible(true) blocks because the dialog is modal. dispose runs in finally so the
        // window is released even if showing throws.
        try {
            dialog.pack();
            dialog.centerOnOwner();
            dialog.setVisible(true);
        } finally {
            dialog.dispose();
        }

        // skipCheck becomes the opposite of its value at entry, but only once the counter is
        // non-zero.
        if(ActionCollection.entryCount!=0)
	    skipCheck=!skip;

        // Every path that shows the dialog returns -1.
        return -1;
    }
}
