// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.Message), written from the plug-in's calls.
package com.borland.primetime.ide;

/** One line of the message pane; may hold child messages. */
public class Message {

    private String text;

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

    /** Called when the user selects (double clicks) the message; nothing by default. */
    public void selectAction(Browser browser) {
    }

    public String toString() {
        return text;
    }
}
