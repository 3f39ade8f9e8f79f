package opentools.templates;

import app.util.KeyExtractor;

/**
 * Extract value from a template field
 */
class ValueExtractor implements KeyExtractor {
	
	private final TemplateListManager manager;

	ValueExtractor(TemplateListManager manager) {
		this.manager = manager;
	}

	/**
	 * key based of the name of the field
	 */
	public Object keyOf(Object object) {
		// Any object that is not a TemplateFieldDefinition throws ClassCastException here.
		TemplateFieldDefinition item = (TemplateFieldDefinition)object;
		return item.getName();
	}
}
