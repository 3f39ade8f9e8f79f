/*
 * Maps marker names to integer positions for one HtmlHelpReader. A name never marked reads back as
 * -1, and marking a name again overwrites its earlier position.
 */
package opentools.help;

import java.util.HashMap;

class MarkerTable
{
    private HashMap positions;
    private final HtmlHelpReader owner;

    public void mark(String s, int i)
    {
        positions.put(s, new Integer(i));
    }

    public void clear()
    {
        positions.clear();
    }

    public MarkerTable(HtmlHelpReader htmlhelpreader)
    {
        owner = htmlhelpreader;
        positions = new HashMap();
    }

    public int getMark(String s)
    {
        Integer integer = (Integer)positions.get(s);
        if(integer != null)
            return integer.intValue();
        else
            return -1;
    }
}
