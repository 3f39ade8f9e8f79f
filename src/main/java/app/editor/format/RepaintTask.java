/*
 * Runnable whose run method repaints the text component given to its constructor.
 */
package app.editor.format;

import javax.swing.text.JTextComponent;

class RepaintTask implements Runnable {

	private final IndentAction indentProvider;
	private final JTextComponent component;

	RepaintTask(IndentAction indentProvider, JTextComponent component) {
		this.indentProvider = indentProvider;
		this.component = component;
	}

	public void run() {
		component.repaint();
	}
}
