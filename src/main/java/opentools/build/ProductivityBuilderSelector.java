/*
 * Chooses the builder class that BuildFlags.initOpenTool starts: e when the ProductivityNode
 * secondLabel setting is enabled, otherwise the stock SqljBuilder.
 */
package opentools.build;

import app.state.ActionCollection;

import opentools.codegen.ToolInitializer;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

class ProductivityBuilderSelector extends ToolInitializer {
	protected String getToolClassName(byte major, byte minor)
	{
	    boolean hybridFlag = (BuildFlags.enabledFlag) != 0; 
	    String toolName = null;
		if (ProductivityActions.actionRegistry.isEnabled(
				new ReadOnlyConfig("ProductivityNode",
					ReadOnlyConfig.secondLabel))) {
			toolName = "opentools.build.impl.e";
		}
		else {
			toolName = "com.borland.jbuilder.build.SqljBuilder";
		}
        // A nonzero BuildFlags.enabledFlag also increments ActionCollection.depth on each lookup,
        // so repeated calls keep raising it.
        if (hybridFlag) {
            ActionCollection.depth++;
        }
		return toolName;
	}
}
