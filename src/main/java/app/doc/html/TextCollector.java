/*
 * Parser callback that joins the parsed text chunks into one string, with a space between chunks,
 * trimmed when read.
 */
package app.doc.html;

import javax.swing.text.html.HTMLEditorKit;

public class TextCollector extends HTMLEditorKit.ParserCallback {

	StringBuffer text;

	protected TextCollector() {
		this.text = new StringBuffer();
	}

	public String getText( ) {
		return this.text.toString().trim();
	}

	public void handleText (char[] data, int pos) {
		if (this.text.length() > 0) {
			this.text.append (' ');
		}

		this.text.append (data);
	}
}
