/*
 * Shows the templates of a group in a table and lets the user add, copy, duplicate, edit, replace
 * or remove them. Each source list gets its own transactional cache, made on first use by getCache
 * and kept in caches; setCache makes one current and points tableModel at its observable list.
 * loadTemplates and mergeTemplates fill the current cache with clones from definition set 0,
 * loading the default templates when the manager has no such set yet. flushModified commits every
 * cache and reloads the repository if a group changed, while flushCaches rolls every cache back.
 * setCache must run before any method that uses cache.
 */
package opentools.templates.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app.collect.index.TransactionalList;
import opentools.templates.TemplateDefRepository;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;

public class TemplatesPanel extends JPanel {
    protected TableColumnModel columnModel;
    protected TableColumn typeColumn;
    protected TableColumn nameColumn;
    protected TableColumn indexColumn;
    protected JScrollPane tableScrollPane;
    protected TableColumn sizeColumn;

    protected ActionsTableModel tableModel;

    protected JTable table;

    /**
     * The cache shown in the table; null until setCache.
     */
    protected TransactionalList cache;
    /**
     * Maps each source list to its cache, so switching back to a list reuses its pending edits.
     */
    protected HashMap caches = new HashMap();

    public TemplatesPanel() {
        tableScrollPane = new JScrollPane();
        table = new JTable();
        tableModel = new ActionsTableModel();
        // Model indexes start at 1 here; the header for model index n comes from COLUMN_NAMES[n -
        // 1] in initComponents.
        indexColumn = new TableColumn(1, 20);
        nameColumn = new TableColumn(2, 250);
        typeColumn = new TableColumn(3, 20);
        sizeColumn = new TableColumn(4, 30);
        cache = null;

        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every cache is committed, and needsReload stays true once any backing group reports itself
     * or one of its templates as changed, so one reload covers all groups. An exception from any
     * cache ends the loop and skips the reload; it is only printed.
     */
    public void flushModified() {
        try {
            boolean needsReload = false;
            Iterator it = caches.values().iterator();

            while (it.hasNext()) {
                TransactionalList c = (TransactionalList) it.next();
                c.commit();

                // Every cache's backing list is cast to TemplateGroup, so each source list passed
                // to getCache must be a group.
                TemplateGroup g = (TemplateGroup) c.getBackingList();
                needsReload |= g.isModified() || g.hasDirtyTemplates();
            }

            // some template definitions changed, so reload them
            if (needsReload) {
                TemplateDefRepository.getInstance().reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clone with an empty name joins the current cache before the dialog opens and is removed
     * on cancel or on any exception; on success rows are re-sorted and the copy selected.
     */
    public void copyTemplate() {
        TemplateDefinition template = getSelectedTemplate();
        TemplateDefinition copy = null;

        try {
            copy = (TemplateDefinition) template.clone();
            copy.setName("");
            cache.getObservableList().add(copy);

            if (TemplateDialog.showDialog(TemplateDialog.getDialogOwner(this),
                                          copy, true)) {
                tableModel.sortItems();
                selectTemplate(copy);
            } else {
                cache.getObservableList().remove(copy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cache.getObservableList().remove(copy);
        }
    }

    /**
     * Puts the copy into the cache for dstCache, created if needed, instead of the current one, so
     * the table is neither re-sorted nor reselected.
     */
    public void duplicateTemplate(List dstCache) {
        TransactionalList c = getCache(dstCache);
        TemplateDefinition template = getSelectedTemplate();
        TemplateDefinition copy = null;

        try {
            copy = (TemplateDefinition) template.clone();
            copy.setName("");
            c.getObservableList().add(copy);

            if (!TemplateDialog.showDialog(TemplateDialog.getDialogOwner(this),
                                          copy, true)) {
                c.getObservableList().remove(copy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            c.getObservableList().remove(copy);
        }
    }

    /**
     * Built with the current cache's list cast to TemplateGroup, so that list must be a group; on
     * cancel or error the definition is removed from it.
     */
    public void addTemplate() {
        TemplateDefinition template =
            new TemplateDefinition((TemplateGroup) cache.getObservableList());

        try {
            int index = tableModel.getRowCount();
            tableModel.fireTableRowsInserted(index, index);

            template.setShortName("");
            template.setName("");
            template.setDescription("");

            if (TemplateDialog.showDialog(TemplateDialog.getDialogOwner(this),
                                          template, true)) {
                tableModel.sortItems();
                selectTemplate(template);
            } else {
                cache.getObservableList().remove(template);

                index = tableModel.getRowCount() + 1;
                tableModel.fireTableRowsDeleted(index, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cache.getObservableList().remove(template);
        }
    }

    /**
     * Edits the working copy that cache returns for the selected template; a confirmed dialog
     * re-sorts rows and selects that copy.
     */
    public void editTemplate() {
        TemplateDefinition template = getSelectedTemplate();

        if (template != null) {
            int index = table.getSelectedRow();
            TemplateDefinition workingCopy =
                    (TemplateDefinition) cache.getWorkingCopy(template);

            // reposition object in table
            tableModel.sortItems();
            table.getSelectionModel().setSelectionInterval(index, index);

            if (TemplateDialog.showDialog(TemplateDialog.getDialogOwner(this),
                                          workingCopy, false)) {
                tableModel.sortItems();
                selectTemplate(workingCopy);
            }
        }
    }

    /**
     * After removal the same index stays selected, moving up when the last row went, e.g. removing
     * row 4 of 5 leaves size 4 and selects row 3; an empty table gets no selection.
     */
    public void removeTemplate() {
        TemplateDefinition template = getSelectedTemplate();

        if (template != null) {
            int index = table.getSelectedRow();

            cache.getObservableList().remove(template);

            tableModel.fireTableRowsDeleted(index, index);

            int size = tableModel.getRowCount();

            if (size > 0) {
                if (index > size - 1) {
                    index--;
                }

                table.getSelectionModel().setSelectionInterval(index, index);
            }
        }
    }

    /**
     * Acts only when the stored group contains the selected item; it is taken out of the cache and
     * replaced by a clone of the stored definition found by the same name, dropping changes made
     * in this panel.
     */
    public void replaceTemplate() {
        try {
            TemplateDefinition template = getSelectedTemplate();
            TemplateGroup t = getTemplates();

            if (template != null && t.contains(template)) {
                int index = table.getSelectedRow();

                // swap the edited item for a fresh copy of the stored one
                cache.getObservableList().remove(template);

                TemplateDefinition copy =
                    (TemplateDefinition) ((TemplateDefinition) t.getByKey(template.getName())).clone();
                cache.getObservableList().add(copy);

                tableModel.sortItems();
                selectTemplate(copy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the current cache's list and refills it with clones, so the table holds copies rather
     * than the stored definitions themselves.
     */
    public void loadTemplates() {
        try {
            TemplateGroup t = getTemplates();
            cache.getObservableList().clear();

            for (int i = 0; i < t.size(); i++) {
                TemplateDefinition template = (TemplateDefinition) t.get(i);
                cache.getObservableList().add(
                    template.clone()
                );
            }

            tableModel.sortItems();

            if (tableModel.getRowCount() > 0) {
                table.getSelectionModel().setSelectionInterval(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // appends items instead of clearing the list and loading.
    public void mergeTemplates() {
        try {
            TemplateGroup t = getTemplates();

            for (int i = 0; i < t.size(); i++) {
                TemplateDefinition obj = (TemplateDefinition) t.get(i);

                // Membership is tested with the stored object through the list's contains; only
                // templates it does not find are cloned in.
                if (!cache.getObservableList().contains(obj)) {
                    cache.getObservableList().add(
                        obj.clone()
                    );
                }
            }

            tableModel.sortItems();

            if (tableModel.getRowCount() > 0) {
                table.getSelectionModel().setSelectionInterval(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches return definition set 0 from the manager; when the manager has none yet, the
     * default templates stream is loaded into the set it hands out.
     */
    protected TemplateGroup getTemplates() {
        TemplateGroup t = null;

        TemplateManager2 manager = TemplateManager2.getInstance();

        if (!manager.hasDefinitionSetFor(0)) {
            t = manager.getDefinitionSetFor(0);
            InputStream input = TemplateDefRepository.getInstance().getDefaultTemplatesStream();

            // The previous cursor is restored in finally, so it returns even when load throws.
            Cursor cursor = getCursor();
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try {
                t.load(input);
            } finally {
                setCursor(cursor);
            }

            return t;
        }

        t = manager.getDefinitionSetFor(0);

        return t;
    }

    /**
     * Reads the selected row from tableModel's items; null when nothing is selected.
     */
    public TemplateDefinition getSelectedTemplate() {
        TemplateDefinition template = null;

        int index = table.getSelectedRow();

        if (index != -1) {
            template =
                (TemplateDefinition) tableModel.getItems().get(index);
        }

        return template;
    }

    public ActionsTableModel getTableModel() {
        return tableModel;
    }

    public List getTemplateList() {
        return tableModel.getItems();
    }

    public JTable getTable() {
        return table;
    }

    TransactionalList getCurrentCache() {
        return cache;
    }

    /**
     * Creates a TemporaryTemplateTableModel for a list the first time it is requested and returns
     * that same instance on later calls, keyed by the list object in the HashMap.
     */
    protected TransactionalList getCache(List repo) {
        TransactionalList c = (TransactionalList) caches.get(repo);

        if (c == null) {
            c = new TemporaryTemplateTableModel(this, repo);
            caches.put(repo, c);
        }

        return c;
    }

    /**
     * Automatic column creation is off, so the table shows exactly the four columns added below,
     * in the order of the addColumn calls.
     */
    private void initComponents() throws Exception {
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnModel = table.getColumnModel();

        setLayout(new BorderLayout());
        tableScrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        // Clicks on the scroll pane's empty area and clicks on table rows get separate listeners.
        tableScrollPane.addMouseListener(new ImportMouseClickListener(this));
        table.addMouseListener(new ImportMouseSecondaryListener(this));

        add(tableScrollPane, BorderLayout.CENTER);
        tableScrollPane.getViewport().add(table, null);
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setModel(tableModel);
        indexColumn.setHeaderValue(ActionsTableModel.COLUMN_NAMES[0]);
        columnModel.addColumn(indexColumn);
        nameColumn.setHeaderValue(ActionsTableModel.COLUMN_NAMES[1]);
        columnModel.addColumn(nameColumn);
        typeColumn.setHeaderValue(ActionsTableModel.COLUMN_NAMES[2]);
        columnModel.addColumn(typeColumn);
        sizeColumn.setHeaderValue(ActionsTableModel.COLUMN_NAMES[3]);
        columnModel.addColumn(sizeColumn);
    }

    void onMouseAdd(MouseEvent e) {
        if (e.getClickCount() == 2) {
            addTemplate();
        }
    }

    void onMouseEdit(MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (getSelectedTemplate() != null) {
                editTemplate();
            }
        }
    }

    /**
     * Rolls back every cache, not only the current one; the caches stay in the map, so later
     * setCache calls reuse them.
     */
    public void flushCaches() {
        Iterator it = caches.values().iterator();

        while (it.hasNext()) {
            TransactionalList l = (TransactionalList) it.next();
            l.rollback();
        }
    }

    /**
     * Takes the index from the current cache's list and uses it as the table row, so that list and
     * the table must be in the same order.
     */
    public void selectTemplate(TemplateDefinition sel) {
        int index = cache.getObservableList().indexOf(sel);

        if (index != -1) {
            table.getSelectionModel().setSelectionInterval(index, index);
            table.scrollRectToVisible(table.getCellRect(index, 0, true));
        }
    }

    /**
     * Switches the table to the cache for src, keeping any pending edits it holds, and selects row
     * 0 when it has rows.
     */
    public void setCache(List src) {
        cache = getCache(src);
        tableModel.setItems(cache.getObservableList());

        if (tableModel.getRowCount() > 0) {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
    }
}
