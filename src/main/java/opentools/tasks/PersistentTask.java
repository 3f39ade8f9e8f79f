/*
 * Adds an editable flag and a setter for each mutable field to the read-only task view; the task
 * store copies and serializes tasks through this type.
 */
package opentools.tasks;

import java.util.Date;

/**
 * Interface used to create tasks for a store.
 */

public interface PersistentTask extends Task {
	boolean isEditable();

    void setCompleted(boolean completed);

    void setDescription(String description);
    
    void setDueDate(Date dueDate);
    
    void setOwner(String owner);
    
    void setPriority(int priority);
    
    void setReminderOn(boolean reminderOn);
    
    void setStartDate(Date startDate);

}
