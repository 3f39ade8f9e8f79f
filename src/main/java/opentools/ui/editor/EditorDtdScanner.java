/*
 * A DTD scanner subclass with no added behaviour; PlainTextEditorKit uses it as its scanner.
 */
package opentools.ui.editor;

import com.borland.primetime.node.xml.DtdScanner;

class EditorDtdScanner
  extends DtdScanner
{
    public EditorDtdScanner() { }
}
