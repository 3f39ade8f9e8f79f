// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.template.CodeTemplate), written from the plug-in's calls.
package com.borland.primetime.insight.template;

/**
 * A code template: a name typed in the editor, a description, and its text ('|' marks where the caret goes).
 */
public class CodeTemplate {

    protected String templateName;
    protected String description;
    protected String text;

    public CodeTemplate(String templateName, String description, String text) {
        this.templateName = templateName;
        this.description = description;
        this.text = text;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    /** The text as it is inserted (without the caret mark). */
    public String getExpandedString() {
        int bar = text.indexOf('|');
        return bar < 0 ? text : text.substring(0, bar) + text.substring(bar + 1);
    }

    /** Where the caret goes in the expanded string. */
    public int getCaretOffset() {
        int bar = text.indexOf('|');
        return bar < 0 ? getExpandedString().length() : bar;
    }

    public String toString() {
        return templateName;
    }
}
