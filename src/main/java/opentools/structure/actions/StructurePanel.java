/*
 * Panel that holds an ActionToolbar filled with action groups and keeps the JavaStructureTree
 * those actions work on. The constructor builds the layout and attaches a VisibilitySyncListener
 * to the toolbar. setHost must be called before any action runs, because the actions reach the
 * tree through the host.
 */
package opentools.structure.actions;

import com.borland.primetime.actions.ActionGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import opentools.structure.JavaStructureTree;
import opentools.ui.toolbar.ActionToolbar;
import opentools.ui.toolbar.ToolbarContextGroup;

public class StructurePanel extends JPanel {
    ActionToolbar toolbar = null;
    protected JavaStructureTree host = null;
    GridBagLayout layout = new GridBagLayout();

    public StructurePanel() {
        // Any exception from building the UI is printed and swallowed, so construction itself
        // never fails.
        try {
            buildUi();
            toolbar.addVisibilityListener(new VisibilitySyncListener(this));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addGroup(ActionGroup aGroup) {
        toolbar.addGroup(aGroup);
    }

    public JavaStructureTree getHost() {
        return host;
    }

    private void buildUi() throws Exception {
        toolbar = new ActionToolbar(this);
        setLayout(layout);
        // Weights of 1.0 with BOTH fill let the toolbar take all the space in the panel.
        add(toolbar,
            new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                                   0, 0));
    }

    public void setHost(JavaStructureTree host) {
        this.host = host;
    }

    /**
     * The context group is both registered on the toolbar and returned to the caller, so actions
     * added to it go to that toolbar.
     */
    public ActionGroup createContextGroup() {
        ToolbarContextGroup contextGroup = new ToolbarContextGroup(toolbar);
        toolbar.setContextGroup(contextGroup);
        return (contextGroup);
    }
}
