/*
 * Exposes the editor's skip-character test with its second argument fixed to false.
 */
package opentools.ui.editor.selection;

import com.borland.primetime.editor.TextUtilities;

class SkipCharUtil extends TextUtilities {
	public static boolean isSkip(char aCharacter) {
		return TextUtilities.isSkipCharacter(aCharacter, false);
	}
}
