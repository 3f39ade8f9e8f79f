/*
 * Source viewer that passes each new SourceInfo to its structure component, clears stale squiggles
 * in its editor panes, and then runs tasks queued through addTask. It records the TextViews it
 * attaches in views, so viewerNodeChanged can rebuild the structure of each JavaTextView, and it
 * swaps the editor kit of plain-text buffers for a TextEditorKitEx found by reflection. A
 * releasing flag, set for the span of releaseViewer, makes createStructureComponent return null
 * and createViewerComponent build a BrowserViewerComponent instead of the editor component.
 * Structure updates on activation are posted to the Swing event thread with invokeLater.
 */
package opentools.ui.viewer;

import com.borland.jbuilder.editor.JavaSquiggler;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.viewer.JavaNodeSourceViewer;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeInfoEvent;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.BufferNodeList;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import opentools.filenode.StructureView;
import opentools.structure.JavaStructureEx;
import opentools.structure.StructurePanel;
import opentools.ui.navigation.NavigationTask;
import opentools.ui.editor.JavaFileNodeEx;

/**
 * An enhanced JavaNodeSourceViewer that keeps the structure view
 * in sync with the source view and runs pending tasks once new
 * source information arrives.
 */
public class StructureSyncViewer extends JavaNodeSourceViewer
{
    /**
     * Set only when createStructureComponent builds a StructurePanel; refreshed on activation, and
     * detached and cleared in releaseViewer.
     */
    protected StructurePanel sourceStructure = null;
    /**
     * Latest info from nodeInfoChanged, null until the first event; handed to queued
     * NavigationTasks.
     */
    protected SourceInfo sourceInfo;
    /**
     * TextViews added by attachView and removed by releaseView; releaseViewer sets it to null, so
     * none of viewerNodeChanged, attachView or releaseView may run on this viewer after release.
     */
    protected List views;
    /**
     * True only while releaseViewer runs, being reset in its finally block; the create methods
     * check it.
     */
    protected boolean releasing = false;
    /**
     * Shared by all instances: located on the first replaceEditorKit call that finds a match and
     * reused afterwards.
     */
    protected static Field editorKitField = null;
    /**
     * Runnables queued by addTask; run and then cleared on the next nodeInfoChanged.
     */
    protected java.util.List pendingTasks = new java.util.ArrayList();
    
    public StructureSyncViewer( Context context )
    {
        super( context );
        views = new java.util.ArrayList();
    }
    
    /**
     * The task does not run now but waits for the next source info event; the list is not
     * deduplicated, so adding one Runnable twice runs it twice.
     */
    public void addTask( Runnable task )
    {
        pendingTasks.add( task );
    }
    
    public void browserActivated()
    {
        super.browserActivated();
        try
        {
            // Any exception below is swallowed, so a failed refresh never disturbs activation.
            if (structureComponent == null) return;
            
            if (structureComponent instanceof StructurePanel)
            {
                StructurePanel panel = (StructurePanel)structureComponent;
                panel.refreshStructure();
                // get the active browser
                Browser browser = Browser.getActiveBrowser();
                // Identity check: the document-based rebuild happens only when this viewer's node
                // is the one shown in the active browser.
                if (browser != null && context.getNode() == browser.getActiveNode())
                {
                    JavaStructureEx structure = panel.getStructure();
                    if (!structure.isExpanded())
                    {
                        EditorPane editor = getEditor();
                        if (editor != null)
                        {
                            structure.updateStructure(editor.getDocument());
                        }
                    }
                }
            }
        }
        catch (Exception e) { ; }
    }
    
    /**
     * Cached TextEditorKit class, resolved lazily through classForName and compared by identity
     * with node kit classes and field types.
     */
    static java.lang.Class textEditorKitClass;
     
     /**
      * A missing class becomes NoClassDefFoundError, which is an Error, so callers need no checked
      * handling and catch (Exception) blocks do not catch it.
      */
     static Class classForName(String s)
     {
        try
        {
           return Class.forName(s);
        }
        catch (ClassNotFoundException e1)
        {
           throw new NoClassDefFoundError( e1.getMessage() );
        }
     }

     /**
      * Replaces the editor kit of plain text nodes with a TextEditorKitEx.
      */
     protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode node)
     {
        BufferNodeList list = super.createBufferNodeList(buffer, node);
        // Identity test: only nodes whose kit class is exactly TextEditorKit get the replacement;
        // a node using a subclass of it keeps its own kit.
        if (node instanceof TextFileNode && ((TextFileNode)node).getEditorKitClass()
                == (textEditorKitClass == null ? (textEditorKitClass=classForName( "com.borland.primetime.editor.TextEditorKit" )) : textEditorKitClass)) {
            replaceEditorKit(list);
        }
        return list;
     }
     
     /**
      * Sets a TextEditorKitEx into the editor kit field of the
      * buffer node list, located by reflection.
      */
     protected void replaceEditorKit(BufferNodeList bufferNodeList)
     {
        try
        {
            if (editorKitField == null) { // only do this once!
                // Only fields declared by the list's runtime class are scanned, not inherited
                // ones, and the first whose declared type is exactly TextEditorKit is taken.
                Field[] fields = bufferNodeList.getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    Field field = fields[i];
                        Class type = (textEditorKitClass == null)
                                ? (textEditorKitClass=classForName( "com.borland.primetime.editor.TextEditorKit" )) : textEditorKitClass;
                    if (field.getType() == type)
                    {
                        editorKitField = field;
                        // Lets the later set call bypass Java access checks; the flag stays on the
                        // cached Field.
                        editorKitField.setAccessible(true);
                        break;
                    }
                }
            }
            // If no field matched, editorKitField stays null, the scan repeats on the next call,
            // and this list keeps its original kit.
            if (editorKitField != null)
            {
                // Each buffer node list gets its own new TextEditorKitEx.
                editorKitField.set(bufferNodeList, new opentools.ui.editor.TextEditorKitEx());
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
     }

     /**
      * Creates the structure component unless the viewer is being released.
      */
     public JComponent createStructureComponent()
     {
            // Null results: while releasing, or when the node has no structure. A JavaStructureEx
            // gets a StructurePanel, also kept in sourceStructure; any other structure gets a
            // plain StructureView.
            JComponent retComponent = null;
            if (!releasing) {
                // The cast assumes the context node is a FileNode; another node type throws
                // ClassCastException.
                TextStructure s = getStructure((FileNode)context.getNode());
                if (s instanceof JavaStructureEx) {
                    retComponent = sourceStructure = new StructurePanel(s, this);
                } else if (s != null) {
                    retComponent = new StructureView(s);
                }
            }
            
            return retComponent;
     }

    /**
      * Creates the viewer component; a different component
      * is used while the viewer is being released.
      */
     public JComponent createViewerComponent()
     {
            TextViewerComponent c = null;
            // If construction throws, the stack trace is printed and null is returned.
            try {
                if (!releasing) {
                    c = new EditorStatusViewerComponent(context, this);
                }
                else {
                    // During release a BrowserViewerComponent is built instead of the
                    // EditorStatusViewerComponent.
                    c = new BrowserViewerComponent(this, context, this);
                }
            }
            catch (Exception x) {
                x.printStackTrace();
            }

            return c;
     }

     public void nodeInfoChanged(NodeInfoEvent nodeinfoevent)
     {
            // The cast assumes every info event on this viewer carries a SourceInfo.
            sourceInfo = (SourceInfo)nodeinfoevent.getInfo();
            // The new info reaches the Java structure whichever of the two component types shows
            // it, before the superclass handles the event.
            if (structureComponent instanceof StructureView) {
                StructureView sv = (StructureView)structureComponent;
                if (sv.getStructure() instanceof JavaStructureEx) {
                    ((JavaStructureEx)sv.getStructure()).setSourceInfo(sourceInfo);
                }
            }
            else if (structureComponent instanceof StructurePanel) {
                ((StructurePanel)structureComponent).getStructure().setSourceInfo(sourceInfo);
            }
            // Squiggles are cleared and tasks run only after the superclass has handled the event,
            // so tasks see the updated viewer.
            super.nodeInfoChanged(nodeinfoevent);
            // remove stale squigglies from all editor panes of the viewer
            clearSquigglesRecursive( getViewerComponent() );
            // Each queued task sees the SourceInfo just stored in sourceInfo.
            runPendingTasks();
     }

    /**
     * Re-initializes the structure of all java text views
     * after the viewed node has changed.
     */
     public void viewerNodeChanged()
     {
     		super.viewerNodeChanged();
        for (int i=0; i<views.size(); i++) { // views is set to null in releaseViewer
            TextView view = (TextView)views.get(i);
            // Each JavaTextView drops its structure and builds it again for the new node; other
            // views are left as they are.
            if (view instanceof JavaTextView) {
                ((JavaTextView)view).detachStructure();
                ((JavaTextView)view).initStructure(); 
            }
        }
            
     }

     /**
      * Called to activate the viewer component.
      */
     public void viewerActivated(boolean flag)
     {
        // Java nodes skip activation entirely while releasing; all other nodes always get the
        // superclass behaviour.
        Node node = getContext().getNode();
        if (node instanceof JavaFileNodeEx) 
        {
            if (!releasing)
            {
                super.viewerActivated(flag);
                if (sourceStructure != null) {
                    sourceStructure.refreshStructure();
                }
                Browser browser = getContext().getBrowser();
                // Assumes the context has a browser; projects are compared by identity.
                Project activeProject = browser.getActiveProject();
                // the node might not be in the same project as the activeNode
                if (getContext().getNode().getProject() == activeProject) {
                    final EditorPane editor = getEditor();
                    final Document doc = editor.getDocument();
                    TextStructure s = getStructure((FileNode)getContext().getNode());
                    if (s instanceof JavaStructureEx) 
                    {
                        final JavaStructureEx jse = (JavaStructureEx)s;
                        if (!jse.isExpanded())
                        {
                            // invokeLater runs the StructureUpdateTask after the current event
                            // finishes, using the document captured at activation.
                            SwingUtilities.invokeLater(new StructureUpdateTask(this, jse, doc));
                        }
                    }
                }
            }
        }
        else
        {
    	    super.viewerActivated(flag);
        }

     }

     /**
      * This method is called before the viewer is
      * to be dismissed.
      */
     public void releaseViewer()
     {
         // Stays true until the finally block, so any create calls made by super.releaseViewer get
         // release-time results.
         releasing = true;
         try {
             Node node = getContext().getNode();
             if (node instanceof JavaFileNodeEx) {
                 JavaFileNodeEx jfn = (JavaFileNodeEx)node;
                 getStructure(jfn);

                super.releaseViewer();

                // After super has released, the panel's tree model is cleared and the panel
                // detached, then dropped so a later structure component is built fresh.
                if (sourceStructure != null) {
                   sourceStructure.getTreeView().setModel(null);
                   sourceStructure.detach();
                   sourceStructure = null;
                }

                // Both inherited component references are dropped so this viewer no longer holds
                // them.
                if (structureComponent != null) {
                   structureComponent = null;
                }
                if (viewerComponent != null) {
                   viewerComponent = null;
                }
                // When JavaTextView.inInit is set, super.releaseViewer runs a second time.
                if (JavaTextView.inInit) {
                	super.releaseViewer();
                }
             }
             else {
                super.releaseViewer();
             }
             // Cleared for every node type, not just Java nodes.
             views = null;
         }
         finally {
             releasing = false;
         }
     }

    public SourceInfo getSourceInfo()
    {
        return sourceInfo;
    }
    
    /**
     * Detach the view.
     */
    protected void releaseView(TextView view, FileNode node)
    {
        // Reverses attachView step by step: buffer listener, Insight, the buffer's view list, the
        // view itself, then the views list.
        Buffer buffer = node.findBuffer();
        if (buffer != null) {
            // viewSupport is one static listener, so this removal takes it off the buffer for
            // every view of that buffer.
            buffer.removeBufferListener(JavaTextView.viewSupport);
        }
        getInsight(node).release(view.getEditor());
        BufferNodeList list = getNodeViewList(this, (FileNode)node);
        list.removeView(view);
        view.release(this.context.getBrowser());
        
        views.remove(view);
        
    }
    
    /**
     * Attach the view.
     */
    protected void attachView(TextView view, Context con, FileNode node)
    {
        // Encoding status is set only for a factory minor version of 2 or more; at 0 or 1 the
        // status is left untouched.
        if (TextNodeViewerFactoryEx.getMinorVersion() > 1 && node instanceof TextFileNode) {
            TextFileNode tfn = (TextFileNode)node;
            view.getStatus().setEncodingStatus(tfn.getEncoding());
        }
        // A failure adding to the node's view list is swallowed, and attaching continues.
        try {
            BufferNodeList list = getNodeViewList(this, (FileNode)node);
            list.addView(view);
        }
        catch (Exception x) {
        }
        getInsight(node).activate(view.getEditor(), con, null);
        
        views.add(view);
        
        // Removing before adding keeps the shared viewSupport registered only once on a buffer
        // when several views attach.
        Buffer buffer = node.findBuffer();
        if (buffer != null) {
            buffer.removeBufferListener(JavaTextView.viewSupport);
            buffer.addBufferListener(JavaTextView.viewSupport);
        }
    }
    
    protected void runPendingTasks()
    {
        for( Iterator i = pendingTasks.iterator(); i.hasNext(); )
        {
            Runnable currentTask = (Runnable)i.next();
            // NavigationTasks get the current SourceInfo and editor just before they run.
            if (currentTask instanceof NavigationTask) {
                NavigationTask navigationTask = (NavigationTask)currentTask;
                navigationTask.setSourceInfo(getSourceInfo());
                navigationTask.setEditor(getEditor());
            }
            // A failing task is printed and skipped, so the remaining tasks still run.
            try
            {
                currentTask.run();
            }
            catch (Exception x) {
                x.printStackTrace();
            }
        }
        // Clearing after the loop runs each queued task at most once; tasks must not call addTask
        // while running, since changing the list during iteration makes the iterator throw.
        pendingTasks.clear();
    }
    
    protected void clearSquigglesRecursive(Container container)
    {
        // Depth-first walk that clears squiggles on each EditorPane it reaches without descending
        // into the pane's own children.
        if (container instanceof EditorPane)
        {
            JavaSquiggler.clearSquigglies((EditorPane)container);
            return;
        }
        for (int i =0; i<container.getComponentCount(); i++)
        {
            clearSquigglesRecursive((Container)container.getComponent(i));
        }
    }

}
