/*
 * Shows a project's table model in a multi-selection table beside a Refresh button. On Refresh,
 * the column-1 values of the selected rows are joined with separators and passed to the project's
 * class names cache. setProject must run before any refresh, because it stores the project,
 * installs the model and registers the model and selection listeners. The button is enabled only
 * while the table has rows and at least one of them is selected.
 */
package opentools.codeinsight.ui;

import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

import opentools.productivity.InsightSettings;
import opentools.clipboard.options.RefreshSettingsPanel;
import opentools.insight.classinsight.ProjectClassNamesCache;

/**
 * ClassNamesPanel shows a table for the project and refreshes the project's
 * class names cache for the selected rows.
 */
public class ClassNamesPanel extends JPanel {

    Border classNamesBorder;
    TitledBorder tableTitledBorder;
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout tableLayout;
    JButton refreshButton;
    private JBProject project;
    GridBagLayout buttonsLayout;
    JPanel tablePanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel buttonSpacerPanel;
    JScrollPane tableScrollPane;
    JTable classNamesTable;


    /**
     * The components are created here, before buildUi configures and places them; mainLayout,
     * tablePanel and buttonPanel already exist from their field initializers. An exception from
     * buildUi is printed and swallowed, so the panel may be left partly built.
     */
    public ClassNamesPanel() {
        refreshButton = new JButton();
        tableScrollPane = new JScrollPane();
        tableLayout = new BorderLayout();
        classNamesTable = new JTable();
        buttonsLayout = new GridBagLayout();
        buttonSpacerPanel = new JPanel();
        project = null;
        try {
            buildUi();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Scans every index from the lowest to the highest selected one and tests each, since
     * multiple-interval selection can leave gaps. With no selection both bounds are -1, so one
     * pass tests index -1, which is never selected, and an empty string is sent. When the toggled
     * flag is set, the first pass runs regardless of the bound.
     */
    void onRefreshAction(ActionEvent actionEvent) {
        ListSelectionModel listSelectionModel = classNamesTable.getSelectionModel();
        StringBuffer stringbuffer = new StringBuffer("");
        int currentRow = listSelectionModel.getMinSelectionIndex();
        boolean flag = ProductivityPropertyGroup.toggled;
        for(boolean flag1 = flag; flag1 || currentRow <= listSelectionModel.getMaxSelectionIndex(); flag1 = false) {

            if (listSelectionModel.isSelectedIndex(currentRow)) {
                String s = (String) classNamesTable.getModel().getValueAt(currentRow, 1);
                stringbuffer.append(s);
                // A separator is added only when the value lacks one; with separator S, rows
                // holding a and bS produce aSbS.
                if (!s.endsWith(InsightSettings.GROUP_SEPARATOR)) {
                    stringbuffer.append(InsightSettings.GROUP_SEPARATOR);
                }
            }
            currentRow++;
        }

        // The cache is looked up from the stored project, so setProject must have run first.
        ProjectClassNamesCache classNamesCache = ProjectClassNamesCache.forProject(project);
        classNamesCache.refreshAsync(stringbuffer.toString(), null, 0);
    }

    public void focusTable() {
        classNamesTable.requestFocus();
    }

    void buildUi() throws Exception {
        classNamesBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        tableTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "");
        setLayout(mainLayout);
        refreshButton.setMnemonic('R');
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(new ListEditorActionListener(this));
        tablePanel.setLayout(tableLayout);
        tableScrollPane.getViewport().setBackground(UIManager.getColor("window"));
        tableScrollPane.setPreferredSize(new Dimension(400, 300));
        buttonPanel.setLayout(buttonsLayout);
        add(tablePanel, "Center");
        add(buttonPanel, "East");
        // Anchor 15 is GridBagConstraints.SOUTH; the spacer in row 1 with weighty 10 takes all
        // extra height, so the button stays at the top of its column.
        buttonPanel.add(refreshButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 15, 0, new Insets(0, 5, 0, 5), 0, 0));
        tablePanel.add(tableScrollPane, "Center");
        tableScrollPane.getViewport().add(classNamesTable, null);
        buttonPanel.add(buttonSpacerPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 10D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
    }



    /**
     * JTable.setModel keeps the table's selection model, so each call adds one more selection
     * listener to it.
     */
    public void setProject(JBProject jbproject) {
        project = jbproject;
        TableModel tablemodel = RefreshSettingsPanel.buildTableModel(jbproject);
        classNamesTable.setModel(tablemodel);
        updateRefreshEnabled();
        tablemodel.addTableModelListener(new ListEditorTableListener(this));
        classNamesTable.getSelectionModel().addListSelectionListener(new ListEditorSelectionListener(this));
        // Mode 2 is MULTIPLE_INTERVAL_SELECTION, which is why onRefreshAction tests each index
        // between the bounds.
        classNamesTable.setSelectionMode(2);
        if (tablemodel.getRowCount() != 0)
            classNamesTable.setRowSelectionInterval(0, 0);
    }

    /**
     * Non-short-circuit & reads both counts; for example, 3 rows with none selected disables the
     * button.
     */
    protected void updateRefreshEnabled() {
        boolean flag = classNamesTable.getRowCount() > 0;
        boolean flag1 = classNamesTable.getSelectedRowCount() > 0;
        boolean flag2 = flag & flag1;
        refreshButton.setEnabled(flag2);
    }
}
