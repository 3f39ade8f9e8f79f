/*
 * Requests keyboard focus for the text area given at construction. SnippetInsertAction queues it
 * with invokeLater after inserting a function call.
 */
package opentools.templates.ui;

import javax.swing.JTextArea;

class FocusTextAreaRunnable implements Runnable {
    private final SnippetInsertAction owner;
    private final JTextArea textArea;

    FocusTextAreaRunnable(SnippetInsertAction owner, JTextArea textArea) {
        this.owner = owner;
        this.textArea = textArea;
    }

    public void run() {
        textArea.requestFocus();
    }
}
