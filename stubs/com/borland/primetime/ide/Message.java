// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.Message), written from the plug-in's calls.
package com.borland.primetime.ide;

import javax.swing.Icon;

/** One line of the message pane; may hold child messages. */
public class Message {

    private String text;
    private Icon icon;

    public Message() {
    }

    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Icon getLazyIcon() {
        return icon;
    }

    public void setLazyIcon(Icon icon) {
        this.icon = icon;
    }

    /** Called when the user selects (double clicks) the message; nothing by default. */
    public void selectAction(Browser browser) {
    }

    public String toString() {
        return text;
    }
}
