package opentools.clipboard.options;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import opentools.productivity.InsightSettings;

/**
 * UI panel on IDE options dialog to manage list of most frequently used classes
 * in GUI manner
 */
public class ClassListPanel extends JPanel {
    
    /**
     * Each entry in the editor text ends with this string. setClassList also splits on it, and
     * String.split reads it as a regular expression.
     */
    public static final String separator = InsightSettings.GROUP_SEPARATOR;
    GridBagLayout layout = new GridBagLayout();

    JButton addButton;

    protected boolean packageMode;

    protected String referenceClass;

    JScrollPane listScroll = new JScrollPane();

    TitledBorder titledBorder;

    /**
     * Editor area to display class names list
     */
    JEditorPane classEditor = new JEditorPane();

    /**
     * Class parameterless constructor
     */
    public ClassListPanel() {
        super();
        addButton = new JButton();
        packageMode = false;
        // An exception from building the UI or installing the document is only printed, so the
        // panel is still constructed.
        try {
            buildUi();
            // This runs after buildUi, so the empty text set there goes to the default document,
            // not to this one.
            classEditor.setDocument(new JavaNameFilter(this));

        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /*
     * call browser
     */
    protected void browseAndInsert() {
        try {
            // The cast fails when the active project is not a JBProject; the catch below then only
            // prints the error and nothing is inserted.
            final JBProject project = (JBProject) Browser.getActiveBrowser()
                    .getActiveProject();
            // Package mode lets the user pick a package as well as a class; referenceClass is
            // passed through unchanged.
            String className = isPackageMode() ? PackageBrowserTree
                    .browsePackageOrClass(project, classEditor,
                            referenceClass, null) : PackageBrowserTree
                    .browseClass(project, classEditor, referenceClass, null);

            // A null or empty result leaves the text unchanged.
            if (className != null && !"".equals(className)) {
                // The entry is appended at the end of the document, not at the caret. The leading
                // newline puts it on its own line, and the trailing separator matches the format
                // setClassList writes.
                classEditor.getDocument().insertString(
                        classEditor.getDocument().getLength(),
                        "\n" + className + separator, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * implements add button click listener
     */
    void onAddClick(ActionEvent ae) {
        browseAndInsert();

    }

    /**
     * Extract class list in very simple way
     * @return - raw text class list from the document
     */    
    public String getClassList() {
        boolean flag;
        String text = classEditor.getText();
        StringBuffer buffer = new StringBuffer();
        if (text != null) {
            // Splitting on newlines drops them, so the lines are joined back with nothing between
            // them. Each line already ends with the separator, so "a.B"+S and "c.D"+S on two lines
            // give "a.B"+S+"c.D"+S.
            String[] parts = text.split("\n");
            int i = 0;
            // The flag alternates a bound check with an append. With verboseMode false it starts
            // set, so the bound is checked before every element.
            flag = RefreshSettingsPanel.verboseMode ? false : true;
           
            for ( ;;) {
                if (flag) {
                    if ( i >= parts.length) {
                        break;
                    }
                    flag = false;
                    continue;
                }
                    
                buffer.append(parts[ i++ ]);
                flag = true;
                
            }
        }
        return buffer.toString();
    }

    public String getReferenceClass() {
        return referenceClass;
    }
    
    public String getBorderTitle() {
        return titledBorder.getTitle();
    }
    
    /**
     * Gets if class startup mode is in package mode, or
     * separate class mode.
     */
    public boolean isPackageMode() {
        return packageMode;
    }

    /*
     * initializes visual tools
     */
    private void buildUi() throws Exception {
        titledBorder =  new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(165, 163, 151)), "Class List");
        this.setBorder(titledBorder);
        this.setLayout(layout);
        addButton.setText("Add...");
        addButton.addActionListener(new PolicyActionListener(this));
        classEditor.setText("");

        listScroll.setPreferredSize(new Dimension(150, 150));
        // The list takes all extra space in both directions; the button keeps its preferred size
        // at the top left of the row below.
        this.add(listScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 5, 0, 5), 0, 0));
        this.add(addButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0));
        listScroll.getViewport().add(classEditor, null);

    }

    /**
     * Sets  class startup mode e.g. package startup mode 
     * and class browsing mode
     * @param packageMode
     */
    public void setPackageMode(boolean packageMode) {
        this.packageMode = packageMode;
    }

    /** 
     * Define new class list or erase existing one
     * @param list - new class list delimited with <code>separator</code> string
     */
    public void setClassList(String list) {
        boolean flag;
        StringBuffer buffer = new StringBuffer();
        if (list != null) {
            // Entries are sorted in natural String order, case-sensitive, and duplicates are kept.
            // An empty string still gives one empty entry, so the editor then shows just the
            // separator; null leaves the editor empty.
            List data = Arrays.asList(list.split(separator));
            Collections.sort(data);
            int i = 0;
            // Same alternating flag as in getClassList: with verboseMode false the bound is tested
            // before each entry.
            flag = RefreshSettingsPanel.verboseMode ? false : true;
           
            for ( ;;) {
                if (flag) {
                    if ( i >= data.size()) {
                        break;
                    }
                    flag = false;
                    continue;
                }
                    
                // Newlines go only between entries, so there is no leading or trailing blank line;
                // getClassList removes them again.
                if (i > 0) {
                    buffer.append('\n');
                }
                buffer.append( (String) data.get(i));
                buffer.append(separator);
                flag = true;
                i++;
            }
        }
        classEditor.setText(buffer.toString());
    }

    /**
     * JPanel.setEnabled does not cascade to children, so the editor and the button are switched
     * explicitly.
     */
    public void setEnabled(boolean value) {
        super.setEnabled(value);
        classEditor.setEnabled(value);
        addButton.setEnabled(value);
    }
    
    /**
     * Assigns reference class data (purpose of which is directly on class classEditor
     * question)
     * @param newValue - class name
     */
    public void setReferenceClass(String newValue) {
        referenceClass = newValue;
    }

    /**
     * Convenience method to set the border title name
     * @param newValue -- new root name
     */
    public void setBorderTitle(String newValue) {
        titledBorder.setTitle(newValue);
    }
    
}
