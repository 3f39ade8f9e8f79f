/*
 * A modal tabbed dialog that edits one TemplateDefinition on General, Options, Fields and
 * Shortcuts tabs. setTemplate gives the same definition to all four panels, and the general panel
 * reports to the fields panel as its listener. Validation asks the panels in turn and stops at the
 * first failure. Result code 1 makes each panel write its changes back. showDialog runs this whole
 * cycle and reports whether the dialog ended with result 1.
 */
package opentools.templates.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import app.swing.BaseDialog;
import app.swing.EditorPanelResizeListener;
import opentools.productivity.help.HelpLink;
import opentools.templates.TemplateDefinition;

public class TemplateDialog extends BaseDialog {
    /**
     * This panel is created by a field initializer, which runs before the constructor body, so it
     * already exists when FieldsPanel is built from it.
     */
    TemplateEditorPanel generalPanel = new TemplateEditorPanel();
    protected FieldsPanel fieldsPanel;
    protected ShortcutsPanel shortcutsPanel;
    OptionsPanel optionsPanel;
    JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Stays null until setTemplate is called, and showDialog sets it back to null after the dialog
     * closes.
     */
    protected TemplateDefinition template;


    public TemplateDialog() {
        template = null;
        fieldsPanel = new FieldsPanel(generalPanel);
        shortcutsPanel = new ShortcutsPanel();
        optionsPanel = new OptionsPanel();

        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public TemplateDialog(Frame frame) {
        super(frame);
        template = null;
        fieldsPanel = new FieldsPanel(generalPanel);
        shortcutsPanel = new ShortcutsPanel();
        optionsPanel = new OptionsPanel();

        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each check runs only if every earlier one passed, in this order: base dialog, general input,
     * options canApply, fields isEditable, shortcuts isEditable.
     */
    public boolean validateAll() {
        boolean ok = super.validateAll();

        if (ok) {
            ok &= this.generalPanel.validateInput();
        }

        if (ok) {
            ok &= this.optionsPanel.canApply();
        }

        if (ok) {
            ok &= this.fieldsPanel.isEditable();
        }

        if (ok) {
            ok &= shortcutsPanel.isEditable();
        }

        return ok;
    }


    /** The frame that owns the window of the component, for the dialog's owner. */
    public static Frame getDialogOwner(java.awt.Component component) {
        return (Frame) javax.swing.SwingUtilities.getAncestorOfClass(Frame.class, component);
    }

    /**
     * The template must not be null because its name goes into the title first. A null causes an
     * exception there, which is caught and printed, so the method returns false and the dialog is
     * still disposed.
     */
    public static boolean showDialog(Frame frame, TemplateDefinition template, boolean newItem) {
        boolean ok = false;
        TemplateDialog dialog = new TemplateDialog(frame);

        try {
            dialog.setTitle((newItem ? "New" : "Edit") + " Template Definition - " + template.getName());
            dialog.setTemplate(template);
            dialog.pack();
            dialog.centerOnOwner();
            dialog.setVisible(true);

            ok = (dialog.getResult() == 1);

            // Passing null clears the definition from every panel, because null differs from the
            // current template.
            dialog.setTemplate(null);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
           dialog.dispose();
        }

        return ok;
    }



    /**
     * Only the fields tab reacts to a tab change, by refreshing whenever it becomes the selected
     * tab.
     */
    void onTabChanged(ChangeEvent event) {
        if (this.tabbedPane.getSelectedComponent() == fieldsPanel) {
            this.fieldsPanel.refresh();
        }
    }

    public TemplateDefinition getTemplate() {
        return template;
    }

    private void jbInit() throws Exception {

        // The constructors create fieldsPanel before calling jbInit, so this listener is non-null
        // here.
        generalPanel.setListener(this.fieldsPanel);
        setHelpLink(new HelpLink(1030));
        setModal(true);
        setResizable(false);

        tabbedPane.addChangeListener(new OptionChangeListener(this));

        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        // The tabs appear in the order they are added, with General at index 0.
        this.tabbedPane.add(generalPanel, "General");
        this.tabbedPane.add(this.optionsPanel, "Options");
        this.tabbedPane.add(fieldsPanel, "Fields");
        this.tabbedPane.add(shortcutsPanel, "Shortcuts");

        this.addComponentListener(new EditorPanelResizeListener(tabbedPane));
    }

    /**
     * Once the base class has set resultCode, code 1 saves in this order: general, options, fields
     * onShow, shortcuts, then fields. In that case fieldsPanel.commit runs only when
     * SmartTemplatesPage.updateDepth is non-zero. Code 2 runs commit without saving anything, and
     * any other code returns without doing anything. An exception stops the remaining steps and is
     * printed.
     */
    public void handleAction(int id) {
        super.handleAction(id);

        try {
            switch (resultCode) {
                case 1:
                    generalPanel.saveToTemplate();
                    this.optionsPanel.applyOptions();

                    fieldsPanel.onShow();
                    shortcutsPanel.saveShortcuts();
                    fieldsPanel.saveFields();
                    if (SmartTemplatesPage.updateDepth != 0) {
                        break;
                    }
                    return;

                case 2:
                    break;

                default:
                    return;
            }

            fieldsPanel.commit();

        } catch (
            Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The check compares identity, so the panels are reloaded only when a different object, or
     * null, is passed.
     */
    public void setTemplate(TemplateDefinition template) {
        if (this.template != template) {
            this.template = template;
            generalPanel.setTemplate(this.template);
            this.optionsPanel.setTemplate(this.template);
            this.fieldsPanel.setTemplate(this.template);
            this.shortcutsPanel.setTemplate(this.template);
        }
    }
}
