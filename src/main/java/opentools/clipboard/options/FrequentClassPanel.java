package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import opentools.insight.assistant.b.AssistantSettings;

/**
 * ClassList GUI component for global options dialog UI
 */
public class FrequentClassPanel extends ClassListPanel {
    /**
     * Class constructor
     */
    public FrequentClassPanel() {
        super();
        try {
            // This runs after the super constructor, so the title set here replaces the default
            // "Class List" one.
            setupDefaults();
        } catch (Exception excp) {
            excp.printStackTrace();
        }

    }

    /**
     * Always returns true.
     * 
     * @return true
     */
    public boolean isAddable() {
        return true;
    }

    /*
     * implement default content for the underlying class list UI widget
     */
    private void setupDefaults() throws Exception {
        setBorderTitle("Frequently Used Classes");
        // This text is what browseAndInsert hands to the class browser as the reference class.
        setReferenceClass("Select Particular Class to Import");

    }

    /**
     * Gather content of the underlying widget from the Assistant settings
     * 
     * @param project -
     *            project file to query settings from if needed
     */
    public void loadFromAssistant(final JBProject project) {
        // The stored list is shown sorted, so its original order is not kept across a load and
        // save.
        setClassList(AssistantSettings.getInstance().getStore(project).toDelimitedString());
    }

    /**
     * Store content of the underlying widget into the Assistant settings
     * 
     * @param project -
     *            project file to store settings to if needed
     */
    public void saveToAssistant(final JBProject project) {
        // The store is replaced from the editor before save is called; swapping the two lines
        // would persist the old content.
        AssistantSettings.getInstance().getStore(project).loadFromString(getClassList());
        AssistantSettings.getInstance().save(project);
    }

}
