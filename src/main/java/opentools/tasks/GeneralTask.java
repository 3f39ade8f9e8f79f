/*
 * Holds one task's fields for a task store and marks that store dirty whenever a setter really
 * changes a value. There are three ways to build a task: copying another persistent task, which
 * gives a non-editable snapshot; reading a property map taken from storage; or starting blank with
 * a kind that sets the default priority. Completion actions and the resolved file name are
 * computed on first request and then cached.
 */
package opentools.tasks;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;

/**
 * Standard task implementation.
 */

public class GeneralTask implements PersistentTask, Keyed {
    protected Action alternateCompleteAction;
    protected boolean autoCompleteEnabled;
    protected List completeActions;
    protected boolean completeActionsBuilt;
    protected String completePrompt;
    protected boolean completed;
    protected String description;
    protected Date dueDate;
    protected boolean editable;
    protected String fileName;
    protected int kind;
    protected String owner;
    protected TaskStore store;
    protected Date startDate;
    protected int priority;
    /**
     * Stays -1 unless a property map or a copied task supplies a position.
     */
    protected int position = -1;
    protected boolean reminderOn;
    protected String url;

    /**
     * Binds the copy to this store and copies every readable field of the given task, overwriting
     * the defaults above except the file name, auto-complete, prompt and action fields.
     */
    public GeneralTask(TaskStore store, PersistentTask task) {
    	fileName = null;
        this.store = null;
        description = null;
        priority = Task.PRIORITY_MEDIUM;
        completed = false;
        owner = null;
        startDate = null;
        dueDate = null;
        reminderOn = false;
        url = null;
        autoCompleteEnabled = false;
        completePrompt = null;
        completeActions = null;
        alternateCompleteAction = null;
        kind = Task.KIND_GENERAL_TASK;
        completeActionsBuilt = false;
        editable = true;
        this.store = store;
        this.url = task.getURL();
        this.description = task.getDescription();
        this.owner = task.getOwner();
        this.priority = task.getPriority();
        this.startDate = task.getStartDate();
        this.dueDate = task.getDueDate();
        this.kind = task.getKind();
        this.completed = task.isCompleted();
        // Copies are never editable, so canBeCompleted returns false for them whatever the source
        // task allows.
        this.editable = false;
        this.reminderOn = task.isReminderOn();
        this.position = task.getPosition();
    }
    
    /**
     * The kind is applied first, then priority is forced to PRIORITY_DEFAULT before the map is
     * read, so a map without a priority entry gives the default for any kind. Example: a stored
     * line with no P field, loaded as KIND_TODO, ends up with PRIORITY_LOW and editable false,
     * because nothing undoes the editable change made by setKind.
     */
    public GeneralTask(TaskStore store, HashMap initialProps, int kind) {
        this(store, kind);
        priority = Task.PRIORITY_DEFAULT;
        applyProperties(initialProps);
    }

    public GeneralTask(TaskStore store, HashMap initialProps) {
        this(store, initialProps, Task.KIND_GENERAL_TASK);
    }

    /**
     * Resets every field and then applies the kind through setKind, which may override priority
     * and editable; a kind that setKind does not handle keeps medium priority and stays editable.
     */
    public GeneralTask(TaskStore store, int kind) {
        fileName = null;
        this.store = null;
        description = null;
        priority = Task.PRIORITY_MEDIUM;
        completed = false;
        owner = null;
        startDate = null;
        dueDate = null;
        reminderOn = false;
        url = null;
        autoCompleteEnabled = false;
        completePrompt = null;
        completeActions = null;
        alternateCompleteAction = null;
        this.kind = Task.KIND_GENERAL_TASK;
        completeActionsBuilt = false;
        editable = true;
        this.store = store;
        setKind(kind);
    }

    public GeneralTask(TaskStore store) {
        this(store, Task.KIND_GENERAL_TASK);
    }

    public boolean canBeAutoCompleted() {
        return false;
    }

    public boolean canBeCompleted() {
        return editable;
    }

    /**
     * Only keys that are present overwrite a field; absent keys keep the current values. Each
     * present value must be a non-null Integer, Boolean, String or Date as cast, or the cast or
     * unboxing throws. Fields are assigned directly, so this never marks the store dirty.
     */
    protected void applyProperties(HashMap initialProps) {
        // apply some sane values
        if (initialProps.containsKey(Task.PROPERTY_PRIORITY)) {
            priority = ((Integer)initialProps.get(Task.PROPERTY_PRIORITY)).intValue();
        }

        if (initialProps.containsKey(Task.PROPERTY_COMPLETED)) {
            completed = ((Boolean)initialProps.get(Task.PROPERTY_COMPLETED)).booleanValue();
        }

        if (initialProps.containsKey(Task.PROPERTY_DESCRIPTION)) {
            description = (String)initialProps.get(Task.PROPERTY_DESCRIPTION);
        }

        if (initialProps.containsKey(Task.PROPERTY_OWNER)) {
            owner = (String)initialProps.get(Task.PROPERTY_OWNER);
        }

        if (initialProps.containsKey(Task.PROPERTY_START_DATE)) {
            startDate = (Date)initialProps.get(Task.PROPERTY_START_DATE);
        }

        if (initialProps.containsKey(Task.PROPERTY_DUE_DATE)) {
            dueDate = (Date)initialProps.get(Task.PROPERTY_DUE_DATE);
        }

        if (initialProps.containsKey(Task.PROPERTY_URL)) {
            url = (String)initialProps.get(Task.PROPERTY_URL);
        }

        if (initialProps.containsKey(Task.PROPERTY_POSITION)) {
            position = ((Integer)initialProps.get(Task.PROPERTY_POSITION)).intValue();
        }

        if (initialProps.containsKey(Task.PROPERTY_REMINDER_ON)) {
            reminderOn = ((Boolean)initialProps.get(Task.PROPERTY_REMINDER_ON)).booleanValue();
        }
    }

    protected void setKind(int kind) {
        this.kind = kind;

        switch (kind) {
        case Task.KIND_CODE_ISSUE:
            priority = Task.PRIORITY_HIGH;
            break;

        case Task.KIND_TODO:
            priority = Task.PRIORITY_LOW;
            editable = false;
            break;

        case Task.KIND_GENERAL_TASK:
            priority = Task.PRIORITY_MEDIUM;
            break;
        }
    }

    public String getCompletePrompt() {
        return null;
    }

    /**
     * Both action getters build the actions once on first use and afterwards return the fields as
     * they stand.
     */
    public Action getAlternateCompleteAction() {
        if (!isCompleteActionsBuilt()) {
            initCompleteActions();
        }

        return alternateCompleteAction;
    }

    public List getCompleteActions() {
        if (!isCompleteActionsBuilt()) {
            initCompleteActions();
        }

        return completeActions;
    }

    public boolean autoComplete() {
        return false;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Resolved through the store from the URL and cached; a null result is not cached, so each
     * later call tries again.
     */
    public String getFileName() {
        if (fileName == null) {
            fileName = store.resolveUrl(getURL());
        }

        return fileName;
    }

    public int getKind() {
        return kind;
    }

    public String getOwner() {
        return owner;
    }

    public TaskStore getStore() {
        return store;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getURL() {
        return url;
    }

    public boolean isAutoCompleteEnabled() {
        return autoCompleteEnabled;
    }

    public boolean isCompleteActionsBuilt() {
        return completeActionsBuilt;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isReminderOn() {
        return reminderOn;
    }

    /**
     * Builds a two-element list tied to this task and sets the flag so that later getter calls
     * reuse it.
     */
    protected void initCompleteActions() {
        completeActions = new ArrayList(2);
        completeActions.add(new ActionProviderComparator(this));
        completeActions.add(new GutterCallback(this));
        completeActionsBuilt = true;
    }

    /**
     * Each setter updates its field and marks the store dirty only when the new value differs, so
     * setting the same value twice dirties the store once at most; the store must be non-null
     * before the first real change.
     */
    public void setCompleted(boolean completed) {
        if (this.completed != completed) {
            this.completed = completed;
            store.setDirty(true);
        }
    }

    public void setDescription(String description) {
        if (!equalsNullSafe(this.description, description)) {
            this.description = description;
            store.setDirty(true);
        }
    }

    public void setDueDate(Date dueDate) {
        if (!equalsNullSafe(this.dueDate, dueDate)) {
            this.dueDate = dueDate;
            store.setDirty(true);
        }
    }

    public void setOwner(String owner) {
        if (!equalsNullSafe(this.owner, owner)) {
            this.owner = owner;
            store.setDirty(true);
        }
    }

    public void setPriority(int priority) {
        if (this.priority != priority) {
            this.priority = priority;
            store.setDirty(true);
        }
    }

    public void setReminderOn(boolean reminderOn) {
        if (this.reminderOn != reminderOn) {
            this.reminderOn = reminderOn;
            store.setDirty(true);
        }
    }

    public void setStartDate(Date startDate) {
        if (!equalsNullSafe(startDate, this.startDate)) {
            this.startDate = startDate;
            store.setDirty(true);
        }
    }

    public void setUrl(String url) {
        if (!StringUtils.equalsNullSafe(this.url, url)) {
            this.url = url;
            store.setDirty(true);
        }
    }

    /**
     * Two nulls are equal; otherwise equals is called on whichever side is non-null. Example:
     * (null, "a") calls "a".equals(null), which is false under the equals contract, while ("a",
     * "a") is true.
     */
    public static boolean equalsNullSafe(Object o1, Object o2) {
        if ((o1 == null) && (o2 == null)) {
            return true;
        }

        return (o1 != null) ? o1.equals(o2) : o2.equals(o1);
    }

}
