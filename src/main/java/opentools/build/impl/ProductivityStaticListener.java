package opentools.build.impl;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.StaticBuildListener;

import opentools.build.ClassNamesCacheHelper;

class ProductivityStaticListener extends StaticBuildListener {
 
    /**
     * A single instance is added at build start and removed at build finish, so repeated builds do
     * not stack listeners.
     */
    protected BuildListener buildTypeListener = new BuildTypeListener(this);
    
        /** add listeners to BuildProcess */
    public void buildStart(BuildProcess buildProcess) {
        buildProcess.addBuildListener(buildTypeListener);
    }

    /** Called when the project is done building */
    public void buildFinish(BuildProcess buildProcess) {
        // Removed first; the update below reads only the properties this listener and d recorded.
        buildProcess.removeBuildListener(buildTypeListener);
        updateClassNamesCache(buildProcess);
    }

    /*
     *  Refreshes the class names cache of the built project unless the build
     *  was cancelled or had errors, then clears the build properties.
     */
    
    protected void updateClassNamesCache(BuildProcess buildProcess) {
        // Every early return still reaches finally, so the three properties are cleared after a
        // cancel, missing data, errors or an exception.
        try
        {
            // if a build was cancelled, do nothing
            if (buildProcess.isCancelled())
                return;

            // Get the project from the build process.
            Object obj = buildProcess.getProperty(d.PROJECT_KEY);
            if (obj == null)
                return;
            // d.updateBuildProcess stores this, and only for Project nodes.
            JBProject project = (JBProject)obj;
            
            // if some errors exists do not update cache
            if (buildProcess.getProperty(d.ERROR_EXISTS_KEY) != null)
                return;
                
            // get build type information (make or build)
            Object obj2 = buildProcess.getProperty(d.BUILD_TYPE_KEY);
            // No make or rebuild target started, so no refresh.
            if (obj2 == null)
                return;
            // true means rebuild and false means make, as recorded by BuildTypeListener.
            Boolean realBuild = (Boolean)obj2;
                
            buildProcess.fireBuildStatus("Updating Productivity! classes cache", false);

            ClassNamesCacheHelper.updateClassNamesCache(project, realBuild.booleanValue());

        } finally {
            buildProcess.removeProperty(d.ERROR_EXISTS_KEY);
            buildProcess.removeProperty(d.BUILD_TYPE_KEY);
            buildProcess.removeProperty(d.PROJECT_KEY);
        }
    }

}
