package app.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTML;

// replacement tag and optional extra attributes for a mapped html tag
public class TagStyle2 {

	HTML.Tag tag;
	/**
	 * Null for plain tag renames. It is read directly by TagConverter.
	 */
	AttributeSet attributes = null;

	public TagStyle2(HTML.Tag tag, AttributeSet attributes) {
		this.tag = tag;
		this.attributes = attributes;
	}

}
