package app.swing;

import java.awt.Component;

/**
 * The help topic of a dialog or a panel and the way to show it.
 */
public interface GutterCallback {
    public int getTopicId();

    public void setTopicId(int topicId);

    public boolean isHelpAvailable();

    public void showHelp(Component hostComponent);
}
