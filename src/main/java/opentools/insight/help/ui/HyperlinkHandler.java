/*
 * Forwards each hyperlink event to HelpInsightComponent.dispatchHyperlink, together with the
 * component given at construction.
 */
package opentools.insight.help.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler implements HyperlinkListener
{
	private final HelpInsightComponent component;

	HyperlinkHandler(HelpInsightComponent component)
	{
		this.component = component;
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		HelpInsightComponent.dispatchHyperlink(component, event);
	}
}
