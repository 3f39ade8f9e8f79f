package opentools.ui.navigation2;

import com.borland.primetime.node.FileNode;

import java.util.ArrayList;
import java.util.List;

import opentools.ui.viewer.JavaTextView;

/**
 * Keeps track of which navigators support which kinds of resources.
 */
public class NavigatorRegistry
{
    protected static NavigatorRegistry instance = null;
    
    /**
     * Kept in registration order, which is the order createActions returns. Duplicates are
     * allowed, and registering a factory twice yields two navigators.
     */
    protected List factories = new ArrayList();

    /**
     * Creates and returns a list of Navigator objects to use.
     *
     * @return the list, empty if there no navigators are supported.
     */
    public List createActions(JavaTextView containing)
    {
        // Every call builds fresh Navigator instances, one per factory that supports the file.
        List result = new ArrayList();
        FileNode fNode = containing.getFileNode();
        for (int i = 0; i < factories.size(); ++i)
        {
            NavigatorFactory factory = (NavigatorFactory) factories.get(i);
            if (factory.supportsFile(fNode))
            {
                Navigator next = factory.createAction(containing);
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Lazily create the singleton.
     * 
     * @return the instance, not null
     */
    public static NavigatorRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new NavigatorRegistry();
        }
        return instance;
    }

    /**
     * Adds a new NavigatorFactory implementation.
     * 
     * @param factory the new factory
     */
    public void register(NavigatorFactory factory)
    {
        factories.add(factory);
    }

    /**
     * Removes a navigator factory.
     * 
     * @param factory the factory to remove
     */
    public void unregister(NavigatorFactory factory)
    {
        // Removes only the first equal occurrence.
        factories.remove(factory);
    }
}
