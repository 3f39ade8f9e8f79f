/*
 * Checks inserted text character by character against Java identifier rules, treating separator
 * characters according to RefreshSettingsPanel.verboseMode.
 */
package opentools.clipboard.options;

import opentools.codegen.text.FilteredDocument;

class JavaNameFilter extends FilteredDocument{

	private final ClassListPanel owner;

	JavaNameFilter(ClassListPanel owner) {
		this.owner = owner;
	}

	// accepts identifier characters plus '*', '.', ';' and line breaks
	protected boolean isAcceptable(String text) {
		// With verboseMode false, "java.util.*;" passes because the separators skip the identifier
		// test. With it true, the separators reach isJavaIdentifierPart and fail. Empty text
		// returns true.
		boolean b = RefreshSettingsPanel.verboseMode;
		boolean valid = true;
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
				case '\n':
				case '\f':
				case '\r':
				case '*':
				case '.':
				case ';':
					if (!b)
					{
						continue;
					}
					break;
				default:
					break;
			}
			if (!Character.isJavaIdentifierPart(ch))
			{
				valid = false;
				if (!b)
				{
					return valid;
				}
			}
		}
		return valid;
	}
}
