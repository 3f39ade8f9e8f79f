/*
 * Adapts the owner's getMethodLabel to LabelProvider, so list matching compares JotMethod items by
 * their shown label.
 */
package opentools.insight.override;

import com.borland.jbuilder.jot.JotMethod;

import opentools.insight.popup.LabelProvider;

class MethodLabelProvider implements LabelProvider
{
	private final OverrideAction owner;
	
	MethodLabelProvider(OverrideAction owner)
	{
		this.owner = owner;
	}


	public String toLabel(Object o)
    {
        return owner.getMethodLabel(((JotMethod)o));
    }
}
