/*
 * Panel for editing one TemplateFieldDefinition. setTemplate loads the definition into two text
 * fields, three expression tabs, two radio groups and a check box through updateFields;
 * applyToTemplate writes the widgets back, and validateName should pass first so the name is
 * non-empty and unique in the owning container. The Insert Function split button is filled from
 * five function evaluator groups, the first function found becoming its default action. The Check
 * button parses the expression on the visible tab and reports the result in a dialog. Every method
 * reading template needs setTemplate called with a non-null definition first.
 */
package opentools.templates.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.primetime.actions.ActionGroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import opentools.codegen.eval.ExpressionEvaluator;
import opentools.codegen.eval.ExpressionException;
import opentools.codegen.evaluator.FunctionEvaluator;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.functions.ClassNameFunctionEvaluator;
import opentools.templates.functions.CaseFunctionEvaluator;
import opentools.templates.functions.DateFunctionEvaluator;
import opentools.templates.functions.FieldFunctionEvaluator;
import opentools.templates.functions.LocalVariableFunctionEvaluator;
import opentools.templates.TemplateManager2;
import opentools.ui.ActionSplitButton;

public class TemplateFieldEditor extends JPanel
{
  JButton checkButton;
  ActionSplitButton functionSelector;
  /**
   * Root group of the function selector; it also holds the default action under the key
   * "defaultActionValue".
   */
  protected ActionGroup actions;
  /**
   * Makes the four Is Default radios mutually exclusive; wired in initLayout.
   */
  ButtonGroup defaultGroup;
  ButtonGroup nextFieldGroup;
  JTextArea onChangeText;
  JTextArea onCalculateText;
  JTextArea onInitText;
  JCheckBox completeOnInitBox;
  JTextField nameField;
  JTextField defaultValueField;

  /**
   * Definition being edited; null until setTemplate is called.
   */
  protected TemplateFieldDefinition template;

  JLabel defaultValueLabel;
  JLabel insertFunctionLabel;
  JLabel nameLabel = new JLabel();
  JPanel isDefaultPanel;
  JPanel traversalPanel;
  JPanel expressionsPanel;
  JRadioButton alwaysRadio;
  JRadioButton noneRadio;
  JRadioButton whenHasValueRadio;
  JRadioButton whenNoValueRadio;
  JRadioButton nextDefaultRadio;
  JRadioButton nextFieldRadio;

  JTabbedPane expressionTabs;

  public TemplateFieldEditor()
  {
    nameField = new JTextField();
    defaultValueLabel = new JLabel();
    defaultValueField = new JTextField();
    defaultGroup = new ButtonGroup();
    isDefaultPanel = new JPanel();
    noneRadio = new JRadioButton();
    alwaysRadio = new JRadioButton();
    whenNoValueRadio = new JRadioButton();
    whenHasValueRadio = new JRadioButton();
    traversalPanel = new JPanel();
    nextFieldRadio = new JRadioButton();
    nextDefaultRadio = new JRadioButton();
    nextFieldGroup = new ButtonGroup();
    completeOnInitBox = new JCheckBox();
    expressionsPanel = new JPanel();
    checkButton = new JButton();
    expressionTabs = new JTabbedPane();
    onInitText = new JTextArea();
    onCalculateText = new JTextArea();
    onChangeText = new JTextArea();
    // Every widget exists before initLayout runs, since it only configures and places them.
    template = null;
    insertFunctionLabel = new JLabel();
    functionSelector = new ActionSplitButton();
    actions = new ActionGroup();
    // Any exception from building the layout or the function groups is printed and swallowed, so
    // the panel may come up partly built.
    try
    {
      initLayout();
      addFunctionGroups();
      // Runs after addFunctionGroups so the group handed over already holds every function and the
      // default action.
      functionSelector.setAction(actions);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Rejects an empty name, or one the owning container maps to a different definition, showing a
   * warning and moving focus back to the name field. Keeping the current name of this same
   * definition passes.
   */
  public boolean validateName()
  {
    String text = nameField.getText();
    if (!"".equals(text) && text != null)
    {
      // Looks up the typed name in the container reached through template.getOwner().
      TemplateFieldDefinition prevItem =
          (TemplateFieldDefinition) template.getOwner().getContainer().getByKey(text);
      if (prevItem != null && prevItem != template)
      {
        showError("Template field definition with this name is already exists.\n" +
                  "Please type unique one.");
        nameField.requestFocus();
        return false;
      }
    } else {
      showError("Template field definition name can't be empty.");
      nameField.requestFocus();
      return false;
    }
    return true;
  }

  // an empty expression is none
  private static String expression(JTextArea text)
  {
    // Only a zero-length text becomes null; whitespace such as " " is kept and stored as given.
    return text.getText().length() == 0 ? null : text.getText();
  }

  // Kind: 0 = none, 1 = when has value, 2 = when has no value, 3 = always.
  // Selection policy: 1 = next field, 2 = next default field.
  public void applyToTemplate()
  {
    // Text widgets map onto the definition as: Default Value field to description, On Init to
    // hint, On Calculate to default value, On Change to prefix, with blank tabs stored as null.
    template.setName(nameField.getText());
    template.setDescription(defaultValueField.getText());
    template.setHint(expression(onInitText));
    template.setDefaultValue(expression(onCalculateText));
    template.setPrefix(expression(onChangeText));
    // The first selected kind radio decides the kind; if none is selected the kind is left
    // unchanged and only the policy and check box are written at the end.
    if (noneRadio.isSelected())
    {
      template.setKind(0);
      // Any state other than Next Field selected, including neither radio, writes policy 2.
      // Example: Always with Next Default Field stores kind 3 and policy 2.
      template.setSelectionPolicy(nextFieldRadio.isSelected() ?
                                  1 :
                                  2);
      // The Complete on Init box is stored through setEnabled.
      template.setEnabled(completeOnInitBox.isSelected());
      return;
    }
    if (whenHasValueRadio.isSelected())
    {
      template.setKind(1);
      template.setSelectionPolicy(nextFieldRadio.isSelected() ?
                                  1 :
                                  2);
      template.setEnabled(completeOnInitBox.isSelected());
      return;
    }
    if (whenNoValueRadio.isSelected())
    {
      template.setKind(2);
      template.setSelectionPolicy(nextFieldRadio.isSelected() ?
                                  1 :
                                  2);
      template.setEnabled(completeOnInitBox.isSelected());
      return;
    }
    if (alwaysRadio.isSelected())
    {
      template.setKind(3);
      template.setSelectionPolicy(nextFieldRadio.isSelected() ?
                                  1 :
                                  2);
      template.setEnabled(completeOnInitBox.isSelected());
      return;
    }
    template.setSelectionPolicy(nextFieldRadio.isSelected() ?
                                1 :
                                2);
    template.setEnabled(completeOnInitBox.isSelected());
  }

  /**
   * Called from the Check button's listener; parses only the expression on the visible tab and
   * tells the user whether it parsed.
   */
  void checkExpressions(ActionEvent e)
  {
    String expression = null;
    // Tab indexes follow the add order in initLayout: 0 On Init, 1 On Calculate, 2 On Change.
    switch (expressionTabs.getSelectedIndex())
    {
      case 0: expression = onInitText.getText(); break;
      case 1: expression = onCalculateText.getText(); break;
      case 2: expression = onChangeText.getText(); break;
    }
    // An empty tab shows no dialog at all.
    if (!"".equals(expression) && expression != null)
    {
      try
      {
        // A fresh context from TemplateManager2 for each check; only parse is called, so nothing
        // is evaluated.
        ExpressionEvaluator tc = (ExpressionEvaluator)TemplateManager2.getInstance().createContext();
        tc.parse(expression);
        showMessage("Expression is OK");
      }
      catch (ExpressionException ex)
      {
        // Parse errors appear in a warning dialog with the exception's message.
        showError(ex.getMessage());
      }
    }
  }

  /**
   * Null until addFunctionGroup first calls setDefaultAction.
   */
  protected Action getDefaultAction()
  {
    return (Action)actions.getValue("defaultActionValue");
  }

  public TemplateFieldDefinition getTemplate()
  {
    return template;
  }

  /**
   * Builds a popup submenu titled by title with one SnippetInsertAction per function name, in the
   * order the evaluator returns them, and appends it to actions; a group with no names is still
   * added, empty.
   */
  protected void addFunctionGroup(FunctionEvaluator functionGroup, String title)
  {
    ActionGroup group = new ActionGroup();
    group.setPopup(true);
    group.setShortText(title);
    String[] names = functionGroup.getFunctionNames();
    for (int i = 0; i < names.length; i++)
    {
      String name = names[i];
      SnippetInsertAction action = new SnippetInsertAction(this, functionGroup, name);
      group.add(action);
      // Only the very first action across all groups becomes the default; later ones leave it.
      if (getDefaultAction() == null)
        setDefaultAction(action);
    }
    actions.add(group);
  }

  /**
   * Call order fixes both submenu order and the default function: the first name of the first
   * evaluator that has any.
   */
  protected void addFunctionGroups()
  {
    addFunctionGroup(new ClassNameFunctionEvaluator(), "Project");
    addFunctionGroup(new CaseFunctionEvaluator(), "String");
    addFunctionGroup(new DateFunctionEvaluator(), "System");
    addFunctionGroup(new FieldFunctionEvaluator(), "Templates");
    addFunctionGroup(new LocalVariableFunctionEvaluator(), "Utility");
  }

  /**
   * Places widgets on a grid: name on row 0, default value on row 1, the expressions box across
   * both columns on row 2, Is Default in column 0 spanning rows 3 and 4, traversal in column 1 row
   * 3 and the check box under it on row 4.
   */
  private void initLayout() throws Exception
  {
    nameLabel.setDisplayedMnemonic('N');
    nameLabel.setLabelFor(nameField);
    nameLabel.setText("Name:");
    this.setLayout(new GridBagLayout());
    defaultValueLabel.setDisplayedMnemonic('V');
    defaultValueLabel.setLabelFor(defaultValueField);
    defaultValueLabel.setText("Default Value:");
    noneRadio.setText("None");
    alwaysRadio.setText("Always");
    whenHasValueRadio.setText("When has Value");
    isDefaultPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142)), "Is Default"));
    isDefaultPanel.setLayout(new VerticalFlowLayout());
    whenNoValueRadio.setText("When has no Value");
    nextFieldRadio.setText("Next Field");
    nextDefaultRadio.setText("Next Default Field");
    traversalPanel.setLayout(new VerticalFlowLayout());
    traversalPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142)), "Fields\' Traversal"));
    completeOnInitBox.setText("Complete on Init");
    expressionsPanel.setLayout(new GridBagLayout());
    expressionsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142)), "Expressions"));
    checkButton.setMnemonic('C');
    checkButton.setText("Check...");
    checkButton.addActionListener(new ExpressionCheckListener(this));
    expressionTabs.setPreferredSize(new Dimension(400, 150));
    insertFunctionLabel.setDisplayedMnemonic('F');
    insertFunctionLabel.setLabelFor(functionSelector);
    insertFunctionLabel.setText("Insert Function:");
    add(nameLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 5), 0, 0));
    add(nameField,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 0, 5), 0, 0));
    add(defaultValueLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 5), 0, 0));
    add(defaultValueField,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 0, 5), 0, 0));
    add(isDefaultPanel,
        new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 5, 5, 5), 0, 0));
    isDefaultPanel.add(noneRadio, null);
    isDefaultPanel.add(whenHasValueRadio, null);
    isDefaultPanel.add(whenNoValueRadio, null);
    isDefaultPanel.add(alwaysRadio, null);
    add(traversalPanel,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 0, 0, 5), 0, 0));
    traversalPanel.add(nextFieldRadio, null);
    traversalPanel.add(nextDefaultRadio, null);
    add(expressionsPanel,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 0, 5), 0, 0));
    // Inside the expressions box only the tabs take extra height, through weight 1.0 and BOTH
    // fill; the function selector gets extra width from its own x weight.
    expressionsPanel.add(expressionTabs,
                         new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));
    // Tab order here must match the index switch in checkExpressions.
    expressionTabs.add(onInitText, "On Init");
    expressionTabs.add(onCalculateText, "On Calculate");
    expressionTabs.add(onChangeText, "On Change");
    expressionsPanel.add(insertFunctionLabel,
                         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    expressionsPanel.add(functionSelector,
                         new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    expressionsPanel.add(checkButton,
                         new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 0, 5, 5), 0, 0));
    add(completeOnInitBox,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                               GridBagConstraints.NONE,
                               new Insets(0, 5, 5, 5), 0, 0));
    // Each ButtonGroup lets only one of its radios stay selected.
    defaultGroup.add(noneRadio);
    defaultGroup.add(whenHasValueRadio);
    defaultGroup.add(whenNoValueRadio);
    defaultGroup.add(alwaysRadio);
    nextFieldGroup.add(nextFieldRadio);
    nextFieldGroup.add(nextDefaultRadio);
  }

  /**
   * Kept on the root group rather than in a field, and read back by getDefaultAction.
   */
  protected void setDefaultAction(Action a)
  {
    actions.putValue("defaultActionValue", a);
  }

  /**
   * Setting the same object again neither reloads the widgets nor drops edits not yet applied.
   */
  public void setTemplate(TemplateFieldDefinition value)
  {
    if (template != value)
    {
      template = value;
      updateFields();
    }
  }

  protected void showError(String message)
  {
    JOptionPane.showMessageDialog(this, message, "Productivity!",
                                  JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Same dialog as showError but with the question-message icon, used for a successful check.
   */
  protected void showMessage(String message)
  {
    JOptionPane.showMessageDialog(this, message, "Productivity!",
                                  JOptionPane.QUESTION_MESSAGE);
  }

  public void updateFields()
  {
    // Reverse of applyToTemplate's mapping: description fills Default Value, hint On Init, default
    // value On Calculate, prefix On Change.
    nameField.setText(template.getName());
    defaultValueField.setText(template.getDescription());
    onInitText.setText(template.getHint());
    onCalculateText.setText(template.getDefaultValue());
    onChangeText.setText(template.getPrefix());
    // Kinds outside 0 to 3 select no radio, so the previous selection stays.
    switch (template.getKind())
    {
      case 0:
        noneRadio.setSelected(true);
        break;
      case 1:
        whenHasValueRadio.setSelected(true);
        break;
      case 2:
        whenNoValueRadio.setSelected(true);
        break;
      case 3:
        alwaysRadio.setSelected(true);
        break;
    }
    // Policies other than 1 and 2 likewise leave the traversal radios as they were.
    switch (template.getSelectionPolicy())
    {
      case 1:
        nextFieldRadio.setSelected(true);
        break;
      case 2:
        nextDefaultRadio.setSelected(true);
        break;
    }
    completeOnInitBox.setSelected(template.isEnabled());
  }
}
