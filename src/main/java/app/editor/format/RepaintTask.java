package app.editor.format;

import javax.swing.text.JTextComponent;

class RepaintTask implements Runnable {

	private final SlotImpl indentProvider;
	private final JTextComponent component;

	RepaintTask(SlotImpl indentProvider, JTextComponent component) {
		this.indentProvider = indentProvider;
		this.component = component;
	}

	public void run() {
		component.repaint();
	}
}
