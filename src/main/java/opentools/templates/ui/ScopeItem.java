package opentools.templates.ui;

/**
 * An item of the scope combo of the Smart.Templates options page: a template storage scope
 * (1 JBuilder home, 2 user home) and its label.
 */
public class ScopeItem {
    protected final SmartTemplatesPage page;
    protected final int scope;
    protected final String label;

    public ScopeItem(SmartTemplatesPage page, int scope, String label) {
        this.page = page;
        this.scope = scope;
        this.label = label;
    }

    public int getScope() {
        return scope;
    }

    public String getDescription() {
        return label;
    }

    public String toString() {
        return label;
    }
}
