/*
 * Converts tasks to and from one line of text: the description, then an optional block of
 * key=value fields. Writing emits only the fields that differ from their defaults. Parsing turns a
 * line back into a map keyed by task property names, which the task constructor then applies.
 * Dates are written as epoch milliseconds, but parsing also accepts locale date formats.
 */
package opentools.tasks;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Entity for serializing tasks to data streams.
 */

public class TaskSerializer {
    /**
     * Line format is the description, then "($", then the fields joined by "#", then "$)".
     * Example: a completed task "Fix build" owned by "me" with priority 3 becomes "Fix
     * build($C=1#O=me#P=3$)".
     */
    public static final String BLOCK_END = "$)";
    public static final String BLOCK_START = "($";
    public static final String COMPLETED_KEY = "C";
    public static final String DUE_DATE_KEY = "DD";
    public static final String FIELD_SEPARATOR = "#";
    public static final String KEY_VALUE_SEPARATOR = "="; //separator between key/value
    public static final String OWNER_KEY = "O";
    public static final String PRIORITY_KEY = "P";
    public static final String REMINDER_KEY = "R";
    public static final String START_DATE_KEY = "SD";
    public static final String TODO_MARKER = "@todo";
    public static final String TODO_PREFIX = "todo: ";
    public static final String URL_KEY = "URL";
    /**
     * Fallbacks for date fields that are not a plain millisecond count; both follow the default
     * locale, the first with short date and time styles and the second with a short date only.
     */
    protected static final DateFormat defaultFormat = DateFormat.getInstance();
    protected static final DateFormat shortDateFormat;

    static {
        shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    }

    /**
     * Opens the block before the first field, so the buffer must start empty; each later field
     * gets a "#" separator first. The caller appends the closing marker.
     */
    protected static void appendField(StringBuffer buffer, String key, String value) {
        if (buffer.length() == 0) {
            buffer.append(BLOCK_START);
        } else {
            buffer.append(FIELD_SEPARATOR);
        }

        buffer.append(key);
        buffer.append(KEY_VALUE_SEPARATOR);
        buffer.append(value);
    }

    public static String extractDescription(String line) {
        String description = line;

        int todoIdx = line.indexOf(TODO_PREFIX);

        if (todoIdx != -1) {
            description = line.substring(todoIdx+TODO_PREFIX.length(), line.length());
            description = description.trim();
            int blockStart = description.indexOf(BLOCK_START);

            if (blockStart != -1) {
                int blockEnd = description.indexOf(BLOCK_END, blockStart+1);

                if (blockEnd != -1) {
                    String fieldsString = description.substring(blockStart+BLOCK_START.length(), blockEnd);
                    fieldsString = fieldsString.trim();

                    description = description.substring(0, blockStart);
                    description = description.trim();
                }
            }
        }

        return description;
    }

    public static void serialize(PersistentTask task, StringBuffer builder) {
        serialize(task, builder, false);
    }

    /**
     * Appends the description, or nothing when it is null, and then the field block only when at
     * least one field applies, so a task with all defaults adds only its description.
     */
    public static void serialize(PersistentTask task, StringBuffer builder, boolean includeUrl) {
        builder.append(task.getDescription() != null ? task.getDescription() : "");

        StringBuffer fieldsBuffer = new StringBuffer();

        if (task.isCompleted()) {
            appendField(fieldsBuffer, COMPLETED_KEY, "1");
        }

        if ((task.getOwner() != null) && !"".equals(task.getOwner())) {
            appendField(fieldsBuffer, OWNER_KEY, task.getOwner());
        }

        // Leaving out the default priority works because the task constructor resets priority to
        // this same default before it applies the parsed fields.
        if (task.getPriority() != Task.PRIORITY_DEFAULT) {
            appendField(fieldsBuffer, PRIORITY_KEY, new Integer(
                    task.getPriority()).toString());
        }

        // Milliseconds since the epoch read back exactly on the parser's first attempt.
        if (task.getStartDate() != null) {
            appendField(fieldsBuffer, START_DATE_KEY,
                Long.toString(task.getStartDate().getTime()));
        }

        if (task.getDueDate() != null) {
            appendField(fieldsBuffer, DUE_DATE_KEY,
                Long.toString(task.getDueDate().getTime()));
        }

        if (task.isReminderOn()) {
            appendField(fieldsBuffer, REMINDER_KEY, "1");
        }

        if (includeUrl && (task.getURL() != null)) {
            appendField(fieldsBuffer, URL_KEY, task.getURL());
        }

        if (fieldsBuffer.length() > 0) {
            builder.append(fieldsBuffer.toString());
            builder.append(BLOCK_END);
        }
    }

    /**
     * The returned map always holds the description; other entries appear only for known keys with
     * usable values. Unknown keys and fields without "=" are skipped.
     */
    public static HashMap parseFields(String todoLine) {
        HashMap fields = new HashMap();
        String todoText = todoLine;
        String descriptionText = todoText;
        int blockStart = todoText.indexOf(BLOCK_START);

        if (blockStart != -1) {
            int blockEnd = todoText.indexOf(BLOCK_END, blockStart+1);

            if (blockEnd != -1) {
                String fieldsString = todoText.substring(blockStart+BLOCK_START.length(), blockEnd);
                fieldsString = fieldsString.trim();

                // With a complete block, only the trimmed text before it becomes the description;
                // otherwise the whole line is kept untrimmed.
                descriptionText = todoText.substring(0, blockStart);
                descriptionText = descriptionText.trim();

                for (StringTokenizer tokenizer = new StringTokenizer(fieldsString, FIELD_SEPARATOR);
                     tokenizer.hasMoreTokens();) {
                    String field = tokenizer.nextToken();
                    int partSep = field.indexOf(KEY_VALUE_SEPARATOR);

                    if (partSep != -1) {
                        String key = field.substring(0, partSep);
                        key = key.trim();

                        String value = field.substring(partSep+1, field.length());
                        value = value.trim();

                        // True for "1" or "true" in any letter case, false for any other value.
                        if (key.equals(COMPLETED_KEY)) {
                            fields.put(Task.PROPERTY_COMPLETED, new Boolean((value.equals("1") ||
                                (value.equalsIgnoreCase("true")))));

                            continue;
                        }

                        if (key.equals(OWNER_KEY)) {
                            fields.put(Task.PROPERTY_OWNER, value);

                            continue;
                        }

                        if (key.equals(PRIORITY_KEY)) {
                            try {
                                int priority = new Integer(value);

                                // Non-numeric priorities, and numbers outside 1 to 4, are dropped,
                                // so the task keeps its default.
                                if ((Task.PRIORITY_LOW <= priority) && (priority <= Task.PRIORITY_HIGHEST)) {
                                    fields.put(Task.PROPERTY_PRIORITY, new Integer(priority));
                                }
                            } catch (Exception e) {
                            }

                            continue;
                        }

                        // Tries epoch milliseconds, then the short date-time format, then the
                        // short date format; if all three fail the field is left out. Example:
                        // "1000" becomes one second after the epoch.
                        if (key.equals(START_DATE_KEY)) {
                            try {
                                fields.put(Task.PROPERTY_START_DATE,
                                   new java.util.Date(Long.parseLong(value)));
                            } catch (Exception e) {
                                try {
                                    fields.put(Task.PROPERTY_START_DATE,
                                           defaultFormat.parse(value));
                                } catch (Exception ex) {
                                    try {
                                        fields.put(Task.PROPERTY_START_DATE,
                                           shortDateFormat.parse(value));
                                    } catch (Exception exx) {
                                    }
                                }
                            }

                            continue;
                        }

                        if (key.equals(DUE_DATE_KEY)) {
                            try {
                                fields.put(Task.PROPERTY_DUE_DATE,
                                   new java.util.Date(Long.parseLong(value)));
                            } catch (Exception e) {
                                try {
                                    fields.put(Task.PROPERTY_DUE_DATE,
                                           defaultFormat.parse(value));
                                } catch (Exception ex) {
                                    try {
                                        fields.put(Task.PROPERTY_DUE_DATE,
                                           shortDateFormat.parse(value));
                                    } catch (Exception exx) {
                                    }
                                }
                            }

                            continue;
                        }

                        if (key.equals(URL_KEY)) {
                            // the URL is written last, so any further separators belong to it
                            String url = field.substring(partSep+1, field.length());

                            while (tokenizer.hasMoreTokens()) {
                                url = url + FIELD_SEPARATOR + tokenizer.nextToken();
                            }

                            fields.put(Task.PROPERTY_URL, url.trim());

                            continue;
                        }

                        if (key.equals(REMINDER_KEY)) {
                            fields.put(Task.PROPERTY_REMINDER_ON, new Boolean((value.equals("1") ||
                                (value.equalsIgnoreCase("true")))));

                            continue;
                        }

                    }

                }
            }
        }

        // Set for every line, with or without a field block.
        fields.put(Task.PROPERTY_DESCRIPTION, descriptionText);

        return fields;
    }
}
