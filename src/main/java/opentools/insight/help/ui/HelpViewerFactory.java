/*
 * Hands out one lazily created viewer per type, shared by all callers, with the active type kept
 * in a static field. The default viewer is created on first request and then reused. For the ICE
 * type it throws UnsupportedOperationException while its viewer is null, and any other type value
 * throws IllegalStateException.
 */
package opentools.insight.help.ui;

public class HelpViewerFactory
{
	public static final int TYPE_ICE     = 1;
	public static final int TYPE_DEFAULT = 0;

	private static HelpViewer2 iceViewer = null;
	private static HelpViewer2 defaultViewer = null;
	private static int type = TYPE_DEFAULT;

	private HelpViewerFactory() {}	
	
	public static HelpViewer2 getViewer()
	{
		if (type == TYPE_DEFAULT)
		{
			if (defaultViewer == null)
			{
				defaultViewer = new HelpInsightComponent();
			}
			
			return defaultViewer;
		}
		else if (type == TYPE_ICE)
		{
			if (iceViewer == null)
			    throw new UnsupportedOperationException("ICE based help viewer is not available in that version");
			return iceViewer;
		}
		else
		{
			throw new IllegalStateException("Type of HelpViewer");
		}
	}
	
	public static int getType()
	{
		return type;
	}

	public static void setType(int type)
	{
		if (type != TYPE_DEFAULT && type != TYPE_ICE)
		{
			throw new IllegalArgumentException("Type mismatch.");
		}
		HelpViewerFactory.type = type;
	}
		
}
