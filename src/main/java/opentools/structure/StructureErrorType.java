/*
 * Subclass of JavaStructureElement.ErrorType that only forwards an ErrorInfo and a SourceInfo to
 * the parent constructor.
 */
package opentools.structure;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.java.ErrorInfo;
import com.borland.jbuilder.node.java.JavaStructureElement;

public class StructureErrorType extends JavaStructureElement.ErrorType 
{
  public StructureErrorType(ErrorInfo errorInfo, SourceInfo sourceInfo)
  {
    super(errorInfo, sourceInfo);
  }
}
