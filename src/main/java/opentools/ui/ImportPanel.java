/*
 * Edits import grouping settings: a checkbox says whether imports are grouped, and a text area
 * holds the groups of package names with an "Add ..." button beside it. The Add button opens a
 * package picker for the active project. The selected tree path is turned into a dotted package
 * name and appended to the text, with InsightSettings.GROUP_SEPARATOR kept between entries.
 * isEnabled and setEnabled read and set the checkbox rather than the panel's own enabled flag, and
 * checkbox clicks enable or disable the text area and button to match. setText turns spaces into
 * newlines before display, while getText returns the area's text unchanged.
 */
package opentools.ui;

import com.borland.jbuilder.insight.java.PackagePopup;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.document.CodeDocument;
import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;

public class ImportPanel extends JPanel
{
//--------------------------------------------------------------------------
    JPanel groupPanel = new JPanel();
    JButton addButton;
    JTextArea textArea;
    BorderLayout groupLayout;
    JCheckBox groupCheckBox;
    GridBagLayout listLayout;
    JScrollPane scrollPane;
    JPanel extraPanel;
    JPanel spacerPanel;
    JPanel buttonPanel;
    GridBagLayout optionsLayout;
    Border border;
    TitledBorder titledBorder;
    JPanel optionsPanel = new JPanel();
    BorderLayout outerLayout = new BorderLayout();
//--------------------------------------------------------------------------
    public ImportPanel()
    {
        addButton = new JButton();
        groupCheckBox = new JCheckBox();
        optionsLayout = new GridBagLayout();
        extraPanel = new JPanel();
        groupLayout = new BorderLayout();
        scrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        listLayout = new GridBagLayout();
        spacerPanel = new JPanel();
        textArea = new JTextArea();

        try
        {
            initComponents();
            // Replacing the document after layout means every text later shown in the area lives
            // in a CodeDocument.
            textArea.setDocument(new CodeDocument());
            addButton.setIcon(Images.ADD_ICON);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
//--------------------------------------------------------------------------
    void initComponents() throws Exception
    {
        border = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
        // Kept in a field so setTitle and getTitle can change the caption after construction.
        titledBorder = new TitledBorder(border,"Import groups");
        this.setLayout(outerLayout);
        groupCheckBox.setToolTipText("");
        groupCheckBox.setText("Group import statements");
        groupCheckBox.addActionListener(new ImportGroupListener(this));
        optionsPanel.setLayout(optionsLayout);
        groupPanel.setBorder(titledBorder);
        groupPanel.setLayout(groupLayout);

        addButton.setText("Add ...");
        addButton.addActionListener(new AddPackageListener(this));
        buttonPanel.setLayout(listLayout);
        scrollPane.setMinimumSize(new Dimension(0, 45));
        scrollPane.setPreferredSize(new Dimension(0, 45));
        this.setMinimumSize(new Dimension(158, 100));
        this.setPreferredSize(new Dimension(158, 100));
        this.add(groupPanel, BorderLayout.CENTER);
        this.add(optionsPanel, BorderLayout.NORTH);
        optionsPanel.add(groupCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The extra panel's weightx of 10 takes all spare width, so the checkbox stays at its own
        // size on the left.
        optionsPanel.add(extraPanel, new GridBagConstraints(1, 0, 1, 1, 10.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        groupPanel.add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(textArea, null);
        groupPanel.add(buttonPanel, BorderLayout.EAST);
        buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        // The spacer's weighty of 10 takes the spare height, so the Add button sits at the top of
        // its column.
        buttonPanel.add(spacerPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
//--------------------------------------------------------------------------
    private final void addPackage()
    {
        // The picker is rooted in the active browser's project, cast to JBProject.
        JBProject project = (JBProject)Browser.getActiveBrowser().getActiveProject();
        PackagePopup dialog = new PackagePopup(this, "Select package to add", project);
        dialog.setTreeSelectionRow(0);
        dialog.setVisible(true);
        // The result is read once setVisible returns; a null path leaves packageName null and the
        // text untouched.
        TreePath selPath = dialog.getResult();
        String packageName = null;
        if (selPath != null && selPath.getPathCount() > 0)
        {
            // Index of the last path element; index 0 is the root and is never part of the name.
            int numberOfComponents = selPath.getPathCount() - 1;
            Object last = selPath.getPathComponent(numberOfComponents);
            Class classOfNode = last.getClass();

            try
            {
                // the tree element keeps its project node in a private field
                Field f = classOfNode.getDeclaredField("d");
                f.setAccessible(true);
                // When the node held in the last element's "d" field is not a PackageNode, the
                // last element is left out, so the name ends at the element above it.
                if (!((Node) f.get(last) instanceof PackageNode))
                {
                    numberOfComponents = (numberOfComponents - 1);
                }
            }
            catch (Exception E)
            {
                // If the field cannot be read, the trace goes to standard output and the last
                // element stays in the name.
                E.printStackTrace(System.out);
            }

            // Joins elements 1 to numberOfComponents with dots; e.g. a path root, com, acme, util
            // gives "com.acme.util".
            for (int i=1; i <= numberOfComponents;i++)
            {
                String s = selPath.getPathComponent(i).toString();
                if (packageName != null)
                {
                    packageName = packageName + '.' + s;
                }
                else
                {
                    packageName = s;
                }
            }
        }
        if (packageName != null)
        {
            String groupText = (String)textArea.getText();
            // Empty text becomes the name followed by the separator.
            if (groupText.equals(""))
            {
                groupText = packageName + InsightSettings.GROUP_SEPARATOR;
            }
            else
            if (groupText.endsWith(InsightSettings.GROUP_SEPARATOR))
            {
                // Text already ending in the separator just gets the name and a separator
                // appended.
                groupText = groupText + packageName + InsightSettings.GROUP_SEPARATOR;
            }
            else
            if (groupText.endsWith("."))
            {
                // A trailing dot is replaced by the separator; e.g. "java." becomes "java" +
                // separator + name + separator.
                String temp = groupText.substring(0,groupText.length() - 1);
                groupText = temp + InsightSettings.GROUP_SEPARATOR + packageName + InsightSettings.GROUP_SEPARATOR;
            }
            else
            {
                // Any other ending gets a separator first, so the new name never runs into the
                // last entry.
                groupText = groupText + InsightSettings.GROUP_SEPARATOR + packageName + InsightSettings.GROUP_SEPARATOR;
            }
            textArea.setText(groupText);
        }
    }
//--------------------------------------------------------------------------
    public void setTitle(String title)
    {
        titledBorder.setTitle(title);
    }
//--------------------------------------------------------------------------
    public void setEnabled(boolean enabled)
    {
        // Drives the checkbox and the editing controls; super.setEnabled is not called, so the
        // panel's own enabled flag is unchanged.
        groupCheckBox.setSelected(enabled);
        textArea.setEnabled(enabled);
        addButton.setEnabled(enabled);
    }
//--------------------------------------------------------------------------
    public void setText(String text)
    {
        // Spaces in the stored text become newlines for display; getText returns the text as
        // edited, without converting back.
        String newLines = EditorTextUtil.replaceSpacesWithNewlines(text);
        textArea.setText(newLines);
    }
//--------------------------------------------------------------------------
    public String getTitle()
    {
        return titledBorder.getTitle();
    }
//--------------------------------------------------------------------------
    public String getText()
    {
        return textArea.getText();
    }
//--------------------------------------------------------------------------
    public void setCheckBoxText(String text)
    {
        groupCheckBox.setText(text);
    }
//--------------------------------------------------------------------------
    public String getCheckBoxText()
    {
        return groupCheckBox.getText();
    }
//--------------------------------------------------------------------------
      public boolean isEnabled()
      {
          // Reports the checkbox, matching what setEnabled sets.
          return groupCheckBox.isSelected();
      }
//--------------------------------------------------------------------------
      void onAddClicked(ActionEvent e)
      {
          addPackage();
      }
//--------------------------------------------------------------------------
      void onCheckToggled(ActionEvent e)
      {
          // Checkbox clicks enable or disable the text area and Add button, as setEnabled does,
          // but leave the selection as the user set it.
          textArea.setEnabled(groupCheckBox.isSelected());
          addButton.setEnabled(groupCheckBox.isSelected());
      }
//--------------------------------------------------------------------------
}
