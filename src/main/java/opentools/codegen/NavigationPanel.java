package opentools.codegen;

/**
 * Receives each line inserted by BasePanel together with its start and end offsets.
 */
public interface NavigationPanel
{
    /**
     * line has its leading tabs removed; startPos lies after any indent added.
     */
    void onLine(String line,int startPos,int endPos);
}
