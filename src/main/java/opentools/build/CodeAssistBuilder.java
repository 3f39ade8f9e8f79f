package opentools.build;

import com.borland.jbuilder.node.JBProject;

/**
 * Brings the Code Assistant's caches up to date after a build.
 */
public class CodeAssistBuilder
{
    /**
     * Refreshes the project's class-names cache if the project asks for
     * a refresh after a build.
     */
    public static void performCachesUpdate(JBProject project)
    {
        if (project != null)
        {
            ClassNamesCacheHelper.updateClassNamesCache(project, true);
        }
    }
}
