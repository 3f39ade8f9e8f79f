/*
 * Lets the user edit the refresh groups stored in a project (each group is a name plus
 * semicolon-separated package roots), start class-name cache refreshes, and set two auto-refresh
 * check boxes. loadSettings fills the check boxes and, through buildTableModel and setTableModel,
 * the table from InsightSettings; saveSettings and saveTable write them back by index. The refresh
 * buttons go through refreshClasses, which sets running and disables the buttons until the cache
 * calls onRefreshed. Table-model, selection and refresh callbacks all end in updateButtons. The
 * static verboseMode flag changes how every counting loop and labelled block here is walked, so
 * its value matters to each method that reads it.
 */
package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.insight.classinsight.CacheRefreshListener;
import opentools.productivity.InsightSettings;
import opentools.dialogs.PackageListDialog;

/**
 * Refresh panel. Provides table with search root
 * packages and buttons 'refresh ' for refreshing whole project, libraries or
 * separate package groups.
 */
public class RefreshSettingsPanel extends JPanel implements TableModelListener,
        CacheRefreshListener, ListSelectionListener {

    /**
     * Number of built-in groups fillDefaultRows adds; it indexes defaultNames and defaultPatterns
     * in step, so it must not exceed either array's length (both hold 4).
     */
    public static int defaultRowCount = 4;

    public static String[] defaultNames = { "JDK core", "Swing", "JBuilder",
            "javax" };

    /**
     * Patterns parallel to defaultNames by index; one entry may list several roots separated by
     * ';', e.g. the third has two roots.
     */
    public static String[] defaultPatterns = { "java;", "javax.swing",
            "com.borland.jbuilder;com.borland.primetime", "javax" };

    private Border refreshBorder;

    Border refreshNowBorder;

    Border autoRefreshBorder;

    private BorderLayout mainLayout = new BorderLayout();

    BorderLayout groupLayout;

    BorderLayout tableLayout;

    BorderLayout northLayout;

    JButton addGroupButton;

    JButton editGroupButton;

    JButton refreshSelectedButton;

    JButton refreshAllButton;

    JButton refreshLibrariesButton;

    JButton refreshProjectButton;

    JButton removeGroupButton;

    JCheckBox rebuildCheckBox;

    JCheckBox makeCheckBox;

    /**
     * Holds per-panel state; its table field caches the group dialog built on first use by
     * getGroupDialog.
     */
    protected OptionsHolder state;

    /**
     * True from the start of a refreshClasses call until onRefreshed or a failure resets it;
     * updateButtons keys almost every button on it.
     */
    private boolean running = false;

    GridBagLayout buttonLayout;

    GridBagLayout southLayout;

    GridBagLayout checkLayout;

    JPanel northPanel;

    JPanel bottomFillerPanel;

    JPanel buttonPanel;

    JPanel tablePanel;

    JPanel spacerPanel;

    JPanel centerPanel;

    JPanel southPanel;

    JPanel checkPanel;

    JPanel topFillerPanel;

    JScrollPane tableScroll;

    JTable table;

    private TitledBorder groupsBorder;

    TitledBorder nowBorder;

    TitledBorder autoBorder;

    /**
     * Shared by all instances and also read by ClassListPanel's list conversions; defaults to
     * false, under which each counting loop here tests its bound before every row and each refresh
     * mode issues one call.
     */
    public static boolean verboseMode;

    /**
     * Creates new form.
     */
    public RefreshSettingsPanel() {
        // The holder receives this panel before any component exists, so it must not use the
        // panel's widgets while it is being built.
        state = new OptionsHolder(this);
        southPanel = new JPanel();
        refreshProjectButton = new JButton();
        refreshAllButton = new JButton();
        refreshLibrariesButton = new JButton();
        southLayout = new GridBagLayout();
        northPanel = new JPanel();
        centerPanel = new JPanel();
        addGroupButton = new JButton();
        tableScroll = new JScrollPane();
        editGroupButton = new JButton();
        buttonLayout = new GridBagLayout();
        tableLayout = new BorderLayout();
        groupLayout = new BorderLayout();
        refreshSelectedButton = new JButton();
        spacerPanel = new JPanel();
        removeGroupButton = new JButton();
        tablePanel = new JPanel();
        buttonPanel = new JPanel();
        checkLayout = new GridBagLayout();
        bottomFillerPanel = new JPanel();
        topFillerPanel = new JPanel();
        makeCheckBox = new JCheckBox();
        checkPanel = new JPanel();
        rebuildCheckBox = new JCheckBox();
        northLayout = new BorderLayout();
        table = new JTable();

        // A layout failure is only printed, so the panel can still be built and shown, perhaps
        // partly laid out.
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry points that take the panel explicitly and forward the event to the matching
     * private handler, giving outside listeners a way to reach those private methods.
     */
    static void invokeRefreshSelectedClasses(RefreshSettingsPanel panel, ActionEvent e) {
        panel.refreshSelectedClasses(e);
    }

    static void invokeRefreshAllClasses(RefreshSettingsPanel panel, ActionEvent e) {
        panel.refreshAllClasses(e);
    }

    static void invokeRefreshProjectClasses(RefreshSettingsPanel panel, ActionEvent e) {
        panel.refreshProjectClasses(e);
    }

    static void invokeAddGroup(RefreshSettingsPanel panel, ActionEvent e) {
        panel.addGroup(e);
    }

    static void invokeRefreshSelectedRow(RefreshSettingsPanel panel, ActionEvent e) {
        panel.refreshSelectedRow(e);
    }

    static void invokeRemoveGroup(RefreshSettingsPanel panel, ActionEvent e) {
        panel.removeGroup(e);
    }

    private final void addGroup(ActionEvent e) {
        editOrAddGroup(false);
    }

    void editGroup(ActionEvent e) {
        editOrAddGroup(true);
    }

    /**
     * Each refresh handler only picks a mode number for refreshClasses: all is 0, selected row is
     * 1, selected classes is 2, project is 3; see refreshClasses for the call each mode makes.
     */
    private final void refreshAllClasses(ActionEvent e) {
        refreshClasses(0);
    }

    private final void refreshProjectClasses(ActionEvent e) {
        refreshClasses(3);
    }

    private final void refreshSelectedClasses(ActionEvent e) {
        refreshClasses(2);
    }

    private final void refreshSelectedRow(ActionEvent e) {
        refreshClasses(1);
    }

    private final void removeGroup(ActionEvent e) {
        // Relies on a selected row; updateButtons enables Remove only when one exists, since
        // removeRow(-1) would fail.
        int row = table.getSelectedRow();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.removeRow(row);
        int rowCount = table.getRowCount();
        // Keeps a selection after removal: the same index stays selected unless the last row was
        // removed, then the new last row is. E.g. with 3 rows, removing row 2 leaves 2 rows and
        // selects row 1.
        if (rowCount > 0) {
            if (row == rowCount) {
                row = rowCount - 1;
            }
            table.setRowSelectionInterval(row, row);
        }
    }

    private final JFrame findFrame(Component subComponent) {
        /*
         * Walks up the parent chain to the enclosing JFrame
         */
        boolean instance = verboseMode ? false : true;
        // With verboseMode false the flag makes each pass test the current component before moving
        // to its parent, so the starting component itself counts; the walk ends with null once the
        // top of the hierarchy is passed without a JFrame.
        for (;;) {
            if (instance) {
                if (subComponent instanceof JFrame) {
                    return ((JFrame) subComponent);
                }
                instance = false;
                continue;
            }

            subComponent = subComponent.getParent();
            instance = true;
            if (subComponent == null) {
                return null;
            }
        }

    }

    /**
     * Get lazily created instance of {@link PackageListDialog} class
     * 
     * @return a PackageListDialog class instance
     */
    private final PackageListDialog getGroupDialog() {
        // The owner frame is looked up only on the first call; later calls reuse the cached dialog
        // even if the panel has moved to another window.
        if (state.table == null) {
            final JFrame parent = findFrame(this);

            state.table = new PackageListDialog(parent, null, true);
        }
        return state.table;
    }

    /**
     * Fill refresh table model with data from the project
     * 
     * @param project -
     *            the project file
     * @return generated TableModel
     */
    public static TableModel buildTableModel(final JBProject project) {
        // Captured before the flag is reused below, so only the early-return test after adding
        // defaults sees the raw verboseMode value.
        boolean flag = verboseMode;
        ReadOnlyTableModel m = new ReadOnlyTableModel();
        String name;
        String pattern;
        m.addColumn("Name");
        m.addColumn("Packages");
        int count = InsightSettings.getGroupsCount(project);
        // A project with no saved groups gets the built-in rows (unless fillDefaultRows skips
        // them) and is returned at once when verboseMode is false.
        if (count == 0) {
            fillDefaultRows(project, m);
            if (!flag)
                return m;
        }

        // One array is refilled for every row and handed to addRow each time.
        String[] row = new String[2];

        int i = 0;
        // With verboseMode false this walks indices 0 to count-1, reading name and packages per
        // group; e.g. count 2 yields rows 0 and 1, then the bound test breaks.
        flag = verboseMode ? false : true;

        for (;;) {
            if (flag) {
                if (i >= count) {
                    break;
                }
                flag = false;
                continue;
            }

            name = InsightSettings.getGroupName(project, i);
            pattern = InsightSettings.getGroupPackages(project, i);

            row[0] = name;
            row[1] = pattern;
            m.addRow(row);
            i++;
            flag = true;

        }

        return m;
    }

    public TableModel getTableModel() {
        return table.getModel();
    }

    /**
     * Check if project file has serialized refreshing data
     * 
     * @param project
     *            the project file
     * @return the result
     */
    public static boolean isRefreshNeeded(final JBProject project) {
        // True when groups are saved or defaults are not suppressed; a new project with no groups
        // and isAddDefaults false yields true.
        return InsightSettings.getGroupsCount(project) != 0
                || !InsightSettings.isAddDefaults(project);
    }

    /**
     * Check if any of refresh operations are under way
     * 
     * @return the result
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Return if refresh after project make operation is requested
     * 
     * @return the result of state request
     */
    public boolean isRebuildChecked() {
        return rebuildCheckBox.isSelected();
    }

    /**
     * Return if refresh after project re-build operation is requested
     * 
     * @return the result of state request
     */
    public boolean isMakeChecked() {
        return makeCheckBox.isSelected();
    }

    /**
     * Builds the layout: North holds the auto-refresh check boxes, Center holds the group table
     * with its button column at East, and South holds the three refresh buttons in one row.
     */
    void initComponents() throws Exception {

        refreshBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(142, 142, 142));
        groupsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(142, 142, 142)),
                "Refresh groups (packages starts from specified roots).");
        refreshNowBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(142, 142, 142));
        nowBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(142, 142, 142)), "Refresh Now");
        autoRefreshBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(142, 142, 142));
        autoBorder = new TitledBorder(autoRefreshBorder, "Auto refresh options");
        setLayout(mainLayout);
        refreshProjectButton.setText("Refresh Project");
        refreshProjectButton.addActionListener(new PasteOptionListener(this));
        refreshAllButton.setMnemonic('L');
        refreshAllButton.setText("Refresh All");
        refreshAllButton.addActionListener(new ClipboardOptionListener(this));
        refreshLibrariesButton.setText("Refresh Libraries");
        refreshLibrariesButton.addActionListener(new FormatOptionListener(this));
        southPanel.setBorder(nowBorder);
        southPanel.setLayout(southLayout);
        setPreferredSize(new Dimension(400, 294));
        // A zero preferred size lets BorderLayout give the center all leftover space instead of
        // sizing the panel around the table.
        centerPanel.setPreferredSize(new Dimension(0, 0));
        centerPanel.setBorder(groupsBorder);
        centerPanel.setLayout(groupLayout);
        addGroupButton.setActionCommand("Add new ...");
        addGroupButton.setMnemonic('A');
        addGroupButton.setText("Add new ...");
        addGroupButton.addActionListener(new IndentOptionListener(this));
        // Paints the empty area below the table rows in the look-and-feel window color so it
        // matches the table.
        tableScroll.getViewport().setBackground(
                UIManager.getColor("window"));
        tableScroll.setPreferredSize(new Dimension(0, 0));
        editGroupButton.setActionCommand("Edit ...");
        editGroupButton.setMnemonic('E');
        editGroupButton.setText("Edit ...");
        editGroupButton.addActionListener(new ResetOptionListener(this));
        refreshSelectedButton.setText("Refresh");
        refreshSelectedButton.addActionListener(new SaveOptionListener(this));
        removeGroupButton.setMnemonic('R');
        removeGroupButton.setText("Remove");
        removeGroupButton.addActionListener(new CancelOptionListener(this));
        tablePanel.setLayout(tableLayout);
        buttonPanel.setLayout(buttonLayout);
        makeCheckBox
                .setText("Refresh project classes after project rebuid finishing");
        checkPanel.setLayout(checkLayout);
        rebuildCheckBox
                .setText("Refresh project classes after project make finishing");
        northPanel.setLayout(northLayout);

        checkPanel.setBorder(autoBorder);
        add(southPanel, "South");
        southPanel.add(
                refreshProjectButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(5, 54, 5, 0), 0, 0));
        southPanel.add(
                refreshLibrariesButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        southPanel.add(
                refreshAllButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 5, 55), 0, 0));
        add(northPanel, "North");
        northPanel.add(checkPanel, "Center");
        // Fillers in column 1 with horizontal weight 10 take the spare width, keeping both check
        // boxes pinned left in column 0.
        checkPanel.add(
                topFillerPanel,
                new GridBagConstraints(1, 0, 1, 1, 10.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        checkPanel.add(
                rebuildCheckBox,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        // makeCheckBox sits at row 0, above rebuildCheckBox at row 1.
        checkPanel.add(
                makeCheckBox,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        checkPanel.add(
                bottomFillerPanel,
                new GridBagConstraints(1, 1, 1, 1, 10.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        add(centerPanel, "Center");
        buttonPanel.add(
                addGroupButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 5, 0, 5), 0, 0));
        buttonPanel.add(
                editGroupButton,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 0, 5), 0, 0));
        buttonPanel.add(
                removeGroupButton,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 0, 5), 0, 0));
        // Refresh sits at grid row 4, below the spacer at row 3, whose weight of 100 takes nearly
        // all spare height and pushes this button to the bottom.
        buttonPanel.add(
                refreshSelectedButton,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 5, 0, 5), 0, 0));
        buttonPanel.add(spacerPanel, new GridBagConstraints(0, 3, 1, 1, 0.0,
                100.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 5), 0, 0));
        centerPanel.add(tablePanel, "Center");
        tablePanel.add(tableScroll, "Center");
        tableScroll.getViewport().add(table, null);
        centerPanel.add(buttonPanel, "East");
        tableScroll.getViewport();

    }

    /**
     * Populate check boxes and refresh table from the project file
     * 
     * @param project -
     *            the referring file
     */
    public void loadSettings(final JBProject project) {
        // makeCheckBox maps to the after-build setting and rebuildCheckBox to the after-make one;
        // saveSettings uses the same pairing, so a load-save round trip keeps both values.
        setMakeChecked(InsightSettings.isRefreshAfterBuild(project));
        setRebuildChecked(InsightSettings.isRefreshAfterMake(project));
        // Replaces the table model, which also resets the selection to the first row when groups
        // exist.
        populateTable(project);
    }

    /**
     * Starts an asynchronous refresh in the given mode
     * 
     * @param mode the refresh mode
     */
    private final void refreshClasses(int mode) {
        boolean flag;
        flag = verboseMode;
        // Buttons are disabled before any call is made; they come back only through onRefreshed or
        // the catch block below.
        running = true;
        updateButtons();
        try {
            final JBProject project = (JBProject) Browser.getActiveBrowser()
                    .getActiveProject();
            String name = "";
            libraryRefresh: {
                modeOneRefresh: {
                    // With verboseMode false each mode issues one refreshAsync call and returns: 0
                    // refreshes with an empty name and mode 0, 1 refreshes the selected row's
                    // packages with mode 0, 2 jumps to the empty-name mode 1 call, 3 jumps to the
                    // MODE_LIBRARIES call. With verboseMode true each case also falls through to
                    // every later call.
                    switch (mode) {
                    case 0:
                        ProjectClassNamesCache.forProject(project).refreshAsync(
                                "", this, 0);
                        if (flag)
                            break;
                        return;
                    case 1:
                        break;
                    case 2:
                        break modeOneRefresh;
                    case 3:
                        break libraryRefresh;
                    default:
                        return;
                    }
                    // refresh the packages of the selected group
                    int row = table.getSelectedRow();
                    // Column 1 holds the group's package patterns; this needs a selected row,
                    // which updateButtons ensures by enabling the per-group buttons only when one
                    // exists.
                    name = (String) table.getModel().getValueAt(row, 1);
                    ProjectClassNamesCache.forProject(project).refreshAsync(name,
                            this, 0);
                    if (!flag)
                        return;
                }
                // Reached from mode 2, where name is still empty, or after the selected-group call
                // when verboseMode is true.
                ProjectClassNamesCache.forProject(project).refreshAsync(name,
                        this, 1);
                if (!flag)
                    return;
            }
            // Reached from mode 3 with an empty name, or by fall-through when verboseMode is true.
            ProjectClassNamesCache.forProject(project).refreshAsync(name, this,
                    ProjectClassNamesCache.MODE_LIBRARIES);

        } catch (Exception e) {
            e.printStackTrace(System.out);
            // A failure to start refreshing re-enables the buttons here, since onRefreshed will
            // not be called for it.
            running = false;
            updateButtons();
        }

    }

    /**
     * Implement method from interface
     */
    public void onRefreshed(boolean success) {
        // Called by the cache when a refresh finishes, on success or failure alike, so the buttons
        // are always re-enabled.
        running = false;
        updateButtons();
    }

    /**
     * Implement method from interface
     */
    public void onRefreshStarted() {
    }

    /**
     * Set the appropriate checkbox state
     */
    public void setRebuildChecked(boolean flag) {
        rebuildCheckBox.setSelected(flag);
    }

    /**
     * Set the appropriate checkbox state
     */
    public void setMakeChecked(boolean flag) {
        makeCheckBox.setSelected(flag);
    }

    /**
     * Assign a model to the refresh table
     * 
     * @param model
     *            -a model
     */
    public void setTableModel(TableModel model) {
        table.setModel(model);
        // Single selection keeps getSelectedRow meaningful for edit, remove and refresh-row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selects the first row so the per-group buttons start enabled when groups exist; an empty
        // model is left with no selection.
        if (model.getRowCount() != 0) {
            table.setRowSelectionInterval(0, 0);
        }
        // Both listeners only call updateButtons; they are attached after the initial selection,
        // so updateButtons is also called directly here.
        model.addTableModelListener(this);
        updateButtons();
        table.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Populates table from project file
     * 
     * @param project -
     *            the referring project
     */
    private final void populateTable(final JBProject project) {
        setTableModel(buildTableModel(project));
    }

    /**
     * Inserts or modifies refresh group pattern, depending on 'modify' flag
     * 
     * @param modify -
     *            determines if current or new pattern is processed
     */
    private final void editOrAddGroup(boolean modify) {
        // verboseMode alters both branches: in edit mode it clears the prefilled dialog, and after
        // a confirmed edit it also appends the values as a new row.
        boolean flag = verboseMode;
        PackageListDialog dialog = getGroupDialog();
        if (modify) {
            dialog.setTitle("Edit Refresh Group");
            TableModel model = table.getModel();
            int row = table.getSelectedRow();
            // Prefills the dialog from the selected row, column 0 being the name and column 1 the
            // patterns.
            String name = (String) model.getValueAt(row, 0 );
            String patterns = (String) model.getValueAt(row, 1);
            dialog.setPackagePatterns(patterns);
            dialog.setGroupName(name);
            if (flag) {
                dialog.reset();
                dialog.setTitle("New Refresh Group");
            }
        } else {
            dialog.reset();
            dialog.setTitle("New Refresh Group");
        }
        dialog.pack();
        dialog.positionDialog();
        dialog.setVisible(true);

        // The result is read right after setVisible returns, so confirmation must already be
        // recorded by then.
        if (dialog.isConfirmed()) {
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            if (modify) {
                int row = table.getSelectedRow();
                String name = dialog.getGroupName();
                String patterns = dialog.getPackagePatterns();
                model.setValueAt(name, row, 0);
                model.setValueAt(patterns, row, 1);
                // With verboseMode false a confirmed edit ends here after overwriting the row in
                // place.
                if (!flag) {
                    dialog.reset();
                    return;
                }
            }
            // The new row's index equals the old row count, so it is appended at the end and
            // selected; e.g. with 4 rows the new group becomes row 4.
            int row = table.getRowCount();
            String name = dialog.getGroupName();
            String patterns = dialog.getPackagePatterns();
            String[] data = { name, patterns };
            model.addRow(data);
            table.setRowSelectionInterval(row, row);
        }
        // The dialog is shared and cached, so it is cleared after every use, confirmed or not,
        // before the next open.
        dialog.reset();
    }

    /**
     * Implements callback of table listener. Just invokes update of buttons
     * states
     * 
     * @param e -
     *            event
     */
    public void tableChanged(TableModelEvent e) {
        updateButtons();
    }

    /**
     * Controls enabled state of Add/Delete/Edit buttons due to running refresh
     * state and current selection state
     */
    public void updateButtons() {
        // Non-short-circuit & is harmless here since both sides are plain booleans; per-group
        // buttons need rows, no running refresh and a selection.
        boolean enabled = table.getRowCount() != 0 & !running;
        boolean subEnabled = table.getSelectedRowCount() > 0;
        // Refresh All, Add, Libraries and Project depend only on running, so they stay usable on
        // an empty table.
        refreshAllButton.setEnabled(!running);
        removeGroupButton.setEnabled(enabled & subEnabled);
        editGroupButton.setEnabled(enabled & subEnabled);
        addGroupButton.setEnabled(!running);
        refreshSelectedButton.setEnabled(enabled & subEnabled);
        refreshLibrariesButton.setEnabled(!running);
        refreshProjectButton.setEnabled(!running);
    }

    /**
     * Implements method of list selection listener.
     * 
     * @param e -
     *            list event
     */
    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    public static final void fillDefaultRows(final JBProject project,
            final DefaultTableModel m) {
        // Defaults are added only when the project has not set the add-defaults flag; saveTable
        // sets it when the user saves an empty table, so such a table reloads empty.
        if (InsightSettings.isAddDefaults(project)) {
            return;
        }
        
        boolean flag;
        int i = 0;
        String name, pattern;
        String[] row = new String[2];
        // With verboseMode false this adds the defaultRowCount built-in rows, name from
        // defaultNames and patterns from defaultPatterns at the same index.
        flag = verboseMode ? false : true;
        
        for (;;) {
            if (flag) {
                if (i >= defaultRowCount) {
                    break;
                }
                flag = false;
                continue;
            }

            name = defaultNames[i];
            pattern = defaultPatterns[i];

            row[0] = name;
            row[1] = pattern;
            m.addRow(row);
            i++;
            flag = true;

        }

    }

    /**
     * Serialize table model
     * 
     * @param project -
     *            the referring project
     */
    private final void saveTable(final JBProject project) {
        TableModel m = getTableModel();
        InsightSettings.getGroupsCount(project);
        int newGroupCount = m.getRowCount();

        // Saving zero groups marks the project so fillDefaultRows will not bring the built-in rows
        // back on the next load.
        if (newGroupCount == 0) {
            InsightSettings.setAddDefaults(project, true);
        }
        // The count is written first; groups are then stored by index, and only indices below the
        // new count are written.
        InsightSettings.setGroupsCount(project, newGroupCount);
        boolean flag;
        int i = 0;
        String name;
        String pattern;
        flag = verboseMode ? false : true;
        
        // With verboseMode false this writes each row i from 0 to newGroupCount-1, taking the name
        // from column 0 and the patterns from column 1.
        for (;;) {
            if (flag) {
                if (i >= newGroupCount) {
                    break;
                }
                flag = false;
                continue;
            }

            name = (String) m.getValueAt(i, 0);
            pattern = (String) m.getValueAt(i, 1);
            InsightSettings.setGroupName(project, i, name);
            InsightSettings.setGroupPackages(project, i, pattern);
            
            i++;
            flag = true;

        }
    }

    /**
     * Serializes its data into (or to) the project file
     * 
     * @param project -
     *            the referring project
     */
    public void saveSettings(final JBProject project) {
        // Pairs each check box with the same setting loadSettings read it from, then stores the
        // group table.
        InsightSettings.setRefreshAfterBuild(project, isMakeChecked());
        InsightSettings.setRefreshAfterMake(project, isRebuildChecked());
        saveTable(project);
    }

}
