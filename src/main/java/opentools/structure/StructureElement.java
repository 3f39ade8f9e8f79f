/*
 * Java structure element that can also carry the Swing Document it belongs to; its constructors
 * pass their arguments to JavaStructureElement unchanged.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;

import javax.swing.text.Document;

public class StructureElement extends JavaStructureElement 
{
  /**
   * Stays null until setDocument is called, since no constructor sets it.
   */
  protected Document document = null;

  public StructureElement()
  {
  }

  public StructureElement(int type, String name)
  {
    super(type, name);
  }
  
  public StructureElement(int type, int subType, String name, int startPosition, int endPosition, int flags)
  {
    super(type, subType, name, startPosition, endPosition, flags);
  }

  public Document getDocument()
  {
    return document;
  }
  
  public void setDocument(Document document)
  {
    this.document = document;
  }
}
