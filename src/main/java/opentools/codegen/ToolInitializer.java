package opentools.codegen;

/**
 * Subclasses choose the tool class for a product version; start calls that class's initOpenTool.
 */
public abstract class ToolInitializer {
	private static void invokeInitOpenTool(String className,  byte majorVersion, byte minorVersion) {
		try {
			Class aClass = Class.forName(className);
			java.lang.reflect.Method m = aClass.getMethod("initOpenTool",
					new Class[]{Byte.TYPE, Byte.TYPE});
			// The null receiver means initOpenTool must be static and take two byte parameters.
			m.invoke(null, new Object[]{new Byte(majorVersion), new Byte(minorVersion)});
		} catch (Exception e) {
			// Failures are only printed, so start never throws for a missing or broken tool.
			e.printStackTrace(System.out);
		}
	}

	public void start(byte majorVersion, byte minorVersion) {
		String cls = getToolClassName(majorVersion, minorVersion);
		if (cls != null) {
			invokeInitOpenTool(cls, majorVersion, minorVersion);
		}
	}

	/**
	 * When overridden, provides the fully qualified class name of the OpenTool implementation
	 * class for the specified JBuilder Version.
	 *
	 * @param majorVersion The major JBuilder version
	 * @param minorVersion The minor JBuilder version
	 * @return the class name, or null if no tool is to be initialized
	 */
	protected abstract String getToolClassName(byte majorVersion, byte minorVersion);
}
