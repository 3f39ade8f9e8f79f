/*
 * A popup action group that offers one insert action per user-defined field of the owning editor
 * panel. The list is rebuilt on every getActions call after the editor's current text is synced
 * into the panel's listener, so fields typed into the editor show up. Fields marked predefined are
 * left out.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.ActionGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;

import opentools.templates.TemplateFieldDefinition;

class DefinedActionGroup  extends ActionGroup {

    private final TemplateEditorPanel owner;



    public DefinedActionGroup(TemplateEditorPanel owner) {
        this.owner = owner;

        actions = null;

        setShortText("Defined");
        setPopup(true);
    }

    /**
     * Holds the last built actions. getActionCount reads this array without rebuilding it and
     * returns 0 before the first build.
     */
    protected Action[] actions;


    public int getActionCount() {
        return (actions != null) ? actions.length : 0;
    }

    public Action[] getActions() {
        buildActions();
        return actions;
    }

    void buildActions() {
        // Without a listener the previous array is kept unchanged, which is still null if no build
        // has run yet.
        if (owner.getListener() == null) {
            return;
        }

        owner.getListener().syncFields(owner.codeEditor.getEditorPane().getText());

        java.util.List fields = new ArrayList(owner.getListener().getFieldList());

        // Collections.sort uses the fields' natural ordering, so TemplateFieldDefinition must be
        // Comparable.
        Collections.sort(fields);

        List actionList = new ArrayList();

        boolean bContinue = (SmartTemplatesPage.updateDepth == 0);

        for (int i = 0; bContinue ? (i < fields.size()) : true; i++) {
            TemplateFieldDefinition field = (TemplateFieldDefinition)fields.get(i);

            if (!field.isPredefined()) {
                // The field name serves as both the menu label and the tooltip.
                actionList.add(new TemplateInsertAction(owner, field.getName(), field.getName()));
            }

            bContinue = true;
        }

        actions = new Action[actionList.size()];
        actionList.toArray(actions);
    }


    public void update(Object context) {
        setEnabled(true);
    }

}
