// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.BasicWizardPage), written from the plug-in's calls.
package com.borland.primetime.wizard;

import java.awt.Component;

import javax.swing.JPanel;

import com.borland.primetime.util.VetoException;

/** A wizard page that is itself the page's panel. */
public class BasicWizardPage extends JPanel implements WizardPage {

    private String pageTitle;
    private String instructions;
    private WizardHost host;

    public Component getPageComponent(WizardHost host) {
        return this;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String text) {
        instructions = text;
    }

    public WizardHost getWizardHost() {
        return host;
    }

    public void activated(WizardHost host) {
        this.host = host;
    }

    public void checkPage() throws VetoException {
    }
}
