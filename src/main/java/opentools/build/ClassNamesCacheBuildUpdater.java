/*
 * Startup hook that starts BuilderClassSelector's tool when the BuildListener flagTwo setting is
 * enabled, then increments BuildFlags.enabledFlag if ActionCollection.depth is nonzero.
 */
package opentools.build;

import app.state.ActionCollection;

import opentools.codegen.ToolInitializer;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

public class ClassNamesCacheBuildUpdater {

    /**
     * This setting name is shared with ClassNamesCacheHelper, which builds its listener key from
     * it.
     */
    public static final String buildListenerName = "BuildListener";
    
    public ClassNamesCacheBuildUpdater() {
    }
    
	public static void initOpenTool(byte major, byte minor)
	{
		ToolInitializer creator = new BuilderClassSelector();
        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig(buildListenerName, ReadOnlyConfig.flagTwo))) {
    		creator.start(major, minor);
        }
        if (ActionCollection.depth != 0)
            BuildFlags.enabledFlag++;
	}
}
