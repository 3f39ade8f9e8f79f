// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.BasicWizard), written from the plug-in's calls.
package com.borland.primetime.wizard;

import java.util.ArrayList;

import com.borland.primetime.util.VetoException;

/** A wizard going through its added pages in order; on finish every page is checked, then finish(). */
public class BasicWizard implements Wizard {

    private final ArrayList pages = new ArrayList();
    private String title = "Wizard";

    public void setWizardTitle(String title) {
        this.title = title;
    }

    public String getWizardTitle() {
        return title;
    }

    public void addWizardPage(WizardPage page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    public WizardPage invokeWizard(WizardHost host) {
        return pages.isEmpty() ? null : (WizardPage) pages.get(0);
    }

    public WizardPage next(WizardPage current, WizardHost host) throws VetoException {
        current.checkPage();
        int index = pages.indexOf(current);
        return index + 1 < pages.size() ? (WizardPage) pages.get(index + 1) : current;
    }

    public WizardPage back(WizardPage current, WizardHost host) {
        int index = pages.indexOf(current);
        return index > 0 ? (WizardPage) pages.get(index - 1) : current;
    }

    public boolean hasNext(WizardPage current) {
        return pages.indexOf(current) + 1 < pages.size();
    }

    public boolean hasBack(WizardPage current) {
        return pages.indexOf(current) > 0;
    }

    public void finish(WizardPage current, WizardHost host) throws VetoException {
        for (int i = 0; i < pages.size(); i++) {
            ((WizardPage) pages.get(i)).checkPage();
        }
        finish();
    }

    /** The wizard's work, once every page is checked. */
    protected void finish() throws VetoException {
    }

    public void cancel(WizardPage current, WizardHost host) {
    }

    public void help(WizardPage current, WizardHost host) {
    }
}
