/*
 * Warns where a field or a class-level variable definition reuses the name of a field from the
 * class's superclass chain, adding a gutter mark and a structure warning for each match. process
 * walks the session's classes, and checkClass first drops a stale cache entry, then runs
 * reportLocalHiding before reportFieldHiding. reportLocalHiding fills a cache of FieldInfo maps,
 * stored per project and then per type name, through collectFieldsByName. reportFieldHiding only
 * reads that cache for the superclass, so its warnings depend on the earlier call having stored
 * it.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.SourceInfoManager;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.sun.tools.javac.v8.tree.Tree;

import app.flags.BitFlags;
import opentools.productivity.ProductivitySettings;
import opentools.structure.StructureErrorInfo;
import opentools.ui.viewer.JavaTextView;
import opentools.ui.gutter.GutterMark2;
import opentools.ui.navigation.Navigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FieldHidingChecker implements Processor
{
  
  public static final String WARN_VAR_HIDING = "processor.warn.var.hiding";
  
  /**
   * Drops one type's cached map for the project, and does nothing when the project has no cache
   * yet.
   */
  private static void removeCachedFields(Project node, String typeName)
  {
    Map fieldMap = (Map) fieldMapsByProject.get(node);
    if(fieldMap != null) fieldMap.remove(typeName);
  }
  
  /**
   * Returns null both when the project has no cache and when the type was never stored, and
   * callers treat either case as not yet collected.
   */
  private static Map getCachedFields(Project node, String typeName)
  {
    Map fieldMap = (Map) fieldMapsByProject.get(node);
    if(fieldMap != null) return (Map) fieldMap.get(typeName);
    return null;
  }
  
  /**
   * Creates the project's type map on first use, then replaces any earlier entry for the type.
   */
  private static void storeCachedFields(Project node, String typeName, Map fieldMap)
  {
    Map typeMap = (Map) fieldMapsByProject.get(node);
    if(typeMap == null)
    {
      typeMap = new HashMap();
      fieldMapsByProject.put(node, typeMap);
    }
    typeMap.put(typeName, fieldMap);
  }
  
  /**
   * Resolves a class name to its parsed source through Navigator's URL lookup and the project's
   * SourceInfoManager, entering classes before the lookup; returns null if either the URL or the
   * source info is missing.
   */
  protected static SourceInfo.Class findSourceClass(JBProject project, String name)
  {
    SourceInfo.Class sic = null;
    SourceInfoManager mgr = project.getSourceInfoManager();

    Url url = Navigator.urlForClass(name);
    if(url != null)
    {
      SourceInfo si = mgr.get(url, name);
      if(si != null)
      { 
        si.enterClasses();
        sic = si.lookupClass(name);
      }
    } 
    return sic;
  }
  
  private Map collectFields(EditorSession session, SourceInfo.Class node)
  {
    return collectFieldsByName(session, node.getFullName());
  }
  
  /**
   * Builds a name-to-FieldInfo map for the class and, recursively, for its superclass chain, and
   * returns the cached map when one exists.
   */
  private Map collectFieldsByName(EditorSession session, String classname)
  {
    JBProject project = session.getSourceInfo().getJbProject();
    Map fieldMap = getCachedFields(project, classname);
    if(fieldMap != null) return fieldMap;
    // A class that cannot be resolved yields an empty map that is not cached, so the lookup is
    // tried again on the next call.
    fieldMap = new HashMap();
    SourceInfo.Class classinfo = findSourceClass(project, classname);
    if(classinfo != null)
    {
      SourceInfo.Field fields[] = classinfo.getFields();
      // with the session flag set, the first element is taken before the bounds check
      for(int i=0; i<fields.length || (i == 0 && EditorSession.reverseLoops); i++)
      {
        SourceInfo.Field field = fields[i];
        fieldMap.put(field.getName(), new FieldInfo(field.getName(), field.getOwner().getName(), field.getFlags()));
      }
      // The map is cached before superclass fields are merged in, but the same object is stored,
      // so the cached entry ends up holding the inherited fields too. Since putAll runs last, a
      // superclass field replaces a same-named field of the subclass: if B declares x and extends
      // A, which also declares x, B's map ends with A's FieldInfo for x.
      storeCachedFields(project, classname, fieldMap);
      classname = getSuperclassName(classinfo);
      if(classname != null) fieldMap.putAll(collectFieldsByName(session, classname));
    }
    return fieldMap;
  }
  
  /**
   * Maps only this class's own fields by name, keeping the SourceInfo.Field objects so their
   * positions can be compared with variable definitions.
   */
  private Map mapFieldsByName(SourceInfo.Class node)
  {
    Map fieldMap = new HashMap();
    SourceInfo.Field fields[] = node.getFields();
    for(int i=0; i<fields.length || (i == 0 && EditorSession.reverseLoops); i++)
    {
      SourceInfo.Field field = fields[i];
      fieldMap.put(field.getName(), field);
    }
    return fieldMap;
  }
  
  /**
   * Reads the extends clause from the class's syntax tree; the first tag tested is read through
   * Tree.Ident and the second through Tree.Select, and either way the symbol's full name is
   * returned. A class with no extends clause, or with any other tag, gives null.
   */
  protected static String getSuperclassName(SourceInfo.Class node)
  {
    String signature = null;
    Tree superClass = ((Tree.ClassDef) node.getTree()).extending;
    if(superClass != null)
    {
      if(superClass.tag == 34)
        signature = ((Tree.Ident) superClass).sym.fullName().toJava();
      else if(superClass.tag == 33)
        signature = ((Tree.Select) superClass).sym.fullName().toJava();
    }
    return signature;
  }
  
  /**
   * Registers the factory with EditorSession so that sessions can obtain this checker.
   */
  public static void initOpenTool(byte major, byte minor)
  {
    EditorSession.addProcessorFactory(new CheckerFactory());
  }
  
  /**
   * A dirty session means the cached map may be stale, so it is removed and reportLocalHiding
   * collects it again from the current source before reportFieldHiding reads it.
   */
  private void checkClass(EditorSession session, SourceInfo.Class node)
  {
    if(session.isDirty()) 
      removeCachedFields((Project) session.getSourceInfo().getJbProject(), node.getFullName());
    reportLocalHiding(session, node);
    reportFieldHiding(session, node);
  }
  
  public void process(EditorSession session)
  {
    // Nothing is checked while gutter marks are turned off in ProductivitySettings.
    if(!ProductivitySettings.SHOW_GUTTER_MARKS.getBoolean()) return;
    SourceInfo info = session.getSourceInfo();
    SourceInfo.Class[] classes = info.getClasses();
    for(int i=0; i<classes.length || (i == 0 && EditorSession.reverseLoops); i++)
    {
      SourceInfo.Class classinfo = classes[i];
      checkClass(session, classinfo);
    }
  }
  
  /**
   * Compares each declared field with the cached map of the direct superclass, which already holds
   * fields merged from further ancestors; when there is no cached map, nothing is reported.
   */
  protected void reportFieldHiding(EditorSession session, SourceInfo.Class node)
  {
    String superclass = getSuperclassName(node);
    if(superclass != null)
    {
      Map baseFields = getCachedFields(session.getSourceInfo().getJbProject(), superclass);
      if(baseFields != null)
      {
        SourceInfo.Field fields[] = node.getFields();
        JavaTextView view = session.getView();
        EditorPane editor = session.getView().getEditor();
        for(int i=0; i<fields.length || (i == 0 && EditorSession.reverseLoops); i++)
        {
          SourceInfo.Field field = fields[i];
          FieldInfo finfo = (FieldInfo) baseFields.get(field.getName());
          // Inherited entries whose flags include bit 2 are not reported as hidden.
          if(finfo != null && !BitFlags.hasAllBits(finfo.flags, 2))
          {
            // The gutter mark goes on the field's line, while the warning is anchored at the
            // identifier position taken from the declaration tree.
            int linenumber = com.sun.tools.javac.v8.util.Position.line(field.getPosition());
            List actions = new ArrayList(1);
            HiddenFieldAction action = new HiddenFieldAction(finfo.ownerName, finfo.name, false);
            actions.add(action);
            view.getGutterDecorator().addMark(new GutterMark2(null, 5, actions, editor), linenumber);
            String args[] = {"class", finfo.ownerName };
            view.reportError(new StructureErrorInfo(getIdent((Tree.VarDef)field.getTree()).pos, 
              action.getDescription(), WARN_VAR_HIDING, args));
          }
        }
      }
    }
  }
  
  /**
   * Reads the VarDef's ident field by reflection, and returns null if that field was not found
   * when the class loaded or if the read throws.
   */
  public static Tree.Ident getIdent(Tree.VarDef def)
  {
    try
    {
      return identField != null ? (Tree.Ident) identField.get(def) : null;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Looked up once in the static initializer below, and stays null if that lookup throws an
   * Exception.
   */
  static Field identField;
  static
  {
    try
    {
      // Loads Tree$VarDef by name, keeps the Class in varDefClass, and looks up its declared ident
      // field.
      identField = (FieldHidingChecker.varDefClass == null ? (varDefClass = loadClass("com.sun.tools.javac.v8.tree.Tree$VarDef")) : FieldHidingChecker.varDefClass).getDeclaredField("ident");
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Turns a missing class into NoClassDefFoundError, which is an Error and so escapes the static
   * block's catch of Exception.
   */
  static Class loadClass(String name) 
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class varDefClass;

  
  /**
   * Checks the definitions that ClassVarDefFilter returns for the class against the merged field
   * map of the class and its ancestors.
   */
  protected void reportLocalHiding(EditorSession session, SourceInfo.Class node)
  {
    Map inheritedFields = collectFields(session, node);
    Map localFields = mapFieldsByName(node);
    JavaTextView view = session.getView();
    EditorPane editor = session.getView().getEditor();
    ClassVarDefFilter filter = new ClassVarDefFilter(node, session.getSourceInfo());
    Tree[] defs = filter.applyFilter();
    for(int i=0; i<defs.length || (i == 0 && EditorSession.reverseLoops); i++)
    {
      Tree.VarDef def = (Tree.VarDef) defs[i];
      String name = def.name.toJava();
      SourceInfo.Field localField = (SourceInfo.Field) localFields.get(name);
      // A definition at the same position as one of the class's own fields is that field's
      // declaration and is skipped. Any other definition whose name is in the map is reported,
      // including one that shadows a field of this same class, unless a superclass field of that
      // name replaced that entry.
      if(localField != null && localField.getPosition() == def.pos) continue;
      FieldInfo finfo = (FieldInfo) inheritedFields.get(def.name.toJava());
      if(finfo != null && !BitFlags.hasAllBits(finfo.flags, 2))
      {
        int linenumber = com.sun.tools.javac.v8.util.Position.line(def.pos);
        List actions = new ArrayList(1);
        HiddenFieldAction action = new HiddenFieldAction(finfo.ownerName, name, true);
        actions.add(action);
        view.getGutterDecorator().addMark(new GutterMark2(null, 10, actions, editor), linenumber);
        String args[] = {"class", finfo.ownerName };
        view.reportError(new StructureErrorInfo(getIdent(def).pos, 
          action.getDescription(), WARN_VAR_HIDING, args));
      }
    }
  }
  
  /**
   * Weak keys let a project's cache go once nothing else refers to the project.
   */
  static final Map fieldMapsByProject;

  static
  {
    fieldMapsByProject = new WeakHashMap();
  }
}
