/*
 * Builds a Swing panel of check boxes that mirror the boolean flags of one TemplateDefinition and
 * copies values between the two in both directions. setTemplate stores a definition and calls
 * loadOptions, which sets each box from the matching getter; applyOptions writes each box back
 * through the matching setter, so both methods must keep the same box-to-flag pairing. The Code
 * box drives the dependent Shorten Full Class Names box through onCodeToggled. Both loadOptions
 * and applyOptions also touch the static counters SmartTemplatesPage.updateDepth and
 * app.state.ActionCollection.depth.
 */
package opentools.templates.ui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import opentools.templates.TemplateDefinition;

/**
 * Template Editor
 * <code>OptionsPanel</code> provide an options page for configuring
 * template definition properties.
 */
public class OptionsPanel extends JPanel  {
    /**
     * Holds the Format Expanded String, Complete on Fill and Complete on Change boxes; it keeps
     * the default JPanel flow layout, so the boxes sit side by side in the order they are added.
     */
    JPanel optionsPanel = new JPanel();
    JCheckBox formatStringCheck;
    JCheckBox completeOnChange;
    JCheckBox completeOnFill;
    /**
     * Created at declaration, unlike most boxes, which the constructor creates before jbInit runs;
     * either way it exists before jbInit attaches its toggle listener.
     */
    JCheckBox codeCheck = new JCheckBox();
    JCheckBox commentCheck;
    JCheckBox stringCheck;
    JCheckBox plainTextCheck;
    JCheckBox javaCheck;
    JCheckBox xmlCheck;
    JCheckBox htmlCheck;
    JCheckBox textCheck;
    JCheckBox otherCheck;
    /**
     * Groups Code, Shorten Full Class Names, Comment, String and Plain Text under the "Expand in
     * Context" title.
     */
    JPanel contextPanel;
    /**
     * Groups Java, JSP, XML, HTML, Text and Other under the "Expand in Document" title.
     */
    JPanel documentPanel;
    /**
     * Empty filler in column 2 with horizontal weight 100, so extra width goes to it and the two
     * group panels stay packed on the left.
     */
    JPanel sidePanel;
    /**
     * Empty filler in row 2 with vertical weight 100, so extra height collects below the group
     * panels.
     */
    JPanel spacerPanel;
    JCheckBox jspCheck;
    
    /**
     * Stays null until setTemplate receives a non-null definition; loadOptions and applyOptions
     * dereference it directly, so they need a template to be set first.
     */
    protected TemplateDefinition template = (TemplateDefinition)null;
    JCheckBox shortenNamesCheck;
    /**
     * Every box and sub-panel must exist before jbInit, because jbInit only sets text, borders and
     * layout on them and adds them to containers.
     */
    public OptionsPanel() {
			formatStringCheck = new JCheckBox();
			completeOnChange = new JCheckBox();
			completeOnFill = new JCheckBox();
			commentCheck = new JCheckBox();
			stringCheck = new JCheckBox();
			plainTextCheck = new JCheckBox();
			javaCheck = new JCheckBox();
			jspCheck = new JCheckBox();
			xmlCheck = new JCheckBox();
			htmlCheck = new JCheckBox();
			textCheck = new JCheckBox();
			otherCheck = new JCheckBox();
			shortenNamesCheck = new JCheckBox();
			contextPanel = new JPanel();
			documentPanel = new JPanel();
			sidePanel = new JPanel();
			spacerPanel = new JPanel();
			// An exception from jbInit is printed and swallowed, leaving the panel constructed but
			// possibly only partly laid out.
			try {
				jbInit();
			} catch(Exception e) {
				e.printStackTrace();
			}
    }
    /**
     * Returns true unconditionally, so no combination of boxes ever blocks applying.
     */
    public boolean canApply() {
    	return true;
    }

   /**
    * Fired by the OptionsCodeToggleListener attached in jbInit. Shorten Full Class Names copies
    * the Code state into both enabled and selected: unchecking Code greys out and clears it, and
    * checking Code enables and checks it.
    */
   void onCodeToggled(ActionEvent ae) {
    shortenNamesCheck.setEnabled(codeCheck.isSelected());
    shortenNamesCheck.setSelected(codeCheck.isSelected());
  }

   /**
    * Writes every box into the current template; this needs a non-null template, which setTemplate
    * supplies.
    */
   public void applyOptions() {
    int depth = SmartTemplatesPage.updateDepth;

    // Pairs by label: Format Expanded String goes to setRequiredValue, Complete on Change to
    // setVisibleFlag, and Complete on Fill to setPublic.
    template.setRequiredValue(formatStringCheck.isSelected());
    template.setVisibleFlag(completeOnChange.isSelected());
    template.setPublic(completeOnFill.isSelected());
    // Code is stored through setRequired and Shorten Full Class Names through setInternal.
    template.setRequired(codeCheck.isSelected());
    template.setInternal(shortenNamesCheck.isSelected());
    // The remaining context boxes, Comment, String and Plain Text, go to setCollapsed, setFolded
    // and setReadOnly.
    template.setCollapsed(commentCheck.isSelected());
    template.setFolded(stringCheck.isSelected());
    template.setReadOnly(plainTextCheck.isSelected());
    // The document boxes, Java, JSP, XML, HTML, Text and Other, go in that order to setStatic,
    // setNoPrompt, setAlwaysEnabled, setReplacing, setIgnoreCase and setExpandable.
    template.setStatic(javaCheck.isSelected());
    template.setNoPrompt(jspCheck.isSelected());
    template.setAlwaysEnabled(xmlCheck.isSelected());
    template.setReplacing(htmlCheck.isSelected());
    template.setIgnoreCase(textCheck.isSelected());
    template.setExpandable(otherCheck.isSelected());
    // When ActionCollection.depth is nonzero, the value read into depth is raised by one and
    // stored back into SmartTemplatesPage.updateDepth; when it is zero, updateDepth is left as it
    // was.
    if (app.state.ActionCollection.depth != 0) {

      ++depth;
      SmartTemplatesPage.updateDepth = depth;
    }
  }

  public TemplateDefinition getTemplate() {
    return template;
  }

  /**
   * Compares by identity, so passing the instance already held does nothing and does not overwrite
   * unsaved box states. Null is stored but not loaded, so the boxes keep the previous template's
   * values.
   */
  public void setTemplate(TemplateDefinition newTemplate) {
    if (template != newTemplate) {
      template = newTemplate;
      if (template != null)
        loadOptions();
    }
  }

  /**
   * Reverse of applyOptions, reading each flag through the getter that matches the setter used
   * there.
   */
  public void loadOptions() {
    int depth = SmartTemplatesPage.updateDepth;

    formatStringCheck.setSelected(template.isRequiredValue());
    completeOnChange.setSelected(template.isVisibleFlag());
    completeOnFill.setSelected(template.isPublic());
    codeCheck.setSelected(template.isRequired());
    // Enables Shorten from Code before setting its value, but takes the value itself from
    // isInternal rather than from Code. setSelected does not fire ActionEvents, so onCodeToggled
    // does not run here and cannot override the loaded value.
    shortenNamesCheck.setEnabled(codeCheck.isSelected());
    shortenNamesCheck.setSelected(template.isInternal());
    commentCheck.setSelected(template.isCollapsed());
    stringCheck.setSelected(template.isFolded());
    plainTextCheck.setSelected(template.isReadOnly());
    javaCheck.setSelected(template.isStatic());
    jspCheck.setSelected(template.isNoPrompt());
    xmlCheck.setSelected(template.isAlwaysEnabled());
    htmlCheck.setSelected(template.isReplacing());
    textCheck.setSelected(template.isIgnoreCase());
    otherCheck.setSelected(template.isExpandable());
    // When updateDepth is nonzero, ActionCollection.depth is raised by one; at zero it is left
    // unchanged.
    if (depth != 0) {
      int updateDepth = app.state.ActionCollection.depth;

      updateDepth++;
      app.state.ActionCollection.depth = updateDepth;
    }
  }

  // component initialization

  private void jbInit() throws Exception {

    // Etched border with a white highlight and grey (142,142,142) shadow; the two group panels
    // below use the same style.
    optionsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Options"));
    // Clicking Code routes through this listener to onCodeToggled, which keeps Shorten Full Class
    // Names in step with it.
    this.codeCheck.addActionListener(new OptionsCodeToggleListener(this));
    this.codeCheck.setText("Code");
    // Outer grid: row 0 holds optionsPanel across columns 0 and 1; row 1 holds the context group,
    // document group and side filler in columns 0 to 2; row 2 holds the spacer.
    this.setLayout(new GridBagLayout());
    this.javaCheck.setText("Java");
    this.completeOnChange.setText("Complete on Change");
    this.jspCheck.setText("JSP");
    this.formatStringCheck.setText("Format Expanded String");
    this.shortenNamesCheck.setText("Shorten Full Class Names");
    this.otherCheck.setText("Other");
    this.stringCheck.setText("String");
    this.xmlCheck.setText("XML");
    this.textCheck.setText("Text");
    this.contextPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Expand in Context"));
    this.contextPanel.setLayout(new GridBagLayout());
    this.completeOnFill.setText("Complete on Fill");
    this.commentCheck.setText("Comment");
    this.documentPanel.setLayout(new GridBagLayout());
    this.documentPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Expand in Document"));
    this.htmlCheck.setText("HTML");
    this.plainTextCheck.setText("Plain Text");
    optionsPanel.add(formatStringCheck, null);
    optionsPanel.add(completeOnFill, null);
    optionsPanel.add(completeOnChange, null);
    this.add(documentPanel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.SOUTH,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    this.add(contextPanel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), 0, 0));
    this.contextPanel.add(codeCheck,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0, 0));
    // Row 1 under Code, with a 15-pixel left inset so it reads as dependent on Code; weightx 100
    // lets it take the column's spare width.
    this.contextPanel.add(shortenNamesCheck,
                              new GridBagConstraints(0, 1, 1, 1, 100.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 15, 0, 0), 0, 0));
    this.contextPanel.add(commentCheck,
                              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0, 0));
    this.contextPanel.add(stringCheck,
                              new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0, 0));
    this.contextPanel.add(plainTextCheck,
                              new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0), 0, 0));
    this.documentPanel.add(javaCheck,
                               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.documentPanel.add(jspCheck,
                               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.documentPanel.add(xmlCheck,
                               new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    // HTML and Text span two columns, so their labels can extend under the Other column.
    this.documentPanel.add(htmlCheck,
                               new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.documentPanel.add(textCheck,
                               new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    // Placed in column 1 of row 0, beside Java; its weight 100 takes the spare width, keeping the
    // Java column compact.
    this.documentPanel.add(otherCheck,
                               new GridBagConstraints(1, 0, 1, 1, 100.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.add(sidePanel,
             new GridBagConstraints(2, 1, 1, 1, 100.0, 0.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 0, 0), 0, 0));
    this.add(spacerPanel,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 100.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.VERTICAL,
                                     new Insets(0, 0, 0, 0), 0, 0));
    // Anchored CENTER with no fill, so the options row keeps its preferred size and is centred
    // across its two columns.
    this.add(optionsPanel,
             new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.NONE,
                                     new Insets(0, 0, 0, 0), 0, 0));

  }
}
