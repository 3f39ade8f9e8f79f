/*
 * Expands $...$ directives in template text for a TemplateSession. parse scans for pairs of '$',
 * classifies each enclosed sentence by its leading keyword, and links iterate, if, else and end
 * into Directive objects using a stack, keeping the first directive found in firstBlock. render
 * calls parse repeatedly and splices the extracted text of firstBlock in place of its span. The
 * shared firstBlock field must therefore be refreshed by parse before each use.
 */
package opentools.templates;

import java.util.Stack;

/**
 *  Uses a template to generate text for code editing purposes
 *  
 */
public class TemplateParser {
	/**
	 * Keyword indices drive the switch in parse: 0 end, 1 iterate, 2 if, 3 else.
	 */
	protected static final String[] keywords = new String[] { "end", "iterate", "if", "else" };
	protected Directive firstBlock = null;
	protected TemplateSession template = null;

	public TemplateParser(TemplateSession template) {
		this.template = template;
	}

	/**
	 * A keyword matches only as a whole word: "if x" gives 2, while "ifx" gives -1 because 'x' is
	 * an identifier character. When TemplateListManager.active is false, the first match is
	 * returned.
	 */
	protected int findKeyword(String text) {

		boolean done = TemplateListManager.active;
		int index = -1;

		for (int i = 0; i < keywords.length; i++) {
			if (text.startsWith(keywords[i])
					&& (text.length() == keywords[i].length() || !Character
							.isJavaIdentifierPart(text.charAt(keywords[i].length())))) {
				index = i;
				if (!done) {
					return index;
				}
			}
		}

		return index;
	}

	public TemplateSession getTemplate() {
		return this.template;
	}

	protected void parse(String text) throws TemplateException {

		boolean done = TemplateListManager.active;
		firstBlock = null;
		Stack blockStack = new Stack();
		char[] input = text.toCharArray();
		int level = 0;
		int position = -1;
		Directive temp = null;

		for (int i = 0, e = input.length; i < e; i++) {

			switch (input[i]) {
			case '$':
				// A '$' with level 1 closes the sentence that began after position; otherwise it
				// opens one.
				if (level == 1) {
					level = 0;

					Directive entry;
					String sentence = text.substring(position + 1, i);

					switch (findKeyword(sentence)) {
					case 1:
						entry = new IterateDirective(this, sentence);
						entry.setOffset(position);
						// Offset is the opening '$' and start the character after the closing one;
						// for "$if a$x$end$" offset is 0 and start is 6.
						entry.setStart(i + 1);
						entry.validate();
						// if first block hasn't been set yet then set first
						// block to this
						if (firstBlock == null) {
							firstBlock = entry;
						}
						blockStack.push(entry);
						if (!done) {
							break;
						}

					case 2:
						entry = new IfDirective(this, sentence);
						entry.setOffset(position);
						entry.setStart(i + 1);
						entry.validate();
						// if first block hasn't been set yet then set first
						// block to this
						if (firstBlock == null) {
							firstBlock = entry;
						}

						blockStack.push(entry);
						if (!done) {
							break;
						}

					case 3:
						// An else is accepted only when the most recently closed directive is an
						// IfDirective, and it becomes that directive's else branch.
						if (temp != null && temp instanceof IfDirective) {
							entry = new ElseDirective(this, sentence);
							entry.setOffset(position);
							entry.setStart(i + 1);
							((IfDirective) temp)
									.setElseBranch((ElseDirective) entry);
							blockStack.push(entry);
						} else {
							throw new TemplateException(2, sentence, i - 1);
						}
						if (!done) {
							break;
						}

					case 0:
						if (!blockStack.isEmpty()) {
							entry = (Directive) blockStack.pop();
							entry.advance(input, i);
							// The body ends one character before the '$' that opens the end tag;
							// in "$if a$x$end$" that is 6.
							entry.setEnd(position - 1);
							temp = entry;
						} else {
							throw new TemplateException(2, sentence, i - 1);
						}
						if (!done) {
							break;
						}

					default:

						// Plain sentences become a PrintDirective only while no other directive
						// has been found.
						if (firstBlock == null) {
							firstBlock = new PrintDirective(this, sentence);
							firstBlock.setOffset(position);
							firstBlock.advance(input, i);
							firstBlock.validate();
						}
						break;
					}

					// a closing '$' does not open the next directive
					if (!done) {
						break;
					}
				}

				level++;
				position = i;
			}
		}

		// Unclosed iterate, if or else blocks raise error code 1, reporting the missing end.
		if (!blockStack.isEmpty()) {
			throw new TemplateException(1, "end", text.length() - 1);
		}
	}

	public String render(String text) throws TemplateException {

		boolean done = TemplateListManager.active;
		StringBuffer buff = new StringBuffer(text);

		while (true) {
			String input = buff.toString();

			parse(input);

			// When active is false, the loop ends once parse finds no directive left.
			if (firstBlock == null && !done) {
				break;
			}

			buff.setLength(0);
			// begin building string for return value

			String sentence = input.substring(0, firstBlock.getOffset());

			// Each pass rebuilds the text from the part before the directive, its extracted text,
			// and the rest after getCursor()+1; the result is parsed again, so directives inside
			// the expansion are handled by later passes.
			buff.append(sentence);
			sentence = firstBlock.extractText(input);
			buff.append(sentence);
			sentence = input
					.substring(firstBlock.getCursor() + 1, input.length());

			// A directive flagged as ending its line keeps a line break before any following text.
			if (firstBlock.isAtLineEnd() && !sentence.equals("")) {
				buff.append('\n');
			}

			buff.append(sentence);

			if (done) {
				break;
			}
		}

		return buff.toString();
	}
}
