/*
 * Callback that applies a template definition to an editor pane; the repository passes it on
 * whenever it binds keys.
 */
package opentools.templates;

import javax.swing.JEditorPane;

public interface TemplateApplier
{
    void apply(JEditorPane pane, TemplateDefinition template);

}
