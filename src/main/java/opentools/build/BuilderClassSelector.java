/*
 * Chooses the builder class name for ToolInitializer by version: the old ProjectBuilder below
 * minor 4, otherwise opentools.build.impl.d.
 */
package opentools.build;

import opentools.codegen.ToolInitializer;

class BuilderClassSelector extends ToolInitializer {
	protected String getToolClassName(byte major, byte minor) {
		String toolName = null;
		if (minor < 4) {
			toolName = "opentools.build.old.ProjectBuilder";
		}
		else {
			toolName = "opentools.build.impl.d";
		}
		return toolName;
	}
}
