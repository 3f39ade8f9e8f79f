/*
 * Table header that turns a click on a column into a sort: a press marks the column's
 * SortableHeaderRenderer as pressed, and a release near the press point advances that renderer's
 * sort state and fires a SortEvent to registered SortingTableHeaderListener objects. It keeps
 * listeners on the current table, table model and column model, moving them whenever one is
 * replaced, and reinstalls renderers when the model changes. Sort state lives in the renderers;
 * the header stores only the press point and drag tolerance.
 */
package app.ui.table;

import b.d.b.a.Images;

import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SortingTableHeader extends JTableHeader implements PropertyChangeListener {
    /**
     * Listener class key for sortListeners, loaded by name on first use and then shared by every
     * instance.
     */
    static Class sortListenerClass;
    /**
     * Pixels the pointer may move between press and release and still count as a click.
     */
    protected int dragTolerance = 2;
    protected ComponentListener componentListener = new TableComponentListener(this);
    protected TableModelListener tableListener;
    protected TableColumnModelListener columnListener;
    protected int pressX;
    protected int pressY;
    protected EventListenerList sortListeners = new EventListenerList();

    public SortingTableHeader(TableColumnModel cm) {
        super(cm);

        columnListener = new HeaderColumnListener(this);
        tableListener = new HeaderTableListener(this);

        cm.addColumnModelListener(columnListener);

        installRenderers();

        addMouseListener(new HeaderMouseListener(this));
    }

    public void addSortingTableHeaderListener(SortingTableHeaderListener listener) {
        Class clz = sortListenerClass == null ? (sortListenerClass = loadClass("app.ui.table.SortingTableHeaderListener")) : sortListenerClass;
        this.sortListeners.add(clz, listener);
    }

    /**
     * Walks the pairs from last to first, so listeners added later hear the event first.
     */
    protected void fireSortEvent(SortEvent sortEvent) {
        Object[] ol = this.sortListeners.getListenerList();
        // the listener list holds (class, listener) pairs
        for (int i = ol.length - 2; i >= 0; i -= 2) {
            Class clz = sortListenerClass == null ? (sortListenerClass = loadClass("app.ui.table.SortingTableHeaderListener")) : sortListenerClass;

            if (ol[i] == clz) {
                ((SortingTableHeaderListener) ol[(i + 1)]).sortChanged(sortEvent);
            }
        }
    }

    /**
     * Null when the point is outside every column or the column's header renderer is not a
     * SortableHeaderRenderer.
     */
    protected SortableHeaderRenderer getRendererAt(Point point) {
        int x = columnAtPoint(point);

        if (x != -1) {
            TableCellRenderer r = getColumnModel().getColumn(x).getHeaderRenderer();
            return (r instanceof SortableHeaderRenderer) ? (SortableHeaderRenderer) r : null;
        }

        return null;
    }

    /**
     * Indexed by view column; assumes each header renderer is a SortableHeaderRenderer or null,
     * since any other type fails the cast.
     */
    public SortableHeaderRenderer[] getRenderers() {
        SortableHeaderRenderer[] renderers = new SortableHeaderRenderer[getColumnModel().getColumnCount()];

        for (int i = 0; i < renderers.length; i++) {
            renderers[i] = (SortableHeaderRenderer) getColumnModel().getColumn(i).getHeaderRenderer();
        }

        return renderers;
    }

    /**
     * Places the tip 16 pixels right of and below the pointer; null lets Swing use its default
     * location.
     */
    public Point getToolTipLocation(MouseEvent event) {
        if (getToolTipText(event) != null) {
            return new Point(event.getX() + 16, event.getY() + 16);
        }

        return null;
    }

    /**
     * Only a SortingTableColumn supplies a tip; other columns give null.
     */
    public String getToolTipText(MouseEvent event) {
        String ret = null;
        int x = columnAtPoint(event.getPoint());

        if (x != -1) {
            TableColumn col = getColumnModel().getColumn(x);

            if (col instanceof SortingTableColumn) {
                ret = ((SortingTableColumn) col).getTooltipText();
            }
        }

        return ret;
    }

    protected void handlePress(MouseEvent event) {
        SortableHeaderRenderer r = getRendererAt(event.getPoint());

        if (r != null) {
            this.pressX = event.getX();
            this.pressY = event.getY();

            r.setPressed(true);
            repaint();
        }
    }

    /**
     * Pressed marks are cleared on every renderer first, so a release outside the pressed column
     * still clears it.
     */
    protected void handleRelease(MouseEvent event) {
        clearPressed();

        SortableHeaderRenderer r = getRendererAt(event.getPoint());

        if (r != null) {
            // With the default tolerance of 2, a press at (10,5) and release at (12,6) sorts,
            // while a release at (13,5) only repaints.
            if ((Math.abs(event.getX() - this.pressX) <= this.dragTolerance) && (Math.abs(event.getY() - this.pressY) <= this.dragTolerance) && (r.isSortable())) {
                if (r.getSortState() == 3) {
                    resetSortStates();
                }

                r.advanceSortState();
                // The event carries the clicked column's model index and the state after
                // advancing.
                fireSortEvent(new SortEvent(this, getColumnModel().getColumn(columnAtPoint(event.getPoint())).getModelIndex(), r.getSortState()));
            }
        }

        repaint();
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Once the table installs a different header, this one stops listening to it.
        if ((event.getPropertyName().equals("tableHeader")) && (event.getNewValue() != this)) {
            getTable().removePropertyChangeListener(this);
        }

        // A new model gets the table listener moved over from the old one and fresh renderers for
        // all columns.
        if (event.getPropertyName().equals("model")) {
            if (event.getOldValue() != null) {
                ((TableModel) event.getOldValue()).removeTableModelListener(this.tableListener);
            }

            if (event.getNewValue() != null) {
                ((TableModel) event.getNewValue()).addTableModelListener(this.tableListener);
            }

            installRenderers();
        }
    }

    public void removeSortingTableHeaderListener(SortingTableHeaderListener listener) {
        Class clz = sortListenerClass == null ? (sortListenerClass = loadClass("app.ui.table.SortingTableHeaderListener")) : sortListenerClass;

        this.sortListeners.remove(clz, listener);
    }

    /**
     * Moves the column listener from the old column model to the new one.
     */
    public void setColumnModel(TableColumnModel model) {
        if (getColumnModel() != null) {
            getColumnModel().removeColumnModelListener(this.columnListener);
        }

        super.setColumnModel(model);

        if (getColumnModel() != null) {
            getColumnModel().addColumnModelListener(this.columnListener);
        }
    }

    protected void clearPressed() {
        SortableHeaderRenderer[] rs = getRenderers();

        for (int i = 0; i < rs.length; i++) {
            rs[i].setPressed(false);
        }
    }

    public void setDefaultIcon(ImageIcon icon) {
        SortableHeaderRenderer[] rs = getRenderers();

        for (int i = 0; i < rs.length; i++)
            rs[i].setDefaultIcon(icon);
    }

    public void setAlternateIcon(ImageIcon icon) {
        SortableHeaderRenderer[] rs = getRenderers();

        for (int i = 0; i < rs.length; i++)
            rs[i].setAlternateIcon(icon);
    }

    public void setDragTolerance(int tolerance) {
        this.dragTolerance = tolerance;
    }

    public void resetSortStates() {
        SortableHeaderRenderer[] rs = getRenderers();

        for (int i = 0; i < rs.length; i++) {
            rs[i].setSortState(3);
        }

        resizeAndRepaint();
    }

    /**
     * Clears every column's sort first, then sets and announces the new state only if that
     * renderer is sortable; column indexes getRenderers, which follows view order.
     */
    public void setColumnSort(int column, int state) {
        SortableHeaderRenderer r = getRenderers()[column];

        resetSortStates();

        if (r.isSortable()) {
            r.setSortState(state);
            fireSortEvent(new SortEvent(this, column, r.getSortState()));
        }

        repaint();
    }

    /**
     * Moves the component, model and property listeners from the old table to the new one; setting
     * the same table again changes nothing, so nothing is registered twice.
     */
    public void setTable(JTable table) {
        if (getTable() != table) {
            if (getTable() != null) {
                getTable().removeComponentListener(this.componentListener);

                if (getTable().getModel() != null) {
                    getTable().getModel().removeTableModelListener(this.tableListener);
                }

                getTable().removePropertyChangeListener(this);
            }

            super.setTable(table);

            if (getTable() != null) {
                getTable().addComponentListener(this.componentListener);

                if (getTable().getModel() != null) {
                    getTable().getModel().addTableModelListener(this.tableListener);
                }

                getTable().addPropertyChangeListener(this);
            }
        }
    }

    /**
     * A column without a SortableHeaderRenderer gets a new one, which for a SortingTableColumn
     * ends with headerUpIcon as alternate, headerDownIcon as default and the column's
     * click-sorting choice; a column that already has one keeps it with state reset to 3.
     */
    protected void installRenderer(TableColumn column) {
        if (!(column.getHeaderRenderer() instanceof SortableHeaderRenderer)) {
            SortableHeaderRenderer r = new SortableHeaderRenderer();
            column.setHeaderRenderer(r);

            if ((column instanceof SortingTableColumn)) {
                SortingTableColumn cast = (SortingTableColumn) column;

                r.setDefaultIcon(cast.getIcon());
                r.setAlternateIcon(Images.headerUpIcon);
                r.setDefaultIcon(Images.headerDownIcon);

                if (cast.isSortOnClick()) {
                    r.enableSorting();
                } else {
                    r.disableSorting();
                }
            }

            // a newly installed renderer keeps its initial sort state
            return;
        }

        ((SortableHeaderRenderer) column.getHeaderRenderer()).setSortState(3);
    }

    protected void installRenderers() {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            installRenderer(getColumnModel().getColumn(i));
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no checked
     * exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
