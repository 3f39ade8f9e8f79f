/*
 * Declares the read side of a task together with shared constants: kind codes, priority levels,
 * the property names used as keys in maps that build tasks, and action property keys.
 */
package opentools.tasks;

import java.util.Date;
import java.util.List;

import javax.swing.Action;

/**
 * Basic interface for a task.
 */

public interface Task {
    public static final int KIND_ALL = 7;
    public static final int KIND_CODE_ISSUE = 1;
    public static final int KIND_TODO = 2;
    public static final int KIND_GENERAL_TASK = 4;
    public static final int KIND_UNKNOWN = 0;

    public static final int PRIORITY_UNKNOWN = 0;
    /**
     * Parsing keeps only priorities from PRIORITY_LOW (1) to PRIORITY_HIGHEST (4).
     */
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;
    public static final int PRIORITY_HIGHEST = 4;
    /**
     * The serializer leaves out the priority field when it equals this value, and a task loaded
     * without that field is reset to it.
     */
    public static final int PRIORITY_DEFAULT = PRIORITY_LOW;

    /**
     * Keys of the property maps produced by the serializer's parser and read when a task is built
     * from a map.
     */
    public static final String PROPERTY_COMPLETED = "completed";
    public static final String PROPERTY_DESCRIPTION = "description";
    public static final String PROPERTY_DUE_DATE = "dueDate";
    public static final String PROPERTY_KIND = "kind";
    public static final String PROPERTY_OWNER = "owner";
    public static final String PROPERTY_PRIORITY = "priority";
    public static final String PROPERTY_POSITION = "position";
    public static final String PROPERTY_REMINDER_ON = "reminderOn";
    public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_URL = "URL";

    //action properties
    public static final String ACTION_KEY_IS_COMPLETE = "isComplete";
    public static final String ACTION_KEY_IS_DEFAULT = "isDefault";
    public static final String ACTION_KEY_IS_DIVIDER = "isDivider";
    public static final String ACTION_KEY_IS_REMOVE = "isRemove";

    boolean canBeAutoCompleted();

    boolean canBeCompleted();

    boolean autoComplete();

    javax.swing.Action getAlternateCompleteAction();

    List getCompleteActions();

    String getCompletePrompt();

    String getDescription();

    Date getDueDate();

    int getKind();

    String getOwner();

    int getPosition();

    int getPriority();

    Date getStartDate();

    String getURL();

    boolean isCompleted();

    boolean isReminderOn();

}
