/*
 * Runnable that requests focus for one fixed component when run;
 * EditorPaneNavigator.requestFocusLater posts it through SwingUtilities.invokeLater.
 */
package app.editor;

import java.awt.Component;

class FocusRequest implements Runnable {

	private final Component component;

	FocusRequest(Component c) {
		component = c;
	}

	@Override
	public void run() {
		component.requestFocus();
	}

}
