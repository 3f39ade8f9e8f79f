package opentools.templates.ui;

/**
 * Define a class to store template names and the selection status
 */
public class SelectableTemplateName implements Comparable
{

    /**
     * Construct a name instance
     *
     * @param owner the owner
     * @param name the name of the template
     */
    public SelectableTemplateName(TemplateCodeEditor owner, String name)
    {
        // New names start selected, and the constructor does not refresh the owner's code.
        this.owner = owner;

        // Store the contents
        selected = true;
        // compareTo calls compareTo on this name, so a null name throws there.
        this.name = name;
    }

    /**
     * Compare two instances by their template names
     *
     * @param target the instance to compare
     * @return the result of comparing the template names
     */
    public int compareTo(Object target)
    {
        // Compare the template names
        return name.compareTo(((SelectableTemplateName)target).getName());
    }

    /**
     * Return the template name
     *
     * @return the name of the template
     */
    public String getName()
    {
        return name;
    }

    /**
     * Return the selection status
     *
     * @return true if the entry is selected
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Set the selection status
     *
     * @param selected the new selection status
     */
    public void setSelected(boolean selected)
    {
        // Check if the entry has changed
        if (this.selected != selected)
        {
            // Set the selection status
            this.selected = selected;

            // Update and show the new code template
            owner.refreshCode();
        }
    }

    // Selection status of the template
    protected boolean selected;

    // Name of the template
    protected String name;

    /**
     * Refreshed only when setSelected actually changes the status; setting the same value again
     * does nothing.
     */
    private final TemplateCodeEditor owner;
}
