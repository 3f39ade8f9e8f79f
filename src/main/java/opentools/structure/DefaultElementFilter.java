/*
 * Decides whether a structure element is shown by mapping its type code to a StructureViewOptions
 * switch. For types, methods and fields it also checks the element's access and static subtype
 * through acceptSubType. The options are read live on each call, and the constructor leaves them
 * null, so setOptions must run before any accepts call. The two-argument accepts is reachable only
 * through this class, since ElementFilter declares just the one-argument form.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;

public class DefaultElementFilter
  implements ElementFilter {
  protected StructureViewOptions options;

  public DefaultElementFilter() {
    super();
    options = null;
  }

  /**
   * With the debug flag clear, each case returns its own answer, and codes not listed, such as 6
   * or 7, are always accepted. Example: type 9 with showMethods on and subType 3 returns
   * showPublic.
   */
  public boolean accepts(JavaStructureElement element) {
    boolean test = JavaStructureEx.debugEnabled;
    boolean result;
    int type = element.getType();
    int subType = element.subType;
    switch (type) {
            default:
              return true;
            case 14:
              return options.showTodos;
            case 16:
              return options.showMerges;
            case 18:
              return options.showJavadoc;
            case 1003:
            case 1004:
              result = options.showInnerClasses;
              if (!result)
                return result;
              result = acceptSubType(subType);
              if (!test)
                return result;
            case 1000:
            case 1001:
            case 1002:
              result = options.showTypes;
              if (!result)
                return result;
              result = acceptSubType(subType);
              if (!test)
                return result;
            case 9:
            case 10:
              result = options.showMethods;
              if (!result)
                return result;
              result = acceptSubType(subType);
              if (!test)
                return result;
            case 8:
              result = options.showFields;
              if (!result)
                return result;
              result = acceptSubType(subType);
              if (!test)
                return result;
            case 0:
            case 13:
            case 17:
              result = false;
              if (!test)
                return result;
            case 3:
            case 4:
            case 5:
              result = options.showImports;
              if (!test)
                return result;
              result = true;
              return result;
      }
  }

  /** The element under the parent (a tree node's object): a class or interface inside a class is an inner class. */
  public boolean accepts(Object parent, JavaStructureElement element) {
    // Only a class or interface code (6 or 7) whose parent is an element of code 6 or 7 is
    // rerouted; any other parent falls through to the one-argument check.
    int type = element.getType();
    if ((type == 6 || type == 7) && parent instanceof JavaStructureElement
        && (((JavaStructureElement) parent).getType() == 6 || ((JavaStructureElement) parent).getType() == 7))
      return options.showInnerClasses && acceptSubType(element.subType);
    return accepts(element);
  }

  /**
   * Example: subType 6 sets the static flag, reduces to 2 and reads showProtected, and that result
   * is then ANDed with showStatic. Values of 8 and up reduce to 4 or more and throw
   * IllegalArgumentException, as do negative values.
   */
  protected boolean acceptSubType(int subType) {
    boolean test = JavaStructureEx.debugEnabled;
    boolean result = false;
    int flags = 0;
    // values from 4 on carry the static bit
    if (subType >= 4) {
      flags |= 1;
      subType -= 4;
    }
    switch (subType) {
    case 0:
      result = options.showPrivate;
      if (!test)
        break;
    case 2:
      result = options.showProtected;
      if (!test)
        break;
    case 3:
      result = options.showPublic;
      if (!test)
        break;
    case 1:
      result = options.showPackage;
      if (!test)
        break;
    default:
      throw new IllegalArgumentException("Unsuppoted subType " + subType);
    }
    if ((flags & 1) != 0) {
      return options.showStatic && result;
    }
    else {
      return result;
    }
  }

  public void setOptions(StructureViewOptions options) {
    this.options = options;
  }
}
