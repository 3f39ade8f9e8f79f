/*
 * Element callback that handles borders in three cases checked in order: an existing border is
 * cleared, a table gets an HTML border attribute of 1, and any other element gets a CSS border
 * style and width through the BorderAction's style sheet. With alwaysApply false only the first
 * matching case runs.
 */
package app.editor.format;

import app.editor.BorderAttributes;
import app.editor.ElementAction;
import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.html.ExtendedTextPane;

import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

/**
 * Removes an element's border, or adds one when the element has none.
 */

class TableBorderApplier implements ElementAction {

 private final BorderAction sheetProvider;
 private final ExtendedTextPane editor;

 TableBorderApplier(BorderAction source, ExtendedTextPane editorView) {
     sheetProvider = source;
     editor = editorView;
 }

 public void apply(Element root, Element element) {
     boolean applyAll = BaseStyleAction.alwaysApply;
     // Assumes the element's attribute set is mutable; the cast fails otherwise.
     MutableAttributeSet attrs = (MutableAttributeSet) element.getAttributes();
     if (HtmlStyles.hasBorder((AttributeSet) attrs)) {
         HtmlStyles.clearBorder(attrs);
         if (applyAll == false) return;
     }
     String borderWidth = String.valueOf(1);
     if (HtmlUtils.isTable(element)) {
         attrs.addAttribute(HTML.Attribute.BORDER, borderWidth);
         if (applyAll == false) return;
     }
     StyleSheet sheet = sheetProvider.getStyleSheet2((JEditorPane) editor);
     // Without a style sheet, non-table elements are left without a border.
     if (sheet != null) {
         String css = BorderAttributes.styleName(3);
         attrs.addAttribute(BorderAction.getBorderStyleAttribute(), css);
         sheet.addCSSAttribute(attrs, BorderAction.getBorderWidthAttribute(), borderWidth);
     }
 }
}
