package opentools.templates.ui;

import app.collect.index.HashedObservableList;
import app.collect.index.TransactionalList;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateListManager;

import java.util.List;

/**
 * Transactional list of template field definitions. An editable element still needs copying; a
 * non-editable one is already a transaction copy.
 */
class TemplateTableModel extends TransactionalList
{

    /**
     * Construct an instance
     *
     * @param owner the owner
     * @throws CloneNotSupportedException if the objects cannot be cloned
     */
    TemplateTableModel(FieldsPanel owner, List cache)
    {
        // observableList is cast to HashedObservableList after the superclass constructor, so the
        // backing list must stay of that kind.
        super(cache);
        this.owner = owner;

        // Rehash management structures
        ((HashedObservableList)observableList).rehash();
    }

    /* (non-Javadoc)
     * @see app.collect.index.TransactionalList#createBackingList()
     */
    @Override
	protected List createBackingList()
    {
        // Create the backing list
        return new TemplateListManager().getContainer();
    }

    /**
     * Make a copy of the element
     *
     * @param element the element to copy
     * @return the copy of the element
     * @throws CloneNotSupportedException if the objects cannot be cloned
     */
    @Override
	protected Object copy(Object element) throws CloneNotSupportedException
    {
        // Make a copy of the descriptor
        TemplateFieldDefinition source = (TemplateFieldDefinition)element;
        // The copy is marked not editable, and shouldCopy reads that as already in the
        // transaction, so an element is never copied twice.
        TemplateFieldDefinition target = (TemplateFieldDefinition)source.clone();

        // Set the status of the copy
        target.setEditable(false);

        return target;
    }

    /**
     * Determine if the element requires a copy when added to the transaction
     *
     * This method is used only to avoid copying elements already in the transaction
     *
     * @param element the element to check
     * @return true if a copy is required, false otherwise
     */
    @Override
	protected boolean shouldCopy(Object element)
    {
        // Determine if the entry has been copied to the transaction
        return ((TemplateFieldDefinition)element).isEditable();
    }

    private final FieldsPanel owner;
}
