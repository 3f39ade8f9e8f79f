// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.wizard.iface.InterfaceWizard), written from the plug-in's calls.
package com.borland.jbuilder.wizard.iface;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;

/** The host's "Implement Interface" wizard (a plain stand-in: one page, no code is written). */
public class InterfaceWizard extends BasicWizard {

    public InterfaceWizard() {
        setWizardTitle("Implement Interface");
        BasicWizardPage page = new BasicWizardPage();
        page.setPageTitle("Implement Interface");
        page.setInstructions("Choose the interface the class at the caret is to implement.");
        page.setLayout(new BorderLayout());
        page.add(new JLabel("Implement Interface", JLabel.CENTER), BorderLayout.CENTER);
        addWizardPage(page);
    }
}
