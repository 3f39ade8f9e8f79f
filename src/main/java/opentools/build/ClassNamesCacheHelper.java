package opentools.build;

import com.borland.jbuilder.node.JBProject;

import opentools.config.ReadOnlyConfig;
import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;

/**
 * This class is used to refresh class names cache after build.
 */
public class ClassNamesCacheHelper {

    static private ReadOnlyConfig listenerKey = null;
    
    /**
     * Built on the first call and reused after that.
     */
    protected static ReadOnlyConfig getListenerKey() {
        if (listenerKey == null)
            listenerKey = new ReadOnlyConfig(ClassNamesCacheBuildUpdater.buildListenerName, ReadOnlyConfig.flagFour);
        return listenerKey;
    }
    
    /**
     * Cache is updated if refreshing is enabled and the refresh setting for
     * the given kind of build (rebuild or make) is set for the project.
     * 
     * @param project project
     * @param wasBuild shows whether the project was rebuilt or made before the update call
     */
    public static void updateClassNamesCache(JBProject project, boolean wasBuild) {
        if (!InsightSettings.isRefreshEnabled())
            return;

        // true selects the project's rebuild setting, and false selects its make setting.
        boolean refresh = wasBuild
                             ? InsightSettings.isRefreshAfterBuild(project)
                             : InsightSettings.isRefreshAfterMake(project);
        // All three must hold. The global switch was already checked above, so a refresh needs
        // both that switch and the per-project setting.
        if (ProductivityActions.actionRegistry.isEnabled(getListenerKey())
            && refresh && project != null) {
            ProjectClassNamesCache.forProject(project).refreshAsync("", null, 1);
        }
    }
}
