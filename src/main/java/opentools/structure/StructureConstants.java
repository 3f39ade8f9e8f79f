package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureConstants;

public interface StructureConstants
  extends JavaStructureConstants {

  // element types added on top of the standard ones

  int TYPE_EXTRA = 1000;
  /**
   * DefaultElementFilter puts 1000 to 1002 under showTypes and 1003 to 1004 under
   * showInnerClasses. TYPE_EXTRA and TYPE_LOCAL_CLASS share the value 1000.
   */
  int TYPE_ANONYMOUS_CLASS = 1002;
  int TYPE_INNER_CLASS = 1003;
  int TYPE_INNER_INTERFACE = 1004;
  int TYPE_LOCAL_CLASS = 1000;
  int TYPE_LOCAL_INTERFACE = 1001;
}
