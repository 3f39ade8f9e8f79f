/*
 * Holds a counter that other initializers read and change, and starts
 * ProductivityBuilderSelector's tool only for minor versions 4 and up.
 */
package opentools.build;

import opentools.codegen.ToolInitializer;

public class BuildFlags {
	public static int enabledFlag = 0;

	public static void initOpenTool(byte major, byte minor) {
	    ToolInitializer creator = new ProductivityBuilderSelector();
		if (minor >= 4) {
    		creator.start(major, minor);
		}
	}
}
