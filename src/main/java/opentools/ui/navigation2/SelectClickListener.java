/*
 * Relays each action event unchanged to the owning NavigatorToolBar's onSelectClicked handler; the
 * owner is fixed at construction.
 */
package opentools.ui.navigation2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectClickListener implements ActionListener
{

    private final NavigatorToolBar owner;

    SelectClickListener(NavigatorToolBar owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.onSelectClicked(e);
    }

}
