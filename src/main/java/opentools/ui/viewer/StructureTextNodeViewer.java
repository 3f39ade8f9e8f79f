/*
 * Text viewer that swaps the editor kit of plain-text buffers for a TextEditorKitEx and builds an
 * EditorStatusViewerComponent, or a SourceViewerComponent when releasing is true. It records
 * attached TextViews in views, so viewerNodeChanged can rebuild structure on each JavaTextView.
 * attachView and releaseView form a pair: the first registers a view with the buffer's view list,
 * Insight and the shared viewSupport buffer listener, and the second undoes each step.
 */
package opentools.ui.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.BufferNodeList;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import opentools.ui.editor.TextEditorKitEx;

/**
 * Text node viewer that sets a TextEditorKitEx as editor kit
 * of plain text nodes and keeps track of its text views.
 */
public class StructureTextNodeViewer extends TextNodeViewer
{
    /**
     * Static and shared by all instances of this class, separate from the StructureSyncViewer
     * field of the same name; found on the first replaceEditorKit call that sees a match.
     */
    protected static Field editorKitField = null;
    protected boolean releasing = false;
    protected List views;

   public StructureTextNodeViewer( Context context )
   {
       super( context );
       views = new ArrayList();
   }

   /**
    * TextEditorKit class, loaded on first need; if the class is missing, classForName throws
    * NoClassDefFoundError.
    */
   static Class textEditorKitClass;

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
   protected BufferNodeList createBufferNodeList (Buffer b, FileNode n)
   {
      BufferNodeList ret = super.createBufferNodeList(b, n);
      if (n instanceof TextFileNode) {
          TextFileNode tfn = (TextFileNode)n;
          // Identity comparison: a TextFileNode whose kit class is a subclass of TextEditorKit
          // keeps its kit.
          if (tfn.getEditorKitClass() == (textEditorKitClass == null ? (textEditorKitClass=classForName( "com.borland.primetime.editor.TextEditorKit" )) : textEditorKitClass)) {
              replaceEditorKit(ret);
          }
      }
      return ret;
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
              // Only the runtime class's declared fields are scanned; the first of exact type
              // TextEditorKit is cached and made accessible.
              Field[] fields = bufferNodeList.getClass().getDeclaredFields();
              for (int i = 0; i < fields.length; i++) {
              Field f = fields[i];
                  if (f.getType() == (textEditorKitClass == null ? (textEditorKitClass=classForName( "com.borland.primetime.editor.TextEditorKit" )) : textEditorKitClass)) {
                      editorKitField = f;
                      editorKitField.setAccessible(true);
                      break;
                  }
              }
          }
          // With no matching field the lookup repeats on each call and the list keeps its kit;
          // reflection errors are printed, not thrown.
          if (editorKitField != null) {
              editorKitField.set(bufferNodeList, new TextEditorKitEx());
          }
      }
      catch (Exception x) {
          x.printStackTrace();
      }
   }

    public JComponent createViewerComponent()
    {
        TextViewerComponent c = null;
        // Null is returned when component construction throws.
        try {
            if (!releasing) {
                c = new EditorStatusViewerComponent(super.context, this);
            }
            else {
                c = new SourceViewerComponent(this, super.context, this);
            }
        }
        catch (Exception x) {
            x.printStackTrace();
        }
    
        return c;
    }
    
    
    /**
     * Detach the view.
     */
    protected void releaseView(TextView view, FileNode node)
    {
        Buffer buffer = node.findBuffer();
        if (buffer != null) {
            // The shared static listener is removed from the buffer for all its views, not just
            // this one.
            buffer.removeBufferListener(JavaTextView.viewSupport);
        }
        getInsight(node).release(view.getEditor());
        BufferNodeList list = getNodeViewList(this, node);
        list.removeView(view);
        view.release(super.context.getBrowser());
        
        views.remove(view);
        
    }
    
    /**
     * Attach the view.
     */
    protected void attachView(TextView view, Context con, FileNode node)
    {
        // Encoding status is shown only when the factory minor version is 2 or above.
        if (TextNodeViewerFactoryEx.getMinorVersion() > 1 && node instanceof TextFileNode) {
            TextFileNode tfn = (TextFileNode)node;
            view.getStatus().setEncodingStatus(tfn.getEncoding());
        }
        // Errors adding to the node's view list are ignored so the rest of the attach still
        // happens.
        try {
            BufferNodeList list = getNodeViewList(this, node);
            list.addView(view);
        }
        catch (Exception x) {
        }
        getInsight(node).activate(view.getEditor(), con, null);
        
        views.add(view);
        
        Buffer buffer = node.findBuffer();
        if (buffer != null) {
            // Removing before adding leaves viewSupport registered once per buffer, however many
            // views attach.
            buffer.removeBufferListener(JavaTextView.viewSupport);
            buffer.addBufferListener(JavaTextView.viewSupport);
        }
    }

    /**
     * Re-initializes the structure of all java text views
     * after the viewed node has changed.
     */
    public void viewerNodeChanged()
    {
        super.viewerNodeChanged();
        // Each JavaTextView detaches and rebuilds its structure for the new node; other views are
        // untouched.
        for (int i=0; i<views.size(); i++) {
            TextView view = (TextView)views.get(i);
            if (view instanceof JavaTextView) {
                ((JavaTextView)view).detachStructure();
                ((JavaTextView)view).initStructure();
            }
        }
    }

}
