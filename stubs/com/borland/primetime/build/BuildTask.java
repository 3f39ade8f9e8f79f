// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.BuildTask), written from the plug-in's calls.
package com.borland.primetime.build;

/**
 * A named step of a build (e.g. "javacompile"), made by BuildProcess.createTask and run once a build.
 */
public abstract class BuildTask {

    protected String name;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /** Runs the task; false when it failed. */
    public abstract boolean build(BuildProcess buildProcess);
}
