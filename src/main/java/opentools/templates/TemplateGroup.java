/*
 * Holds the template definitions of one named group in a keyed observable list, along with a scope
 * number, a modified flag and the set of group names its templates use. Adding a template takes it
 * from any previous repository, gives it clones of the owner's shared field definitions marked
 * predefined, and records its group name. Removing a template strips those predefined fields and
 * drops its group name once no other template uses it. load reads templates through a
 * TemplateReader and unregister writes them through one static TemplatesXmlWriter, and both then
 * clear the modified flag and every template's visible flag.
 */
package opentools.templates;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

import app.collect.index.HashedObservableList;
import opentools.templates.parser.TemplateLoadException;
import opentools.templates.parser.TemplateReader;
import opentools.templates.storage.xml.TemplatesXmlWriter;

public class TemplateGroup extends HashedObservableList
{
    /**
     * Scope numbers 0 to 4 map one to one onto the marker strings below through scopeName.
     */
    public static final int PROJECT_LOCAL_SCOPE_ID = 4;
    public static final int PROJECT_SCOPE_ID = 3;
    public static final int USER_SCOPE_ID = 2;
    public static final int JBUILDER_SCOPE_ID = 1;
    public static final int PRODUCTIVITY_SCOPE_ID = 0;
    public static final String PROJECT_LOCAL_SCOPE = "$$$$PROJECT_LOCAL$$$$";
    public static final String PROJECT_SCOPE = "$$$$PROJECT$$$$";
    public static final String USER_SCOPE = "$$$$USER$$$$";
    public static final String JBUILDER_SCOPE = "$$$$JBUILDER$$$$";
    public static final String PRODUCTIVITY_SCOPE = "$$$$PRODUCTIVITY$$$$";
    protected String name = null;
    /**
     * Group names of the contained templates, kept up to date by onAdd, onRemove and rehash.
     */
    protected HashSet groupNames;
    /**
     * Starts at 1 in the constructor; setScope marks the group modified only on a real change.
     */
    protected int scope;
    protected boolean modified = false;
    /**
     * Shared by all groups and created lazily by getXmlParser; resetXmlParser drops it so the next
     * call builds a new one.
     */
    protected static TemplatesXmlWriter xmlParser = null;
    protected TemplateManager2 owner = null;

    public TemplateGroup(TemplateManager2 owner, String name)
    {
        super(new ArrayList(), new ValueFunction());
        groupNames = new HashSet();
        scope = 1;
        this.owner = owner;
        this.name = name;
    }

    /**
     * Clones each field definition in the owner's container, marks the copy predefined and appends
     * it to the template, so every added template carries its own copies of the shared fields. A
     * clone failure surfaces as IllegalStateException with the original message.
     */
    protected void copyTemplatesInto(TemplateDefinition template)
    {
        // when the flag is set, only the first bounds check is skipped
        boolean bEndLoop = TemplateListManager.bEndLoop;
        int i = 0;
        do
        {
            if (bEndLoop || i < owner.getContainer().size())
            {
                bEndLoop = false;
                TemplateFieldDefinition fieldDef = (TemplateFieldDefinition) owner.getContainer().get(i);
                try
                {
                    TemplateFieldDefinition fieldCopy = (TemplateFieldDefinition) fieldDef.clone();
                    fieldCopy.setPredefined(true);
                    template.getContainer().add(fieldCopy);
                    i++;
                }
                catch (Exception exception)
                {
                    throw new IllegalStateException(
                            exception.getMessage());
                }
            } else
            {
                return;
            }
        } while (true);
    }

    /**
     * Never returns false: a template whose name getByKey already finds makes it throw
     * IllegalArgumentException.
     */
    protected boolean isAddable(Object value)
    {
        TemplateDefinition anotherTemplate = (TemplateDefinition) value;
        Object conflictTemplate = getByKey(anotherTemplate.getName());
        if (conflictTemplate != null)
        {
            throw new IllegalArgumentException(
                    "Template definition with such name is already exists");
        }
        return true;
    }

    /**
     * Runs isAddable on each element in turn, so the first duplicate name throws before the rest
     * are checked.
     */
    protected boolean isAddAllAllowed(Collection collection)
    {
        boolean bEndLoop = TemplateListManager.bEndLoop;
        boolean allowed = true;
        Iterator iterator = collection.iterator();
        boolean skipCheck = bEndLoop;
        do
        {
            if (skipCheck || iterator.hasNext())
            {
                skipCheck = false;
                Object obj = iterator.next();
                allowed = isAddable(obj);
                if (!allowed && !bEndLoop)
                    return allowed;
            } else
            {
                return allowed;
            }
        } while (true);
    }

    /**
     * The template leaves its old repository before it is pointed at this one, and only then
     * receives fresh predefined fields. A null group name is not recorded, and every add marks the
     * group modified.
     */
    public void onAdd(Object value, Object keyValue)
    {
        super.onAdd(value, keyValue);
        TemplateDefinition addedTemplate = (TemplateDefinition) value;
        if (addedTemplate.getRepository() != null)
            addedTemplate.getRepository().remove(addedTemplate);
        addedTemplate.setRepository(this);
        copyTemplatesInto(addedTemplate);
        if (addedTemplate.getGroup() != null)
            groupNames.add(addedTemplate.getGroup());
        setModified(true);
    }

    /**
     * Removes the predefined copies first, so a template later added to another group gets only
     * that group's copies. The group name is kept only if isGroupInUse finds another template with
     * it.
     */
    public void onRemove(Object value, Object keyValue)
    {
        super.onRemove(value, keyValue);
        TemplateDefinition removedTemplate = (TemplateDefinition) value;
        removeReadOnlyFields(removedTemplate);
        removedTemplate.setRepository(null);
        if (!isGroupInUse(removedTemplate.getGroup(), removedTemplate))
            groupNames.remove(removedTemplate.getGroup());
        setModified(true);
    }

    /**
     * Looks for a template other than excluded whose group equals group; a null group is never in
     * use, so onRemove then removes null from the set.
     */
    private boolean isGroupInUse(Object group, Object excluded)
    {
        for (int i = 0; i < size(); i++)
        {
            TemplateDefinition tmpl = (TemplateDefinition) get(i);
            if (tmpl != excluded && group != null && group.equals(tmpl.getGroup()))
                return true;
        }
        return false;
    }

    /**
     * Iterates over a copy of the collection, because onAdd removes each template from its
     * previous repository, which may be the very collection passed in.
     */
    public void onAddAll(Collection collection, Object keyValue)
    {
        super.onAddAll(collection, keyValue);
        Iterator iterator = (new ArrayList(collection)).iterator();
        Object obj;
        boolean bEndLoop = TemplateListManager.bEndLoop;
        do
        {
            if (bEndLoop || iterator.hasNext())
            {
                bEndLoop = false;
                obj = iterator.next();
                onAdd(obj, keyValue);
            } else
            {
                return;
            }
        } while (true);
    }

    public void onRemoveAll(Collection collection, Object keyValue)
    {
        super.onRemoveAll(collection, keyValue);
        Iterator iterator = (new ArrayList(collection)).iterator();
        boolean bEndLoop = TemplateListManager.bEndLoop;
        do
        {
            if (bEndLoop || iterator.hasNext())
            {
                bEndLoop = false;
                Object obj = iterator.next();
                onRemove(obj, keyValue);
            } else
            {
                return;
            }
        } while (true);
    }

    /**
     * After a removal at i the index steps back, so the element that slid into position i is
     * checked as well. Example: with fields [P, P, U] where P is predefined, both P are removed at
     * index 0 and U is kept.
     */
    protected void removeReadOnlyFields(TemplateDefinition template)
    {
        int i = 0;
        boolean bEndLoop = TemplateListManager.bEndLoop;
        do
        {
            if (bEndLoop || i < template.getContainer().size())
            {
                bEndLoop = false;
                TemplateFieldDefinition fieldDef = (TemplateFieldDefinition) template.getContainer().get(i);
                if (fieldDef.isPredefined())
                    template.getContainer().remove(i--);
                i++;
            } else
            {
                return;
            }
        } while (true);
    }

    /**
     * Saves the group through the shared writer, then clears the modified flag and every
     * template's visible flag.
     */
    public void unregister()
    {
        getXmlParser().save(this);
        setModified(false);
        setAllFlags(false);
    }

    public void setAllFlags(boolean value)
    {
        int i = 0;
        boolean bEndLoop = TemplateListManager.bEndLoop;
        do
        {
            if (bEndLoop || i < size())
            {
                bEndLoop = false;
                TemplateDefinition tmpl = (TemplateDefinition) get(i);
                tmpl.setVisible(value);
                tmpl.setVisible(value);
                i++;
            } else
            {
                return;
            }
        } while (true);
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
    }

    public void setScope(int scope)
    {
        if (this.scope != scope)
        {
            this.scope = scope;
            setModified(true);
        }
    }

    /**
     * Shows a modal error dialog on the root frame saying the XML parser could not be created and
     * stored templates will not be available.
     */
    public static void showParserError()
    {
        JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                "Unable to instantiate Xerces XML parser.\nProductivity! uses it for reading Smart.Templates definitions so\nbuilt-in and previously defined templates will not be available.\nPlease copy xerces.jar to JBuilder \\lib directory.",
                "Productivity!", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Parses in into this group when a reader can be created, and otherwise shows the parser error
     * dialog. The flags are cleared last, so a freshly loaded group starts unmodified even if
     * parsing added templates through onAdd, which sets the flag.
     */
    public void load(InputStream in)
    {
        TemplateReader xmlLoader = createXmlLoader();
        if (xmlLoader == null)
            showParserError();
        else
        {
            xmlLoader.parse(in, this);
            xmlLoader.reset();
            if (TemplateListManager.bEndLoop)
                showParserError();
        }
        setModified(false);
        setAllFlags(false);
    }

    public void addGroupName(String target, String name)
    {
        groupNames.add(name);
    }

    /**
     * Returns null instead of throwing when loadTemplates fails with TemplateLoadException; load
     * treats null as the missing-parser case.
     */
    public static TemplateReader createXmlLoader()
    {
        TemplateReader xmlparser = new TemplateReader();
        try
        {
            xmlparser.loadTemplates();
        }
        catch (TemplateLoadException ex)
        {
            xmlparser = null;
        }
        return xmlparser;
    }

    /**
     * Inverse of the scope constants; any number outside 0 to 4 throws IllegalArgumentException,
     * so 7 gives the message "Illegal scope: 7".
     */
    public static String scopeName(int scope)
    {
        switch (scope)
        {
        case 4: // '\004'
            return "$$$$PROJECT_LOCAL$$$$";

        case 3: // '\003'
            return "$$$$PROJECT$$$$";

        case 2: // '\002'
            return "$$$$USER$$$$";

        case 1: // '\001'
            return "$$$$JBUILDER$$$$";

        case 0: // '\0'
            return "$$$$PRODUCTIVITY$$$$";
        }
        throw new IllegalArgumentException(
                new StringBuffer().append("Illegal scope: ").append(scope).append(
                "").toString());
    }

    public static void resetXmlParser()
    {
        xmlParser = null;
    }

    public static TemplatesXmlWriter getXmlParser()
    {
        if (xmlParser == null)
            xmlParser = new TemplatesXmlWriter();
        return xmlParser;
    }

    public int getScope()
    {
        return scope;
    }

    public String getName()
    {
        return name;
    }

    public HashSet getGroupNames()
    {
        return groupNames;
    }

    /**
     * True as soon as one template reports isVisible, the flag that unregister and load clear for
     * all templates; false for an empty group.
     */
    public boolean hasDirtyTemplates()
    {
        boolean condition = false;
        boolean bEndLoop = TemplateListManager.bEndLoop;
        int i = 0;
        boolean skipCheck = bEndLoop;
        do
        {
            if (skipCheck || i < size())
            {
                skipCheck = false;
                TemplateDefinition def = (TemplateDefinition) get(i);
                if (def.isVisible() || def.isVisible())
                {
                    condition = true;
                    if (!bEndLoop)
                        break;
                }
                i++;
            } else
            {
                break;
            }
        } while (true);
        return condition;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * After the base rehash, the group names are rebuilt from scratch from every contained
     * template.
     */
    public void rehash()
    {
        super.rehash();
        groupNames.clear();
        boolean bEndLoop = TemplateListManager.bEndLoop;
        int i = 0;
        do
        {
            if (bEndLoop || i < size())
            {
                bEndLoop = false;
                TemplateDefinition template = (TemplateDefinition) get(i);
                groupNames.add(template.getGroup());
                i++;
            } else
            {
                return;
            }
        } while (true);
    }

}
