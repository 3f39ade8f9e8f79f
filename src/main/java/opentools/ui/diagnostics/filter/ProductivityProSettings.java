/*
 * Names a project string-set setting in the productivityPro group, with key classesToHighlight and
 * name "*"; storing and reading it is left to ProjectStringSetCache.
 */
package opentools.ui.diagnostics.filter;

import opentools.codegen.ProjectStringSetCache;

public class ProductivityProSettings extends ProjectStringSetCache
{
  public static final String TOOL_NAME = ("productivityPro");
  public static final String CLASSES_TO_HIGHLIGHT_KEY = "classesToHighlight";

  public String getGroup()
  {
    return TOOL_NAME;
  }

  public String getName()
  {
    return "*";
  }
  
  public String getKey()
  {
    return CLASSES_TO_HIGHLIGHT_KEY;
  }
}
