/*
 * Creates the editor's text views and hooks each one to the node viewer when that viewer is
 * structure-aware. Both createTextView methods build a JavaTextView and attach it, with the
 * current context and its file node, to a StructureSyncViewer or StructureTextNodeViewer.
 * releaseTextView detaches a view the same way. getContext supplies the context for all three: the
 * one cached by the constructor, or else one read by reflection from TextViewerComponent.
 */
package opentools.ui.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.lang.reflect.Field;

public class EditorStatusViewerComponent extends TextViewerComponent {
   protected Context context = null;
   public EditorStatusViewerComponent(Context context, TextNodeViewer viewer) {
      super(context, viewer);
      this.context = context;
   }

   /**
    * Filled lazily by getContext through loadClass and reused on later calls, so each class lookup
    * runs only once.
    */
   static Class contextClass;
   static Class textViewerComponentClass;
   /**
    * Rethrows a missing class as NoClassDefFoundError, so callers in getContext need no
    * checked-exception handling.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   public TextView createTextView() {
      JavaTextView view = new JavaTextView(this);
      Context currentContext = this.getContext();
      if(this.getNodeViewer() instanceof StructureSyncViewer) {
         ((StructureSyncViewer) this.getNodeViewer()).attachView(view, currentContext, (FileNode) currentContext.getNode());
         // After attaching to a StructureSyncViewer, the view is returned at once unless
         // JavaTextView.inInit is set; only then does the StructureTextNodeViewer check also run.
         if(!JavaTextView.inInit) {
            return view;
         }
      }
      if(this.getNodeViewer() instanceof StructureTextNodeViewer) {
         ((StructureTextNodeViewer) this.getNodeViewer()).attachView(view, currentContext, (FileNode) currentContext.getNode());
      }

      return view;
   }
   /**
    * Follows the same attach steps as createTextView(), but builds the new view from sourceView.
    */
   public TextView createTextView(TextView sourceView) {
      JavaTextView view = new JavaTextView(this, sourceView);
      Context currentContext = this.getContext();
      if(this.getNodeViewer() instanceof StructureSyncViewer) {
         ((StructureSyncViewer) this.getNodeViewer()).attachView(view, currentContext, (FileNode) currentContext.getNode());
         if(!JavaTextView.inInit) {
            return view;
         }
      }
      if(this.getNodeViewer() instanceof StructureTextNodeViewer) {
         ((StructureTextNodeViewer) this.getNodeViewer()).attachView(view, currentContext, (FileNode) currentContext.getNode());
      }

      return view;
   }
   public Context getContext() {
      boolean flag = JavaTextView.inInit;
      Context result = this.context;
      if(result == null) {
         // Without a cached context, read it from a Context field declared in TextViewerComponent
         Class componentClass = textViewerComponentClass == null?(textViewerComponentClass = loadClass("com.borland.primetime.viewer.TextViewerComponent")):textViewerComponentClass;
         Field[] fields = componentClass.getDeclaredFields();

         for(int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            // Matches fields whose type is exactly Context, except one named fContext. The first
            // match ends the loop unless inInit was set, in which case later matches overwrite
            // result.
            if(field.getType().equals(contextClass == null?(contextClass = loadClass("com.borland.primetime.ide.Context")):contextClass)
                  && !field.getName().equals("fContext")) {
               field.setAccessible(true);

               // A failed read is only printed, and result keeps its earlier value, which may be
               // null.
               try {
                  result = (Context)field.get(this);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               if(!flag) {
                  break;
               }
            }
         }
      }

      // May be null if no field matched or every read failed, and callers then dereference it.
      return result;
   }

   /**
    * Mirrors createTextView's dispatch, detaching the view using the file node of the current
    * context.
    */
   public void releaseTextView(TextView view) {
      Context currentContext = this.getContext();
      if(this.getNodeViewer() instanceof StructureSyncViewer) {
         ((StructureSyncViewer) this.getNodeViewer()).releaseView(view, (FileNode) currentContext.getNode());
         if(!JavaTextView.inInit) {
            return;
         }
      }
      if(this.getNodeViewer() instanceof StructureTextNodeViewer) {
         ((StructureTextNodeViewer) this.getNodeViewer()).releaseView(view, (FileNode) currentContext.getNode());
      }
   }
}
