/*
 * Observable list of the tasks shown for one context. reloadForNode rebuilds it from up to three
 * sources in a fixed order: the project's stored tasks, the project-wide scanned tasks when
 * projectWide is set, and the issues highlighted in the file's open editor. In project-wide mode,
 * the scanned entries for the open file are removed first. They are replaced by that editor's live
 * issues, which are also copied into the scanned store. The scanned store is rescanned only when
 * its save flag is set, as RefreshProjectTodoAction does.
 */
package opentools.tasks.ui;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.TextNodeViewer;

import java.util.ArrayList;
import java.util.List;

import app.util.KeyedList;
import app.util.StringUtils;
import app.collect.index.ObservableList;
import opentools.insight.assistant.IssueHighlighter;
import opentools.tasks.Task;
import opentools.tasks.TaskStore;
import opentools.tasks.scan.ProjectScanner;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.ui.editor.HighlightGroup;

public class TaskListModel extends ObservableList {

    public TaskListModel() {
        super(new ArrayList());
    }

    /**
     * Adds every task held by the project's store; a project without a store adds nothing.
     */
    protected void addProjectTasks(Browser browser, Project project) {
        TaskStore taskstore = TaskStore.getStore(project);
        if (taskstore != null) {
            KeyedList tasks = taskstore.getTasks();
            addAll(tasks);
        }
    }

    /**
     * Only a file shown in a TextNodeViewer contributes. Each IssueHighlighter among its editor's
     * highlight groups adds its issue list; other groups, and a null group list, are skipped.
     */
    protected void addFileTasks(Browser browser, FileNode filenode, boolean projectWide) {
        if (filenode != null) {
            NodeViewer nodeviewer = browser.getActiveViewer(filenode);
            if (nodeviewer instanceof TextNodeViewer) {
                EditorPane editorpane = ((TextNodeViewer) nodeviewer).getEditor();
                List list = EditorHighlightRegistry.getInstance().getGroups(editorpane);
                boolean initialized = TaskListPanel.initialized;
                int i = 0;
                do {
                    if (initialized || list == null || i >= list.size())
                        break;
                    HighlightGroup highlightgroup = (HighlightGroup) list.get(i);
                    if (highlightgroup instanceof IssueHighlighter) {
                        IssueHighlighter issuehighlighter = (IssueHighlighter) highlightgroup;
                        addAll(issuehighlighter.getIssueList());
                        // In project-wide mode these live issues also go into the scanned store,
                        // replacing the entries refreshProjectTasks removed for this file.
                        if (projectWide) {
                            TaskStore taskstore = TaskStore.getStore(filenode.getProject(), 2);
                            taskstore.addTasks(issuehighlighter.getIssueList());
                        }
                    }
                    i++;
                } while (true);
            }
        }
    }

    /**
     * Adds the scanned project tasks. It rescans first only if the store's save flag is set and
     * then clears the flag, so one refresh costs one scan and later reloads reuse that result.
     */
    protected void refreshProjectTasks(Browser browser, Project project, FileNode filenode) {
        TaskStore taskstore = TaskStore.getStore(project, 2);
        if (taskstore != null) {
            if (taskstore.isSaveEnabled()) {
                taskstore.getTasks().clear();
                ProjectScanner.scan(taskstore);
                taskstore.setSaveEnabled(false);
            }
            KeyedList keyedlist = taskstore.getTasks();
            if (filenode != null) {
                // the open file's tasks come from its editor instead
                List list = (List) keyedlist.getByKey(filenode.getUrl().toString());
                // The loop keeps removing the first entry until the list for this URL is empty. It
                // therefore ends only once removing from the keyed list also drops the entry from
                // that per-URL list.
                if (list != null && !list.isEmpty()) {
                    boolean initialized = TaskListPanel.initialized;
                    do {
                        if (initialized || list.isEmpty())
                            break;
                        keyedlist.remove(list.get(0));
                    } while (true);
                }
            }
            // Example: a store with five scanned tasks, two of them for the open file, adds three
            // here; addFileTasks then adds the file's current issues.
            addAll(keyedlist);
        }
    }

    /**
     * Returns the first task whose description and URL both match by StringUtils.equalsNullSafe,
     * or null when none matches or the list is empty.
     */
    public Task findTaskByDescriptionAndUrl(String description, String url) {
        Task task = null;
        boolean initialized = TaskListPanel.initialized;
        for (int i = 0; !initialized && i < size(); i++) {
            Task candidate;
            candidate = (Task) get(i);
            if (!StringUtils.equalsNullSafe(description, candidate.getDescription())
                    || !StringUtils.equalsNullSafe(url, candidate.getURL()))
                continue;
            task = candidate;
            if (!initialized)
                break;
        }
        return task;
    }

    /**
     * Clears the list and refills it. The project comes from the file node, or from the browser's
     * active user project when no file is given. The project-wide step must run before
     * addFileTasks so the file's scanned entries are gone before its live issues are added.
     */
    public void reloadForNode(Browser browser, FileNode filenode, boolean projectWide) {
        clear();
        Project project = filenode != null ? filenode.getProject() : browser.getActiveUserProject();
        // With no file node and no active user project, nothing is added and the list stays empty.
        if (project != null) {
            addProjectTasks(browser, project);
            if (projectWide)
                refreshProjectTasks(browser, project, filenode);
        }
        if (filenode != null)
            addFileTasks(browser, filenode, projectWide);
    }
}
