/*
 * Inserts a new table at the caret unless the caret's paragraph already lies inside a table: a
 * layout dialog supplies the options, insertTableHtml builds the table markup with one empty cell
 * per column in each row, and the superclass insert adds it. Attributes are emitted only when they
 * differ from their defaults, and the insert runs between removeFrom and applyTo, with the caret
 * moved one place afterwards.
 */
package app.editor.action.html;

import app.dialog.model.Layout;
import app.dialog.model.TableAttributes;
import app.editor.ElementTest;
import app.editor.HtmlUtils;
import app.editor.SelectionInfo;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 * A HTML action for inserting tables into the Document of an
 * editor pane.
 */
public class InsertTableAction extends HtmlInsertAction {

    public static final String tableStyleDefault = "border-width: 1; " +
            "border-color: #F8F8F8; border-style: solid;";

    public static final int cellPaddingDefault = 0;
    public static final int cellSpacingDefault = 0;
    public static final int alignDefault = 0;
    public static final int frameDefault = 0;

    public static final int rowsDefault = 1;
    public static final int rulesDefault = 1;

    public InsertTableAction(String name) {
        super(name, null, HTML.Tag.BODY, HTML.Tag.TABLE);
    }

    public void actionPerformed(ActionEvent ev) {
        ExtendedTextPane editor = getEditorFrom(ev);
        if (editor != null) {
            int start = editor.getCaretPosition();
            boolean insert = true;
            EditableHtmlDocument doc = editor.getStructureTree();
            Element para = HtmlUtils.getParagraphContainer(doc,start);
            // Nothing happens when the caret is already in a table, so this path does not nest
            // tables.
            if(ElementTest.findEnclosingTable(para) != null) {
                insert = false;
            }

            if (insert) {
                insertTableHtml(editor, start, ev);
            }
        }
    }

    public void editTable(ExtendedTextPane editor, Element ele) {
        removeFrom(editor);
        try {
            showTableDialog(getDialogParent(editor), editor.getStructureTree(), ele);
        } catch (Exception exc) {
        } finally {
            applyTo(editor);
        }
    }

    /*
     * Table dialog; does nothing.
     */
    private void showTableDialog(Container parent, EditableHtmlDocument doc,
                                 Element elem) {
    }

    /**
     * Same fallback as in the image action: the mediator's container when present, otherwise the
     * editor.
     */
    protected Container getDialogParent(ExtendedTextPane ep) {
        Container dialogParent = ep;
        if (ep != null && ep.getMediator() != null) {
            Container c = ep.getMediator().getContainer();
            if (c != null) {
                dialogParent = c;
            }
        }
        return dialogParent;
    }

    protected void insertTableHtml(ExtendedTextPane editor, int start,
                                   ActionEvent ev) {
        // guardFlag is read once and used below to force the first pass of each loop.
        boolean guard = HtmlInsertAction.guardFlag;

        // create the dialog model
        Layout layout = new Layout();

        // create new action event for use only in this method
        ActionEvent aev = new ActionEvent(editor, ev.getID(), ev
                .getActionCommand(), ev.getModifiers());

        // The event handed to the superclass insert is rebuilt above with the editor as its
        // source.
        int result = TableAttributes.getPadding(getDialogParent(editor), layout);
        // 1 means the dialog was confirmed
        if (result == 1) {
            StringBuffer buff = new StringBuffer("<table");
            int n = layout.getAlign();
            int p = layout.getCellPadding();
            int s = layout.getCellSpacing();
            int k = layout.getFrame();
            int r = layout.getRules();
            int b = layout.getBorder();

            // Each attribute is added only when it differs from its default: align when not 0,
            // frame and rules when not 1, border, cellpadding and cellspacing when not 0. For
            // example align 0, frame 1, rules 1, border 2, padding 0 and spacing 3 give <table
            // border="2" cellspacing="3">.
            if (n != 0) {
                buff.append(" align=\"");
                String name = TableAttributes.alignName(n);
                buff.append(name);
                buff.append('"');
            }

            if (k != 1) {
                buff.append(" frame=\"");
                String name = TableAttributes.frameName(k);
                buff.append(name);
                buff.append('"');
            }

            if (r != 1) {
                buff.append(" rules=\"");
                String name = TableAttributes.rulesName(r);
                buff.append(name);
                buff.append('"');
            }

            if (b != 0) {
                buff.append(" border=\"");
                buff.append(b);
                buff.append('"');
            }

            if (p != cellPaddingDefault) {
                buff.append(" cellpadding=\"");
                buff.append(p);
                buff.append('"');
            }

            if (s != cellSpacingDefault) {
                buff.append(" cellspacing=\"");
                buff.append(s);
                buff.append('"');
            }

            // end the <table>
            buff.append(">");

            int rows = layout.getRows();

            int cols = layout.getColumns();
            // one row per layout row, one empty cell per column
            int k2 = 0;
            // When guard is true each loop runs its first pass regardless of the count, so at
            // least one row and one cell per row are emitted even for 0; after that the loops stop
            // at the counts. With 2 rows and 3 columns the result is two tr elements of three
            // <td>&nbsp;</td> cells each.
            boolean guard2 = guard;
            while (guard2 || k2 < rows) {
                guard2 = false;
                buff.append("<tr>");
                int k3 = 0;
                guard2 = guard;
                while (guard2 || k3 < cols) {
                    guard2 = false;
                    String entry = "<td>&nbsp;</td>";
                    buff.append(entry);
                    k3++;
                }
                String entry3 = "</tr>";
                buff.append(entry3);
                k2++;
            }

            // end the table
            buff.append("</table>");

            removeFrom(editor);
            try {

                // The SelectionInfo is created before the insert and used afterwards to step the
                // caret one position forward.
                SelectionInfo selection = new SelectionInfo(editor);
                this.html = buff.toString();
                super.actionPerformed(aev);

                // position the caret just after the table
                selection.setCaret(selection.getCaret() + 1);

            } catch (Exception exe) {
            } finally {
                // Reattaches the editor even if the insert throws.
                applyTo(editor);
            }
        }
    }

}
