/*
 * Static helpers for editing HTML tables in a Swing HTMLDocument. They find an element's enclosing
 * row or table, or a row by document offset, and change table structure by serializing rows or the
 * table with HtmlEditorKit2.writeElement and writing the markup back with setInnerHTML. Adding a
 * column and evening out row lengths both go through rewriteRow, which inserts padding built by
 * indent. Removing a column or a row deletes rows, or the whole table, once only whitespace
 * remains.
 */
package app.editor;

import app.html.EditableHtmlDocument;
import app.html.HtmlEditorKit2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class ElementTest
{
    /**
     * Returned by findRowIndex when cell is null or no row covers the offset.
     */
    public static final int NOT_FOUND = -1;

    /**
     * Tag sets passed to HtmlUtils.blockTagsExcept when serializing single cells (CELL_TAGS) or
     * whole rows (ROW_AND_CELL_TAGS).
     */
    public static final HTML.Tag[] CELL_TAGS = { HTML.Tag.TD };
    public static final HTML.Tag[] ROW_AND_CELL_TAGS = { HTML.Tag.TD, HTML.Tag.TR };

    /**
     * Builds padding markup by repeating ColorConstants.EMPTY_CELL length times; a length of zero
     * or less gives an empty string.
     */
    protected static String indent(int length)
    {
        StringBuffer result = new StringBuffer();
        for(int i = 0; i < length; i++) {
            result.append(ColorConstants.EMPTY_CELL);
        }
        return result.toString();
    }

    /**
     * Returns the index, within the enclosing table, of the first child whose range overlaps
     * offset, tested as an empty range at that offset.
     */
    public static int findRowIndex(Element cell, int offset)
    {
        int index = NOT_FOUND;

        if (cell != null)
        {
            Element table = findEnclosingTable(cell);
            for(int i = 0; i < table.getElementCount(); i++) {
                Element row = table.getElement(i);
                if (HtmlUtils.overlapsRange(row, offset, offset))
                {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    public static Element findEnclosingRow(Element element)
    {
        Element result = null;

        if (element != null)
        {
            // walk up until a row or a table is reached; only a row is returned
            while (!HtmlUtils.isRow(element) && !HtmlUtils.isTable(element))
            {
                element = element.getParentElement();
            }
            result = HtmlUtils.isRow(element) ? element : null;
        }

        return result;
    }

    public static Element findEnclosingTable(Element element)
    {
        Element result = null;

        if (element != null)
        {
            // walk up until a table or the body is reached; only a table is returned
            while (!HtmlUtils.isTable(element) && !HtmlUtils.isBody(element))
            {
                element = element.getParentElement();
            }
            result = HtmlUtils.isTable(element) ? element : null;
        }

        return result;
    }

    /**
     * Rebuilds a row's inner HTML from its cells and inserts cellCount padding cells right after
     * the cell at currColIndex. For example, cells A, B, C with currColIndex 1 and cellCount 2
     * become A, B, pad, pad, C. An index past the last cell adds no padding.
     */
    protected static void rewriteRow(Element row, HtmlEditorKit2 kit,
        HTMLDocument doc, int currColIndex, int cellCount) throws IOException, BadLocationException
    {
        StringBuffer html = new StringBuffer();
        List cellList = HtmlUtils.getCells(row);
        // A row with no cells and index 0 becomes just the padding; with a nonzero index the loop
        // below never runs and the row is set to empty markup.
        if ((currColIndex == 0) && (cellList.isEmpty()))
        {
            html.append(indent(cellCount));
            doc.setInnerHTML(row, html.toString());
            return;
        }
        int i = 0;
        for(Iterator iter = cellList.iterator(); (iter.hasNext());)
        {
            Element e = (Element)iter.next();
            html.append(kit.writeElement(doc, e, HtmlUtils.blockTagsExcept(CELL_TAGS)));
            if (i == currColIndex)
            {
                html.append(indent(cellCount));
            }
            i++;
        }
        doc.setInnerHTML(row, html.toString());
    }

    /**
     * Inserts one padding cell after column colIndex in every row of the cell's table, including
     * the cell's own row; nothing happens when no table encloses the cell.
     */
    public static void rewriteSiblingRows(Element cell, int colIndex,
        HtmlEditorKit2 kit, EditableHtmlDocument doc)
        throws IOException, BadLocationException
    {
        Element table = findEnclosingTable(cell);

        if (table != null)
        {
            List rowList = HtmlUtils.getRows(table);
            for(Iterator iter = rowList.iterator(); (iter.hasNext());)
            {
                Element row = (Element)iter.next();
                rewriteRow(row, kit, doc, colIndex, 1);
            }
        }
    }

    /**
     * Compares the element's NameAttribute by identity against the TABLE, TR, TD and TH tag
     * constants.
     */
    public static boolean isTableElement(Element element)
    {
        boolean result = false;
        if (element != null)
        {
            Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);

            if ((tag == HTML.Tag.TABLE) ||
                (tag == HTML.Tag.TR) ||
                (tag == HTML.Tag.TD) ||
                (tag == HTML.Tag.TH))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Drops the child at cellIndex from each row of the cell's table by re-serializing the other
     * children; positions are plain child indexes.
     */
    public static void removeColumnCells(
        Element cell, int cellIndex, HtmlEditorKit2 kit, EditableHtmlDocument doc)
        throws IOException, BadLocationException
    {
        Element table = findEnclosingTable(cell);
        if (table != null)
        {
            List rows = HtmlUtils.getRows(table);

            if (rows.isEmpty())
            {
                doc.removeElement(table);
                return;
            }

            boolean allRemoved = true;
            for(Iterator iter = rows.iterator(); (iter.hasNext());)
            {
                Element currRow = (Element)iter.next();
                int count = currRow.getElementCount();
                StringBuffer sb = new StringBuffer();

                for(int i = 0; i < count; i++) {
                    if (i != cellIndex)
                    {
                        sb.append(kit.writeElement(doc, currRow.getElement(i), HtmlUtils.blockTagsExcept(CELL_TAGS)));
                    }
                }

                // A row left with only whitespace is removed. For example, with two one-cell rows
                // and cellIndex 0, both rows go, allRemoved stays true and the table is removed
                // too.
                if (HtmlUtils.isWhitespace(sb.toString()))
                {
                    doc.removeElement(currRow);
                } else
                {
                    doc.setInnerHTML(currRow, sb.toString());
                    allRemoved = false;
                }
            }

            if (allRemoved)
            {
                doc.removeElement(table);
            }
        }
   }

    /**
     * Removes the given row by rewriting the table's inner HTML with every other row. Rows are
     * compared by identity, so row must be the Element that HtmlUtils.getRows returns. A table
     * with fewer than two rows, or whose other rows serialize to whitespace, is removed entirely.
     */
    public static void mergeIntoFirstRow(
        Element row, HtmlEditorKit2 kit, EditableHtmlDocument doc)
    throws IOException, BadLocationException
    {
        Element table = findEnclosingTable(row);

        if (table != null)
        {
            List rows = HtmlUtils.getRows(table);
            if (rows.size() < 2)
            {
                doc.removeElement(table);
                return;
            }

            StringBuffer rest = new StringBuffer();
            for(Iterator iter = rows.iterator(); (iter.hasNext());)
            {
                Element currRow = (Element)iter.next();
                if (currRow != row)
                {
                    rest.append(kit.writeElement(doc, currRow, HtmlUtils.blockTagsExcept(ROW_AND_CELL_TAGS)));
                }
            }

            if (HtmlUtils.isWhitespace(rest.toString()))
            {
                doc.removeElement(table);
                return;
            }

            doc.setInnerHTML(table, rest.toString());
        }
    }

    /**
     * Pads short rows up to the longest row's cell count and ignores non-table input. The first
     * pass keeps a running maximum and sets mismatch when any later row differs from it, which
     * happens exactly when the counts are not all equal.
     */
    public static void updateColumnSpans(Element table, HtmlEditorKit2 kit, HTMLDocument doc)
    {
        if (HtmlUtils.isTable(table))
        {
            int max = -1;
            boolean mismatch = false;
            int rowCount = table.getElementCount();

            for(int r = 0; r < rowCount; r++) {
                Element row = table.getElement(r);
                int cellCount = HtmlUtils.countCells(row);
                if (cellCount != max)
                {
                    if (max != -1)
                    {
                        mismatch = true;
                    }
                    max = Math.max(max, cellCount);
                }
            }

            if (mismatch)
            {
                for(int r = 0; r < rowCount; r++) {
                    Element row = table.getElement(r);
                    int cellCount = HtmlUtils.countCells(row);
                    if ((cellCount < max))
                    {
                        try
                        {
                            // Padding goes after the last cell, or at index 0 for an empty row.
                            // For example, counts 3 and 1 give max 3, and the second row gets two
                            // padding cells after its only cell. A failure on one row is swallowed
                            // so the other rows are still padded.
                            rewriteRow(row, kit, doc, Math.max(cellCount - 1, 0), max - cellCount);
                        }
                        catch (Exception e) {
                            // skip
                        }
                    }
                }
            }
        }
    }
}
