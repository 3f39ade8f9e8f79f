/*
 * Holds the application's shared icons as constants, each loaded through ImageLoader.loadIcon from
 * a resource path under this package's directory. The JVM initializes all of them together the
 * first time the class is used, so the first access to any icon runs every loadIcon call;
 * SortingTableHeader takes headerUpIcon and headerDownIcon for column renderers.
 */
package b.d.b.a;

import app.swing.ImageLoader;

import javax.swing.ImageIcon;

public class Images {
    public static final ImageIcon headerUpIcon = ImageLoader.loadIcon("/b/d/b/a/HeaderUp.gif");
    public static final ImageIcon headerDownIcon = ImageLoader.loadIcon("/b/d/b/a/HeaderDown.gif");
    public static final ImageIcon completeIcon = ImageLoader.loadIcon("/b/d/b/a/Complete.gif");
    public static final ImageIcon userIcon = ImageLoader.loadIcon("/b/d/b/a/User.gif");
    public static final ImageIcon reminderIcon = ImageLoader.loadIcon("/b/d/b/a/Reminder.gif");
    public static final ImageIcon chooseFieldsIcon = ImageLoader.loadIcon("/b/d/b/a/ChooseFields.gif");
    public static final ImageIcon priorityIcon = ImageLoader.loadIcon("/b/d/b/a/Priority.gif");
    public static final ImageIcon priorityLowIcon = ImageLoader.loadIcon("/b/d/b/a/PriorityLow.gif");
    public static final ImageIcon priorityMediumIcon = ImageLoader.loadIcon("/b/d/b/a/PriorityMedium.gif");
    public static final ImageIcon priorityHighIcon = ImageLoader.loadIcon("/b/d/b/a/PriorityHigh.gif");
    public static final ImageIcon priorityHighestIcon = ImageLoader.loadIcon("/b/d/b/a/PriorityHighest.gif");
    public static final ImageIcon appIcon = ImageLoader.loadIcon("/b/d/b/a/Icon.gif");
    public static int iconCount;

}
