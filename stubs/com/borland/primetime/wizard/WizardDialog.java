// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.WizardDialog), written from the plug-in's calls.
package com.borland.primetime.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.borland.primetime.util.VetoException;

/** The modal dialog running a wizard: title and instructions, the page, and Back/Next/Finish/Cancel/Help. */
public class WizardDialog extends JDialog implements WizardHost {

    private final Wizard wizard;
    private final JLabel heading = new JLabel();
    private final JPanel pagePanel = new JPanel(new BorderLayout());
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");
    private final JButton help = new JButton("Help");
    private WizardPage page;

    public WizardDialog(Frame owner, Wizard wizard) {
        super(owner, wizard.getWizardTitle(), true);
        this.wizard = wizard;
        heading.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        buttons.add(help);
        getContentPane().add(heading, BorderLayout.NORTH);
        getContentPane().add(pagePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(WizardDialog.this.wizard.back(page, WizardDialog.this));
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    showPage(WizardDialog.this.wizard.next(page, WizardDialog.this));
                } catch (VetoException ex) {
                    veto(ex);
                }
            }
        });
        finish.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    WizardDialog.this.wizard.finish(page, WizardDialog.this);
                    dispose();
                } catch (VetoException ex) {
                    veto(ex);
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardDialog.this.wizard.cancel(page, WizardDialog.this);
                dispose();
            }
        });
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardDialog.this.wizard.help(page, WizardDialog.this);
            }
        });
    }

    private void veto(VetoException e) {
        if (e.getMessage() != null) {
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.WARNING_MESSAGE);
        }
    }

    /** Starts the wizard and shows its first page (modal); nothing when the wizard has no page. */
    public void show() {
        if (page == null) {
            WizardPage first = wizard.invokeWizard(this);
            if (first == null) {
                return;
            }
            setTitle(wizard.getWizardTitle());
            showPage(first);
            pack();
            setSize(Math.max(getWidth(), 560), Math.max(getHeight(), 400));
            setLocationRelativeTo(getOwner());
        }
        super.show();
    }

    private void showPage(WizardPage newPage) {
        page = newPage;
        pagePanel.removeAll();
        Component c = page.getPageComponent(this);
        if (c != null) {
            pagePanel.add(c, BorderLayout.CENTER);
        }
        String title = page.getPageTitle();
        String text = page.getInstructions();
        heading.setText("<html><b>" + (title == null ? "" : title) + "</b><br>" + (text == null ? "" : text) + "</html>");
        setNextEnabled(wizard.hasNext(page));
        setBackEnabled(wizard.hasBack(page));
        setFinishEnabled(!wizard.hasNext(page));
        page.activated(this);
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    public WizardPage getPage() {
        return page;
    }

    public void setNextEnabled(boolean enabled) {
        next.setEnabled(enabled && wizard.hasNext(page));
    }

    public void setBackEnabled(boolean enabled) {
        back.setEnabled(enabled);
    }

    public void setFinishEnabled(boolean enabled) {
        finish.setEnabled(enabled);
    }

    public Window getDialog() {
        return this;
    }
}
