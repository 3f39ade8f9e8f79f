/*
 * Callback interface for events raised while a JavaStructureEx builds and updates its element
 * model; each call passes the structure that raised it.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;

import java.util.EventListener;

import javax.swing.text.Document;

public interface StructureListener extends EventListener {

  void onElementStart(JavaStructureEx structure, JavaStructureElement element);

  void onElementEnd(JavaStructureEx structure, JavaStructureElement element);

  void onDocumentOpened(JavaStructureEx structure, Document document);

  void onDocumentClosed(JavaStructureEx structure, Document document);

  /**
   * Error callbacks carry both the element and the error, so a listener can tie the error to its
   * tree node.
   */
  void onErrorAdded(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error);

  void onErrorRemoved(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error);

  void onWarningAdded(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error);

  void onElementChanged(JavaStructureEx structure, JavaStructureElement element);

  void onErrorChanged(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error);
}
