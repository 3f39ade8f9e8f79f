/*
 * Passes a position and message key, optionally with a message and parameters, straight to
 * ErrorInfo without adding any state.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.ErrorInfo;

public class StructureErrorInfo extends ErrorInfo
{
  public StructureErrorInfo(int position, String key)
  {
    super(position, key);
  }

  public StructureErrorInfo(int position, String key, String message, String[] params)
  {
    super(position, key, message, params);
  }
}
