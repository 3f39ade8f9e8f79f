package opentools.ui.viewer;

import app.swing.DelayTimer;
import com.borland.jbuilder.java.SourceContext;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import opentools.config.ReadOnlyConfig;
import opentools.structure.JavaStructureEx;
import opentools.productivity.ProductivityActions;

/**
 * Collects current editor context and notifies corresponding listeners.
 */
public class SelectionCollector
implements CaretListener
{
    protected SourceInfo.Definition definition = null;
    protected List definitions = null;

    protected int caretPosition = 0;
    
    /**
     * Static, so it applies to all collectors. scheduleRefresh passes this value, not the 300
     * given to each timer at construction.
     */
    protected static int delay = 300;
    protected DelayTimer timer;
    protected EditorPane editor = null;
    protected JavaStructureEx structure = null;
    
    /**
     * Copy-on-write: add and remove install a modified clone, so notifyListeners can iterate
     * without locking.
     */
    private transient Vector listeners;

    /**
     * Creates a collector.
     */
    public SelectionCollector(JavaStructureEx javaStructure, EditorPane editor)
    {
        this.timer = new DelayTimer(300, new RefreshTimerListener(this));
        this.structure = javaStructure;
        this.editor = editor;
    }


    /**
     * Adds EditorStateListener to notify.
     * 
     * @param  listener      listener to add
     */
public synchronized void addListener(EditorStateListener listener)
{
    // A duplicate listener is ignored, and the field is left unchanged.
    Vector v = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(listener)) {
        v.addElement(listener);
        listeners = v;
    }
    }


    /**
     * Caret listener
     * @param e
     */
public void caretUpdate(final CaretEvent e){
    scheduleRefresh();
}


    /**
     * Clears selection.
     */
    public void clear()
    {
        definition = null;
        definitions = null;
    }


/**
 * Restarts the refresh timer if listeners are registered and the editor has focus.
 */
public void scheduleRefresh()
{
    // Caret moves schedule nothing while no listener is registered or the editor lacks focus.
    if(!isActive())
        return;
    if (editor.hasFocus())
    timer.schedule(SelectionCollector.delay);
}


    /**
     * Notify all listeners that editor context changed.
     * @param definitions new definitions list.
     * @param newSource new source info.
     * @param editor current editor.
     */
protected void notifyListeners(List definitions, Object newSource, final EditorPane editor)
{
    if (listeners != null) {
        // The field is read once; a concurrent add or remove swaps in a new vector and leaves this
        // loop's copy untouched.
        Vector targets = listeners;
        int cnt = targets.size();
        for (int i = 0; i < cnt; i++) {
            EditorStateListener target = (EditorStateListener)targets.elementAt(i);
            target.onListChanged(definitions, newSource, editor);
        }
    }
}


/**
 * Returns the definition at caret position;
 * @return compiler level definition.
 */
public SourceInfo.Definition getDefinition(){
    return definition;
}


/**
 * @return Returns the definitions.
 */
public List getDefinitions()
{
    return definitions;
}


/**
 * Returns cursor position when context was collected.
 * @return caret position in editor.
 */
public int getCaretPosition(){
    return caretPosition;
}


/**
 * Returns update delay.
 * @return update delay.
 */
public static int getDelay()
{
    return SelectionCollector.delay;
}


/**
 * Indicates update liveness.
 * @return true if listeners are registered.
 */
public boolean isActive()
{
    return hasActiveListeners();
}


    /**
     * Returns true if listeners are registered.
     * @return true if listeners are registered.
     */
protected boolean hasActiveListeners()
{
    return (listeners != null) && (listeners.isEmpty() == false);
}


/**
 * Removes EditorStateListener.
 * 
 * @param  listener      listener to remove
 */
public synchronized void removeListener(EditorStateListener listener)
{
    Vector targets;
    // Removing the last listener also drops the cached definitions.
    if ((listeners != null) && listeners.contains(listener)) {
        targets = (Vector)listeners.clone();
        targets.removeElement(listener);
        this.listeners = targets;
        if(targets.isEmpty()){
            clear();
        }
    }
}


/**
 * Applies definitions to compiler-level definition and source info array.
 * @param context new definitions.
 */
protected void applyDefinitions(List context){
    definitions = context; 

    // The last entry of the list becomes the current definition; an empty list gives null.
    definition = definitions.isEmpty() ? null :
            (SourceInfo.Definition) context.get(context.size()- 1);
            
    // Definitions are stored even when the "CA" setting is off; only notification is skipped.
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("CA")))
        notifyListeners(definitions, definition, editor);
}


/**
 * @param delay update delay.
 */
public static void setDelay(int delay)
{
    SelectionCollector.delay = delay;
}


/**
 * Refreshes context at the caret position.
 */
public void refresh()
{
    // Recorded before the lookup, so the position is updated even when the lookup fails.
    final int pos = editor.getCaretPosition();
    caretPosition = pos;
    try {
        // Any failure, including a file node that is not a JavaFileNode, is printed, and the
        // previous definitions are kept.
        SourceContext sourceContext = new SourceContext(((JavaFileNode)structure.getFileNode()).getSourceInfo(),
        editor.getLineNumber(pos), editor.getColumnNumber(pos));
        applyDefinitions(Arrays.asList(sourceContext.getContext()));
    } catch(Exception e){
        e.printStackTrace();
    }
}
}
