/*
 * Element callback that sets each visited element's alignment to the alignment held by the given
 * AlignmentAction; the root is not read.
 */
package app.editor.format;

import app.editor.ElementAction;
import app.editor.HtmlStyles;

import javax.swing.text.Element;

class ElementStyler implements ElementAction {

	private final AlignmentAction sheetSource;

	ElementStyler(AlignmentAction source) {
		sheetSource = source;
	}

	public void apply(Element root, final Element elem) {
		HtmlStyles.setAlignment(elem, sheetSource.alignment);
	}
}
