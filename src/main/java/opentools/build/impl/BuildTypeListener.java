/*
 * Per-build listener that marks the BuildProcess with two properties, which
 * ProductivityStaticListener reads when the build finishes. One is an error marker set when an
 * error is reported. The other is a make-or-rebuild flag set when a target with one of those names
 * starts. Both are stored under keys defined in d.
 */
package opentools.build.impl;

import app.state.ActionCollection;
import app.util.StringUtils;

import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.vfs.Url;

class BuildTypeListener extends BuildListener {

    private final ProductivityStaticListener owner; 
    BuildTypeListener(ProductivityStaticListener parent) {
        owner = parent;
    }

    public void buildProblem(BuildProcess buildProcess,
                             Url    url,
                             boolean isError,
                             String summary,
                             int lineNumber,
                             int columnNumber,
                             String message) {
        // Only errors set the marker, and warnings leave it absent. The stored value is always
        // true, so readers test whether the property is present.
        if (isError)
            buildProcess.putProperty(d.ERROR_EXISTS_KEY, new Boolean(true));
    }
       
   /* Records in the build process properties whether the running target
      is a make or a rebuild. */
    public void targetStarted(BuildProcess buildProcess, String targetName) {
        boolean rebuilding = d.rebuilding;
        checkTarget: {
    	    // A make target stores false and a rebuild target stores true. Other target names
    	    // leave the property as it was, and a later matching target overwrites an earlier one.
    	    if (StringUtils.equalsNullSafe(targetName, "make")) {
                buildProcess.putProperty(d.BUILD_TYPE_KEY, new Boolean(false));
                if (!rebuilding) {
                    break checkTarget;
                }
            }
        
    	    if (StringUtils.equalsNullSafe(targetName, "rebuild")) {
                buildProcess.putProperty(d.BUILD_TYPE_KEY, new Boolean(true));
            }
        }
        
        if (ActionCollection.depth != 0)
            d.rebuilding = !rebuilding;
        
    }

        
}
