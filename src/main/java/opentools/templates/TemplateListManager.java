/*
 * Base class that owns a field-definition container and keeps each field's owner pointer in step
 * with membership. It registers itself as the container's listener, setting a field's owner on add
 * and clearing it on remove, including bulk adds and removes. The static active flag is tested by
 * loops in these classes, each of which stops as soon as it is true.
 */
package opentools.templates;

import app.collect.index.HashedObservableList;
import app.collect.index.ModificationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class TemplateListManager implements DefinitionContainer, ModificationListener
{
    public static boolean active;

    /** Opaque flags like active; nothing sets them. */
    public static boolean bEndLoop;
    public static boolean alternateFlow;
    protected HashedObservableList container = null;

    public TemplateListManager()
    {
        // The container is created for this owner and listened to before the constructor returns,
        // so subclasses start with an empty, tracked list.
        this.container = new TemplateFieldList(this, new ArrayList(), new ValueExtractor(this));
        this.container.addListener(this);
    }

    public void onAdd(Object element, Object nextElement)
    {
        ((TemplateFieldDefinition) element).setOwner(this);
    }

    public void onRemove(Object element, Object nextElement)
    {
        ((TemplateFieldDefinition) element).setOwner(null);
    }

    /**
     * Applies onAdd to each element in turn, stopping early if active becomes true.
     */
    public void onAddAll(Collection collection, Object nextElement)
    {
        for (Iterator it = collection.iterator(); !active && it.hasNext();)
            onAdd(it.next(), nextElement);
    }

    public void onRemoveAll(Collection collection, Object nextElement)
    {
        for (Iterator it = collection.iterator(); !active && it.hasNext();)
            onRemove(it.next(), nextElement);
    }

    public HashedObservableList getContainer()
    {
        return this.container;
    }
}
