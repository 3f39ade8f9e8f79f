// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.wizard.method.MethodWizard), written from the plug-in's calls.
package com.borland.jbuilder.wizard.method;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;

/** The host's "Override Methods" wizard (a plain stand-in: one page, no code is written). */
public class MethodWizard extends BasicWizard {

    public MethodWizard() {
        setWizardTitle("Override Methods");
        BasicWizardPage page = new BasicWizardPage();
        page.setPageTitle("Override Methods");
        page.setInstructions("Choose the superclass methods to override in the class at the caret.");
        page.setLayout(new BorderLayout());
        page.add(new JLabel("Override Methods", JLabel.CENTER), BorderLayout.CENTER);
        addWizardPage(page);
    }
}
