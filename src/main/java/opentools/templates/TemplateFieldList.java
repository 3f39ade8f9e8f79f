/*
 * Keyed observable list of template field definitions that refuses a field whose name is already
 * present.
 */
package opentools.templates;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util.KeyExtractor;
import app.collect.index.HashedObservableList;

class TemplateFieldList extends HashedObservableList
{
    private final TemplateListManager owner;


    TemplateFieldList(TemplateListManager owner, List realList, KeyExtractor keyExtractor)
    {
        super(realList, keyExtractor);
        this.owner = owner;
    }

    /**
     * Never returns false: a name that getByKey already finds raises IllegalArgumentException, so
     * a duplicate aborts the add instead of being skipped.
     */
    protected boolean isAddable(Object obj)
    {
        TemplateFieldDefinition field = (TemplateFieldDefinition) obj;
        Object tmpField = getByKey(field.getName());
        if (tmpField != null)
        {
            throw new IllegalArgumentException("Template field definition with such name is already exists");
        }
        return true;
    }

    /**
     * Runs isAddable on each element in turn, so the first duplicate name throws and no later
     * element is examined.
     */
    protected boolean isAddAllAllowed(Collection collection)
    {
        boolean bEndLoop = TemplateListManager.bEndLoop;
        boolean yes = true;
        Iterator iterator = collection.iterator();
        // when the flag is set, only the first bounds check is skipped
        boolean skipCheck = bEndLoop;
        do
        {
            if (skipCheck || iterator.hasNext())
            {
                skipCheck = false;
                Object obj = iterator.next();
                yes = isAddable(obj);
                if (!yes && !bEndLoop)
                    break;
            } else
            {
                break;
            }
        } while (true);
        return yes;
    }


}
