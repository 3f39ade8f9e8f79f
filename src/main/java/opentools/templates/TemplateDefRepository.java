/*
 * Holds one shared list of user-defined template definitions gathered from TemplateManager2's
 * definition sets, and keeps their key bindings in the editor keymap. initialize must run first.
 * It builds the instance and calls load, which reads template resources for scopes 2 and 1, falls
 * back to a bundled resource, and rebuilds the list. It then registers the instance for keymap
 * changes. getInstance throws until initialize has run, and initialize throws if called twice.
 * reload and propertyChange bind keys against templateList, so the list must hold the current
 * templates whenever bindings are added or removed.
 */
package opentools.templates;

import app.collect.index.HashedObservableList;
import com.borland.primetime.editor.EditorManager;
import opentools.templates.storage.TemplateFiles;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TemplateDefRepository implements PropertyChangeListener
{
    protected HashedObservableList templateList;
    protected static TemplateDefRepository instance = null;
    protected TemplateApplier applier = null;

    public TemplateDefRepository(TemplateApplier applier)
    {
        super ();
        // The list is keyed through RepositoryTransformer, that is, by template name.
        this.templateList = new HashedObservableList(new ArrayList(), new RepositoryTransformer(this));
        this.applier = applier;
    }

    /**
     * Copies the user-defined templates of one scope into templateList and skips any already
     * contained. It does nothing when no definition set exists under that scope's name, and the
     * loop also ends as soon as TemplateListManager.active is true.
     */
    protected void addEnabledTemplates(int scope)
    {
        if (TemplateManager2.getInstance().hasDefinitionSet(TemplateGroup.scopeName(scope)))
        {
            TemplateGroup repo = TemplateManager2.getInstance().getDefinitionSetFor(scope);
            int tc = repo.size();
            for (int i=0;!TemplateListManager.active && i < tc;i++)
            {
                TemplateDefinition td = (TemplateDefinition) repo.get(i);
                if (td.isUserDefined() && !templateList.contains(td))
                    templateList.add(td);
            } // for
        }
    }

    /**
     * Rebuilds the list from empty, taking scopes in the order 4, 3, 2, 1; contained templates are
     * skipped, so an entry added from an earlier scope keeps its place.
     */
    protected void reloadAll()
    {
        templateList.clear();
        addEnabledTemplates(4);
        addEnabledTemplates(3);
        addEnabledTemplates(2);
        addEnabledTemplates(1);
    }

    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        } // catch
    }

    public static void initialize(TemplateApplier applier)
    {
        if (instance != null)
            throw new IllegalStateException("Shared instance of TemplateDefRepository is already have created");
        instance = new TemplateDefRepository(applier);
        instance.load();
        EditorManager.addPropertyChangeListener("keymap", instance);
    }

    public static TemplateDefRepository getInstance()
    {
        if (instance == null)
            throw new IllegalStateException("Shared instance of TemplateDefRepository is not created yet");
        return instance;
    }

    public HashedObservableList getTemplateList()
    {
        return templateList;
    }

    public InputStream getDefaultTemplatesStream()
    {
        // The class is resolved on the first call and cached in stringClass for later calls.
        Class<String> object = stringClass != null ? stringClass : (stringClass = loadClass("opentools.templates.TemplateDefRepository"));
        // Absolute classpath path; getResourceAsStream returns null when the resource is absent,
        // which load checks before using it.
        InputStream is = object.getResourceAsStream("/opentools/templates/res/Productivity.templates");
        return is;
    }

    public void load()
    {
        try
        {
            loadFromResources(2);
            // The bundled defaults are read only when no scope 1 template file was loaded, so they
            // are never merged with files found for that scope.
            if (!loadFromResources(1))
            {
                InputStream is = getDefaultTemplatesStream();
                if (is != null)
                    TemplateManager2.getInstance().getDefinitionSet("$$$$JBUILDER$$$$").load(is);
            } // if
            reloadAll();
        }
        catch (Exception localException)
        {
            // If any step throws, reloadAll is skipped and templateList keeps its previous
            // contents, which are empty on the first load.
            localException.printStackTrace();
        }
    }

    /**
     * Feeds every .templates stream that TemplateFiles lists for the scope into that scope's
     * group. Returns true when at least one stream was loaded; a null iterator gives false.
     */
    protected boolean loadFromResources(int scope)
    {
        boolean globalSysDefaultLoaded = false;
        TemplateGroup repo = TemplateManager2.getInstance().getDefinitionSetFor(scope);
        Iterator it = TemplateFiles.listTemplates(scope, ".templates");
        for (; !TemplateListManager.active && it != null && it.hasNext();)
        {
            repo.load((InputStream) it.next());
            globalSysDefaultLoaded = true;
        } // for

        return globalSysDefaultLoaded;
    }

    public void propertyChange(PropertyChangeEvent ev)
    {
        // When the editor switches keymaps, the current templates are bound again into the new
        // keymap.
        if (ev.getPropertyName().equals("keymap"))
            TemplateManager2.getInstance().addKeyBindings(EditorManager.getKeymap(), templateList, applier);
    }

    public void reload()
    {
        // Bindings are removed while templateList still holds the old templates, because reloadAll
        // clears the list and the old entries could no longer be found afterwards.
        TemplateManager2.getInstance().removeAllKeyBindings(templateList);
        // Groups with changes are unregistered for scopes 4 down to 1 before the list is rebuilt
        // from what remains.
        clearTemplates(4);
        clearTemplates(3);
        clearTemplates(2);
        clearTemplates(1);
        reloadAll();
        TemplateManager2.getInstance().addKeyBindings(EditorManager.getKeymap(), templateList, applier);
    }

    /**
     * Returns true only when a group exists for the scope and is modified or has dirty templates;
     * that group is unregistered, and untouched groups are left as they are.
     */
    protected boolean clearTemplates(int scope)
    {
        boolean cleared = false;
        if (TemplateManager2.getInstance().hasDefinitionSetFor(scope))
        {
            TemplateGroup g = TemplateManager2.getInstance().getDefinitionSetFor(scope);
            if (g.isModified() || g.hasDirtyTemplates())
            {
                cleared = true;
                g.unregister();
            } // if
        } // if
        return cleared;
    }
}
