// Stand-in for the JBuilder OpenTools API (com.borland.primetime.wizard.WizardHost), written from the plug-in's calls.
package com.borland.primetime.wizard;

import java.awt.Window;

/** The dialog running a wizard: its buttons' states. */
public interface WizardHost {

    void setNextEnabled(boolean enabled);

    void setBackEnabled(boolean enabled);

    void setFinishEnabled(boolean enabled);

    Window getDialog();
}
