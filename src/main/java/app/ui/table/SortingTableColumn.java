/*
 * Table column that carries sort settings for a sorting header: an icon, a name shown as header
 * value, a comparator class, tooltip text and flags for sortability, click sorting, icon display
 * and first direction. It only stores these values; SortingTableHeader.installRenderer reads the
 * icon and the click-sorting flag when it builds the column's header renderer.
 */
package app.ui.table;

import javax.swing.Icon;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SortingTableColumn extends TableColumn {

    protected Class comparatorClass;
    /**
     * Starts false, and sortOnClick starts true at its declaration, so the constructors leave both
     * alone.
     */
    protected boolean sortActive = false;
    protected Icon icon;
    protected String sortName;
    protected boolean sortOnClick = true;
    protected boolean sortable;
    protected String sortDescription;
    protected boolean showIcon;
    protected boolean ascendingFirst;
    protected String tooltip;

    /**
     * Each constructor repeats the same defaults: sortable, ascending first and icon shown are
     * true, and the text, icon and comparator fields are null.
     */
    public SortingTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
        super(modelIndex, width, cellRenderer, cellEditor);

        this.sortable = true;
        this.sortDescription = null;
        this.icon = null;
        this.ascendingFirst = true;
        this.sortName = null;
        this.comparatorClass = null;
        this.tooltip = null;
        this.showIcon = true;
    }

    public SortingTableColumn(int modelIndex, int width) {
        super(modelIndex, width);
        this.sortable = true;
        this.sortDescription = null;
        this.icon = null;
        this.ascendingFirst = true;
        this.sortName = null;
        this.comparatorClass = null;
        this.tooltip = null;
        this.showIcon = true;
    }

    public SortingTableColumn(int modelIndex) {
        super(modelIndex);
        this.sortable = true;
        this.sortDescription = null;
        this.icon = null;
        this.ascendingFirst = true;
        this.sortName = null;
        this.comparatorClass = null;
        this.tooltip = null;
        this.showIcon = true;
    }

    public SortingTableColumn() {
        this.sortable = true;
        this.sortDescription = null;
        this.icon = null;
        this.ascendingFirst = true;
        this.sortName = null;
        this.comparatorClass = null;
        this.tooltip = null;
        this.showIcon = true;
    }

    public Class getComparatorClass() {
        return this.comparatorClass;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public String getSortName() {
        return this.sortName;
    }

    public String getSortDescription() {
        return this.sortDescription;
    }

    /**
     * An explicit tooltip wins; otherwise the text is built from the sort name, so with neither
     * set it reads "Sort by: null".
     */
    public String getTooltipText() {
        if (this.tooltip != null) {
            return this.tooltip;
        }

        return new StringBuffer().append("Sort by: ")
                .append(this.sortName).toString();
    }

    /**
     * The index is ignored; the answer is the single sortActive flag.
     */
    public boolean isSortActiveAt(int index) {
        return this.sortActive;
    }

    public boolean isSortActive() {
        return this.sortActive;
    }

    public boolean isShowIcon() {
        return this.showIcon;
    }

    public boolean isSortable() {
        return this.sortable;
    }

    public boolean isSortOnClick() {
        return this.sortOnClick;
    }

    public boolean isAscendingFirst() {
        return this.ascendingFirst;
    }

    /**
     * Only stored; nothing in this class creates an instance of it.
     */
    public void setComparatorClass(Class comparatorClass) {
        this.comparatorClass = comparatorClass;
    }

    public void setSortActive(boolean sortActive) {
        this.sortActive = sortActive;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Also makes the name the header value, so the header shows it.
     */
    public void setSortName(String sortName) {
        this.sortName = sortName;

        setHeaderValue(this.sortName);
    }

    public void setSortDescription(String sortDescription) {
        this.sortDescription = sortDescription;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    /**
     * This flag, not sortable, is what the header uses to enable or disable sorting on the
     * column's renderer.
     */
    public void setSortOnClick(boolean sortOnClick) {
        this.sortOnClick = sortOnClick;
    }

    public void setTooltipText(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setAscendingFirst(boolean ascendingFirst) {
        this.ascendingFirst = ascendingFirst;
    }

}
