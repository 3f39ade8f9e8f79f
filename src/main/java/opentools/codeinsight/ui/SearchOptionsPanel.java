/*
 * Lays out options for import generation, class search, class sorting and autocomplete, and moves
 * their values between the controls and the static InsightSettings store. showHelp copies the
 * stored values into the controls, and hideHelp writes the controls back, parsing the two numeric
 * text fields with Integer.valueOf. Two rules tie fields to controls: the additional-classes field
 * is enabled only while stop-on-exact-match is unchecked, and the maximum-import field only while
 * the consolidate radio is selected. The action handlers, the matching setters and
 * updateFieldsEnabled each reapply these rules.
 */
package opentools.codeinsight.ui;

import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import app.state.ActionCollection;
import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.common.text.NumericDocument;
import opentools.ui.HelpAware;

/**
 * Options panel for import statement generation, class search, class sorting and autocomplete.
 */
public class SearchOptionsPanel extends JPanel implements HelpAware {

    private Border searchEtchedBorder;
    private Border importEtchedBorder;
    Border generalEtchedBorder;
    Border autocompleteBorder;
    Border sortEtchedBorder;
    Border productivityEtchedBorder;
    Border popupEtchedBorder;
    BorderLayout searchLayout;
    BorderLayout autocompleteLayout;
    ButtonGroup importModeGroup;
    ButtonGroup packageNameOrderGroup;
    JCheckBox autocompleteCheckBox;
    JCheckBox stopOnExactMatchCheckBox;
    JCheckBox caseSensitiveCheckBox;
    JCheckBox startsWithCheckBox;
    private JTextField additionalClassesField;

    private JTextField maximumImportField;
    private GridBagLayout gridBagLayout;
    GridBagLayout searchGridLayout;
    GridBagLayout rootGridLayout;
    GridBagLayout sortGridLayout;
    GridLayout importGridLayout;
    private GridLayout maximumGridLayout;
    private JLabel importMaximumLabel;
    private JLabel classesLabel;
    private JLabel additionalClassesLabel;
    private JLabel showAdditionalLabel;
    JPanel caseOptionsPanel;
    JPanel bottomPanel;
    JPanel maximumSpacerPanel;
    private JPanel additionalSpacerPanel;
    private JPanel maximumPanel;
    private JPanel additionalPanel = new JPanel();
    JPanel autocompletePanel;
    JPanel sortPanel;
    JPanel sortSpacerPanel;
    private JPanel searchPanel;
    private JPanel importPanel;

    JRadioButton importParticularRadio;
    JRadioButton importConsolidateRadio;
    JRadioButton importAllRadio;
    JRadioButton classThenPackageRadio;
    JRadioButton fullyQualifiedRadio;
    private TitledBorder searchTitle;
    private TitledBorder importStatementsTitle;
    TitledBorder generalTitle;
    TitledBorder sortTitle;
    TitledBorder productivityTitle;
    TitledBorder popupTitle;

    /**
     * Creates each component up front, because buildLayout and setTextDocuments only configure and
     * place existing objects; additionalPanel comes from its field initializer. An exception from
     * either step is printed and swallowed, so the panel may be left partly built.
     */
    public SearchOptionsPanel() {
        super();
        maximumPanel = new JPanel();
        gridBagLayout = new GridBagLayout();
        additionalSpacerPanel = new JPanel();
        searchPanel = new JPanel();
        importPanel = new JPanel();
        maximumGridLayout = new GridLayout();
        additionalClassesField = new JTextField();
        maximumImportField = new JTextField();
        showAdditionalLabel = new JLabel();
        additionalClassesLabel = new JLabel();
        classesLabel = new JLabel();
        importMaximumLabel = new JLabel();
        importParticularRadio = new JRadioButton();
        importConsolidateRadio = new JRadioButton();
        importAllRadio = new JRadioButton();
        caseOptionsPanel = new JPanel();
        stopOnExactMatchCheckBox = new JCheckBox();
        startsWithCheckBox = new JCheckBox();
        caseSensitiveCheckBox = new JCheckBox();
        importGridLayout = new GridLayout();
        searchLayout = new BorderLayout();
        searchGridLayout = new GridBagLayout();
        maximumSpacerPanel = new JPanel();
        importModeGroup = new ButtonGroup();
        autocompletePanel = new JPanel();
        autocompleteCheckBox = new JCheckBox();
        autocompleteLayout = new BorderLayout();
        sortPanel = new JPanel();
        fullyQualifiedRadio = new JRadioButton();
        classThenPackageRadio = new JRadioButton();
        packageNameOrderGroup = new ButtonGroup();
        rootGridLayout = new GridBagLayout();
        bottomPanel = new JPanel();
        sortGridLayout = new GridBagLayout();
        sortSpacerPanel = new JPanel();
        try {
            buildLayout();
            setTextDocuments();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Keeps the same rule as setStopOnExactMatch: the additional-classes field is editable only
     * while the box is unchecked.
     */
    void onStopExactMatchAction(ActionEvent actionEvent) {
        additionalClassesField.setEnabled(!stopOnExactMatchCheckBox.isSelected());
    }

    void onCaseSensitiveAction(ActionEvent actionEvent) {
    }

    public HelpTopic getHelpTopic2() {
        HelpTopic topic;
        topic = null;
        topic = ProductivityHelp.getInstance().getTopic(10);
        return topic;
    }

    /**
     * Integer.valueOf throws NumberFormatException for empty text, non-digits or a value outside
     * int range; hideHelp checks isAdditionalCountValid only on its stop-on-match branch.
     */
    public int getAdditionalClassCount() {
        return Integer.valueOf(additionalClassesField.getText()).intValue();
    }

    public Component getAdditionalClassField() {
        return additionalClassesField;
    }

    /**
     * Parses like getAdditionalClassCount and throws on the same kinds of text.
     */
    public int getMaximumImportCount() {
        return Integer.valueOf(maximumImportField.getText()).intValue();
    }

    public Component getMaximumImportField() {
        return maximumImportField;
    }

    public boolean isConsolidatePackages() {
        return importConsolidateRadio.isSelected();
    }

    public boolean isImportParticular() {
        return importParticularRadio.isSelected();
    }

    public boolean isImportAllFromPackage() {
        return importAllRadio.isSelected();
    }

    /**
     * Valid means the text parses as an int through the same Integer.valueOf call the getter uses;
     * for example, "12" is valid, while "" and "3000000000" are not. The parsed value is
     * discarded.
     */
    public boolean isAdditionalCountValid() {
        boolean returnValue = false;

        try {
            int value = Integer.valueOf(additionalClassesField.getText()).intValue();
            returnValue = true;
        } catch (NumberFormatException nfe) {
            // Ignore
        }

        return returnValue;
    }

    /**
     * Applies the same test as isAdditionalCountValid to the maximum-import field.
     */
    public boolean isMaximumImportValid() {
        boolean returnValue = false;

        try {
            int value = Integer.valueOf(maximumImportField.getText()).intValue();
            returnValue = true;
        } catch (NumberFormatException nfe) {
            // ignore
        }

        return returnValue;
    }

    /**
     * The checkbox records case sensitivity, so the value returned here is its inverse.
     */
    public boolean isCaseInsensitive() {
        return !caseSensitiveCheckBox.isSelected();
    }

    public boolean isClassThenPackage() {
        return classThenPackageRadio.isSelected();
    }

    public boolean isStopOnExactMatch() {
        return stopOnExactMatchCheckBox.isSelected();
    }

    public boolean isUseAutocomplete() {
        return autocompleteCheckBox.isSelected();
    }

    public boolean isUseStartsWith() {
        return startsWithCheckBox.isSelected();
    }


    /**
     * Builds the borders and nests the panels. The root GridBagLayout orders its rows by gridy,
     * not by add order: import in row 0, search in 1, sort in 2, autocomplete in 3, and an empty
     * bottom panel in 4. Anchor 11 is NORTH, 10 is CENTER, and fill 1 is BOTH.
     */
    void buildLayout() throws Exception {
        boolean flag = ProductivityPropertyGroup.toggled;
        searchEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        searchTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Search Options");
        importEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        importStatementsTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Import Statements Generation");
        generalEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        generalTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "General");
        // The inner empty border has a top inset of -2, which moves the autocomplete content 2
        // pixels up toward the title.
        autocompleteBorder = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Autocomplete"), BorderFactory.createEmptyBorder(-2, 0, 0, 0));
        sortEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        sortTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Sort Classes By");
        productivityEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        productivityTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)), "Productivity! Insights Usage");
        popupEtchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        popupTitle = new TitledBorder(popupEtchedBorder, "Invoke popups during debugging");
        additionalPanel.setLayout(gridBagLayout);
        setLayout(rootGridLayout);
        maximumPanel.setLayout(searchGridLayout);
        searchPanel.setBorder(searchTitle);
        searchPanel.setLayout(searchLayout);
        importPanel.setBorder(importStatementsTitle);
        importPanel.setLayout(maximumGridLayout);
        // Four rows in one column: the three import radios added below, followed by the
        // maximum-import row.
        maximumGridLayout.setRows(4);
        maximumGridLayout.setColumns(1);
        additionalClassesField.setMinimumSize(new Dimension(30, 20));
        additionalClassesField.setPreferredSize(new Dimension(30, 20));
        maximumImportField.setMinimumSize(new Dimension(30, 20));
        maximumImportField.setPreferredSize(new Dimension(30, 20));
        showAdditionalLabel.setText("Show additional");
        additionalClassesLabel.setText("classes ");
        classesLabel.setText("classes");
        importMaximumLabel.setText("Import maximum");
        importParticularRadio.setText("Import particular class");
        // Consolidate is the starting mode, which matches the maximum-import field being enabled
        // by default.
        importConsolidateRadio.setSelected(true);
        importConsolidateRadio.setText("Import class and consolidate packages");
        // An item listener also fires on deselection, so leaving consolidate mode through either
        // other radio is reported as well.
        importConsolidateRadio.addItemListener(new GeneralItemListener(this));
        importAllRadio.setText("Import all (*) classes from package");
        stopOnExactMatchCheckBox.setText("Stop on exact match");
        stopOnExactMatchCheckBox.addActionListener(new GeneralActionListener(this));
        startsWithCheckBox.setText("Use \"startsWith\" method");
        caseSensitiveCheckBox.setText("Case sensitive");
        caseSensitiveCheckBox.addActionListener(new GeneralButtonListener(this));
        // Three rows, one for each search checkbox.
        caseOptionsPanel.setLayout(importGridLayout);
        importGridLayout.setRows(3);
        importGridLayout.setColumns(1);
        autocompleteCheckBox.setText("Use autocomplete");
        autocompletePanel.setBorder(autocompleteBorder);
        autocompletePanel.setLayout(autocompleteLayout);
        sortPanel.setBorder(sortTitle);
        sortPanel.setLayout(sortGridLayout);
        fullyQualifiedRadio.setText("Full-qualified class name");
        classThenPackageRadio.setText("Class name then by package name");
        bottomPanel.setMinimumSize(new Dimension(0, 0));
        bottomPanel.setPreferredSize(new Dimension(0, 0));
        additionalPanel.add(showAdditionalLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 20, 1, 0), 0, 0));
        additionalPanel.add(additionalClassesField, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 5, 1, 5), 0, 0));
        additionalPanel.add(additionalClassesLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 0, 1, 0), 0, 0));
        // The spacer's weightx of 5 absorbs the spare width, which keeps the label, field and
        // label packed at the left.
        additionalPanel.add(additionalSpacerPanel, new GridBagConstraints(3, 0, 1, 1, 5D, 1.0D, 11, 0, new Insets(0, 0, 1, 115), 0, 0));
        add(sortPanel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        caseOptionsPanel.add(startsWithCheckBox, null);
        caseOptionsPanel.add(caseSensitiveCheckBox, null);
        caseOptionsPanel.add(stopOnExactMatchCheckBox, null);
        searchPanel.add(additionalPanel, "South");
        searchPanel.add(caseOptionsPanel, "Center");
        add(importPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        importPanel.add(importParticularRadio, null);
        importPanel.add(importAllRadio, null);
        importPanel.add(importConsolidateRadio, null);
        importPanel.add(maximumPanel, null);
        maximumPanel.add(importMaximumLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 15, 1, 0), 0, 0));
        maximumPanel.add(maximumImportField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 11, 0, new Insets(0, 5, 1, 5), 0, 0));
        maximumPanel.add(classesLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 1, 1, 5), 0, 0));
        // Spare width is split by weight between the field (1.0) and this spacer (10), so 110
        // spare pixels give the field 10 and the spacer 100.
        maximumPanel.add(maximumSpacerPanel, new GridBagConstraints(3, 0, 1, 1, 10D, 0.0D, 11, 0, new Insets(0, 0, 1, 0), 0, 0));
        // The button groups make each radio set mutually exclusive, so selecting one radio clears
        // the others in its group.
        importModeGroup.add(importParticularRadio);
        importModeGroup.add(importAllRadio);
        importModeGroup.add(importConsolidateRadio);
        sortPanel.add(classThenPackageRadio, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        sortPanel.add(fullyQualifiedRadio, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        sortPanel.add(sortSpacerPanel, new GridBagConstraints(1, 0, 1, 1, 10D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
        add(autocompletePanel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        autocompletePanel.add(autocompleteCheckBox, "North");
        add(searchPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 11, 1, new Insets(0, 0, 0, 0), 0, 0));
        // As the only row with nonzero weighty (0.2), the bottom panel takes all spare height, so
        // the option groups stay at the top.
        add(bottomPanel, new GridBagConstraints(0, 4, 1, 1, 1.0D, 0.20000000000000001D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        packageNameOrderGroup.add(classThenPackageRadio);
        packageNameOrderGroup.add(fullyQualifiedRadio);
        if(flag)
            ActionCollection.depth++;
    }

    /**
     * Reads the radio rather than the event, so select and deselect events both leave the field
     * enabled exactly while consolidate is selected.
     */
    void onImportModeChanged(ItemEvent itemEvent) {
        maximumImportField.setEnabled(importConsolidateRadio.isSelected());
    }

    public void showHelp() {
        setUseAutocomplete(InsightSettings.isAuto());
        setUseStartsWith(InsightSettings.isStartWith());
        setStopOnExactMatch(InsightSettings.isStopOnMatch());
        setAdditionalClassCount(InsightSettings.getClassCount());
        setMaximumImportCount(InsightSettings.getMaxImports());
        setCaseInsensitive(InsightSettings.isIgnoreCase());

        // Tracks whether any stored import mode is on. When several are on, the mode set last
        // wins, since each grouped selection clears the previous one: particular, then
        // consolidate, then all-from-package.
        boolean importIsSelected;
        importIsSelected = InsightSettings.isImportClass();
        setImportParticular(importIsSelected);

        boolean importConsolidatePackages;
        importConsolidatePackages = InsightSettings.isPakImportsEnabled();
        // This setter also sets the maximum-import field's enabled state from the stored value.
        setConsolidatePackages(importConsolidatePackages);
        importIsSelected |= importConsolidatePackages;

        boolean importAllFromPackage;
        importAllFromPackage = InsightSettings.isImportPackage();
        setImportAllFromPackage(importAllFromPackage);
        importIsSelected |= importAllFromPackage;

        // When all three stored modes are off, particular-class import is selected as the
        // fallback.
        if(!importIsSelected)
            setImportParticular(true);

        setClassThenPackage(InsightSettings.isSortByClass());
    }

    public void setConsolidatePackages(boolean flag) {
        importConsolidateRadio.setSelected(flag);
        maximumImportField.setEnabled(flag);
    }


    public void setImportParticular(boolean flag) {
        importParticularRadio.setSelected(flag);
    }


    public void setImportAllFromPackage(boolean flag) {
        importAllRadio.setSelected(flag);
    }


    public void setAdditionalClassCount(int i) {
        String s = Integer.toString(i);
        additionalClassesField.setText(s);
    }


    public void setMaximumImportCount(int i) {
        String s = Integer.toString(i);
        maximumImportField.setText(s);
    }


    public void setCaseInsensitive(boolean flag) {
        caseSensitiveCheckBox.setSelected(!flag);
    }


    /**
     * Both radios are set because setSelected(false) on the selected member of a ButtonGroup does
     * not clear it; selecting the other radio makes false take effect.
     */
    public void setClassThenPackage(boolean flag) {
        classThenPackageRadio.setSelected(flag);
        fullyQualifiedRadio.setSelected(!flag);
    }


    /**
     * Applies the same enablement rule as onStopExactMatchAction.
     */
    public void setStopOnExactMatch(boolean flag) {
        stopOnExactMatchCheckBox.setSelected(flag);
        additionalClassesField.setEnabled(!flag);
    }


    public void setUseAutocomplete(boolean flag) {
        autocompleteCheckBox.setSelected(flag);
    }


    public void setUseStartsWith(boolean flag) {
        startsWithCheckBox.setSelected(flag);
    }


    /**
     * Runs after buildLayout in the constructor; the fields receive numbers later through the
     * count setters, for example from showHelp.
     */
    void setTextDocuments() {
        maximumImportField.setDocument(new NumericDocument());
        additionalClassesField.setDocument(new NumericDocument());
    }

    /**
     * With flag true the two enablement rules are reapplied and the method returns, unless the
     * toggled flag is set. With flag false, or with the toggled flag set, both numeric fields end
     * up disabled. For example, flag true with stop-on-match off, consolidate on and toggled off
     * leaves both fields enabled.
     */
    public void updateFieldsEnabled(boolean flag) {
        boolean flag1 = ProductivityPropertyGroup.toggled;
        if(flag)
        {
            additionalClassesField.setEnabled(!stopOnExactMatchCheckBox.isSelected());
            maximumImportField.setEnabled(importConsolidateRadio.isSelected());
            if(!flag1)
                return;
        }
        additionalClassesField.setEnabled(false);
        maximumImportField.setEnabled(false);
    }

    /**
     * Writes each control back to InsightSettings in a fixed order. A NumberFormatException from
     * either count getter stops the method, so the settings after that point keep their stored
     * values.
     */
    public void hideHelp() {
        boolean flag;
        flag = ProductivityPropertyGroup.toggled;

        boolean isUseAutocomp = isUseAutocomplete();
        InsightSettings.setAuto(isUseAutocomp);

        boolean isStartWith = isUseStartsWith();
        InsightSettings.setStartWith(isStartWith);

        boolean isStopOn = isStopOnExactMatch();
        InsightSettings.setStopOnMatch(isStopOn);

        int i;
        // When stop-on-match is checked, this field is disabled, so invalid text keeps the stored
        // count. For example, an empty field with the box checked keeps getClassCount(). With the
        // box unchecked, "5" stores 5, and empty text throws.
        if(isStopOn)
        {
            if(!isAdditionalCountValid())
            {
                i = InsightSettings.getClassCount();
                // With the toggled flag set, the field is parsed on every branch, so invalid text
                // throws here too.
                if(flag)
                    i = getAdditionalClassCount();
            } else
            {
                i = getAdditionalClassCount();
            }
            if(flag)
            {
                i = getAdditionalClassCount();
            }
        } else
        {
            i = getAdditionalClassCount();
        }
        InsightSettings.setClassCount(i);

        boolean isPakImports = isConsolidatePackages();
        InsightSettings.setPakImports(isPakImports);

        int j;
        // When consolidation is off, the maximum-import field is disabled, so invalid text keeps
        // getMaxImports(). With consolidation on, the field is parsed directly and invalid text
        // throws.
        if(!isPakImports)
        {
            if(!isMaximumImportValid())
            {
                j = InsightSettings.getMaxImports();
                if(flag)
                {
                    j = getMaximumImportCount();
                }
            } else
            {
                j = getMaximumImportCount();
            }
            if(flag)
            {
                j = getMaximumImportCount();
            }
        } else
        {
            j = getMaximumImportCount();
        }
        InsightSettings.setMaxImports(j);

        // The import-mode flags are stored separately, but because their radios share a group, at
        // most one of the three is true.
        boolean isImportClass = isImportParticular();
        InsightSettings.setImportClass(isImportClass);

        boolean isImportPackage = isImportAllFromPackage();
        InsightSettings.setImportPackage(isImportPackage);

        boolean ignoreCase = isCaseInsensitive();
        InsightSettings.setIgnoreCase(ignoreCase);

        boolean sortByClass = isClassThenPackage();
        InsightSettings.setSortByClass(sortByClass);
    }
}
