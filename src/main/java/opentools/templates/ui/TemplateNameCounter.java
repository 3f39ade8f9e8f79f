/*
 * Keeps a count per template name in a HashMap. A name is counted from 1 on its first increment,
 * reads as 0 when absent, and is removed instead of dropping to zero.
 */
package opentools.templates.ui;

import java.util.HashMap;

class TemplateNameCounter
{
    protected HashMap nameCounts = new HashMap();

    public void increment( String name )
    {
    	Integer i = (Integer)nameCounts.get( name );
    	nameCounts.put( name, new Integer( i != null ? i.intValue() + 1 : 1 ) );
    }

    public void clearCounts()
    {
    	nameCounts.clear();
    }

    public int getCount( String name )
    {
    	int count = 0;

    	if ( nameCounts.containsKey( name ) )
    		count = ((Integer)nameCounts.get( name )).intValue();

    	return count;
    }

    public void decrement( String name )
    {
    	Integer i = (Integer)nameCounts.get( name );
    	if ( i != null )
    	{
    		// A count of 1 is removed rather than set to 0, so getCount's absent-name default of 0
    		// covers it.
    		if ( i.intValue() > 1 )
    			nameCounts.put( name, new Integer( i.intValue() - 1 ) );
    		else
    			nameCounts.remove( name );
    	}
    }

}
