package opentools.templates.ui;

import app.collect.index.TransactionalList;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;

import java.util.List;

/**
 * Transactional list of template definitions kept in a temporary group under a fixed name. Hidden
 * copies mark elements already in the transaction.
 */
class TemporaryTemplateTableModel extends TransactionalList
{

    /**
     * Construct an instance
     *
     * @param owner the owner
     * @throws CloneNotSupportedException if the objects cannot be cloned
     */
    TemporaryTemplateTableModel(TemplatesPanel owner, List cache)
    {
        // observableList is cast to TemplateGroup after the superclass constructor, which matches
        // what createBackingList returns.
        super(cache);
        this.owner = owner;

        // Rehash management structures
        ((TemplateGroup)observableList).rehash();
    }

    /* (non-Javadoc)
     * @see app.collect.index.TransactionalList#createBackingList()
     */
    @Override
	protected List createBackingList()
    {
        // Create the backing list
        return new TemplateGroup(TemplateManager2.getInstance(), "$$$$Temporary$$$$");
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
        TemplateDefinition source = (TemplateDefinition)element;
        // The copy is hidden, so shouldCopy skips it later unless it is also read-only.
        TemplateDefinition target = (TemplateDefinition)source.clone();

        // Set the status of the copy
        target.setVisible(false);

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
        // Visible or read-only definitions are copied. A read-only copy stays read-only, so it is
        // copied again every time it is added.
        TemplateDefinition td = (TemplateDefinition)element;

        // Determine if the entry has been copied to the transaction
        return td.isVisible() || td.isReadOnly();
    }

    private final TemplatesPanel owner;
}
