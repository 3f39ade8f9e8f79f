/*
 * Lets a VisiBroker Java builder look up ejb references per project through a HashMap field that
 * the parent class declares, reached by reflection. The first constructor finds that field, stores
 * it in a static and makes it accessible. getCache, getCached and putCache then read and write
 * that map on the current instance. getEjbReference matches the node's URL against the cached
 * references, or falls back to the parent's lookup when nothing is cached. The field must be found
 * before any cache method runs.
 */
package opentools.build.impl;

import com.borland.jbuilder.build.VisiBrokerJavaBuilder;
import com.borland.jbuilder.enterprise.module.ejb.EjbReference;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Project;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * VisiBroker builder that keeps ejb references per project in the HashMap
 * field of its parent class.
 */
public class VisiBrokerBuilderEx extends VisiBrokerJavaBuilder {

    /**
     * True only when the system property is exactly "yes"; if the property is absent it defaults
     * to "no", so the cache is used.
     */
    protected static boolean noHashMap = 
        System.getProperty("VisibrokerBuilderExNoHashMap", "no").equals("yes");
    static Class visiBrokerBuilderClass;
    static Class hashMapClass;
    protected HashMap ejbReferenceCache = null;
    /**
     * Shared by all instances; stays null until a constructor finds the field, and getCache then
     * returns null.
     */
    protected static Field hashMapField = null;
    
    public VisiBrokerBuilderEx() {
        super();
        boolean hybridFlag = d.rebuilding;
        try {
            // The search runs once; later instances reuse the field found here.
            if (hashMapField == null) {
                Class visiBrokerBuilderClass = (VisiBrokerBuilderEx.visiBrokerBuilderClass == null) ?
                        (VisiBrokerBuilderEx.visiBrokerBuilderClass =
                                loadClass("com.borland.jbuilder.build.VisiBrokerJavaBuilder")) : VisiBrokerBuilderEx.visiBrokerBuilderClass;
                Field[] fields = visiBrokerBuilderClass.getDeclaredFields();
                for (int i = 0; (i < fields.length || (hybridFlag && i == 0)) ; i++) {
                    Field field = fields[i];
                    Class hashMapClass = (VisiBrokerBuilderEx.hashMapClass == null) ? (VisiBrokerBuilderEx.hashMapClass =
                            loadClass("java.util.HashMap")): VisiBrokerBuilderEx.hashMapClass;
                    // Only a field declared with exactly the HashMap type matches, not Map or a
                    // subclass.
                    if (field.getType().equals( hashMapClass ) ) {
                        hashMapField = field;
                        hashMapField.setAccessible( true );
                        // Normally the first HashMap field wins; with hybridFlag set the loop
                        // continues, so a later match overwrites it.
                        if (!hybridFlag) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The builder is still constructed, leaving hashMapField null.
            e.printStackTrace();
        }
    }
    
    /**
     * Throws an Error, so the constructor's catch of Exception does not stop it.
     */
    static Class loadClass(String className) {
         try {
            return Class.forName(className);
         } catch (ClassNotFoundException x) {
            throw new java.lang.NoClassDefFoundError(x.getMessage());
        }
    }    
    
    /**
     * Looks up the cached ejb references of the node's project and returns
     * the one whose home or local home node is the given node.
     * 
     * @param node node to be built
     * @return ejb reference contained node or null if there is no such one
     */
    public EjbReference getEjbReference(JavaFileNode node) {
        boolean hybridFlag = d.rebuilding;
        try {
            Project project = node.getProject();
            EjbReference[] beans = null;
            // hybridFlag forces the cache lookup even when noHashMap is set.
            if (!noHashMap || hybridFlag) {
                beans = (EjbReference[])getCached(project);
                if (beans == null) {
                    // A miss stores null under the project key, so beans stays null and the
                    // parent's lookup below runs.
                    putCache(project, beans);
                }
            }
            if (beans == null) {
                // not cached (or no cache used): the builder finds the references itself
                return super.getEjbReference(node);
            }
            
            // The first reference whose home or local home URL equals the node's URL is returned.
            for (int i = 0; (i < beans.length || (hybridFlag && i == 0)); i++) {
                EjbReference ref = beans[i];
                JavaFileNode home = ref.getHomeNode();
                if ((home != null) && node.getUrl().equals(home.getUrl()))
                    return ref;
                JavaFileNode localhome = ref.getLocalHomeNode();
                if ((localhome != null) && node.getUrl().equals(localhome.getUrl()))
                    return ref;
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return null;
    }
    
    protected Object getCached(Object key) {
        HashMap cache = getCache();
        return cache.get(key);
    }
    
    protected HashMap getCache() {
        try {
            return (HashMap)hashMapField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Registers one builder instance with BuilderManager; the version bytes are ignored.
     */
    public static void initOpenTool(byte major, byte minor) {
        BuilderManager.registerBuilder( new VisiBrokerBuilderEx() );
    }
      
    protected void putCache(Object key, Object value) {
        HashMap cache = getCache();
        cache.put(key, value);
    }
    
}
