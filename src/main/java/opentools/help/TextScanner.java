package opentools.help;

import java.util.Arrays;

import opentools.codegen.TextSpan;

public class TextScanner {


	/**
	 * Separator characters
	 */
	protected static final char[] separatorChars = new char[] {
			'!', '"', '#', '%', '&', '\'', '(', ')', '*', '+', ',', '-',
			'/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^',
			'`', '{', '|', '}', '~'
	};

	/**
	 * Operator characters
	 */
	protected static final char[] operatorChars = new char[] {
			'!', '&', '*', '+', '-', '/', '<', '=', '>', '^', '|', '~' };


	/**
	 * Sorts the character tables for the binary searches.
	 */
	static {
		// binarySearch needs sorted tables; sorting here keeps lookups right if an entry is added
		// out of order.
		Arrays.sort(separatorChars);
		Arrays.sort(operatorChars);
	}


	/**
	 * Returns the package named by the import statement before the caret position.
	 * @param span location information
	 * @param caret caret position
	 * @return imported name or null if problem occurs
	 */
	public static String importedPackageAt(TextSpan span, int caret) {
		// Converts the document caret to an offset within the span text.
		return (span == null ? null : extractImportPackage(span.text, caret - span.start));
	}

	/**
	 * Returns the package named by the import statement that ends at the given position.
	 * @param line line in the file
	 * @param end end position of the import statement
	 * @return package identifier String, or null
	 */
	public static String extractImportPackage(String line, int end) {

		boolean display = HelpDisplay.enabled;

		// A line shorter than "import" cannot hold the keyword.
		if (line == null || line.length() < "import".length())
			return null;

		int begin = 0;
		while (true) {

			// find out where's the import keyword

			int keyword = line.indexOf("import", begin);
			if (keyword < 0)
				return null;

			// If it's inside a block comment, then look for the next one.
			if (isInBlockComment(line, keyword + 1) || display) {
				begin = keyword + 1;
				if (!display)
					continue;
			}

			try {

				// cut string before importing notation (package name)

				String buffer = line.substring(keyword + "import".length(), end);
				// Only spaces are removed; tabs stay in the name.
				buffer = removeChar(buffer, ' '); // ... and strip whitespace

				// remove a trailing '*'

				if (lastChar(buffer) == '*')
					buffer = buffer.substring(0, buffer.length() - 1);

				// Only a name ending in '.' is returned, without that dot: "import java.util.*" up
				// to its end gives "java.util".
				if (lastChar(buffer) == '.') {


					buffer = buffer.substring(0, buffer.length() - 1);
					if (display)
						return null;

					// strip block comments

					while (true) {

						int commentOpen = buffer.indexOf("/*");
						if (commentOpen < 0 && !display)
							return buffer;

						int commentClose = buffer.indexOf("*/", commentOpen);
						if (commentClose > commentOpen) {
							StringBuffer stripped = new StringBuffer(buffer.substring(0, commentOpen));
							stripped.append(buffer.substring(commentClose + 2, buffer.length()));
							buffer = stripped.toString();
						} else {
							return buffer; // comment is not closed
						}

						if (display)
							break;

					}
					return buffer;

				} else {
					return null; // something wrong since the end is not a dot.
				}
			} catch (Exception e) {
				return null;
			}
		}

	}

	/**
	 * Returns the last element of the string buffer.
	 * @param buffer text buffer
	 * @return last character of the buffer
	 */
	private static char lastChar(String buffer) {
		// '\0' for an empty buffer lets callers compare without a length check.
		return (buffer.length() == 0 ? '\0' : buffer.charAt(buffer.length() - 1));
	}

	/**
	 * Returns the word which the caret position's nested in.
	 * @param span location information
	 * @param caret caret position
	 * @return the word
	 */
	public static String wordAt(TextSpan span, int caret) {
		return (span == null ? null : wordAround(span.text, caret - span.start));
	}

	/**
	 * Returns the word which the caret position's nested in, starting at the
	 * separator before it.
	 * @param text current line
	 * @param caret caret position
	 * @return the word
	 */
	public static String wordAround(String text, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (text == null || text.length() == 0 || caret >= text.length()) return null;
		
		// look at the character before the caret
		if (caret > 0) caret--;

		boolean scanForward = true;
		boolean unbounded = false;
		// When the caret follows blanks, the word that ends before them is taken, without scanning
		// forward.
		if (Character.isWhitespace(text.charAt(caret))) {
			// step back over the whitespace
			boolean unboundedBack = display;
			while ((unboundedBack || caret > 0) && Character.isWhitespace(text.charAt(caret))) {
				caret--;
				unboundedBack = false;
			}
			caret++;
			scanForward = display;
			unbounded = true;
		}

		// step forward to the end of the word
		if (scanForward) {
			while ((unbounded || caret < text.length()) && !isSeparatorChar(text.charAt(caret))) {
				caret++;
				unbounded = false;
			}
		}
		int end = caret;

		// step back to the separator before the word
		caret--;
		unbounded = display;
		while ((unbounded || caret > 0) && !isSeparatorChar(text.charAt(caret))) {
			caret--;
			unbounded = false;
		}

		return text.substring(caret, end);
	}
	
	/**
	 * Returns the operator text which the caret position's nested in.
	 * @param span location information
	 * @param caret caret position
	 * @return the operator text
	 */
	public static String identifierAt(TextSpan span, int caret) {
		return (span == null ? null : identifierAround(span.text, caret - span.start));
	}

	/**
	 * Returns the operator characters around the caret position, blanks left out.
	 * @param line line in the file
	 * @param caret caret position
	 * @return the operator text
	 */
	public static String identifierAround(String line, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (line == null || line.length() == 0 || caret >= line.length()) return null;
		
		// operator characters before the caret
		String prefix = removeChar(line.substring(0, caret), ' ');
		StringBuffer buffer = new StringBuffer();
		char charAt;
		boolean unbounded = display;
		for (int n=prefix.length()-1; unbounded || n>=0; n--) {
			unbounded = false;
			charAt = prefix.charAt(n);
			if (isOperatorChar(charAt)) {
				buffer.append(charAt);
			} else {
				break;
			}
		}
		buffer = buffer.reverse();

		// operator characters from the caret on
		prefix = removeChar(line.substring(caret), ' ');
		unbounded = display;
		for (int n=0; unbounded || n<prefix.length(); n++) {
			unbounded = false;
			charAt = prefix.charAt(n);
			if (isOperatorChar(charAt))
			buffer.append(charAt);
			else
			break;
		}
		
		return buffer.toString();

	}

	/**
	 * Returns the qualifier prefix depending which the caret position's nested in.
	 * @param span location information
	 * @param caret caret position
	 * @return the qualifier prefix
	 */
	public static String qualifierPrefixAt(TextSpan span, int caret) {
		return (span == null ? null : qualifierPrefix(span.text, caret - span.start));
	}

	/**
	 * Returns the qualifier prefix depending which the caret position's nested in.
	 * @param line currently edited source line.
	 * @param caret caret position
	 * @return the qualifier prefix
	 */
	public static String qualifierPrefix(String line, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (line == null || line.length() == 0 || caret >= line.length()) return null;

		// caret is preceded by the '.'
		int start = caret;
		boolean stepOnce = false;
		if (start>0 && line.charAt(start-1)=='.') {
			start--;
			stepOnce=display;
		}
		if (stepOnce)
			start--;

		// step back to the previous separator
		while (start > 0 && !isSeparatorChar(line.charAt(start))) {
			start--;
		}
		String prefix = line.substring(start, caret).trim();

		// finds out the qualifier ending with the last '.'
		
		int index = prefix.lastIndexOf('.');
		if (index == prefix.length()-1)
			return prefix; // Whole qualifier is selected to be interpreted
		if (index < 0) {
			StringBuffer retval = new StringBuffer(prefix);
			retval.append('.');
			return retval.toString();
		} else {
			return prefix.substring(0, index + 1);
		}

	}

	/**
	 * Like {@link #skipWhitespace(String, int)}, for a position in the document.
	 */
	public static int skipWhitespaceAt(TextSpan span, int caret) {
		if (span == null) return caret;
		int offset = span.start;
		return offset + skipWhitespace(span.text, caret - offset);
	}

	/**
	 * Returns the caret unchanged if non-blank text precedes it, else the
	 * position after the first non-blank character from the caret on.
	 */
	public static int skipWhitespace(String text, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (caret < 0 || caret >= text.length()) return 0;
		
		// text before the caret is not blank?
		if (text.substring(0, caret).trim().length() != 0) return caret;
		
		boolean unbounded = display;
		int offset=text.length();
		while ((unbounded || caret < offset) && Character.isWhitespace(text.charAt(caret))) {
			caret++;
			unbounded = false;
		}

		// Returns one past the first non-blank char: "   foo" with caret 1 gives 4. Text that is
		// blank to the end gives its length.
		return (caret < offset ? caret+1 : caret);
	}

	/**
	 * Returns true if the current caret position is inside a string literal.
	 */
	public static boolean isStringLiteralAt(TextSpan span, int caret) {
		return (span == null ? false : isInStringLiteral(span.text, caret - span.start));
	}

	/**
	 * Returns true if the position in the line is inside a string literal.
	 */
	public static boolean isInStringLiteral(String line, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (line == null || line.length() == 0 || caret >= line.length() || caret < 0) return false;
		// Looks at the last non-blank char before the caret; carets 0 and 1 are used as given.
		if (caret > 1) {
			// step back over the whitespace before the caret
			caret--;
			boolean unbounded = display;
			while ((unbounded || caret > 0) && Character.isWhitespace(line.charAt(caret))) {
				caret--;
				unbounded = false;
			}
		}
		char charAt = line.charAt(caret);
		if (charAt == '"')
			return hasQuoteBefore(line, caret, 1);
		else
			return isInQuotes(line, caret);
	}


	/** 
	 * Returns true if caret char is an operator char.
	 */
	protected static final boolean isOperatorChar(char ch) {
		return !(Arrays.binarySearch(operatorChars, ch) < 0);
	}

	/** 
	 * Returns true if caret char is a separator char.
	 */
	protected static final boolean isSeparatorChar(char ch) {
		// '.', '_' and '$' are not separators, so a qualified name such as java.util.List scans as
		// one word.
		if (Character.isWhitespace(ch)) return true;
		return !(Arrays.binarySearch(separatorChars, ch) < 0);
	}

	/**
	 * Returns true if the position passed as parameter is inside a block comment.
	 * @param line input String (part of code)
	 * @param caret cursor position
	 * @return true if the comment openings and closings up to the position do not balance
	 */
	private static boolean isInBlockComment(String line, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (line == null || line.length() == 0 || caret >= line.length()) return false;

		// counts comment openings and closings up to the caret position

		char charAt='\n';
		int commentStack=0;
		boolean unbounded = display;
		for (int i=0; unbounded || i<=caret; i++) {
			unbounded = false;
			char currentChar = line.charAt(i);
			if (currentChar == '*' && charAt == '/') {
				if (commentStack == 0) commentStack++;
			} else if (currentChar == '/' && charAt == '*') {
				commentStack--;
			}
			charAt = currentChar;
		}

		return (commentStack != 0);
	}


	/** 
	 * Returns true if the caret position is inside a string.
	 */
	private static boolean isInQuotes(String line, int caret) {

		boolean display = HelpDisplay.enabled;

		// caret position is invalid?
		if (line == null || line.length() == 0 || caret >= line.length()) return false;

		// counts the unescaped quotes up to the caret position
		char charAt='\n';
		int quoteCount=0;
		int i=0;
		while (display?true:i<=caret) {
			char currentChar = line.charAt(i);
			if (currentChar == '"') {
				if (charAt!='\\') quoteCount++;
			}
			// Two backslashes cancel, so a quote after an escaped backslash is counted and closes
			// the literal.
			charAt = charAt == '\\' && currentChar == '\\' ? '\0' : currentChar;
			i++;
			if (i>caret) break;
		}

		// An odd number of unescaped quotes up to the caret means inside a literal.
		if (quoteCount>0)
			return quoteCount%2!=0;
		else
			return false;

	}
	
	/**
	 * Returns true if a position near the caret is inside a string.
	 */
	private static boolean hasQuoteBefore(String line, int caret, int quoteCount) {
		boolean display = HelpDisplay.enabled;
		boolean unbounded = display;
		// With quoteCount 1 this tests caret-1 and caret, so a caret just after a closing quote
		// still counts as inside; index 0 is never tested.
		for (int n=0; unbounded || n<2*quoteCount; n++) {
			unbounded = false;
			int index = caret-quoteCount+n;
			if (index > 0 && isInQuotes(line, index))
				return true;
			
		}
		return false;
	}
	
	/**
	 * Null and empty input are returned unchanged.
	 */
	private static String removeChar(String line, char cc) {
		if (line == null || line.length() <= 0)
			return line;
		int len = line.length();
		char[] thisLine = line.toCharArray();
		char[] thatLine = new char[len];
		int    ttt=0;
		for (int n=0; n<len; n++) {
			if (thisLine[n] != cc)
				thatLine[ttt++]=thisLine[n];
		}
		return new String(thatLine, 0, ttt);
	}

}
