/*
 * Element callback that asks the IndentAction for each element's indent and writes it as a left
 * indent, clearing the margin instead when the indent is zero or negative.
 */
package app.editor.format;

import app.editor.ElementAction;
import app.editor.HtmlStyles;

import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

class IndentApplier implements ElementAction {

	private final IndentAction indentProvider;

	IndentApplier(IndentAction provider) {
		indentProvider = provider;
	}

	public void apply(Element root, Element elem) {
		float indent = indentProvider.computeIndent(elem);
		MutableAttributeSet attrs = (MutableAttributeSet) elem.getAttributes();
		if (indent <= 0f) {
			HtmlStyles.clearMargin(attrs);
			// With alwaysApply false, a non-positive indent only clears the margin.
			if (BaseStyleAction.alwaysApply == false) return;
		}
		StyleConstants.setLeftIndent(attrs, indent);
	}
}
