/*
 * Modal dialog that lists the BookmarkManager singleton's bookmarks in a four-column sortable
 * table and lets the user open, remove, clear and reorder them. showDialog builds the dialog,
 * loads the manager's bookmarks into the table model, preselects a row and blocks until the dialog
 * closes. Button handlers read the selected row, change the bookmark list directly or through the
 * manager, then fire model events so the table repaints. updateButtonStates keeps the buttons and
 * the details labels in step with the selection. removeAll, and remove when the table becomes
 * empty, call it directly.
 */
package opentools.ui.editor.bookmarks;

import app.swing.BaseDialog;
import app.swing.EditorPanelResizeListener;
import app.swing.SharedEditorHelper;
import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;
import opentools.productivity.help.HelpLink;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

public class BookmarkManagerDialog extends BaseDialog {
    JPanel mainPanel = new JPanel();
    JLabel bookmarksLabel = new JLabel();
    JScrollPane tableScrollPane = new JScrollPane();
    JTable bookmarkTable = new JTable();
    JButton removeButton = new JButton();
    JButton moveUpButton = new JButton();
    JButton moveDownButton = new JButton();
    /**
     * Renderers are static, so every dialog instance shares the same two renderer objects.
     */
    protected static final TableCellRenderer iconRenderer = new BookmarkIconRenderer();
    protected static final TableCellRenderer lineNumberRenderer = new LineNumberRenderer();
    /**
     * These are model column indices. BookmarkTableModel.isCellEditable switches on them, and
     * initComponents gives the columns matching model indices.
     */
    public static final int COLUMN_BOOKMARK_NUMBER = 0;
    public static final int COLUMN_DESCRIPTION = 1;
    public static final int COLUMN_PERSISTENT = 2;
    public static final int COLUMN_LINE_NUMBER = 3;

    // sorting table columns
    SortingTableColumn bookmarkNumberColumn = new SortingTableColumn();
    SortingTableColumn descriptionColumn = new SortingTableColumn();
    SortingTableColumn persistentColumn = new SortingTableColumn();
    SortingTableColumn lineNumberColumn = new SortingTableColumn();

    /**
     * Field initializers run before the constructor body, so the model exists before
     * initComponents attaches it. The Bookmark class is looked up once and kept in the static
     * bookmarkClass.
     */
    SortSettings bookmarkTableModel = new BookmarkTableModel(this,
        // this array determines the order of the columns in the table
        new SortingTableColumn[] {
          bookmarkNumberColumn,
          descriptionColumn,
          persistentColumn,
          lineNumberColumn
        }, bookmarkClass == null ? 
            (bookmarkClass = classForName("opentools.ui.editor.bookmarks.Bookmark")) : bookmarkClass);

    JPanel detailsPanel = new JPanel();
    java.awt.GridBagLayout detailsLayout = new GridBagLayout();
    JLabel fileLabel = new JLabel();
    JLabel projectLabel = new JLabel();
    JLabel projectUrlLabel = new JLabel();
    JLabel fileUrlLabel = new JLabel();
    JLabel lineNumberLabel = new JLabel();
    JLabel lineNumberValueLabel = new JLabel();
    Border etchedBorder;
    TitledBorder detailsBorder;
    ListSelectionModel selectionModel;
    JButton removeAllButton = new JButton();
    JButton goToButton = new JButton();
    /**
     * Lazily filled caches for classForName lookups, shared by all instances.
     */
    static Class booleanClass;
    static Class bookmarkClass;

    /**
     * An exception from initComponents is only printed, which leaves a partly built dialog instead
     * of failing construction.
     */
    public BookmarkManagerDialog() {
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public BookmarkManagerDialog(Frame parent) {
        super(parent);
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The selected view row indexes the model's row list directly, which assumes model order.
     * Nothing happens when no row is selected.
     */
    void goTo(ActionEvent e) {
        int row = bookmarkTable.getSelectedRow();
        if (row != -1) {
            Bookmark bookmark = (Bookmark)bookmarkTableModel.getRows().get(row);
            BookmarkManager.getInstance().openBookmark(bookmark);
        }
    }

    /**
     * Moves the selected bookmark one place down within the model's row list. For [A, B, C] with
     * row 1 selected, B is removed to give [A, C] and reinserted at 2 to give [A, C, B]. The guard
     * skips the case with no selection and the last row.
     */
    void moveDown(ActionEvent e) {
        List bookmarks = bookmarkTableModel.getRows();
        int row = bookmarkTable.getSelectedRow();
        if (row != -1 && row < bookmarks.size() - 1) {
            bookmarks.add(row + 1, bookmarks.remove(row));
            // The selection follows the moved bookmark. Because the row count is unchanged, an
            // update event for the two touched rows is enough to repaint them.
            bookmarkTable.getSelectionModel().setSelectionInterval(row + 1, row + 1);
            bookmarkTableModel.fireTableRowsUpdated(row, row + 1);
        }
    }

    void moveUp(ActionEvent e) {
        int row = bookmarkTable.getSelectedRow();
        // row > 0 rules out both no selection (-1) and the top row.
        if (row > 0) {
            List bookmarks = bookmarkTableModel.getRows();
            bookmarks.add(row - 1, bookmarks.remove(row));
            bookmarkTable.getSelectionModel().setSelectionInterval(row - 1, row - 1);
            bookmarkTableModel.fireTableRowsUpdated(row - 1, row);
        }
    }

    /**
     * Clears the list through the manager, reports a full data change, and refreshes the buttons
     * explicitly.
     */
    void removeAll(ActionEvent e) {
        BookmarkManager.getInstance().removeAllBookmarks();
        bookmarkTableModel.fireTableDataChanged();
        updateButtonStates();
    }

    /**
     * Removes the selected bookmark through the manager and signals the single deleted row. It
     * then keeps a selection on the same index, or on the new last row if the last one went.
     */
    void remove(ActionEvent e) {
        int row = bookmarkTable.getSelectedRow();
        if (row != -1) {
            Bookmark bookmark = (Bookmark)bookmarkTableModel.getRows().get(row);
            BookmarkManager.getInstance().removeBookmark(bookmark);
            bookmarkTableModel.fireTableRowsDeleted(row, row);
            // The clamp uses the row count read after removal. With 3 rows and row 2 removed, 2
            // remain and the selection moves to row 1.
            if (row > (bookmarkTableModel.getRowCount() - 1)) {
                row = bookmarkTableModel.getRowCount() - 1;
            }
            if (bookmarkTableModel.getRowCount() > 0) {
                bookmarkTable.getSelectionModel().setSelectionInterval(row, row);
            } else {
                bookmarkTable.getSelectionModel().clearSelection();
                updateButtonStates();
            }
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the lookup
     * can sit in field initializers and argument expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Returns the dialog's result, or 0 if building or showing the dialog throws.
     */
    public static int showDialog(Component component,
            Bookmark selectedBookmark) {
        int result = 0;

        try {
            BookmarkManagerDialog dialog = new BookmarkManagerDialog(
                JOptionPane.getFrameForComponent(component));

            dialog.bookmarkTableModel.setRows(
                    BookmarkManager.getInstance().getBookmarks());

            // Preselects the given bookmark, or the first row when none is given. indexOf gives -1
            // when the bookmark is not in the manager's list.
            if (!BookmarkManager.getInstance().getBookmarks().isEmpty()) {
                int row = 0;
                if (selectedBookmark != null) {
                     row = BookmarkManager.getInstance()
                        .getBookmarks().indexOf(selectedBookmark);
                }
                dialog.bookmarkTable.getSelectionModel().setSelectionInterval(row, row);
            }

            // The resize listener is given the table. pack and positionDialog size and place the
            // dialog before it is shown.
            dialog.addComponentListener(new EditorPanelResizeListener(dialog.bookmarkTable));
            dialog.pack();
            dialog.positionDialog();
            // The dialog is set modal in initComponents, so this call blocks until it closes and
            // the result is read afterwards.
            dialog.setVisible(true);
            result = dialog.getResult();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static int showDialog(Component component) {
        return showDialog(component, null);
    }

    private void initComponents() throws Exception {
        setHelpLink(new HelpLink(1024));

        // The scroll pane uses a SharedEditorHelper as its viewport, and the table is added to
        // that viewport further down.
        tableScrollPane.setViewport(new SharedEditorHelper());
        etchedBorder = BorderFactory.createEtchedBorder(Color.white,
    new Color(142, 142, 142));
        detailsBorder = new TitledBorder(etchedBorder, "Bookmark Details");
        selectionModel = bookmarkTable.getSelectionModel();

        // With automatic column creation off, the table shows only the four SortingTableColumns
        // added at the end of this method.
        bookmarkTable.setAutoCreateColumnsFromModel(false);
        setTitle("Manage Bookmarks");
        setModal(true);
        helpButton.setVisible(false);
        closeButton.setText("Close");
        mainPanel.setLayout(new GridBagLayout());
        bookmarksLabel.setDisplayedMnemonic('B');
        bookmarksLabel.setLabelFor(bookmarkTable);
        bookmarksLabel.setText("Bookmarks:");
        // Remove, Move Up, Move Down and Go To start disabled until a selection exists. Remove All
        // starts enabled.
        removeButton.setEnabled(false);
        removeButton.setMnemonic('R');
        removeButton.setText("Remove");
        // Each button gets its own listener object, constructed with this dialog.
        removeButton.addActionListener(new PanelActionListener(this));
        moveUpButton.setEnabled(false);
        moveUpButton.setMnemonic('U');
        moveUpButton.setText("Move Up");
        moveUpButton.addActionListener(new PanelCommandListener(this));
        moveDownButton.setEnabled(false);
        moveDownButton.setMnemonic('D');
        moveDownButton.setText("Move Down");
        moveDownButton.addActionListener(new PanelEditListener(this));
        // The number column draws only an icon, so it is fixed at 22 pixels and cannot be resized.
        // It has no explicit model index and keeps the default of 0.
        bookmarkNumberColumn.setCellRenderer(iconRenderer);
        bookmarkNumberColumn.setPreferredWidth(22);
        bookmarkNumberColumn.setMinWidth(22);
        bookmarkNumberColumn.setMaxWidth(22);
        bookmarkNumberColumn.setResizable(false);
        bookmarkNumberColumn.setSortDescription("bookmarkNumber");
        bookmarkNumberColumn.setSortName("#");
        bookmarkNumberColumn.setTooltipText("Bookmark Number");
        descriptionColumn.setModelIndex(1);
        descriptionColumn.setPreferredWidth(400);
        descriptionColumn.setSortDescription("description");
        descriptionColumn.setSortName("Description");
        descriptionColumn.setTooltipText("Description");
        persistentColumn.setModelIndex(2);
        persistentColumn.setSortDescription("persistent");
        persistentColumn.setSortName("Persistent");
        persistentColumn.setTooltipText("Is bookmark persistent");
        // Values in the persistent column are compared as Boolean, using the cached class.
        persistentColumn.setComparatorClass(booleanClass == null ? 
            (booleanClass = classForName("java.lang.Boolean")) : booleanClass);
        lineNumberColumn.setModelIndex(3);
        lineNumberColumn.setSortDescription("lineNumber");
        lineNumberColumn.setSortName("Line");
        lineNumberColumn.setCellRenderer(lineNumberRenderer);
        bookmarkTable.setModel(bookmarkTableModel);
        detailsPanel.setLayout(detailsLayout);
        fileLabel.setText("File:");
        projectLabel.setText("Project:");
        detailsPanel.setBorder(detailsBorder);
        projectUrlLabel.setForeground(Color.black);
    fileUrlLabel.setForeground(Color.black);
        tableScrollPane.setPreferredSize(new Dimension(450, 200));
        // Selection changes reach the dialog through this listener, which also holds the dialog.
        selectionModel.addListSelectionListener(new PanelSelectionListener(this));
        lineNumberLabel.setText("Line Number:");
        lineNumberValueLabel.setForeground(Color.black);
        removeAllButton.setMnemonic('A');
        removeAllButton.setText("Remove All");
        removeAllButton.addActionListener(new PanelRunListener(this));
        goToButton.setEnabled(false);
        goToButton.setText("Go To");
        goToButton.addActionListener(new PanelRemoveListener(this));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // mainPanel grid: the label sits at row 0 and the table occupies column 0 across rows 1 to
        // 5, taking all extra space. Buttons stack in column 1: Go To at row 1, Remove 2, Remove
        // All 3, Move Up 4, Move Down 5. The details panel sits at row 6.
        mainPanel.add(bookmarksLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(5, 5, 0, 5), 0, 0));
        mainPanel.add(tableScrollPane,
            new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
      GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(0, 5, 0, 0),
      0, 0));
        mainPanel.add(removeButton,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTH,
      GridBagConstraints.HORIZONTAL,
      new Insets(10, 5, 0, 5), 0, 0));
        mainPanel.add(moveUpButton,
          new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5), 0, 0));
        mainPanel.add(moveDownButton,
          new GridBagConstraints(1, 5, 1, 2, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        mainPanel.add(detailsPanel,
              new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 0), 0, 0));
        // Details grid: project at row 0, file at row 1 and line number at row 2. Each caption is
        // in column 0 with its value in column 1, and only the file value takes extra width.
        detailsPanel.add(fileLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(5, 5, 0, 0), 0, 0));
        detailsPanel.add(projectLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        tableScrollPane.getViewport().add(bookmarkTable, null);
        detailsPanel.add(projectUrlLabel,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        detailsPanel.add(fileUrlLabel,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        detailsPanel.add(lineNumberLabel,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        detailsPanel.add(lineNumberValueLabel,
                  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
          new Insets(5, 5, 0, 5), 0, 0));
        mainPanel.add(removeAllButton,
                        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        mainPanel.add(goToButton,
                          new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 5, 0, 5), 0, 0));
        // The order of these calls sets the order of the columns on screen.
        bookmarkTable.getColumnModel().addColumn(bookmarkNumberColumn);
        bookmarkTable.getColumnModel().addColumn(descriptionColumn);
        bookmarkTable.getColumnModel().addColumn(persistentColumn);
        bookmarkTable.getColumnModel().addColumn(lineNumberColumn);
        // The row count listener is registered only after the model and all four columns are in
        // place.
        bookmarkTableModel.addTableModelListener(new RowCountListener(this));
    }

    /**
     * With a selected row, enables its actions and fills the details panel from that bookmark.
     * With none, disables every selection-dependent button and clears the labels. Remove All is
     * not changed here.
     */
    void updateButtonStates() {
        int row = bookmarkTable.getSelectedRow();
        if (row != -1) {
            goToButton.setEnabled(true);
            removeButton.setEnabled(true);
            // Move Down needs a row below the selection, and Move Up needs a row above it.
            moveDownButton.setEnabled(
                    row < bookmarkTableModel.getRowCount() - 1);
            moveUpButton.setEnabled(row > 0);
            Bookmark bookmark =
                (Bookmark)bookmarkTableModel.getRows().get(row);
            fileUrlLabel.setText(bookmark.getFileUrl());
            projectUrlLabel.setText(bookmark.getProjectUrl());
            // Line numbers are stored zero-based, so a stored 41 shows as 42.
            lineNumberValueLabel.setText(Integer.toString(
                    bookmark.getLineNumber() + 1));
        } else {
            removeButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            moveUpButton.setEnabled(false);
            goToButton.setEnabled(false);
            fileUrlLabel.setText(null);
            projectUrlLabel.setText(null);
            lineNumberValueLabel.setText(null);
        }
    }
}
