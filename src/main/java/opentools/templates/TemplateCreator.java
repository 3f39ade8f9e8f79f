/*
 * Factory contract that turns a TemplateDefinition into a TemplateSession.
 */
package opentools.templates;

public interface TemplateCreator {
	
	public TemplateSession create(TemplateDefinition template);

}
