// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.WizardPage), written from the plug-in's calls.
package com.borland.primetime.wizard;

import java.awt.Component;

import com.borland.primetime.util.VetoException;

/** One step of a wizard. */
public interface WizardPage {

    Component getPageComponent(WizardHost host);

    String getPageTitle();

    String getInstructions();

    /** Called when the page is shown. */
    void activated(WizardHost host);

    /** Called before the wizard leaves the page forward or finishes; throw to stay on it. */
    void checkPage() throws VetoException;
}
