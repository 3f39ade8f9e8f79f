/*
 * Keeps a cache of short class names grouped by package for each project, which name lookups use
 * and which is stored on disk between sessions. forProject hands out one instance per project, and
 * the constructor derives a cache file name and loads the serialized ClassNamesCache. refresh,
 * rebuild and refreshAsync walk project nodes or path URLs. Each file path becomes a class name by
 * cutting off the first matching root of a CacheRefreshContext, then the extension, then turning
 * separators into dots. The first time a package appears in a scan its old entries are dropped, so
 * rescanned packages are replaced rather than merged. A busy flag, held for each load, save or
 * scan, makes other such calls return without work and makes lookups return empty; the dirty flag
 * decides whether saveCache writes.
 */
package opentools.insight.classinsight;

import app.state.ActionCollection;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import opentools.codegen.StatusHints;

public class ProjectClassNamesCache
{
    /**
     * Only classNames is written by saveCache and replaced by loadCache; the transient fields hold
     * state for this session, set by the constructor or during scans.
     */
    private final boolean readOnly;    private ClassNamesCache classNames;    private transient boolean dirty;    private transient boolean busy;    private transient String cacheFileName;    private transient JBProject project;

    private transient StringBuffer buffer;
    public static final String CACHE_FILE_SUFFIX = ".cache";
    public static final int TIMEOUT_LIMIT = 4000;
    public static final String APP_NAME = "Productivity!";
    public static final String PREPARING_MESSAGE_DETAIL = "Please wait while Productivity! prepares classes cache...\nIt may take up to several seconds.";
    public static final int MODE_ALL = 0;
    public static final int MODE_SOURCE = 1;
    /**
     * Evaluated once when the class loads: 2, or 0 when InsightActions reports a mode of 4 or more
     * and a level of 1 or less; as 0 it equals MODE_ALL and is handled as that mode.
     */
    public static final int MODE_LIBRARIES = InsightActions.getMode() < 4 || InsightActions.getLevel() > 1 ? 2 : 0;
    public static final String PREPARING_FAILED_MESSAGE = "Productivity!: Cache preparing failed";
    public static final String PREPARING_MESSAGE = "Productivity!: Preparing cache...";
    public static final MessageFormat SUCCESS_FORMAT = new MessageFormat("Productivity!: Preparing cache succeeded. Cached total: {0} classes information. Preparing took: {1} seconds.");
    public static String IDE_DIR_NAME = "jbuilder";
    public static String USER_HOME_PROPERTY = "user.home";
    public static int pendingCount = 0;
    public static int cacheVersion = 0;
    /**
     * Holds one cache per JBProject, filled by forProject; getInstances lets other classes in the
     * package reach the map.
     */
    private static HashMap instances = new HashMap(0);
    public static boolean loopFlag;

    static ClassNamesCache getClassNames(ProjectClassNamesCache cache)
    {
        return cache.classNames;
    }

    static HashMap getInstances()
    {
        return instances;
    }

    /**
     * Each call starts a new thread running CacheRefreshTask and returns at once; the busy flag is
     * not checked here.
     */
    public void refreshAsync(String packageNames, CacheRefreshListener listener, int mode)
    {
        Thread t = new Thread(new CacheRefreshTask(this, listener, packageNames, mode));
        t.start();
    }

    public static int getAllMode()
    {
        return MODE_ALL;
    }

    /**
     * This method and getLibraryMode return the literal 2, which differs from MODE_LIBRARIES
     * whenever that constant evaluated to 0.
     */
    public static int getRequiredMode()
    {
        return 2;
    }

    public static int getLibraryMode()
    {
        return 2;
    }

    /**
     * Clearing marks the cache dirty, so the next saveCache writes the emptied cache out.
     */
    public void reset()
    {
        classNames.clear();
        setDirty(true);
    }

    /**
     * Returns null when no root of the context prefixes the path. Example: root C:/p/src and path
     * C:\p\src\com\x\Foo.java leave /com/x/Foo.java after the prefix is cut, then /com/x/Foo after
     * stripExtension, then com.x.Foo after toClassName.
     */
    protected String findClassName(String path, CacheRefreshContext context)
    {
        String className = null;
        String normalized = normalizePath(path);
        List paths = context.getPaths();
        for(int i = 0; i < paths.size(); i++)
        {
            String root = (String)paths.get(i);
            // This is a plain string prefix test; because the roots are sorted, the first hit is
            // the shortest matching root.
            if(normalized.startsWith(root))
            {
                className = normalized.substring(root.length(), normalized.length());
                break;
            }
        }

        if(className != null)
        {
            className = stripExtension(className);
            className = toClassName(className);
        }
        return className;
    }

    /**
     * While busy, the caller gets a beep and the immutable empty list instead of results from a
     * cache that is being loaded or rebuilt.
     */
    public List findClassNames(String s, boolean flag, int i, boolean flag1, boolean flag2, HashSet set)
    {
        if(!isBusy())
            return classNames.findClassNames(s, flag, i, flag1, flag2, set);
        Toolkit.getDefaultToolkit().beep();
        return Collections.EMPTY_LIST;
    }

    public List findClassNamesSimple(String s, boolean flag, int i)
    {
        if(!isBusy())
            return classNames.findClassNames(s, flag, i);
        Toolkit.getDefaultToolkit().beep();
        return Collections.EMPTY_LIST;
    }

    /**
     * A null project throws IllegalArgumentException. Creating an instance also loads its cache
     * file and registers a BrowserProjectWatcher; later calls for the same project return the
     * stored instance.
     */
    public static ProjectClassNamesCache forProject(JBProject project)
    {
        if(project == null)
            throw new IllegalArgumentException("Project should be specified");
        ProjectClassNamesCache cache;
        if(instances.containsKey(project))
        {
            cache = (ProjectClassNamesCache)instances.get(project);
        } else
        {
            cache = new ProjectClassNamesCache(project);
            instances.put(project, cache);
            Browser.addStaticBrowserListener(new BrowserProjectWatcher(project));
        }
        return cache;
    }

    /**
     * MODE_ALL and MODE_LIBRARIES ask the project for the package's nodes; MODE_SOURCE ignores
     * packageName and returns the project's display children; any other mode gives null. refresh
     * calls this only with MODE_SOURCE.
     */
    protected Node[] getNodes(String packageName, int mode)
    {
        Node nodes[] = null;
        if(mode == MODE_ALL || mode == MODE_LIBRARIES)
            nodes = project.getPackageNodes(packageName, mode);
        else
        if(mode == MODE_SOURCE)
            nodes = project.getDisplayChildren();
        return nodes;
    }

    /**
     * MODE_ALL returns the whole source and class path roots and ignores packageName, so the scan
     * covers every package. MODE_LIBRARIES gathers only packageName's content from each required
     * path set. MODE_SOURCE and other modes give an empty array. When loopFlag is set, MODE_ALL
     * falls through to the MODE_LIBRARIES test before returning.
     */
    protected Url[] getSourceUrls(String packageName, int mode)
    {
        boolean flag = loopFlag;
        List file = new ArrayList();
        if(mode == MODE_ALL)
        {
            Url sourcePath[] = project.getPaths().getFullSourcePath();
            Url classPath[] = project.getPaths().getFullClassPath();
            if(sourcePath != null)
                file.addAll(Arrays.asList(sourcePath));
            if(classPath != null)
                file.addAll(Arrays.asList(classPath));
            if(!flag)
            {
                Url result[] = new Url[file.size()];
                file.toArray(result);
                return result;
            }
        }
        if(mode == MODE_LIBRARIES)
        {
            PathSet required[] = project.getPaths().getRequired();
            for(int j = 0; j < required.length; j++)
            {
                Url pkgSourcePath[] = required[j].getFullSourcePath();
                Url pkgClassPath[] = required[j].getFullClassPath();
                if(pkgSourcePath != null)
                    file.addAll(project.getPackageContent(pkgSourcePath, packageName, 3));
                if(pkgClassPath != null)
                    file.addAll(project.getPackageContent(pkgClassPath, packageName, 3));
            }

        }
        Url result[] = new Url[file.size()];
        file.toArray(result);
        return result;
    }

    public int getClassCount()
    {
        return classNames.size();
    }

    /**
     * Walks directories depth first and turns each .java file, and each .class file, into a class
     * name; files under no root are ignored.
     */
    private void scanUrls(Url urls[], CacheRefreshContext context)
        throws InterruptedException
    {
        Thread.currentThread();
        // Sleeping on every call, recursion included, lets an interrupt of the scanning thread end
        // the scan with InterruptedException.
        Thread.sleep(1L);
        for(int i = 0; i < urls.length; i++)
        {
            Url url = urls[i];
            String className = null;
            if(VFS.isDirectory(url))
            {
                Url children[] = VFS.getChildren(url, 3);
                if(children != null)
                    scanUrls(children, context);
            } else
            {
                String extension = url.getFileExtension();
                // && binds tighter than ||, so the '$' test applies only to .class files and
                // leaves out nested and anonymous class files.
                if("java".equals(extension) || "class".equals(extension) && url.getFile().indexOf("$") == -1)
                    className = findClassName(url.getFile(), context);
            }
            if(className != null)
            {
                String packageName = JotNames.getPackageFromFullClassName(className);
                String shortName = JotNames.getShortClassName(className);
                // addPackage runs before addName, so the package's entries from earlier scans are
                // removed before the first new name is added.
                addPackage(packageName, context);
                classNames.addName(shortName, packageName);
            }
        }

    }

    /**
     * Walks the node tree depth first: Java and class file nodes are resolved through their URL,
     * and every other node is descended into. There is no '$' filter here, unlike scanUrls.
     */
    private void scanNodes(Node nodes[], CacheRefreshContext context)
        throws InterruptedException
    {
        Thread.currentThread();
        Thread.sleep(1L);
        for(int i = 0; i < nodes.length; i++)
        {
            Node node = nodes[i];
            if(node instanceof JavaFileNode || node instanceof ClassFileNode)
            {
                String className = findClassName(((FileNode)node).getUrl().getFullName(), context);
                if(className != null)
                {
                    String packageName = JotNames.getPackageFromFullClassName(className);
                    String shortName = JotNames.getShortClassName(className);
                    if(!"javax.swing".equals(packageName) || context.getMode() != MODE_LIBRARIES)
                    {
                        addPackage(packageName, context);
                        classNames.addName(shortName, packageName);
                    }
                }
            } else
            {
                Node children[] = node.getDisplayChildren();
                if(children.length > 0)
                    scanNodes(children, context);
            }
        }

    }

    public boolean isDirty()
    {
        return dirty;
    }

    public boolean isEmpty()
    {
        return classNames.isEmpty();
    }

    public boolean isBusy()
    {
        return busy;
    }

    /**
     * Does nothing and returns false when busy. Otherwise it reads one serialized ClassNamesCache
     * from cacheFileName, resolved against the project path. On success it replaces classNames,
     * clears dirty and returns true. A missing file or a read error leaves classNames unchanged
     * and returns false, and busy is cleared in every case.
     */
    protected boolean loadCache()
    {
        boolean result = false;
        if(!isBusy())
        {
            setBusy(true);
            try
            {
                StatusHints.showHint("Productivity!: Loading cache...");
                File cacheFile = project.getProjectPath().getRelativeUrl(cacheFileName).getFileObject();
                if(cacheFile.exists())
                {
                    InputStream fis = null;
                    ObjectInputStream ois = null;
                    try
                    {
                        try
                        {
                            fis = new FileInputStream(cacheFile);
                            ois = new ObjectInputStream(fis);
                            Object obj = ois.readObject();
                            classNames = (ClassNamesCache)obj;
                            setDirty(false);
                            result = true;
                            StatusHints.setStatusText("Productivity!: Cache loading succeeded", true);
                        }
                        finally
                        {
                            if(ois != null)
                                ois.close();
                            if(fis != null)
                                fis.close();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        StatusHints.setStatusText("Productivity!: Cache loading failed", Color.red, true);
                    }
                    if(loopFlag)
                        StatusHints.setStatusText("Productivity!: Cache file not found", true);
                } else
                {
                    StatusHints.setStatusText("Productivity!: Cache file not found", true);
                }
            }
            finally
            {
                setBusy(false);
            }
        }
        return result;
    }

    /**
     * Copies only when a backslash is present, e.g. C:\p\A.java becomes C:/p/A.java, the same form
     * collectPaths gives the roots, so the prefix tests compare like with like.
     */
    protected String normalizePath(String path)
    {
        String result = path;
        if(result.indexOf('\\') != -1)
        {
            char chars[] = path.toCharArray();
            for(int i = 0; i < chars.length; i++)
            {
                if(chars[i] == '\\')
                    chars[i] = '/';
            }

            result = new String(chars);
        }
        return result;
    }

    /**
     * packageNames is a semicolon-separated list such as "com.a;com.b", scanned token by token
     * with a single context, so each package is cleared at most once per call. Does nothing when
     * busy. Scan failures are rethrown as RuntimeException carrying only the message.
     */
    public void refresh(String packageNames, int mode)
    {
        boolean flag = loopFlag;
        if(!isBusy())
        {
            setBusy(true);
            try
            {
                // Only a MODE_ALL refresh with no package list clears the whole cache; other
                // refreshes keep the entries of packages they do not meet.
                if(mode == MODE_ALL && (packageNames == null || packageNames.equals("")))
                    reset();
                setDirty(true);
                CacheRefreshContext context = new CacheRefreshContext(this, project, mode);
                StringTokenizer tokenizer = new StringTokenizer(packageNames == null ? "" : packageNames, ";");
                if(tokenizer.hasMoreTokens())
                {
                    while(tokenizer.hasMoreTokens())
                    {
                        String packageName = tokenizer.nextToken();
                        // MODE_SOURCE walks project nodes and other modes walk URLs; under
                        // MODE_ALL every token scans all roots, because getSourceUrls ignores the
                        // package name in that mode.
                        if(mode == MODE_SOURCE)
                            scanNodes(getNodes(packageName, mode), context);
                        else
                            scanUrls(getSourceUrls(packageName, mode), context);
                    }
                } else
                if(mode == MODE_SOURCE)
                {
                    scanNodes(getNodes("", mode), context);
                    if(flag)
                        scanUrls(getSourceUrls("", mode), context);
                } else
                {
                    scanUrls(getSourceUrls("", mode), context);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
            finally
            {
                setBusy(false);
            }
        }
    }

    /**
     * Clears the cache and rescans every source and class path root in MODE_ALL; does nothing when
     * busy and rethrows failures as RuntimeException.
     */
    public void rebuild()
    {
        if(!isBusy())
        {
            setBusy(true);
            try
            {
                reset();
                setDirty(true);
                scanUrls(getSourceUrls("", MODE_ALL), new CacheRefreshContext(this, project, MODE_ALL));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
            finally
            {
                setBusy(false);
            }
        }
    }

    /**
     * Cuts at the last dot, so /com/x/Foo.java gives /com/x/Foo; a name without a dot is returned
     * as it is.
     */
    protected String stripExtension(String name)
    {
        int i = name.lastIndexOf('.');
        if(i != -1)
            return name.substring(0, i);
        else
            return name;
    }

    /**
     * Within one refresh, the first file of a package drops that package's old entries; later
     * files of the same package only add names, because the seen set already holds the package.
     */
    private void addPackage(String packageName, CacheRefreshContext context)
    {
        if(!context.getSeenPackages().contains(packageName))
        {
            context.getSeenPackages().add(packageName);
            classNames.removePackage(packageName);
        }
    }

    // A leading separator is skipped, the other separators become dots
    protected String toClassName(String path)
    {
        boolean flag = loopFlag;
        char chars[] = path.toCharArray();
        int start = 0;
        for(int j = 0; j < chars.length; j++)
        {
            char c = chars[j];
            if(c == '\\' || c == '/')
                if(j == 0)
                {
                    start++;
                    if(flag)
                        chars[j] = '.';
                } else
                {
                    chars[j] = '.';
                }
        }

        // For /com/x/Foo, start is 1 and the result is com.x.Foo; a path without separators comes
        // back unchanged.
        return new String(chars, start, chars.length - start);
    }

    private void setDirty(boolean flag)
    {
        dirty = flag;
    }

    private void setBusy(boolean flag)
    {
        busy = flag;
    }

    /**
     * Writes only when dirty and not busy, and otherwise returns false without touching the file.
     * Any existing cache file is deleted before the new one is written under the same name.
     */
    protected boolean saveCache()
    {
        boolean result = false;
        if(isDirty() && !isBusy())
        {
            setBusy(true);
            try
            {
                StatusHints.showHint("Productivity!: Storing cache...");
                File cacheFile = project.getProjectPath().getRelativeUrl(cacheFileName).getFileObject();
                if(cacheFile.exists())
                    cacheFile.delete();
                OutputStream fos = null;
                ObjectOutputStream oos = null;
                try
                {
                    try
                    {
                        fos = new FileOutputStream(cacheFile);
                        oos = new ObjectOutputStream(fos);
                        oos.writeObject(classNames);
                        StatusHints.showHint("Productivity!: Cache storing succeeded");
                    }
                    finally
                    {
                        if(oos != null)
                            oos.close();
                        if(fos != null)
                            fos.close();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    StatusHints.showHint("Productivity!: Cache storing failed", Color.red);
                }
                result = true;
                setDirty(false);
            }
            finally
            {
                setBusy(false);
            }
        }
        return result;
    }

    ProjectClassNamesCache(JBProject project)
    {
        boolean flag = loopFlag;
        this.project = null;
        classNames = new ClassNamesCache();
        dirty = false;
        busy = false;
        cacheFileName = null;
        readOnly = false;
        buffer = new StringBuffer();
        this.project = project;
        // cacheFileName is the display name up to its first dot plus .cache, e.g. MyApp.jpx gives
        // MyApp.cache; a name without a dot is kept whole.
        cacheFileName = this.project.getDisplayName();
        int i = cacheFileName.indexOf('.');
        if(i != -1)
            cacheFileName = cacheFileName.substring(0, i);
        cacheFileName = (new StringBuffer()).append(cacheFileName).append(".cache").toString();
        // loadCache runs last because it reads project and cacheFileName; a missing or unreadable
        // file leaves the empty cache created above.
        loadCache();
        if(flag)
        {
            int j = ActionCollection.depth;
            j++;
            ActionCollection.depth = j;
        }
    }
}
