/*
 * Rebinds the template keys whenever the editor keymap property changes: Enter, Shift+Enter, Tab,
 * Shift+Tab and Escape (key codes 10, 9, 27; modifier 1 is Shift) go through TemplateKeys.bindKey
 * in the current keymap.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

class TemplateKeymapListener implements PropertyChangeListener
{
	public void propertyChange(PropertyChangeEvent propertychangeevent)
	{
		Keymap keymap = EditorManager.getKeymap();
		TemplateKeys.bindKey(TemplateKeys.enterAction, keymap, KeyStroke.getKeyStroke(10, 0));
		TemplateKeys.bindKey(TemplateKeys.enterBackAction, keymap, KeyStroke.getKeyStroke(10, 1));
		TemplateKeys.bindKey(TemplateKeys.tabAction, keymap, KeyStroke.getKeyStroke(9, 0));
		TemplateKeys.bindKey(TemplateKeys.tabBackAction, keymap, KeyStroke.getKeyStroke(9, 1));
		TemplateKeys.bindKey(TemplateKeys.escapeAction, keymap, KeyStroke.getKeyStroke(27, 0));
	}
}
