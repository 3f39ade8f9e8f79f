/*
 * Options panel for clipboard paste behaviour: indenting and formatting pasted blocks, the
 * clipboard history size, and whether import statements are inserted on paste (always, never or
 * after a prompt). The constructor creates the components and lays them out once. showHelp copies
 * the current ProductivitySettings values into the controls, and hideHelp writes the controls back
 * to ProductivitySettings. hideHelp saves whatever the controls hold, so without an earlier
 * showHelp it stores their initial states. Both methods read RefreshSettingsPanel.verboseMode,
 * which changes how the import policy maps onto the three radio buttons.
 */
package opentools.clipboard.options;

import com.borland.primetime.help.HelpTopic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import opentools.common.text.NumericDocument;
import opentools.productivity.ProductivitySettings;
import opentools.ui.HelpAware;

public class ClipboardOptionsPanel extends JPanel implements HelpAware{
    Border pasteBorder;
    Border generalBorder;
    Border generalOptionsBorder;
    Border smartClipboardBorder;
    Border clipboardInsightBorder;
    ButtonGroup modeGroup;
    /**
     * Hidden and disabled in buildLayout, yet its value still makes the round trip through the
     * format-block-on-paste setting.
     */
    JCheckBox formatOnPasteBox;
    JCheckBox indentOnPasteBox;
    /**
     * Hidden and disabled, but showHelp still loads it from USE_SMART_CLIPBOARD and hideHelp saves
     * it back.
     */
    JCheckBox smartClipboardBox;
    /**
     * Gets a NumericDocument after layout. On save, an empty field leaves the stored history size
     * unchanged.
     */
    JTextField historySizeField;
    GridBagLayout outerLayout;
    GridBagLayout optionsLayout;
    GridBagLayout generalLayout;
    GridBagLayout pasteLayout;
    JLabel historySizeLabel;
    /**
     * Created at declaration, unlike the other components. It holds the option groups in the top
     * row of this panel.
     */
    JPanel mainPanel = new JPanel();
    JPanel outerPanel;
    JPanel spacerPanel;
    JPanel pasteOptionsPanel;
    JPanel generalOptionsPanel;
    JPanel previewPanel;
    JPanel historyPanel;
    JPanel fillerPanel;
    JRadioButton alwaysButton;
    JRadioButton neverButton;
    JRadioButton promptButton;
    TitledBorder pasteTitledBorder;
    TitledBorder generalTitledBorder;
    TitledBorder generalOptionsTitledBorder;
    TitledBorder smartClipboardTitledBorder;
    TitledBorder clipboardInsightTitledBorder;

    public ClipboardOptionsPanel()
    {
        this.outerLayout = new GridBagLayout();
        this.outerPanel = new JPanel();
        this.spacerPanel = new JPanel();
        this.pasteOptionsPanel = new JPanel();
        this.alwaysButton = new JRadioButton();
        this.neverButton = new JRadioButton();
        this.promptButton = new JRadioButton();
        this.optionsLayout = new GridBagLayout();
        this.generalOptionsPanel = new JPanel();
        this.generalLayout = new GridBagLayout();
        this.formatOnPasteBox = new JCheckBox();
        this.indentOnPasteBox = new JCheckBox();
        this.smartClipboardBox = new JCheckBox();
        this.modeGroup = new ButtonGroup();
        this.pasteLayout = new GridBagLayout();
        this.previewPanel = new JPanel();
        this.fillerPanel = new JPanel();
        this.historySizeField = new JTextField();
        this.historyPanel = new JPanel();
        this.historySizeLabel = new JLabel();
        // Any exception from layout or document setup is printed and swallowed, so construction
        // never fails but the panel may be only partly built.
        try {
            buildLayout();
            this.historySizeField.setDocument(new NumericDocument(false));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public HelpTopic getHelpTopic2() {
        throw new UnsupportedOperationException("Method getHelpTopic() not yet implemented.");
    }

    /**
     * Lays out three nested grids. This panel holds mainPanel at row 0 and outerPanel at row 1.
     * outerPanel's weighty of 110 against mainPanel's 1.0 gives it nearly all spare height, which
     * keeps the options at the top.
     */
    private void buildLayout() throws Exception {
        pasteBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        pasteTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Insert Import Statements on Paste");
        generalBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        generalTitledBorder = new TitledBorder(generalBorder,"General Options");
        generalOptionsBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        generalOptionsTitledBorder = new TitledBorder(generalOptionsBorder,"General Options");
        smartClipboardBorder = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        smartClipboardTitledBorder = new TitledBorder(smartClipboardBorder,"Smart.Clipboard");
        clipboardInsightBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        clipboardInsightTitledBorder = new TitledBorder(clipboardInsightBorder,"Clipboard.Insight");
        this.setLayout(outerLayout);
        this.mainPanel.setLayout(optionsLayout);
        pasteOptionsPanel.setBorder(pasteTitledBorder);
        pasteOptionsPanel.setLayout(pasteLayout);
        alwaysButton.setBorder(null);
        alwaysButton.setText("Always");
        neverButton.setBorder(null);
        neverButton.setText("Never");
        promptButton.setBorder(null);
        promptButton.setText("Show prompt");
        generalOptionsPanel.setLayout(generalLayout);
        // The format option is both disabled and hidden, so the user can neither see nor change it
        // here.
        formatOnPasteBox.setEnabled(false);
        formatOnPasteBox.setVisible(false);
        formatOnPasteBox.setBorder(null);
        formatOnPasteBox.setText("Format block on paste");
        indentOnPasteBox.setBorder(null);
        indentOnPasteBox.setText("Indent block on paste");
        generalOptionsPanel.setBorder(generalOptionsTitledBorder);
        // Starts selected, so it reads as on until showHelp loads the stored value.
        smartClipboardBox.setEnabled(false);
        smartClipboardBox.setVisible(false);
        smartClipboardBox.setBorder(null);
        smartClipboardBox.setSelected(true);
        smartClipboardBox.setText("Use Smart.Clipboard");
        // This panel's own border carries the Smart.Clipboard title.
        this.setBorder(smartClipboardTitledBorder);
        historySizeField.setMinimumSize(new Dimension(30, 20));
        historySizeField.setPreferredSize(new Dimension(30, 20));
        historySizeLabel.setText("Clipboard history size  ");
        // mainPanel grid: smartClipboardBox at (0,0), generalOptionsPanel at (0,1) spanning two
        // rows, and pasteOptionsPanel at (1,1). The column weights of 0.7 and 1.0 give the paste
        // group slightly more of the spare width.
        mainPanel.add(pasteOptionsPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 2), 0, 0));
        this.add(outerPanel, new GridBagConstraints(0, 1, 1, 1, 10.0, 110.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        outerPanel.add(spacerPanel, null);
        generalOptionsPanel.add(indentOnPasteBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        // historyPanel keeps JPanel's default FlowLayout, which puts the label and the field side
        // by side.
        historyPanel.add(historySizeLabel, null);
        historyPanel.add(historySizeField, null);
        generalOptionsPanel.add(formatOnPasteBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The filler at column 1, row 3 carries weighty 10. It absorbs the group's spare height so
        // that the rows above stay packed at the top.
        generalOptionsPanel.add(fillerPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 10.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // historyPanel takes row 0, above the indent box (row 1) and the format box (row 2).
        generalOptionsPanel.add(historyPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.1, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Paste group: previewPanel spans rows 0 to 2 in column 1 with weightx 100, so it takes
        // the spare width. The radio buttons stay in column 0, ordered Always, Show prompt, Never
        // from top to bottom.
        pasteOptionsPanel.add(previewPanel, new GridBagConstraints(1, 0, 1, 3, 100.0, 10.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        pasteOptionsPanel.add(alwaysButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        pasteOptionsPanel.add(neverButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        pasteOptionsPanel.add(promptButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(smartClipboardBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 3, 0), 0, 0));
        mainPanel.add(generalOptionsPanel, new GridBagConstraints(0, 1, 1, 2, 0.7, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 0), 0, 0));

        //this is needed to make the radio buttons mutually exclusive
        modeGroup.add(alwaysButton);
        modeGroup.add(neverButton);
        modeGroup.add(promptButton);
    }

    /**
     * Loads ProductivitySettings into the controls. hideHelp performs the reverse mapping.
     */
    public void showHelp() {
        boolean b = RefreshSettingsPanel.verboseMode;
        formatOnPasteBox.setSelected(ProductivitySettings.isFormatBlockOnPaste());
        indentOnPasteBox.setSelected(ProductivitySettings.isIndentBlockOnPaste());
        smartClipboardBox.setSelected(ProductivitySettings.USE_SMART_CLIPBOARD.getBoolean());
        int importClasses = ProductivitySettings.getImportClassesOnPastePolicy();

        // 1 = always, 2 = never, 3 = show prompt
        alwaysButton.setSelected(true);
        // Always is preselected, so a stored policy other than 1, 2 or 3 shows as Always. With
        // verboseMode false, policies 1, 2 and 3 select Always, Never and Show prompt. With it
        // true, case 1 falls into case 2, so policies 1, 2 and 3 all end with Show prompt
        // selected, because the button group keeps only the last button set.
        switch (importClasses) {
        case 1:
            alwaysButton.setSelected(true);
            if (!b)
            {
                break;
            }
            // fall through
        case 2:
            neverButton.setSelected(true);
            if (b)
            {
                this.promptButton.setSelected(true);
            }
            break;
        case 3:
            this.promptButton.setSelected(true);
            break;
        default:
            break;
        }
        String historySize = Integer.toString(ProductivitySettings.SMART_CLIPBOARD_HISTORY_SIZE.getInteger());
        historySizeField.setText(historySize);
    }

    /**
     * Saves in the order format, indent, smart clipboard, import policy, history size. Only the
     * history-size step catches its own errors.
     */
    public void hideHelp() {
        boolean b = RefreshSettingsPanel.verboseMode;
        ProductivitySettings.setFormatBlockOnPaste(formatOnPasteBox.isSelected());
        ProductivitySettings.setIndentBlockOnPaste(indentOnPasteBox.isSelected());
        ProductivitySettings.USE_SMART_CLIPBOARD.setBoolean(smartClipboardBox.isSelected());
        // 1 = always, 2 = never, 3 = show prompt
        int importOption;
        // With verboseMode false, the buttons map back to 1, 2 and 3, and no selection gives 3.
        // With it true, every case stores 3.
        if (alwaysButton.isSelected() && !b) {
            importOption = 1;
        } else if (neverButton.isSelected()) {
            importOption = b ? 3 : 2;
        } else {
            importOption = 3;
        }
        ProductivitySettings.setImportClassesOnPastePolicy(importOption);
        // An empty field skips the update. Text that does not parse as a decimal int, such as the
        // out-of-range "99999999999", throws inside the try, so the stored size stays unchanged.
        String historySize = historySizeField.getText();
        try {
            int size = 20;
            if (!"".equals(historySize)) {
                size = Integer.parseInt(historySize);
                ProductivitySettings.SMART_CLIPBOARD_HISTORY_SIZE.setInteger(size);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

}
