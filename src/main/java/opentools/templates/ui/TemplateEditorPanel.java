/*
 * Edits one TemplateDefinition through name, description, group, active and code controls.
 * setTemplate copies the definition into the controls through loadFromTemplate. validateInput
 * rejects an empty name, a name held by another definition in the same repository, or empty code,
 * and saveToTemplate writes the controls back. The code area is a CodeEditorPanel. The paste
 * button routes clipboard text through the TemplateCodeEditor dialog, and a split button offers
 * actions that insert built-in or defined fields.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.ActionGroup;

import opentools.templates.TemplateDefinition;
import opentools.ui.ActionSplitButton;
import opentools.ui.editor.clipboard.CodeBlockClipboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class TemplateEditorPanel extends JPanel {

    JTextField nameField;

    JLabel descriptionLabel;
    JTextField descriptionField;

    /**
     * Root action group for the insert split button: a Built-in popup group followed by a
     * DefinedActionGroup. Its defaultActionValue property holds the default action.
     */
    protected ActionGroup actions;
    protected TemplateDefinition template;

    JLabel groupLabel;
    JComboBox groupBox;
    JCheckBox activeBox;
    ActionSplitButton fieldInsertBox;

    JPanel codePanel;
    GridBagLayout codeLayout;
    CodeEditorPanel codeEditor;
    JLabel insertLabel;
    JLabel nameLabel = new JLabel();
    JButton pasteButton;
    /**
     * Set only through setListener and read back through getListener.
     */
    protected FieldsPanel listener = null;

    public TemplateEditorPanel() {

        nameField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        actions = new ActionGroup();
        template = null;
        groupLabel = new JLabel();
        groupBox = new JComboBox();
        activeBox = new JCheckBox();
        insertLabel = new JLabel();
        fieldInsertBox = new ActionSplitButton();
        codePanel = new JPanel();
        codeEditor = new CodeEditorPanel();
        codeLayout = new GridBagLayout();
        listener = null;
        pasteButton = new JButton();
        try {
            initComponents();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void onPasteClicked(ActionEvent e) {
        pasteClipboard();
    }

    /**
     * Requires template to be set, because the uniqueness check asks its repository. Each failure
     * shows a warning, focuses the offending field and returns false.
     */
    public boolean validateInput() {
        String name = nameField.getText();
        if ("".equals(name) || (name == null)) {
            showError("Template definition name can't be empty.");
            nameField.requestFocus();
            return false;
        } else {
            // Looks up the typed name. Finding the edited definition itself is allowed, so keeping
            // the name unchanged still validates, while any other holder of the name fails.
            TemplateDefinition foundTemplate = (TemplateDefinition) template.getRepository().getByKey(name);
            if ((foundTemplate != null) && (foundTemplate != template)) {
                showError("Template definition with this name is already exists.\nPlease type unique one.");
                nameField.requestFocus();
                return false;
            }
        }

        // The name variable is reused here to hold the code text from the editor pane.
        name = codeEditor.getEditorPane().getText();
        if ("".equals(name) || (name == null)) {
            showError("Template code string can't be empty.");
            codeEditor.getEditorPane().requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The clipboard start position becomes the dialog's selected index for indent removal. A null
     * clipboard text or a cancelled dialog leaves the editor untouched. Otherwise the result
     * replaces the current selection, or is inserted at the caret when nothing is selected.
     */
    protected void pasteClipboard() {
        try {
            String text = CodeBlockClipboard.getClipboardText();
            if (text != null) {
                text = TemplateCodeEditor.showCodeDialog(this, "Customize the Clipboard Content to Paste",
                        text, CodeBlockClipboard.getClipboardStartPosition());
                if (text != null) {
                    codeEditor.getEditorPane().replaceSelection(text);
                    codeEditor.getEditorPane().requestFocus();
                }
            }
        } catch (Exception exception) {
            // Failures are only printed, so a failed paste shows the user no message.
            exception.printStackTrace();
        }
    }

    /**
     * Requires template. The code text is stored through setDescription, the description field
     * through setShortName and the Is Active box through setUserDefined; loadFromTemplate reads
     * the same properties back.
     */
    public void saveToTemplate() {
        template.setName(nameField.getText());
        template.setShortName(descriptionField.getText());
        template.setDescription(codeEditor.getEditorPane().getText());
        template.setGroup((String) groupBox.getSelectedItem());
        template.setUserDefined(activeBox.isSelected());
    }

    public CodeEditorPanel getCodeEditor() {
        return codeEditor;
    }

    public TemplateDefinition getTemplate() {
        return template;
    }

    public FieldsPanel getListener() {
        return listener;
    }

    private void initComponents() throws Exception {

        nameLabel.setDisplayedMnemonic('N');
        nameLabel.setLabelFor(nameField);
        nameLabel.setText("Name:");
        this.setLayout(new GridBagLayout());

        descriptionLabel.setDisplayedMnemonic('D');
        descriptionLabel.setLabelFor(descriptionField);
        descriptionLabel.setText("Description:");

        this.setPreferredSize(new Dimension(400, 350));

        groupLabel.setDisplayedMnemonic('G');
        groupLabel.setLabelFor(groupBox);
        groupLabel.setText("Group:");
        // Editable so that a new group name can be typed; saveToTemplate reads the selected item
        // as the group.
        groupBox.setEditable(true);

        activeBox.setMnemonic('I');
        activeBox.setText("Is Active");

        insertLabel.setDisplayedMnemonic('F');
        insertLabel.setLabelFor(fieldInsertBox);
        insertLabel.setText("Insert Field:");

        codePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Code"));
        codePanel.setLayout(codeLayout);
        pasteButton.setToolTipText("Paste the Clipboard Content and Extract Fields");
        pasteButton.addActionListener(new ActionForwardListener(this));
        
        this.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(descriptionField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(groupLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(groupBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(activeBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // The code panel is the only component here with weight, so it takes all the extra space.
        this.add(codePanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Inside the code panel, the editor spans three columns above a row that holds the paste
        // button, the insert label and the split button.
        codePanel.add(codeEditor, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        codePanel.add(insertLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
        codePanel.add(fieldInsertBox, new GridBagConstraints(2, 1, 1, 3, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        codePanel.add(pasteButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        pasteButton.setText("Paste...");
        // Adds one insert action to the Built-in group for each definition from TemplateManager2,
        // passing the definition name twice.
        List definitions = opentools.templates.TemplateManager2.getInstance().getTemplates();
        ActionGroup predefined = new ActionGroup();
        predefined.setShortText("Built-in");
        predefined.setPopup(true);
        for (int i = 0; i < definitions.size(); i++) {
            opentools.templates.TemplateFieldDefinition def = (opentools.templates.TemplateFieldDefinition) definitions.get(i);
            predefined.add(new TemplateInsertAction(this, def.getName(), def.getName()));
        }
        actions.add(predefined);
        actions.add(new DefinedActionGroup(this));
        fieldInsertBox.setAction(actions);
        // The first built-in action becomes the default, stored on the root group that the split
        // button was given.
        setDefaultAction(predefined.getAction(0));
    }

    protected void setDefaultAction(Action action) {
        actions.putValue("defaultActionValue", action);
    }

    public void setTemplate(opentools.templates.TemplateDefinition item) {
        // Passing the current template does nothing. Passing null clears the reference but leaves
        // the controls showing the previous values.
        if (template != item) {
            template = item;
            if (template != null) {
                loadFromTemplate();
            }
        }
    }

    public void setListener(FieldsPanel aListener) {
        listener = aListener;
    }

    protected void showError(String aText) {
        JOptionPane.showMessageDialog(this, aText, "Productivity!", JOptionPane.WARNING_MESSAGE);
    }

    public void loadFromTemplate() {
        nameField.setText(template.getName());
        descriptionField.setText(template.getShortName());
        // Resetting the caret keeps the view at the start of the loaded code.
        codeEditor.getEditorPane().setText(template.getDescription());
        codeEditor.getEditorPane().setCaretPosition(0);
        activeBox.setSelected(template.isUserDefined());
        // Group names are copied into a new list before sorting, so the repository's collection is
        // not reordered, and they are added to the box in alphabetical order.
        List groups = new ArrayList(template.getRepository().getGroupNames());
        Collections.sort(groups);
        for (int i = 0; i < groups.size(); i++) {
            groupBox.addItem(groups.get(i));
        }
        // Because the box is editable, a group that is missing from the list is still shown as the
        // selection.
        groupBox.setSelectedItem(template.getGroup());
    }
}
