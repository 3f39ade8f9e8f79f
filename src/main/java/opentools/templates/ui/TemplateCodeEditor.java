/*
 * Shows template code read-only and lets the user choose which marked tokens to extract and
 * whether to strip indentation. loadCode collects the code's tokens into fieldSelections and lists
 * those flagged true as checkable rows in the field table. refreshCode then rebuilds the displayed
 * text from the stored original code, the Remove Indent box, selectedIndex and each row's checked
 * state. showCodeDialog wraps the panel in a modal dialog and returns the processed text when the
 * dialog is confirmed. The stored code is never altered; only the pane's text changes.
 */
package opentools.templates.ui;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import app.swing.BaseDialog;
import app.swing.DialogHelper;
import app.ui.ScrollViewport;
import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;
import app.util.StringUtils;

import opentools.codegen.CodeFormatter;
import opentools.productivity.help.HelpLink;
import opentools.templates.TemplateTokens;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

//<editor-fold defaultstate="collapsed" desc="Code Template Editor">
public class TemplateCodeEditor extends JPanel {

    JCheckBox extractFieldsBox;
    JCheckBox removeIndentBox;
    /**
     * Cached Class objects, filled on first use through loadClass and shared by all instances.
     */
    static Class booleanClass;
    static Class templateClass;

    CodeFormatter formatter;
    /**
     * Offset passed to the indent formatter when Remove Indent is checked; -1 when no offset was
     * given (see setSelectedIndex).
     */
    protected int selectedIndex;

    //<editor-fold defaultstate="collapsed" desc="Code Editor Variables">
    JScrollPane editorScroll = new JScrollPane();
    protected EditorDocument document;
    EditorPane editorPane = new EditorPane();
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Fields Variables">
    JScrollPane tableScroll = new JScrollPane();
    JTable fieldTable = new JTable();
    SortingTableColumn fieldColumn = new SortingTableColumn();
    SortingTableColumn useColumn = new SortingTableColumn();
    /**
     * Built during field initialization, before the constructor body runs, so templateClass is
     * loaded here on the first construction. The rows are SelectableTemplateName items.
     */
    protected SortSettings fieldTableModel = new SortSettings(new SortingTableColumn[]{fieldColumn, useColumn}, (templateClass == null) ? templateClass = loadClass("opentools.templates.ui.SelectableTemplateName") : templateClass);
    protected boolean enabled;
    protected String code;
    /**
     * Map from token name to Boolean, returned by TemplateTokens. It stays null until loadCode
     * accepts a new code string, and refreshCode writes each row's check back into it.
     */
    protected HashMap fieldSelections = null;
    //</editor-fold>

    GridBagLayout layout;
    JLabel codeLabel;
    JLabel fieldsLabel;

    public TemplateCodeEditor()  {
        layout = new GridBagLayout();
        extractFieldsBox = new JCheckBox();
        selectedIndex = -1;
        code = null;
        fieldsLabel = new JLabel();
        codeLabel = new JLabel();
        removeIndentBox = new JCheckBox();
        formatter = new CodeFormatter();
        enabled = true;
        // The pane assigned in the field initializer is replaced here before initComponents runs,
        // so the layout, the label and the viewport all bind to the final pane.
        try {
            if (Browser.getActiveBrowser() != null) {
                editorPane = EditorManager.createEditor(null);
                document = (EditorDocument) editorPane.getDocument();
                document.setStyleMap(new BasicStyleMap());
                document.setScanner(new JavaScanner());
            } else {
                editorPane = new EditorPane();
                document = new EditorDocument();
                editorPane.setDocument(document);
            }
            initComponents();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so field initializers
     * can call it without a try block.
     */
    static Class loadClass(String name)  {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Uses an enclosing dialog as owner when one is found, otherwise the component's frame.
     * Returns the pane text only when showDialog returns 1 and null otherwise, so callers treat
     * null as cancel.
     */
    public static String showCodeDialog(JComponent parentComponent, String title, String code, int selectedIndex) {
        String result = null;
        Dialog foundDialog = DialogHelper.findDialog(parentComponent);

        BaseDialog dialog = (foundDialog != null) ? new BaseDialog(foundDialog) :
                new BaseDialog(JOptionPane.getFrameForComponent(parentComponent));

        dialog.setHelpLink(new HelpLink(1030));

        dialog.setModal(true);
        dialog.setResizable(false);
        dialog.setTitle((title == null) ? "Customize Template Code" : title);
        // content
        TemplateCodeEditor content = new TemplateCodeEditor();
        content.loadCode(code);
        content.setSelectedIndex(selectedIndex);
        if (BaseDialog.showDialog(dialog, content) == 1) {
            result = content.getCode();
        }
        return result;
    }

    public static String showCodeDialog(JComponent parentComponent, String title, String code) {
        return showCodeDialog(parentComponent, title, code, -1);
    }

    /**
     * Returns the processed text shown in the pane, not the code passed to loadCode.
     */
    public String getCode() {
        return editorPane.getText();
    }

    private void initComponents() throws Exception {
        this.setLayout(layout);
        // columns
        fieldColumn.setPreferredWidth(250);
        fieldColumn.setSortDescription("name");
        fieldColumn.setSortOnClick(false);
        fieldColumn.setSortName("Field");

        // Column 1 holds the Boolean use flag. Sorting on it is active, but header clicks do not
        // change the sort.
        useColumn.setModelIndex(1);
        useColumn.setSortDescription("use");
        useColumn.setSortOnClick(false);
        useColumn.setComparatorClass((booleanClass == null) ? booleanClass = loadClass("java.lang.Boolean") : booleanClass);
        useColumn.setSortName("Use");
        useColumn.setSortActive(true);

        // table
        fieldTable.setAutoCreateColumnsFromModel(false);
        extractFieldsBox.setMnemonic('E');
        extractFieldsBox.setText("Extract Fields");

        fieldsLabel.setDisplayedMnemonic('F');
        fieldsLabel.setLabelFor(fieldTable);
        fieldsLabel.setText("Fields");

        codeLabel.setDisplayedMnemonic('C');
        codeLabel.setLabelFor(editorPane);
        codeLabel.setText("Code");

        // Read-only because refreshCode produces the text; it rewrites the pane on every refresh.
        editorPane.setEditable(false);

        tableScroll.setViewport(new ScrollViewport());

        this.setPreferredSize(new Dimension(400, 350));

        removeIndentBox.setMnemonic('I');
        removeIndentBox.setText("Remove Indent");

        this.add(extractFieldsBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Grid rows are 0 for the check boxes, 1 for the fields label, 2 for the table, 3 for the
        // code label and 4 for the editor. A weighty of 1.0 against 0.5 gives the editor two
        // thirds of the extra height and the table one third.
        this.add(editorScroll, new GridBagConstraints(0, 4, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        this.add(tableScroll, new GridBagConstraints(0, 2, 4, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        this.add(fieldsLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(codeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(removeIndentBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        tableScroll.getViewport().add(fieldTable, null);
        editorScroll.getViewport().add(editorPane, null);
        fieldTable.getColumnModel().addColumn(fieldColumn);
        fieldTable.getColumnModel().addColumn(useColumn);
        fieldTable.setModel(fieldTableModel);

        // Extraction starts on, so the first refreshCode replaces tokens.
        extractFieldsBox.setSelected(true);
        extractFieldsBox.addActionListener(new ExtractFieldsToggleListener(this));
        removeIndentBox.addActionListener(new RefreshActionListener(this));
    }

    public void setSelectedIndex(int selectedIndex) {
        // Any negative value is normalized to -1; for example, -5 becomes -1 and 3 stays 3.
        this.selectedIndex = (selectedIndex > -1) ? selectedIndex : -1;
    }

    public void loadCode(String code) {
        // Null-safe equality makes loading the same string a no-op, including null twice, so rows
        // are not added again.
        if (!StringUtils.equalsNullSafe(this.code, code)) {
            this.code = code;
            List selectedFields = new ArrayList();
            // collect tokens
            fieldSelections = TemplateTokens.collectTokens(this.code);
            Iterator i = fieldSelections.keySet().iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                // Only tokens mapped to TRUE become rows. The others keep their FALSE flag in
                // fieldSelections and reach replaceMarked unchanged.
                if (((Boolean) fieldSelections.get(name)).booleanValue()) {
                    selectedFields.add(new SelectableTemplateName(this, name));
                }
            }
            // Sorted by the rows' natural order before being appended to the model's row list.
            Collections.sort(selectedFields);
            fieldTableModel.getRows().addAll(selectedFields);
            fieldTableModel.fireTableDataChanged();
            // Preselects the first row when any rows exist.
            if (!selectedFields.isEmpty()) {
                fieldTable.getSelectionModel().setSelectionInterval(0, 0);
            }
            refreshCode();
        }
    }

    protected void refreshCode() {
        // Always starts from the stored original, so unchecking a box restores the earlier output.
        String processed = code;
        if (removeIndentBox.isSelected()) {
            processed = formatter.alignLinesWithOffset(processed, selectedIndex);
        }
        // replace tokens
        if (extractFieldsBox.isSelected() && (code != null) && !"".equals(code)) {
            List itemList = fieldTableModel.getRows();
            for (int i = 0; i < itemList.size(); i++) {
                SelectableTemplateName item = (SelectableTemplateName) itemList.get(i);
                // Copies each row's check into the map; for example, unchecking the row for a name
                // turns that name's entry to FALSE before replacement.
                fieldSelections.put(item.getName(), item.isSelected() ? Boolean.TRUE : Boolean.FALSE);
            }
            processed = TemplateTokens.replaceMarked(processed, fieldSelections);
        }
        editorPane.setText(processed);
        // Moves the caret to the start so the view shows the top of the new text.
        editorPane.setCaretPosition(0);
    }
}
//</editor-fold>
