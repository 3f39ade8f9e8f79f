package opentools.insight;

import com.borland.primetime.editor.TextUtilities;

class WordCharacters extends TextUtilities {
  public static boolean isWordChar(final char c) {
    return isSkipCharacter(c, false);
  }
}
