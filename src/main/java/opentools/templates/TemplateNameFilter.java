/*
 * Callback interface that decides whether a template name is accepted.
 */
package opentools.templates;

public interface TemplateNameFilter
{

    public abstract boolean accept(String name);

}
