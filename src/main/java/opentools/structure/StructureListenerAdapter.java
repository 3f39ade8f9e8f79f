/*
 * Empty implementation of every StructureListener callback, so a listener can subclass it and
 * override only the events it needs.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;

import javax.swing.text.Document;

/**
 * Every method body is empty, so overriding onErrorAdded, for example, leaves the other eight
 * callbacks receiving their events and doing nothing.
 */
public class StructureListenerAdapter implements StructureListener {
  public StructureListenerAdapter() {
    super();
  }

  public void onElementStart(JavaStructureEx structure, JavaStructureElement element) {
  }

  public void onElementEnd(JavaStructureEx structure, JavaStructureElement element) {
  }

  public void onDocumentOpened(JavaStructureEx structure, Document document) {
  }

  public void onDocumentClosed(JavaStructureEx structure, Document document) {
  }

  public void onErrorAdded(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error) {
  }

  public void onErrorRemoved(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error) {
  }

  public void onWarningAdded(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error) {
  }

  public void onElementChanged(JavaStructureEx structure, JavaStructureElement element) {
  }

  public void onErrorChanged(JavaStructureEx structure, JavaStructureElement element,
    JavaStructureError error) {
  }
}
