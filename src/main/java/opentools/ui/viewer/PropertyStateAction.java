/*
 * Generic toggle bound to a GlobalBooleanProperty: the constructor caches the property's value,
 * getState returns the cache, and setState writes the property only when the value differs, so
 * repeating the current value causes no property write.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * A state action that toggles a global boolean property.
 */
class PropertyStateAction extends StateAction
{
    protected GlobalBooleanProperty property;
    protected boolean state;
    
	public PropertyStateAction(String shortText, char mnemonic, String longText, 
		GlobalBooleanProperty property)
	{
    	super(shortText, mnemonic, longText);
		this.property = property;
		this.state = property.getBoolean();
	}
	
	public boolean getState(Object target)
	{
		return state;
	}

	public void setState(Object target, boolean state)
	{
		if (this.state != state)
		{
    	    property.setBoolean(state);
    	    this.state = state;
		}
	}

}
