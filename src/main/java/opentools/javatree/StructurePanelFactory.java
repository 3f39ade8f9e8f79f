/*
 * Builds and rebinds structure panels for a Java file node shown in a JavaDocViewer. Both paths
 * find the browser's text viewer for that node and take its editor document and parsed structure.
 * createPanel loads these into a new StructureTreeController wrapped in a new panel. bindStructure
 * loads them into an existing panel's controller.
 */
package opentools.javatree;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import javax.swing.text.Document;

import opentools.filenode.StructureView;
import opentools.structure.JavaStructureEx;
import opentools.ui.editor.JavaFileNodeEx;
import opentools.ui.viewer.StructureSyncViewer;
import opentools.ui.javadoc.JavaDocViewer;

public class StructurePanelFactory
{
   public static StructureViewPanel createPanel(JavaFileNodeEx node, JavaDocViewer javaDocViewer)
   {
      StructureTreeController controller = new StructureTreeController();
      StructureSyncViewer viewer = (StructureSyncViewer)findTextViewer(javaDocViewer);
      EditorPane pane = viewer.getEditor();
      JavaStructureEx structure = (JavaStructureEx) viewer.getStructure(node);
      controller.setDocument(pane.getDocument());
      controller.setStructure(structure);
      controller.setFileNode(node);
      // Document, structure, node and owner are set first, because the panel's constructor links
      // the controller to the tree and gives it the popup actions.
      controller.setOwner(javaDocViewer);
      StructureViewPanel p = new StructureViewPanel(controller);
      return p;
   }

   /**
    * The viewer type is passed as a Class loaded by name, and any exception is printed with null
    * returned. Both callers cast the result to StructureSyncViewer, so the text viewer found must
    * be of that type.
    */
   protected static TextNodeViewer findTextViewer(JavaDocViewer javaDocViewer)
   {
      TextNodeViewer v = null;
      try
      {
         v = (TextNodeViewer) javaDocViewer.getContext().getBrowser()
            .getViewerOfType(
               javaDocViewer.getContext().getNode(), Class.forName("com.borland.primetime.viewer.TextNodeViewer"));
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         v = null;
      }
      return v;
   }

   public static void bindStructure(JavaDocViewer javaDocViewer, StructureViewPanel p)
   {
      StructureSyncViewer viewer = (StructureSyncViewer)StructurePanelFactory.findTextViewer(javaDocViewer);
      JavaStructureEx structure = (JavaStructureEx) viewer.getStructure((FileNode) javaDocViewer.getContext().getNode());
      Document doc = viewer.getEditor().getDocument();
      p.getModel().setDocument(doc);
      p.getModel().setStructure(structure);
   }
}
