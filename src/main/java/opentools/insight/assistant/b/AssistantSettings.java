package opentools.insight.assistant.b;

import opentools.codegen.ProjectStringSetCache;

/**
 * Insight Assistant specific user configuration
 */
public class AssistantSettings extends ProjectStringSetCache {
	/// Settings group
	public static final String SETTINGS_GROUP = "assistant";

	// config. property names
	public static final String MOST_USED_CLASSES_KEY = "mostUsedClasses";

	/// Global instance
	protected static AssistantSettings INSTANCE = new AssistantSettings();

	/**
	 * @see ProjectStringSetCache#getGroup()
	 */
	public String getGroup() {
		// Same value as SETTINGS_GROUP; keep the two in step.
		return "assistant";
	}

	/**
	 * Pre-loaded Java API classes
	 *
	 * @see ProjectStringSetCache#getName()
	 */
	public String getName() {
		// Semicolon-separated fully qualified class names. Every entry ends with ';', so the
		// string also ends with one.
		return "java.util.List;javax.swing.text.Element;javax.swing.text.Position;com.borland.primetime.node.Node;java.awt.Component;java.util.Iterator;com.borland.primetime.vfs.Url;java.util.Enumeration;java.util.Date;";
	}

	/**
	 * Gets the settings instance
	 */
	public static AssistantSettings getInstance() {
		return INSTANCE;
	}

	/**
	 * Gets the settings key
	 */
	public String getKey() {
		// Same value as MOST_USED_CLASSES_KEY.
		return "mostUsedClasses";
	}
}
