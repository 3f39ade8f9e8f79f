/*
 * Option panel for per-project code-generation settings. It covers naming prefixes and suffixes
 * for method parameters and for fields, and whether generated methods throw
 * UnsupportedOperationException always or only when needed. Two general checkboxes set method body
 * placement and JavaDoc. The constructor creates every control, lays them out in buildComponents,
 * then swaps in PrefixDocument and SuffixDocument models for the four text fields. loadSettings
 * copies a project's InsightSettings values into the controls through the public setters, with the
 * loading flag raised so the toggle handlers skip moving focus; saveSettings reads them back
 * through the getters, one call per option.
 */
package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import opentools.codegen.document.PrefixDocument;
import opentools.codegen.document.SuffixDocument;
import opentools.productivity.InsightSettings;

public class CodeGenerationPanel extends JPanel
{
  Border codeGenerationBorder;
  Border generalBorder;
  Border projectRefreshBorder;
  Border methodParamNamingBorder;
  Border throwingBorder;
  Border beautifyImportsBorder;
  Border importsBeautifyBorder;
  Border packagesExclusionBorder;
  Border fieldsNamingBorder;
  Border methodsNamingBorder;
  /**
   * The panel itself uses BorderLayout, and rootPanel, added at CENTER, is its only child.
   */
  BorderLayout mainLayout = new BorderLayout();
  ButtonGroup modeGroup;
  JCheckBox javadocCheckBox;
  JCheckBox fieldUsePrefixCheckBox;
  JCheckBox fieldUseSuffixCheckBox;
  JCheckBox bodyCheckBox;
  JCheckBox methodUsePrefixCheckBox;
  JCheckBox methodUseSuffixCheckBox;
  // set while settings are being loaded into the controls
  private boolean loading;
  JTextField fieldPrefixField;
  JTextField fieldSuffixField;
  JTextField methodPrefixField;
  JTextField methodSuffixField;
  GridBagLayout fieldPrefixLayout;
  GridBagLayout fieldSuffixLayout;
  GridBagLayout codeGenLayout;
  GridBagLayout rootLayout;
  GridBagLayout throwingLayout;
  GridBagLayout methodSuffixLayout;
  GridBagLayout methodPrefixLayout;
  GridBagLayout bodyOptionsLayout;
  GridLayout spacerLayout;
  GridLayout fieldsGridLayout;
  GridLayout methodsGridLayout;
  JPanel fieldsPanel;
  JPanel methodSuffixPanel;
  JPanel bodyOptionsPanel;
  JPanel throwingSpacerPanel;
  JPanel bodyExtraPanel;
  /**
   * Created in its initializer, unlike the other panels, which the constructor creates; it stacks
   * codeGenPanel above spacerPanel.
   */
  JPanel rootPanel=new JPanel();
  JPanel fieldSuffixPanel;
  JPanel fieldPrefixPanel;
  JPanel methodsPanel;
  JPanel methodPrefixPanel;
  JPanel spacerPanel;
  JPanel codeGenPanel;
  JPanel throwingPanel;
  /**
   * Both radio buttons join modeGroup in buildComponents, so at most one is selected; neither is
   * until setGenerateAlways runs, and until then isGenerateAlways reports false.
   */
  JRadioButton generateAlwaysButton;
  JRadioButton generateWhenNeededButton;
  TitledBorder codeGenerationTitle;
  TitledBorder projectRefreshTitle;
  TitledBorder methodParamNamingTitle;
  TitledBorder throwingTitle;
  TitledBorder beautifyImportsTitle;
  TitledBorder importsBeautifyTitle;
  TitledBorder packagesExclusionTitle;
  TitledBorder methodsNamingTitle;
  TitledBorder generalTitle;
  /**
   * Every control must exist before buildComponents runs, since it configures and nests them
   * without creating them. Both setup steps share one try block: if buildComponents throws, the
   * trace is printed and installDocumentFilters is skipped, leaving the text fields with their
   * default documents.
   */
  public CodeGenerationPanel()
    {
      loading=false;
      codeGenPanel = new JPanel();
      fieldsPanel = new JPanel();
      fieldSuffixField = new JTextField();
      fieldUseSuffixCheckBox = new JCheckBox();
      fieldSuffixLayout = new GridBagLayout();
      fieldPrefixLayout = new GridBagLayout();
      fieldPrefixField = new JTextField();
      fieldPrefixPanel = new JPanel();
      fieldUsePrefixCheckBox = new JCheckBox();
      fieldSuffixPanel = new JPanel();
      throwingPanel = new JPanel();
      generateAlwaysButton = new JRadioButton();
      generateWhenNeededButton = new JRadioButton();
      codeGenLayout = new GridBagLayout();
      modeGroup = new ButtonGroup();
      rootLayout = new GridBagLayout();
      throwingLayout = new GridBagLayout();
      throwingSpacerPanel = new JPanel();
      spacerPanel = new JPanel();
      spacerLayout = new GridLayout();
      fieldsGridLayout = new GridLayout();
      methodsPanel = new JPanel();
      methodSuffixField = new JTextField();
      methodUseSuffixCheckBox = new JCheckBox();
      methodSuffixLayout = new GridBagLayout();
      methodPrefixLayout = new GridBagLayout();
      methodsGridLayout = new GridLayout();
      methodPrefixField = new JTextField();
      methodPrefixPanel = new JPanel();
      methodUsePrefixCheckBox = new JCheckBox();
      methodSuffixPanel = new JPanel();
      bodyOptionsPanel=new JPanel();
      bodyCheckBox=new JCheckBox();
      javadocCheckBox=new JCheckBox();
      bodyOptionsLayout =new GridBagLayout();
      bodyExtraPanel=new JPanel();
      try
        {
          buildComponents();
          installDocumentFilters();
        }
      catch (Exception e)
        {
          e.printStackTrace();
        }
    }
    // focus moves to the text field only on user toggles, not while loading
    void onUsePrefixToggled(ActionEvent e)
    {
       // The text field is enabled exactly when the box is checked; unchecking disables it but
       // keeps its text, which saveSettings still stores.
       boolean selected= fieldUsePrefixCheckBox.isSelected();
       fieldPrefixField.setEnabled(selected);
       if (!isLoading() && selected)
        {
          fieldPrefixField.requestFocus();
        }
    }

    /**
     * Same rule for the field suffix: enabled state follows the checkbox, and focus moves only on
     * a check outside loading.
     */
    void onUseSuffixToggled(ActionEvent e)
    {
       boolean selected= fieldUseSuffixCheckBox.isSelected();
       fieldSuffixField.setEnabled(selected);
       if (!isLoading() && selected)
        {
         fieldSuffixField.requestFocus();
        }

    }

    /**
     * Method-parameter counterpart of onUsePrefixToggled, driving methodPrefixField.
     */
    void onMethodUsePrefixToggled(ActionEvent e)
    {
      boolean selected= methodUsePrefixCheckBox.isSelected();
      methodPrefixField.setEnabled(selected);
      if (!isLoading() && selected)
       {
         methodPrefixField.requestFocus();
       }

    }

    void onMethodUseSuffixToggled(ActionEvent e)
    {
        boolean selected= methodUseSuffixCheckBox.isSelected();
        methodSuffixField.setEnabled(selected);
        if (!isLoading() && selected)
         {
          methodSuffixField.requestFocus();
         }
    }

    /**
     * The getters read the controls directly, so they return what the user has typed or chosen,
     * including text in fields that are currently disabled.
     */
    public String getFieldPrefix() {
      return fieldPrefixField.getText();
    }

    public String getFieldSuffix() {
      return fieldSuffixField.getText();
    }

    public String getMethodPrefix() {
      return methodPrefixField.getText();
    }

    public String getMethodSuffix() {
      return methodSuffixField.getText();
    }

    /**
     * True only when the "Generate always" button is selected; false both when the other button is
     * selected and when neither is.
     */
    public boolean isGenerateAlways() {
    return generateAlwaysButton.isSelected();
  }

  public boolean isGenerateJavadoc() {
    return javadocCheckBox.isSelected();
  }

  public boolean isGenerateBody() {
    return bodyCheckBox.isSelected();
  }

  /**
   * Read by the four toggle handlers; loadSettings raises it for the length of its setter calls
   * and lowers it afterwards.
   */
  public boolean isLoading() {
    return loading;
  }

  public boolean isUsePrefix() {
    return fieldUsePrefixCheckBox.isSelected();
  }

  public boolean isUseSuffix() {
    return fieldUseSuffixCheckBox.isSelected();
  }
  public boolean isMethodUsePrefix() {
    return methodUsePrefixCheckBox.isSelected();
  }

  public boolean isMethodUseSuffix() {
    return methodUseSuffixCheckBox.isSelected();
  }

   /**
    * Builds borders, sizes and labels, attaches listeners, then nests the controls. GridBag row
    * numbers, not the order of the add calls, fix the vertical order. codeGenPanel shows
    * methodsPanel in row 0, fieldsPanel in row 1, throwingPanel in row 2 and bodyOptionsPanel in
    * row 3, even though bodyOptionsPanel is added first.
    */
   void buildComponents()
      throws Exception
  {
    boolean flag= BuildFlags.debug;
    codeGenerationBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
    codeGenerationTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Code generation");
    projectRefreshBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    projectRefreshTitle=new TitledBorder(projectRefreshBorder,"Project refresh");
    methodParamNamingBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    methodParamNamingTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Methods parameters naming");
    throwingBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    throwingTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Generate throwing of java.lang.UnsupportedOperation exception");
    beautifyImportsBorder= BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    beautifyImportsTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Beautify Imports");
    importsBeautifyBorder=new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
    importsBeautifyTitle=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Imports.Beautify");
    packagesExclusionBorder =BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    packagesExclusionTitle=new TitledBorder(packagesExclusionBorder,"Packages Exclusion");
    // Unlike its neighbours this Border is itself a TitledBorder, and it is what gives fieldsPanel
    // its "Fields Naming" caption.
    fieldsNamingBorder=new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Fields Naming");
    methodsNamingBorder = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    methodsNamingTitle=new TitledBorder(methodsNamingBorder,"Methods Prameters Naming");
    generalBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(142, 142, 142));
    generalTitle = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"General");

    this.setLayout(mainLayout);
    rootPanel.setLayout(rootLayout);
    fieldsPanel.setLayout(fieldsGridLayout);
    // All four text fields get the same sizes. GridBagLayout falls back to the 40-pixel minimum
    // width when a row cannot fit the preferred 90, so a field shrinks instead of vanishing.
    fieldSuffixField.setMinimumSize(new Dimension(40,20));
    fieldSuffixField.setPreferredSize(new Dimension(90, 20));
    fieldUseSuffixCheckBox.setText("Use suffix");
    fieldUseSuffixCheckBox.addActionListener(new ShowPromptListener(this));
    fieldPrefixField.setMinimumSize(new Dimension(40,20));
    fieldPrefixField.setPreferredSize(new Dimension(90, 20));
    fieldPrefixPanel.setLayout(fieldPrefixLayout);
    fieldUsePrefixCheckBox.setText("Use prefix");
    fieldUsePrefixCheckBox.addActionListener(new AlwaysListener(this));
    fieldSuffixPanel.setLayout(fieldSuffixLayout);
    codeGenPanel.setLayout(codeGenLayout);
    fieldsPanel.setBorder(fieldsNamingBorder);
    throwingPanel.setBorder(throwingTitle);
    throwingPanel.setLayout(throwingLayout);
    generateAlwaysButton.setText("Generate always");
    generateWhenNeededButton.setToolTipText("Throwing of exception will be generated only for non-void methods");
    generateWhenNeededButton.setText("Generate only when needed");
    spacerPanel.setLayout(spacerLayout);
    spacerLayout.setColumns(2);
    methodsPanel.setLayout(methodsGridLayout);
    methodSuffixField.setMinimumSize(new Dimension(40,20));
    methodSuffixField.setPreferredSize(new Dimension(90, 20));
    methodUseSuffixCheckBox.setText("Use suffix");
    methodUseSuffixCheckBox.addActionListener(new NeverListener(this));
    methodPrefixField.setMinimumSize(new Dimension(40,20));
    methodPrefixField.setPreferredSize(new Dimension(90, 20));
    methodPrefixPanel.setLayout(methodPrefixLayout);
    methodUsePrefixCheckBox.setText("Use prefix");
    methodUsePrefixCheckBox.addActionListener(new PromptListener(this));
    methodSuffixPanel.setLayout(methodSuffixLayout);
    methodsPanel.setBorder(methodsNamingTitle);
    bodyOptionsPanel.setBorder(generalTitle);
    bodyOptionsPanel.setLayout(bodyOptionsLayout);
    bodyCheckBox.setText("Generate method body near current cursor position");
    javadocCheckBox.setText("Generate JavaDoc during methods generation");
    // In each prefix or suffix row the checkbox sits at column 0 with no weight, and the text
    // field sits at column 1 with weightx 1.0 and horizontal fill. All extra width therefore goes
    // to the field.
    fieldPrefixPanel.add(
        fieldPrefixField,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5),
            0,
            0));
    fieldPrefixPanel.add(
        fieldUsePrefixCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    codeGenPanel.add(
        bodyOptionsPanel,
        new GridBagConstraints(
            0,
            3,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    bodyOptionsPanel.add(
        bodyCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    bodyOptionsPanel.add(
        javadocCheckBox,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 5),
            0,
            0));
    // bodyExtraPanel spans both checkbox rows in column 1 with weightx 10 while the checkboxes
    // have 0, so it absorbs all spare width and keeps the two checkboxes at the left.
    bodyOptionsPanel.add(
        bodyExtraPanel,
        new GridBagConstraints(
            1,
            0,
            1,
            2,
            10.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    // fieldsGridLayout is a no-argument GridLayout, which means one row, so the prefix and suffix
    // panels sit side by side at equal widths; methodsPanel is arranged the same way.
    fieldsPanel.add(fieldPrefixPanel,null);
    fieldsPanel.add(fieldSuffixPanel,null);
    fieldSuffixPanel.add(
        fieldSuffixField,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5),
            0,
            0));
    fieldSuffixPanel.add(
        fieldUseSuffixCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    codeGenPanel.add(
        methodsPanel,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    methodSuffixPanel.add(
        methodUseSuffixCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    methodSuffixPanel.add(
        methodSuffixField,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5),
            0,
            0));
    methodsPanel.add(methodPrefixPanel, null);
    methodsPanel.add(methodSuffixPanel, null);
    methodPrefixPanel.add(
        methodPrefixField,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5),
            0,
            0));
    methodPrefixPanel.add(
        methodUsePrefixCheckBox,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(0, 5, 0, 0),
            0,
            0));
    // Like fieldsPanel it has weight 1.0 in both directions, so the two share any extra height
    // codeGenPanel receives; the NORTH anchor with only horizontal fill keeps the buttons at the
    // top of that share.
    codeGenPanel.add(
        throwingPanel,
        new GridBagConstraints(
            0,
            2,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0,
            0));
    throwingPanel.add(
        generateWhenNeededButton,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0),
            1,
            0));
    throwingPanel.add(
        generateAlwaysButton,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 0),
            1,
            0));
    // Empty filler at column 1 with full weight takes the leftover space, so the radio buttons
    // keep their natural size at the left.
    throwingPanel.add(
        throwingSpacerPanel,
        new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    codeGenPanel.add(
        fieldsPanel,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    // spacerPanel is row 1 with weighty 1.0 while codeGenPanel in row 0 has none, so all extra
    // height falls below the options and they stay at the top. Its weightx of 10 widens the shared
    // column, and codeGenPanel's BOTH fill stretches it to that width.
    rootPanel.add(
        spacerPanel,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            10.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    rootPanel.add(
        codeGenPanel,
        new GridBagConstraints(
            0,
            0,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.SOUTH,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));
    modeGroup.add(generateAlwaysButton);
    modeGroup.add(generateWhenNeededButton);
    add(rootPanel,BorderLayout.CENTER);
    if(flag)app.state.ActionCollection.depth++;
  }

  /**
   * setLoading(true) must come before every setter and setLoading(false) after them, so the flag
   * covers the whole load. If an InsightSettings getter throws, the method exits before
   * setLoading(false) and loading stays true. The toggle handlers then skip moving focus on later
   * user clicks.
   */
  public void loadSettings(JBProject newProject)
  {
    setLoading(true);
    setMethodUsePrefix(InsightSettings.isUseParamPrefix(newProject));
    setMethodUseSuffix(InsightSettings.isUseParamSuffix(newProject));
    setMethodPrefix(InsightSettings.getParamPrefix(newProject));
    setMethodSuffix(InsightSettings.getParamSuffix(newProject));
    setUsePrefix(InsightSettings.isUseFieldPrefix(newProject));
    setUseSuffix(InsightSettings.isUseFieldSuffix(newProject));
    setFieldPrefix(InsightSettings.getFieldPrefix(newProject));
    setFieldSuffix(InsightSettings.getFieldSuffix(newProject));
    setGenerateAlways(InsightSettings.isGenerateThrowAlways(newProject));
    setGenerateJavadoc(InsightSettings.isJdGenerate(newProject));
    setGenerateBody(InsightSettings.isGenMethodInCurrentPos(newProject));
    setLoading(false);
  }

  /**
   * Because both buttons belong to modeGroup, setSelected(false) on the selected one does not
   * clear it; the switch happens through the call with true. Example: with "Generate always"
   * selected and value false, the first call leaves it selected. The second call selects "Generate
   * only when needed", and the group then deselects the first button.
   */
  public void setGenerateAlways(boolean value)
  {
    generateAlwaysButton.setSelected(value);
    generateWhenNeededButton.setSelected(!value);
  }

  public void setGenerateJavadoc(boolean value)
  {
    javadocCheckBox.setSelected(value);
  }

  public void setFieldPrefix(String value)
  {
    fieldPrefixField.setText(value);
  }

  public void setFieldSuffix(String value)
  {
    fieldSuffixField.setText(value);
  }

  public void setGenerateBody(boolean value)
  {
    bodyCheckBox.setSelected(value);
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

    public void setMethodPrefix(String value) {
      methodPrefixField.setText(value);
    }
    public void setMethodSuffix(String value) {
      methodSuffixField.setText(value);
    }

    /**
     * Sets the checkbox and the field's enabled state together; setSelected fires no ActionEvent,
     * so the action listeners added in buildComponents do not run here and the field must be
     * enabled directly.
     */
    public void setUsePrefix(boolean value) {
      fieldUsePrefixCheckBox.setSelected(value);
      fieldPrefixField.setEnabled(value);
    }

    public void setUseSuffix(boolean value) {
      fieldUseSuffixCheckBox.setSelected(value);
      fieldSuffixField.setEnabled(value);
    }
    /**
     * Same pairing of checkbox and enabled state for the method-parameter prefix, and below for
     * its suffix.
     */
    public void setMethodUsePrefix(boolean value) {
  methodUsePrefixCheckBox.setSelected(value);
  methodPrefixField.setEnabled(value);
}

public void setMethodUseSuffix(boolean value) {
  methodUseSuffixCheckBox.setSelected(value);
  methodSuffixField.setEnabled(value);
}

/**
 * Runs after buildComponents, and each field gets its own document instance. setDocument swaps the
 * whole text model, so text set in a field before this call does not carry over. The setters in
 * loadSettings write into these new documents.
 */
private void installDocumentFilters()
{
     fieldPrefixField.setDocument(new PrefixDocument());
     fieldSuffixField.setDocument(new SuffixDocument());
     methodPrefixField.setDocument(new PrefixDocument());
     methodSuffixField.setDocument(new SuffixDocument());
}

/**
 * Writes every control back for the given project, one InsightSettings setter per getter,
 * mirroring loadSettings. Text in a disabled prefix or suffix field is stored as well, next to its
 * false use flag.
 */
public void saveSettings(JBProject newProject)
{
    InsightSettings.setUseParamPrefix(newProject, isMethodUsePrefix());
    InsightSettings.setUseParamSuffix(newProject, isMethodUseSuffix());
    InsightSettings.setParamPrefix(newProject, getMethodPrefix());
    InsightSettings.setParamSuffix(newProject, getMethodSuffix());
    InsightSettings.setUseFieldPrefix(newProject, isUsePrefix());
    InsightSettings.setUseFieldSuffix(newProject, isUseSuffix());
    InsightSettings.setFieldPrefix(newProject, getFieldPrefix());
    InsightSettings.setFieldSuffix(newProject, getFieldSuffix());
    InsightSettings.setGenerateThrowAlways(newProject, isGenerateAlways());
    InsightSettings.setJdGenerate(newProject, isGenerateJavadoc());
    InsightSettings.setGenMethodInCurrentPos(newProject, isGenerateBody());
}

}
