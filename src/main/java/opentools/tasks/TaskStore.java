package opentools.tasks;

import app.collect.index.GroupingIndex;
import app.collect.index.ModificationListener;
import app.util.KeyedList;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import opentools.codegen.SourcePathResolver;
import opentools.codegen.StatusHints;

/**
 * Store for project-persistent tasks.
 */

public class TaskStore { 
    public static final int STORAGE_TASKS = 1;
    public static final int STORAGE_TODOS = 2;
    public static final String TASKS_SUFFIX = ".tasks";
    public static final String TODOS_SUFFIX = ".todos";

    protected ModificationListener changeListener;
    protected boolean dirty;
    protected String fileName;
    protected Project project;
    protected boolean saveEnabled;
    protected GroupingIndex tasks;
    protected int storageKind;
    protected static HashMap stores = new HashMap(); //TaskStore
    protected int storageType;

    protected TaskStore(Project project, int storageType) {
    	fileName = null;
        this.project = null;
        dirty = false;
        saveEnabled = true;
        // The dirty marker registered below flags any change to this list.
        tasks = new GroupingIndex(new ArrayList(), new UrlExtractor(this));
        changeListener = new DirtyMarker(this);
        storageKind = Task.KIND_GENERAL_TASK;
        this.project = project;
        this.storageType = storageType;
        tasks.addListener(changeListener);
        // The file name is the project's display name up to its first dot, plus the suffix for the
        // storage type. Example: a project shown as "Demo.jpx" keeps its general tasks in
        // "Demo.tasks".
        fileName = this.project.getDisplayName();
        
        int dotIdx = fileName.indexOf('.');
        if (dotIdx != -1) {
        	fileName = fileName.substring(0, dotIdx);
        }
        
        switch (storageType) {
        case STORAGE_TASKS:
            fileName += TASKS_SUFFIX;
            storageKind = Task.KIND_GENERAL_TASK;
            break;
        case STORAGE_TODOS:        
            fileName += TODOS_SUFFIX;
            storageKind = Task.KIND_TODO;
            break;            
        }
    }

    /**
     * Adds each persistent task as a new non-editable copy bound to this store; other tasks are
     * skipped.
     */
    public void addTasks(Collection tasks) {
        for (Iterator iter = tasks.iterator(); iter.hasNext();) {
            Task element = (Task)iter.next();
            if (element instanceof PersistentTask) {
            	//create new store-aware task
                GeneralTask genTask = new GeneralTask(this, (PersistentTask)element);
                this.tasks.add(genTask);
            }
        }
    }

    /**
     * The start date and owner are set through the task's setters, so creating a task leaves the
     * store dirty.
     */
    public PersistentTask createTask() {
        GeneralTask task = new GeneralTask(this);
        task.setStartDate(new Date());
        task.setOwner(Strings.decode(project.getAutoProperty("sys", "Author")));
        tasks.add(task);
        return task;
    }

    /**
     * Only JBProject instances resolve a URL to a class name; any other project gives null.
     */
    public String resolveUrl(String url) {
    	String result = url;
    	
    	if (project instanceof JBProject) {
    	    result = SourcePathResolver.resolveClassName(url, (JBProject)project);
    	} else {
    	    result = null;
    	}
    	
    	return result;
    }

    /**
     * Only types 1 and 2 are accepted. A new store is loaded before it is cached, and one close
     * listener is registered for it, so later calls with an equal key get the same loaded store.
     */
    public static TaskStore getStore(Project project, int storageType) {
    	if ((storageType < 1) || (storageType > 2)) {
    		throw new IllegalArgumentException("Invalid storage type: " + storageType);
    	}
        InsightItem key = new InsightItem(project, storageType);
        TaskStore result = (TaskStore)stores.get(key);

        if (result == null) {
            result = new TaskStore(project, storageType);
            result.load();
            stores.put(key, result);
            Browser.addStaticBrowserListener(new ProjectCloseListener(project, key));
        }

        return result;
    }

    public static TaskStore getStore(Project project) {
    	return getStore(project, STORAGE_TASKS);
    }

    public Project getProject() {
        return project;
    }

    public KeyedList getTasks() {
        return tasks;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    /**
     * Reads the file only if it exists, replacing the current tasks with one task per line, each
     * built with this store's task kind. On failure the status bar reports it and the tasks read
     * so far stay.
     */
    protected void load() {
        try {
            File taskFile = project.getProjectPath().getRelativeUrl(fileName).getFileObject();

            if (taskFile.exists()) {
            	tasks.clear();
                StatusHints.showHint("Loading cache task list ...");

                BufferedReader reader = new BufferedReader(new FileReader(taskFile));

                try {
                   String line;
                    do {
                       line = reader.readLine();
                        if (line == null) { //end of file
                        	break;
                        }

                        //create new store-aware task
                        GeneralTask task = new GeneralTask(this, TaskSerializer.parseFields(line), storageKind);
                        tasks.add(task);
                    } while (true);

                    setSaveEnabled(false);

                    StatusHints.setStatusText("Task list loading succeeded", true);

                    // Cleared after every line has been read, so the tasks just loaded do not
                    // count as unsaved changes.
                    dirty = false;
                } finally {
                    reader.close();
                }
            }
        } catch (Exception e) {
            StatusHints.setStatusText("Task list loading failed", Color.red, true);
            e.printStackTrace();
        }
    }

    /**
     * Writes only when dirty: deletes the old file, then writes every task, which must be a
     * GeneralTask, as one serialized line that includes its URL. The flag clears only after all
     * lines are written, so a failure leaves the store dirty.
     */
    protected void save() {
        if (isDirty()) {
            try {
                File taskFile = project.getProjectPath().getRelativeUrl(fileName).getFileObject();

                if (taskFile.exists()) {
                    taskFile.delete();
                }

                StatusHints.showHint("Saving cache task list ...");

                BufferedWriter writer = new BufferedWriter(new FileWriter(taskFile));

                try {
                    StringBuffer taskBuffer = new StringBuffer();

                    for (int i = 0; i < tasks.size(); i++) {
                        GeneralTask task = (GeneralTask)tasks.get(i);

                        taskBuffer.setLength(0);
                        TaskSerializer.serialize(task, taskBuffer, true);
                        taskBuffer.append('\n');
                        writer.write(taskBuffer.toString());
                    }

                    StatusHints.setStatusText("Task list saving succeeded", true);
                    dirty = false;
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                StatusHints.setStatusText("Task list saving failed", Color.red, true);
                e.printStackTrace();
            }
        }

    }
}
