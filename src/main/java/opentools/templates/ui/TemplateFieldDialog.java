/*
 * A modal dialog that edits one TemplateFieldDefinition through a single TemplateFieldEditor
 * panel. setField loads the definition into the panel, and validation adds the panel's name check
 * after the base checks. Result code 1 makes the panel apply its edits to the definition.
 * showDialog runs the full cycle and returns whether the dialog closed with result 1.
 */
package opentools.templates.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import app.swing.BaseDialog;
import app.swing.EditorPanelResizeListener;
import opentools.productivity.help.HelpLink;
import opentools.templates.TemplateFieldDefinition;

public class TemplateFieldDialog extends BaseDialog {
    TemplateFieldEditor fieldPanel = new TemplateFieldEditor();
    protected TemplateFieldDefinition field;


    public TemplateFieldDialog() {
        field = null;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public TemplateFieldDialog(Frame frame) {
        super(frame);
        field = null;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is checked only when the base validation has already passed.
     */
    public boolean validateAll() {
        boolean ok = super.validateAll();

        if (ok) {
            ok &= this.fieldPanel.validateName();
        }

        return ok;
    }


    /** The frame that owns the window of the component, for the dialog's owner. */
    public static Frame getDialogOwner(java.awt.Component component) {
        return (Frame) javax.swing.SwingUtilities.getAncestorOfClass(Frame.class, component);
    }

    /**
     * The field must not be null because its name is read for the title. A null causes an
     * exception that is caught and printed, so the method returns false and the dialog is still
     * disposed.
     */
    public static boolean showDialog(Frame frame, TemplateFieldDefinition field, boolean newItem) {
        boolean ok = false;
        TemplateFieldDialog dialog = new TemplateFieldDialog(frame);

        try {
            dialog.setTitle((newItem ? "New" : "Edit") + " Template Field Definition - " + field.getName());
            dialog.setField(field);
            dialog.pack();
            dialog.centerOnOwner();
            dialog.setVisible(true);

            ok = (dialog.getResult() == 1);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
           dialog.dispose();
        }

        return ok;
    }


    /**
     * The definition is read from the editor panel, which is the object setField loaded.
     */
    public TemplateFieldDefinition getField() {
        return fieldPanel.getTemplate();
    }

    private void jbInit() throws Exception {

        setHelpLink(new HelpLink(1031));
        setModal(true);
        setResizable(false);

        getContentPane().add(fieldPanel, BorderLayout.CENTER);

        // The resize listener is given the field panel, the dialog's only content.
        this.addComponentListener(new EditorPanelResizeListener(fieldPanel));
    }

    /**
     * Only result code 1 writes the panel's edits back. Every other code leaves the definition as
     * this dialog found it.
     */
    public void handleAction(int id) {
        super.handleAction(id);

        switch (resultCode) {
            case 1:
                fieldPanel.applyToTemplate();
                break;
        }
    }


    public void setField(TemplateFieldDefinition value) {
        fieldPanel.setTemplate(value);
    }
}
