/*
 * Watches the lines reported during an insert and records where the slot between a start marker
 * line and an end marker line lies.
 */
package opentools.codegen;

public class SlotImpl implements NavigationPanel
{
    /**
     * Both stay -1 until found and hold the editor offsets passed to onLine: the start line's
     * start and the end line's end.
     */
    private int startLine = -1;
    private int endLine = -1;
    private String endMarker;
    private String startMarker = null;
    
    public SlotImpl(String startMarker,String endMarker)
    {
        this.endMarker = null;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
    }
    
    public int getStartLine() { return (startLine); }
    public int getEndLine() {  return (endLine); }

    public void onLine(String line, int startPos, int endPos)
    {
        
        if (startLine == -1)
        {
            if (line.startsWith(startMarker))
                startLine = startPos;
            return;  // the end is only looked for on lines after the start
        }
        if (endLine == -1)
        {
            if (line.startsWith(endMarker))
                endLine = endPos;
        }
    }

}
