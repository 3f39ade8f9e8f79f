// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.Wizard), written from the plug-in's calls.
package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

/** A sequence of pages run by a WizardDialog. */
public interface Wizard {

    String getWizardTitle();

    /** Starts the wizard; returns its first page (null: nothing to show). */
    WizardPage invokeWizard(WizardHost host);

    WizardPage next(WizardPage current, WizardHost host) throws VetoException;

    WizardPage back(WizardPage current, WizardHost host);

    boolean hasNext(WizardPage current);

    boolean hasBack(WizardPage current);

    void finish(WizardPage current, WizardHost host) throws VetoException;

    void cancel(WizardPage current, WizardHost host);

    void help(WizardPage current, WizardHost host);
}
