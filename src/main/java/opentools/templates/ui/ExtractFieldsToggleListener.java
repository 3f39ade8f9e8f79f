package opentools.templates.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the field label and table enabled exactly while extract fields is checked, then rebuilds
 * the template code for the new setting.
 */
class ExtractFieldsToggleListener implements ActionListener
{

    /**
     * Construct a listener instance
     *
     * @param owner the owner
     */
    ExtractFieldsToggleListener(TemplateCodeEditor owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
	public void actionPerformed(ActionEvent event)
    {
        // Enable or disable the widgets that show the field names
        owner.fieldsLabel.setEnabled(owner.extractFieldsBox.isSelected());
        owner.fieldTable.setEnabled(owner.extractFieldsBox.isSelected());

        // Now update the template with the new settings
        owner.refreshCode();
    }

    private final TemplateCodeEditor owner;
}
