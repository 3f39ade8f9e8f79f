package app.dialog.layout;

import javax.swing.JEditorPane;

/**
 * Gives the focus to the editor that takes the place of a removed tag block.
 */
class CaretTask implements Runnable {
    private final CardPanel panel;
    private final JEditorPane editor;

    CaretTask(CardPanel panel, JEditorPane editor) {
        this.panel = panel;
        this.editor = editor;
    }

    public void run() {
        if (editor.isShowing()) {
            editor.requestFocus();
            panel.scrollRectToVisible(javax.swing.SwingUtilities.convertRectangle(editor.getParent(), editor.getBounds(), panel));
        }
    }
}
