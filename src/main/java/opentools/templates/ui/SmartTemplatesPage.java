/*
 * Assembles the template management page: a scope combo box, the template table supplied by
 * TemplatesPanel, a row of action buttons, a read-only code pane and a group of radio buttons for
 * the quick-expand key. Choosing a scope loads that scope's TemplateGroup from TemplateManager2
 * into the chooser. Table selection changes run onSelectionChanged, and updateButtons shows the
 * selected template's description and enables the edit and remove controls. showHelp and hideHelp
 * move the quick-expand key between ProductivitySettings and the radio buttons using codes 0 None,
 * 1 Tab, 2 Space and 3 Enter. The static updateDepth counter, which OptionsPanel also writes, adds
 * branches to several of these methods.
 */
package opentools.templates.ui;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;
import opentools.ui.ActionSplitButton;

/**
 * Template Editor
 * <code>SmartTemplatesPage</code> provides the UI container for managing
 * JBuilder source code templates.
 *
 * Source, context and options for each template can be viewed and modified,
 * and templates can be imported and removed.
 *
 */
public class SmartTemplatesPage extends JPanel
     implements opentools.ui.HelpAware {

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Panels
    //

    TemplatesPanel templateChooser = new TemplatesPanel();

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Dialog Widgets
    //

    opentools.ui.ActionSplitButton buttonBar;
    /**
     * Disabled until a template is selected; updateButtons turns it and removeButton on and off
     * together.
     */
    JButton editButton;
    JButton importButton;
    JButton newButton;
    JButton removeButton;
    /**
     * Holds ScopeItem entries 1 (JBuilder Home) and 2 (User Home); onScopeChanged casts the
     * selected item back to ScopeItem.
     */
    JComboBox scopeCombo;
    /**
     * The editor pane owned by editorPanel; it is made read-only and shows the selected template's
     * description.
     */
    JEditorPane codeEditor;
    JLabel codeLabel;
    JLabel scopeLabel;
    JLabel templatesLabel = new JLabel();
    JPanel buttonPanel;
    JPanel footerPanel;
    JPanel keyPanel;
    JPanel spacerPanel;
    /**
     * The four radio buttons share buttonGroup, so at most one quick-expand key is selected at a
     * time.
     */
    JRadioButton enterRadio;
    JRadioButton noneRadio;
    JRadioButton spaceRadio;
    JRadioButton tabRadio;
    JTable templateTable;
    ListSelectionModel selectionModel;
    ButtonGroup buttonGroup;
    /**
     * Despite the field names, these hold CopyAction, ResetAction, ResetAllAction and
     * ResetNewAction instances, in that order.
     */
    protected UpdateAction newAction;
    protected UpdateAction editAction;
    protected UpdateAction removeAction;
    protected UpdateAction importAction;
    /**
     * Split button with newAction and the "Copy to" popup; updateButtons enables it only while a
     * template is selected.
     */
    opentools.ui.ActionSplitButton newTemplateAction;
    /**
     * Sorter built over the same table the chooser owns, with 1 as its second argument.
     */
    app.ui.table.TableSorter tableModel;
    CodeEditorPanel editorPanel;


    /**
     * templateTable is the chooser's own table, so the selection model taken in initComponents
     * follows clicks in TemplatesPanel.
     */
    public SmartTemplatesPage() {
        templateTable = templateChooser.getTable();
        buttonPanel = new JPanel();
        newButton = new JButton();
        buttonBar = new opentools.ui.ActionSplitButton();
        removeButton = new JButton();
        editButton = new JButton();
        codeLabel = new JLabel();
        editorPanel = new CodeEditorPanel();
        spacerPanel = new JPanel();
        codeEditor = editorPanel.getEditorPane();
        newTemplateAction = new ActionSplitButton();
        scopeLabel = new JLabel();
        scopeCombo = new JComboBox();
        keyPanel = new JPanel();
        footerPanel = new JPanel();
        tabRadio = new JRadioButton();
        enterRadio = new JRadioButton();
        noneRadio = new JRadioButton();
        buttonGroup = new ButtonGroup();
        spaceRadio = new JRadioButton();
        tableModel = new app.ui.table.TableSorter(templateChooser.getTable(), 1);
        newAction = new CopyAction(this);
        editAction = new ResetAction(this);
        removeAction = new ResetAllAction(this);
        importAction = new ResetNewAction(this);
        importButton = new JButton();
        // An exception from initComponents is printed and swallowed, leaving the page constructed
        // but possibly only partly wired.
        try {
            initComponents();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ImportTemplatesWizard in a WizardDialog owned by the active Browser; the wizard
     * receives templateChooser, the panel whose templates it works on.
     */
    void showNewWizard(ActionEvent ae) {
      Browser activeBrowser = Browser.getActiveBrowser();
      ImportTemplatesWizard wizDefinition = new ImportTemplatesWizard(this.templateChooser);
      WizardDialog wd = new WizardDialog(activeBrowser, wizDefinition);
      wd.show();
    }

    private void initComponents() throws Exception {
        // The integer in each ScopeItem is the scope number that onScopeChanged passes to
        // TemplateManager2.getDefinitionSetFor.
        scopeCombo.addItem(new ScopeItem(this, 1, "JBuilder Home"));
        scopeCombo.addItem(new ScopeItem(this, 2, "User Home"));



        setPreferredSize(new Dimension(400, 350));
        // The pane only displays descriptions, so typing into it is blocked.
        editorPanel.getEditorPane().setEditable(false);
        selectionModel = this.templateTable.getSelectionModel();


        this.templatesLabel.setDisplayedMnemonic('t');
        this.templatesLabel.setLabelFor(templateTable);
        templatesLabel.setText("Templates:");
        this.setLayout(new GridBagLayout());
        this.editButton.setEnabled(false);
        this.editButton.setMnemonic('E');
        this.removeButton.setEnabled(false);
        this.removeButton.setMnemonic('R');
        this.newButton.setMnemonic('N');
        this.newButton.setText("New...");
        this.newButton.addActionListener(new SmartTemplatesPage_newButton_actionAdapter(this));
        this.removeButton.setText("Remove");
        this.removeButton.addActionListener(new TemplatesRemoveListener(this));
        this.editButton.setText("Edit...");
        this.editButton.addActionListener(new SmartTemplatesPage_editButton_actionAdapter(this));
        this.codeLabel.setDisplayedMnemonic('c');
        this.codeLabel.setLabelFor(codeEditor);
        codeLabel.setText("Code:");
        this.buttonPanel.setLayout(new GridBagLayout());
        // Selection changes in the table reach onSelectionChanged through this listener.
        selectionModel.addListSelectionListener(new TemplatesSelectionListener(this));
        // Create new template options
        ActionGroup actGrp = new ActionGroup();
        this.importButton.setText("Import...");
        this.importButton.addActionListener(new TemplatesImportListener(this));
        actGrp.add(newAction);
        ActionGroup newGrp = new ActionGroup();
        newGrp.setPopup(true);
        newGrp.setShortText("Copy to");
        // With the two scopes above, the loop bound is 2 - 1 = 1. At updateDepth 0, i starts at 0,
        // adds entry 0 and stops at 1. When updateDepth is nonzero, entry 0 is added first and the
        // loop starts at 1 and adds nothing. Either way the popup gets exactly one entry.
        int i = 0;
        // a nonzero updateDepth adds the first entry before the bound is checked
        if (updateDepth != 0) {
            newGrp.add(new InsertFunctionAction(this, i));
            i++;
        }
		 for (; i < scopeCombo.getItemCount() - 1; i++) {
      newGrp.add(new InsertFunctionAction(
          this, i));
    }
    actGrp.add(newGrp);
    newTemplateAction.setAction(actGrp);
    // Create other template options
    ActionGroup edGrp = new ActionGroup();
    edGrp.add(editAction);
    edGrp.add(removeAction);
    edGrp.add(importAction);
    // Initialize action buttons
    buttonBar.setAction(edGrp);
        // add bindings
        this.scopeLabel.setDisplayedMnemonic('S');
        this.scopeLabel.setLabelFor(scopeCombo);
        this.scopeLabel.setText("Scope:");
        // Fires onScopeChanged whenever the combo's selection produces an action event.
        scopeCombo.addActionListener(new TemplatesScopeListener(this));
        this.tabRadio.setText("Tab");
        this.enterRadio.setText("Enter");
        this.keyPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(142, 142, 142)), "Quick Expand Key"));
        this.noneRadio.setText("None");
        // Space stays disabled but is still added to buttonGroup, so showHelp can select it from
        // the stored setting.
        spaceRadio.setEnabled(false);
        spaceRadio.setText("Space");
        // Outer grid rows: 0 scope, 1 templates label, 2 table, 3 button row, 4 code label, 5 code
        // pane, 6 key panel and Import, 7 footer. The table and code pane both take weight 100 in
        // each direction and share the extra space.
        this.add(templatesLabel,
                 new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 0), 0, 0));
        this.add(templateChooser,
                 new GridBagConstraints(0, 2, 4, 1, 100.0, 100.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5,
                0, 5), 0, 0));
        this.add(buttonPanel,
                 new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 0, 5), 0, 0));
        // Button row columns: New 0, Edit 1, copy split button 2, Remove 3, spacer 4, buttonBar 5.
        this.buttonPanel.add(newButton, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        this.buttonPanel.add(editButton, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0,
            0));
        this.buttonPanel.add(removeButton, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0,
            0));
            this.buttonPanel.add(buttonBar, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0,
            0));
        this.add(codeLabel,
                 new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
                                         GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(5, 5, 0, 0), 0, 0));
        this.add(editorPanel,
                 new GridBagConstraints(0, 5, 5, 1, 100.0, 100.0,
                                         GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(5, 5,
                 0, 5), 0, 0));
        this.add(scopeLabel,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 0, 5), 0, 0));
        this.add(scopeCombo,
                 new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 0, 5), 0, 0));

        // Only this cell has horizontal weight in the button row, so it takes the spare width and
        // pushes buttonBar to the right edge.
        this.buttonPanel.add(spacerPanel, new GridBagConstraints(4, 0, 1, 1, 100.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
            this.buttonPanel.add(newTemplateAction, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 0, 0), 0,
            0));
        this.add(keyPanel,
                 new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 0), 0, 0));
        this.keyPanel.add(tabRadio, null);
        this.keyPanel.add(enterRadio, null);
        this.keyPanel.add(spaceRadio, null);
        this.add(footerPanel, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0,
            0));
        // Shares row 6 with keyPanel and is anchored EAST with a 5-pixel right inset, lining it up
        // with the right margin of the table and code pane.
        this.add(importButton, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 5), 0,
            0));
        this.keyPanel.add(noneRadio, null);
        // Joining one ButtonGroup makes the radios mutually exclusive, which hideHelp relies on
        // when it reads them.
        this.buttonGroup.add(tabRadio);
        this.buttonGroup.add(enterRadio);
        this.buttonGroup.add(noneRadio);
        this.buttonGroup.add(spaceRadio);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //
    // Event Handling
    //

    /**
     * Handle edit button event
     */
    void onEdit(ActionEvent ae) {
        // Edit, remove and import only delegate to the chooser or the wizard; the table updates
        // come from TemplatesPanel.
        templateChooser.editTemplate();
    }

    /**
     * Handle remove button event
     */
    void onRemove(ActionEvent ae) {
        templateChooser.removeTemplate();
    }

    /**
     * Handle import button event
     */

    void onImport(ActionEvent ae) {
        showNewWizard(ae);
    }

    /**
     * Handle scope selection change
     */
   void onScopeChanged(ActionEvent ae) {
    int scopeValue;
    ScopeItem selscope;

    // The cast needs every combo entry to be a ScopeItem; initComponents adds only ScopeItems.
    selscope = (ScopeItem)scopeCombo.getSelectedItem();
    scopeValue = selscope.getScope();
    TemplateGroup newgroup;

    // Swaps the chooser's cache to the definition set for the chosen scope, so the table then
    // lists that scope's templates.
    newgroup = TemplateManager2.getInstance().getDefinitionSetFor(scopeValue);
    templateChooser.setCache(newgroup);
    // buttonBar is enabled only for scope 1 (JBuilder Home); selecting User Home (2) disables it.
    buttonBar.setEnabled(selscope.getScope() == 1);
  }

  /**
   * Handle list box event
   */
   void onSelectionChanged(ActionEvent ae) {
    // Re-selects the chooser's current template, then refreshes the buttons only when the
    // selection has become empty.
    templateChooser.selectTemplate(templateChooser.getSelectedTemplate());
    if (selectionModel.isSelectionEmpty())
      updateButtons();
  }

  /**
   * Update button enabled states
   */
  void updateButtons() {
    TemplateDefinition item;
    // An empty selection clears the code pane and disables Edit, Remove and the copy split button.
    // At updateDepth 0 it returns here; when updateDepth is nonzero it falls through to the
    // enabling path below.
    if (selectionModel.isSelectionEmpty()) {
      this.editorPanel.getEditorPane().setText("");
      editButton.setEnabled(false);
      removeButton.setEnabled(false);
      editAction.update(this);
      newTemplateAction.setEnabled(false);
      if (updateDepth == 0)
        return;
    }
    item = templateChooser.getSelectedTemplate();
    // A null selected template gives null text, and the pane then shows nothing.
    this.editorPanel.getEditorPane().setText(item != null ? item.getDescription() : (String)null
        );
    // Moves the caret to position 0 so the pane opens at the start of a long description rather
    // than at its end.
    this.editorPanel.getEditorPane().setCaretPosition(0);
    editButton.setEnabled(true);
    removeButton.setEnabled(true);
    editAction.update(this);
    newTemplateAction.setEnabled(true);
  }

  /**
   * Hands off to the chooser's flushModified; hideHelp calls this before saving the key setting.
   */
  public void resetTemplates() {
    templateChooser.flushModified();
  }

  /**
   * Selects the first scope, then marks the radio that matches the stored quick-expand key. With
   * updateDepth 0, each known code selects exactly one radio; for example, code 3 selects only
   * Enter.
   */
  public void showHelp() {
      int depth = updateDepth;
      this.scopeCombo.setSelectedIndex(0);
      switch(ProductivitySettings.getQuickExpandKey()) {
        case 0: // '\0'
          noneRadio.setSelected(true);
          return;

        case 1: // '\001'
          // Code 1 leaves the switch and reaches the tabRadio selection below.
          break;

        case 2: // '\002'
          spaceRadio.setSelected(true);
          if (depth == 0) return;
          break;

        case 3: // '\003'
          enterRadio.setSelected(true);
          if (depth == 0) return;
          spaceRadio.setSelected(true);
          break;

        // Any code outside 0 to 3 leaves every radio as it was.
        default:
          return;
      }
      tabRadio.setSelected(true);
      if (depth == 0) return;
      noneRadio.setSelected(true);
  }

  public HelpTopic getHelpTopic2() {
      ProductivityHelp help =
      ProductivityHelp.getInstance();
    // Asks ProductivityHelp for topic 1026.
    return help.getTopic(1026);
  }

   /**
    * Reloads the chooser's templates without changing the selected scope.
    */
   public void reload() {
    this.templateChooser.loadTemplates();
  }



    /**
     * Flushes template changes, then saves the key code for the selected radio, defaulting to 1
     * (Tab) when no tested radio is selected. With updateDepth 0 the first match in the order
     * Enter, Tab, Space is saved at once; for example, Space saves 2. Because buttonGroup allows
     * only one selected radio, a nonzero updateDepth yields the same code after every test has
     * run.
     */
    public void hideHelp() {
        int depth = updateDepth;
        this.resetTemplates();
        int expandKey = 1;
        if (this.enterRadio.isSelected()) {
          expandKey = 3;
          if (depth == 0) {
            ProductivitySettings.setQuickExpandKey(expandKey);
            return;
          }
        }
        if (this.tabRadio.isSelected()) {
          expandKey = 1;
          if (depth == 0) {
            ProductivitySettings.setQuickExpandKey(expandKey);
            return;
          }
        }
        if (this.spaceRadio.isSelected()) {
          expandKey = 2;
          if (depth == 0) {
            ProductivitySettings.setQuickExpandKey(expandKey);
            return;
          }
        }
        if (this.noneRadio.isSelected())
          expandKey = 0;
        ProductivitySettings.setQuickExpandKey(expandKey);
        return;
    }

  /**
   * Defaults to 0; OptionsPanel.applyOptions raises it, and this class only reads it to choose the
   * extra branches in initComponents, updateButtons, showHelp and hideHelp.
   */
  public static int updateDepth;
}
