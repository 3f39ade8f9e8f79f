// Stand-in for the JBuilder OpenTools API (com.borland.primetime.build.BuildProcess), written from the plug-in's calls.
package com.borland.primetime.build;

import java.util.ArrayList;
import java.util.HashMap;

import com.borland.primetime.vfs.Url;

/**
 * One build: its properties, its listeners (and the static ones of every build), its tasks in the order
 * they were made, and the problems reported.
 */
public class BuildProcess {

    private static final ArrayList staticListeners = new ArrayList();

    private final HashMap properties = new HashMap();
    private final ArrayList listeners = new ArrayList();
    private final ArrayList tasks = new ArrayList();
    private boolean cancelled;
    private int errorCount;

    public static void addStaticBuildListener(BuildListener listener) {
        synchronized (staticListeners) {
            staticListeners.add(listener);
        }
    }

    public static void removeStaticBuildListener(BuildListener listener) {
        synchronized (staticListeners) {
            staticListeners.remove(listener);
        }
    }

    public void addBuildListener(BuildListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeBuildListener(BuildListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The static listeners, then this build's. */
    private BuildListener[] allListeners() {
        ArrayList all;
        synchronized (staticListeners) {
            all = new ArrayList(staticListeners);
        }
        synchronized (listeners) {
            all.addAll(listeners);
        }
        return (BuildListener[]) all.toArray(new BuildListener[all.size()]);
    }

    public void putProperty(Object key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public void removeProperty(Object key) {
        properties.remove(key);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /** The task of the name; made (an instance of taskClass) when it is not there yet. */
    public BuildTask createTask(Class taskClass, String name) {
        BuildTask t = getTask(name);
        if (t != null) {
            return t;
        }
        try {
            t = (BuildTask) taskClass.newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Cannot make build task " + taskClass.getName() + ": " + ex);
        }
        t.setName(name);
        tasks.add(t);
        return t;
    }

    public BuildTask getTask(String name) {
        for (int i = 0; i < tasks.size(); i++) {
            BuildTask t = (BuildTask) tasks.get(i);
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }

    public BuildTask[] getTasks() {
        return (BuildTask[]) tasks.toArray(new BuildTask[tasks.size()]);
    }

    void fireBuildStart() {
        BuildListener[] l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].buildStart(this);
        }
    }

    void fireBuildFinish() {
        BuildListener[] l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].buildFinish(this);
        }
    }

    /** Runs the tasks, in the order they were made, until one fails or the build is cancelled. */
    public boolean runTarget(String target) {
        BuildListener[] l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].targetStarted(this, target);
        }
        boolean ok = true;
        for (int i = 0; i < tasks.size() && ok && !cancelled; i++) {
            ok = ((BuildTask) tasks.get(i)).build(this);
        }
        l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].targetFinished(this, target);
        }
        return ok && !cancelled;
    }

    public void fireBuildStatus(String status, boolean important) {
        BuildListener[] l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].buildStatus(this, status, important);
        }
    }

    public void fireBuildProblem(Url url, boolean isError, String summary, int lineNumber, int columnNumber,
                                 String message) {
        if (isError) {
            errorCount++;
        }
        BuildListener[] l = allListeners();
        for (int i = 0; i < l.length; i++) {
            l[i].buildProblem(this, url, isError, summary, lineNumber, columnNumber, message);
        }
    }
}
