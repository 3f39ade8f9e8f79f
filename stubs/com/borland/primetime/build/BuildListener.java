// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.BuildListener), written from the plug-in's calls.
package com.borland.primetime.build;

import com.borland.primetime.vfs.Url;

/**
 * Told of the steps of a build. Every method does nothing here; listeners override what they need.
 */
public class BuildListener {

    public void buildStart(BuildProcess buildProcess) {
    }

    public void targetStarted(BuildProcess buildProcess, String targetName) {
    }

    public void buildStatus(BuildProcess buildProcess, String status, boolean important) {
    }

    public void buildProblem(BuildProcess buildProcess, Url url, boolean isError, String summary,
                             int lineNumber, int columnNumber, String message) {
    }

    public void targetFinished(BuildProcess buildProcess, String targetName) {
    }

    public void buildFinish(BuildProcess buildProcess) {
    }
}
