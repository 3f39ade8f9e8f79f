/*
 * Collects, for one cache refresh, the sorted root paths used to turn file paths into class names,
 * plus the set of packages that refresh has already cleared. The constructor sets the mode and the
 * empty collections before collectPaths fills the list and makes it read-only.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class CacheRefreshContext
{
    private final HashSet seenPackages;
    private List paths;
    private final ProjectClassNamesCache cache;
    private final int mode;

    /**
     * Mode 0 takes the full source and class paths, mode 1 only the source path, and
     * MODE_LIBRARIES the full paths of each required path set; any other mode gives no roots.
     */
    private void collectPaths(JBProject project)
    {
        List urls = new ArrayList();
        if(mode == 0)
        {
            urls.addAll(Arrays.asList(project.getPaths().getFullSourcePath()));
            urls.addAll(Arrays.asList(project.getPaths().getFullClassPath()));
        } else
        if(mode == 1)
            urls.addAll(Arrays.asList(project.getPaths().getSourcePath()));
        else
        if(mode == ProjectClassNamesCache.MODE_LIBRARIES)
        {
            PathSet pathSets[] = project.getPaths().getRequired();
            for(int i = 0; i < pathSets.length; i++)
            {
                urls.addAll(Arrays.asList(pathSets[i].getFullSourcePath()));
                urls.addAll(Arrays.asList(pathSets[i].getFullClassPath()));
            }

        }
        for(int i = 0; i < urls.size(); i++)
        {
            String s = ((Url)urls.get(i)).getFullName();
            if(!"".equals(s))
            {
                StringBuffer sb = new StringBuffer(s);
                for(int j = 0; j < sb.length(); j++)
                    if(sb.charAt(j) == '\\')
                        sb.setCharAt(j, '/');

                paths.add(sb.toString());
            }
        }

        // After sorting, a root comes before any longer root it prefixes, so findClassName, which
        // takes the first match, resolves /p/src/gen/A.java against /p/src, not /p/src/gen.
        Collections.sort(paths);
        paths = Collections.unmodifiableList(paths);
    }

    public HashSet getSeenPackages()
    {
        return seenPackages;
    }

    public List getPaths()
    {
        return paths;
    }

    public int getMode()
    {
        return mode;
    }

    CacheRefreshContext(ProjectClassNamesCache cache, JBProject project, int mode)
    {
        this.cache = cache;
        paths = new ArrayList();
        seenPackages = new HashSet();
        this.mode = mode;
        collectPaths(project);
    }
}
