package opentools.templates;

/**
 * Interface used to create instances of template fields from template definition fields
 *  
 */
public interface BlockFactory {
	/**
	 * Builds the template variable for one field definition of the given session.
	 */
	public TemplateVariable create(TemplateSession block,
			TemplateFieldDefinition field, int index);
}
