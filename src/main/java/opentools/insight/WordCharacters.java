/*
 * Gives readWordAt a word-separator test built on TextUtilities.
 */
package opentools.insight;

import com.borland.primetime.editor.TextUtilities;

class WordCharacters extends TextUtilities {
  public static boolean isSeparator(final char c) {
    return isSkipCharacter(c, false);
  }
}
