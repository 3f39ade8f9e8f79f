/*
 * Keeps a JavaTextView's task list panel in step with removals from an index, and ignores
 * additions. onRemove drops the causedBy argument, while onRemoveAll drops the whole indexed
 * collection. The table is refreshed only when something was actually removed.
 */
package opentools.ui.viewer;

import app.collect.index.ModificationListener;

import java.util.Collection;

import opentools.tasks.ui.TaskListPanel;

/**
 * Removes tasks from the task panel when their items are removed.
 */
class ContextListener implements ModificationListener
{
    private final JavaTextView view;
    ContextListener(JavaTextView view)
    {
        this.view = view;
    }
    public void onAdd(Object causedBy, Object indexed)
    {}
    public void onRemove(Object causedBy, Object indexed)
    {
        TaskListPanel taskPanel = view.getTaskPanel();
        // The view may have no task panel, in which case there is nothing to update.
        if(taskPanel == null)
            return;
        if(taskPanel.getTasks().size() > 0){
            // remove reports whether the list changed, so the table event and repaint happen only
            // for a real removal.
            if(taskPanel.getTasks().remove(causedBy)){
                taskPanel.getTaskTable().getModel().fireTableDataChanged();
                taskPanel.getTaskTable().refresh();
            }
        }
    }
    public void onAddAll(Collection indexed, Object causedBy)
    {}
    public void onRemoveAll(Collection indexed, Object causedBy)
    {
        TaskListPanel taskPanel = view.getTaskPanel();
        if(taskPanel == null)
            return;
        if(taskPanel.getTasks().size() > 0){
            if(taskPanel.getTasks().removeAll(indexed)){
                taskPanel.getTaskTable().getModel().fireTableDataChanged();
                taskPanel.getTaskTable().refresh();
            }
        }        
    }    
}
