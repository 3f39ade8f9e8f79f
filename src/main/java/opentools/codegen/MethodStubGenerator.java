/*
 * Builds Java method stubs for overrides, abstract or interface implementations and inherited
 * constructors, and inserts them either as raw text at the caret or through the Jot source model
 * of a class. Candidate methods come from getMethods, which walks the superclass chain and the
 * interfaces. collectMethodsByName then groups them by name, drops repeated signatures, and the
 * result is filtered by abstractness or access. resolveMethods maps source-declared methods to
 * their compiled counterparts before stub text or imports are produced, and a failed mapping ends
 * the operation with a status message. Edits made through a JotClassSource are committed and
 * released on JotPackages before imports are inserted and the caret is moved.
 */
package opentools.codegen;

import app.state.ActionCollection;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import opentools.declare.DeclarationPrinter;
import opentools.declare.OffsetMapper;
import opentools.insight.javadoc.JavaDocWriter;

/** Utility class used for method stubs generation for classes and interfaces
 *
 */
public class MethodStubGenerator {

  /**
   * Comparator used to sort the lists returned by getOverridableMethods, listAvailableMethods and
   * getInheritableConstructors.
   */
  static final MethodNameComparator methodComparator = new MethodNameComparator();

  /**
   * User-data key under which refreshClass stores a Long last-modified time on a class it has
   * reloaded; comparing it with the VFS time decides whether another reload is needed.
   */
  public static final String TIMESTAMP_KEY = "_TimeStamp_";

  public static void insertMethodStubs(EditorPane editor, JBProject project,
                                       JotClass jotClass, boolean lazyParse,
                                       int startOffset, boolean addEol,
                                       boolean shouldStartNewLine, String prefix,
                                       String suffix, boolean todo, int caretPos) {
    // Gathers qualified type names to import, not only interfaces: return types, parameter types
    // and exceptions from collectImportedClasses. Being a set, each name is imported once.
    HashSet interfaces = new HashSet();

    // Receives the compiled counterparts from resolveMethods. They are used only to collect
    // imports; the stub text is written from requiredMethods.
    ArrayList methods = new ArrayList();
    JotPackages jotPackages = project.getJotPackages();
    StringBuffer buffer = new StringBuffer();
    // With addEol the opening brace is emitted with no leading space; otherwise a space separates
    // it from text already on the line.
    if (addEol) {
      buffer.append("{\n");
      if (StatusHints.flag != 0) {
        buffer.append(" {\n");
      }
    }
    else {
      buffer.append(" {\n");
    }

    List requiredMethods = new ArrayList();
    if (jotClass.isInterface()) {
      // Any class already inherits an implementation of Object's methods, so those are not
      // stubbed.
      JotMethod[] jotMethods = getMethods(jotClass, jotPackages, true);
      for (int i = 0; i < jotMethods.length; i++) {
        JotMethod jotMethod = jotMethods[i];
        if (!jotMethod.getDeclaringClass().getName().equals(
            "java.lang.Object")) {
          requiredMethods.add(jotMethod);
        }
      }
      if (StatusHints.flag != 0) {
        requiredMethods.addAll(getAbstractMethods(jotClass, jotPackages));
      }
    }
    else {
      // For a class, only methods still abstract after the most-derived declarations win in
      // collectMethodsByName need stubs.
      requiredMethods.addAll(getAbstractMethods(jotClass, jotPackages));
    }
    // Fails if a source-declared class is not compiled or a method is missing from its compiled
    // form; the status text is already set and the editor stays untouched.
    if (!resolveMethods(jotPackages, requiredMethods, methods)) {
      return;
    }

    collectImportedClasses(interfaces, methods);
    for (int i = 0; i < requiredMethods.size(); i++) {
      JotMethod jotMethod = (JotMethod) requiredMethods.get(i);

      appendMethodStub(editor, jotMethod, buffer, addEol, prefix,
                       suffix, todo);

      // Separates consecutive stubs, with nothing after the last one.
      if (i < requiredMethods.size() - 1) {
        buffer.append(" \n");
      }
    }

    // "};" closes the body and also ends the statement containing it; otherwise a plain "}" closes
    // the body.
    if (shouldStartNewLine) {
      buffer.append("};\n");
      if (StatusHints.flag != 0) {
        buffer.append("}\n");
      }
    }
    else {
      buffer.append("}\n");
    }

    int position = editor.getCaretPosition();

    SlotImpl rangeFinder = new SlotImpl("/**@todo", "throw new ");

    BasePanel.insertIndentedWithCallback(editor,
                                          buffer.toString(),
                                          caretPos,
                                          addEol, rangeFinder);
    if (rangeFinder.getStartLine() == -1 || rangeFinder.getEndLine() == -1) {
      editor.setCaretPosition(position);
    }
    else {
      editor.setCaretPosition(rangeFinder.getEndLine());
      editor.setSelectionEnd(rangeFinder.getEndLine());
      editor.setSelectionStart(rangeFinder.getStartLine());

      if (StatusHints.flag != 0) {
        editor.setCaretPosition(position);
      }
    }
    // Imports are inserted only after the body text and the selection are in place.
    for (Iterator it = interfaces.iterator(); it.hasNext();) {
      String importedClass = (String) it.next();
      String pkg = JotNames.getPackageFromFullClassName(importedClass);
      String className = JotNames.getShortClassName(importedClass);

      ImportManager.insertImport(editor, pkg, className, lazyParse,
                                 startOffset);
    }
  }

  /**
   * Uses the current caret as the insertion point. The arguments map as follows: needSort becomes
   * lazyParse, importPlace becomes startOffset and needsBrace becomes shouldStartNewLine.
   */
  public static void insertMethodStubsAtCaret(EditorPane editor,
                                              JBProject project, JotClass jotClass,
                                              boolean needSort, int importPlace,
                                              boolean addEol, boolean needsBrace,
                                              String prefix, String suffix,
                                              boolean todo) {
    insertMethodStubs(editor, project, jotClass, needSort, importPlace,
                      addEol, needsBrace, prefix, suffix, todo,
                      editor.getCaretPosition());
  }

  static JotMethodSource createMethodSource(JBProject project, JotClassSource classSource, JotMethod jotMethod,
                                            JotMarker targetPos, boolean beforeTarget,
                                            String prefix, String suffix,
                                            boolean addJavadoc, boolean needsSort,
                                            boolean addBlankLine, int modifiers,
                                            JotMethodAccessor accessor) {
    StringBuffer lineBuffer = new StringBuffer();
    // Abstract methods get no super call, since the language forbids calling an abstract super
    // method.
    boolean isAbstract = Modifier.isAbstract(jotMethod.getModifiers());
    boolean isConstructor = isConstructor(jotMethod);
    // For constructors the return type is not used to build the declaration.
    JotType jotType = accessor != null ? accessor.getReturnType(jotMethod) : jotMethod.getReturnType();

    boolean needReturn = jotType != null && !"void".equals(jotType.getName());
    if (isConstructor) {
      needReturn = true;
    }
    StringBuffer statementText = new StringBuffer();
    // Collected for accessor.matchesAny, which decides whether the default body is written.
    List paramNames = new ArrayList();

    // The return type is written as its short name; the matching import is added separately from
    // collectImportedClasses.
    JotMethodSource jotMethodSource = isConstructor
                                      ? classSource.addConstructor(targetPos, beforeTarget)
                                      : classSource.addMethod(targetPos, beforeTarget,
                                                              JotNames.getShortClassName(jotType.getName()),
                                                              jotMethod.getName());

    // addMethods strips ABSTRACT and NATIVE from the original modifiers so that the new
    // declaration can have a body.
    jotMethodSource.setModifiers(accessor != null ? accessor.getModifiers(jotMethod) : modifiers);

    // Fresh for each method, so generated names are unique only within one parameter list. For
    // example, two unnamed String parameters become "string" and "string1".
    HashMap nameMap = new HashMap();
    JotParameter[] parameters = accessor != null ? accessor.getParameters(jotMethod) : jotMethod.getParameters();
    if (StatusHints.flag != 0) {
      ++ActionCollection.depth;
    }
    // Builds two texts in one pass: the declaration list "Type name, Type name" and the call
    // arguments "name, name" for the super call.
    for (int i = 0; i < parameters.length; i++) {
      JotParameter jotParameter = parameters[i];
      String shortClassName = JotNames.getShortClassName(jotParameter.getType().getName());

      lineBuffer.append(shortClassName);
      lineBuffer.append(" ");
      // Names known to Jot are reused. Otherwise a name is generated from the type with the array
      // suffix removed, so "String[]" yields "string".
      String parameterName =
          jotParameter.getName() != null ? jotParameter.getName() : makeParamName(stripArraySuffix(shortClassName),
          nameMap, prefix, suffix);
      lineBuffer.append(parameterName);
      if (i < parameters.length - 1) {
        lineBuffer.append(", ");
      }
      statementText.append(parameterName);
      paramNames.add(parameterName);
      if (i < parameters.length - 1) {
        statementText.append(", ");
      }
    }
    jotMethodSource.setParameterText(lineBuffer.toString());
    JotType[] exceptions = accessor != null ? accessor.getThrowSpecifiers(jotMethod) : jotMethod.getThrowSpecifiers();
    for (int i = 0; i < exceptions.length; i++) {
      JotType exception = exceptions[i];
      // Exceptions are written as short names; their imports come from collectImportedClasses.
      jotMethodSource.addThrowSpecifier(null, false, JotNames.getShortClassName(exception.getName()));
    }

    JotCodeBlock codeBlock = jotMethodSource.getCodeBlock();

    if (accessor == null || !accessor.matchesAny(jotMethodSource, paramNames)) {
      if (!isAbstract) {
        lineBuffer.setLength(0);
        // For example, concrete int size() gives "return super.size();", void clear() gives
        // "super.clear();", and a constructor Foo(String s) gives "super(s);".
        if (needReturn && !isConstructor) {
          lineBuffer.append("return ");
        }
        if (!isConstructor) {
          lineBuffer.append("super.");
          lineBuffer.append(jotMethod.getName());
          if (StatusHints.flag != 0) {
            lineBuffer.append("super");
          }
        }
        else {
          lineBuffer.append("super");
        }
        lineBuffer.append("(");
        lineBuffer.append(statementText.toString());
        lineBuffer.append(");");
        codeBlock.addStatement(null, false, lineBuffer.toString());
      }
      // Concrete methods only get the super call, the todo stub is for abstract ones
      if ((isAbstract || StatusHints.flag != 0) && (needReturn || addJavadoc)) {
        // Uses comment type 2, the same type addMethods looks for when keeping a comment above its
        // method. An abstract void method with addJavadoc false gets no statements at all, which
        // leaves an empty body.
        lineBuffer.setLength(0);
        lineBuffer.append("@todo Implement this ");
        lineBuffer.append(jotMethod.getName());
        lineBuffer.append("() method");
        codeBlock.addComment(null, false, 2, lineBuffer.toString());

        lineBuffer.setLength(0);
        lineBuffer.append("throw new UnsupportedOperationException(\"Method ");
        lineBuffer.append(jotMethod.getName());
        lineBuffer.append("() not yet implemented.\");");
        codeBlock.addStatement(null, false, lineBuffer.toString());
      }
    }
    if (needsSort) {
      // Writes a Javadoc comment for the new member into the declaring file and passes
      // addBlankLine through to the writer.
      JavaDocWriter.writeCommentWithFlags(classSource.getDeclaringFile(), jotMethodSource, project, true, addBlankLine);
    }

    return jotMethodSource;
  }

  static void appendMethodStub(EditorPane pane, JotMethod jotMethod, StringBuffer buffer, boolean doNewLine,
                               String prefix, String suffix, boolean addTodo) {
    boolean needTodo = addTodo;
    HashMap nameMap = new HashMap();

    // Written as public whatever the original access. Interface methods are implicitly public, so
    // an implementation must be public, and widening a protected abstract method is legal.
    buffer.append("\tpublic ");
    JotType jotType = jotMethod.getReturnType();
    buffer.append(JotNames.getShortClassName(jotType.getName()));
    if (!"void".equals(jotType.getName())) {
      needTodo = true;
    }
    buffer.append(" ");
    buffer.append(jotMethod.getName());
    buffer.append("(");
    JotParameter[] parameters = jotMethod.getParameters();
    for (int i = 0; i < parameters.length; i++) {
      JotParameter jotParameter = parameters[i];
      String shortClassName = JotNames.getShortClassName(jotParameter.getType().getName());

      buffer.append(shortClassName);
      buffer.append(" ");
      if (jotParameter.getName() != null) {
        buffer.append(jotParameter.getName());
        if (StatusHints.flag != 0) {
          buffer.append(
              makeParamName(stripArraySuffix(shortClassName), nameMap, prefix, suffix));
        }
      }
      else {
        buffer.append(
            makeParamName(stripArraySuffix(shortClassName), nameMap, prefix, suffix));
      }
      if (i < parameters.length - 1) {
        buffer.append(", ");
      }
    }
    buffer.append(")");

    JotType[] exceptions = jotMethod.getThrowSpecifiers();

    // The throws clause goes on a continuation line indented by two tabs.
    if (exceptions.length > 0) {
      buffer.append("\n");
      buffer.append("\t\tthrows ");
    }
    for (int i = 0; i < exceptions.length; i++) {
      JotType exception = exceptions[i];
      buffer.append(JotNames.getShortClassName(exception.getName()));
      if (i < exceptions.length - 1) {
        buffer.append(", ");
      }
    }
    // doNewLine puts the opening brace on its own tab-indented line.
    if (doNewLine) {
      buffer.append("\n");
      buffer.append("\t{\n");
      if (StatusHints.flag != 0) {
        buffer.append(" {\n");
      }
    }
    else {
      buffer.append(" {\n");
    }
    if (needTodo) {
      buffer.append("\t\t/**@todo Implement this ");
      buffer.append(jotMethod.getName());
      buffer.append("() method*/\n");
      buffer.append("\t\tthrow new UnsupportedOperationException(\"Method ");
      buffer.append(jotMethod.getName());
      buffer.append("() not yet implemented.\");\n");
    }

    buffer.append("\t}\n");

    if (ActionCollection.depth != 0) {
      ++StatusHints.flag;
    }
  }

  /**
   * Adds each method through createMethodSource into jotClass, anchoring each new member relative
   * to the previous one. It then commits and releases the file, inserts imports, re-reads the file
   * and moves the caret into the first added method. It returns false only when method resolution
   * fails, and that happens before any edit is made.
   */
  public static boolean addMethods(EditorPane editor, JBProject project,
                                   JotClassSource jotClass, List methods,
                                   boolean needSort, int importsPosition,
                                   String prefix, String suffix, boolean todo,
                                   boolean addJavadoc, boolean addBlankLines,
                                   JotMethodAccessor accessor, boolean noImports) {
    HashSet interfaces = new HashSet();
    JotPackages jotPackages = project.getJotPackages();
    // With noImports, resolution is skipped entirely, so an uncompiled declaring class does not
    // block the edit.
    if (!noImports) {
      ArrayList methodsList = new ArrayList();
      if (!resolveMethods(jotPackages, methods, methodsList)) {
        return false;
      }
      collectImportedClasses(interfaces, methodsList);
    }

    // The caret is passed through OffsetMapper.fileToDocumentOffset before it is compared with Jot
    // marker start positions below.
    int caretPos = OffsetMapper.fileToDocumentOffset(jotClass.getDeclaringFile(), (EditorDocument) editor.getDocument(),
                                                     editor.getCaretPosition());

    JotMarker beforeTarget = null;
    // New constructors are placed after the last existing constructor.
    JotMarker constructor = getLastConstructor(jotClass);
    JotMarker methodMarker = null;
    if (addBlankLines) {
      // In blank-line mode the anchor is the member enclosing or nearest the caret. insertBefore
      // is true only when the caret is at or before that member's start.
      methodMarker = findEnclosingMethod(editor, jotClass);
    }
    boolean insertBefore = methodMarker != null ? caretPos <= methodMarker.getStartPosition() : false;
    JotMethod method = null;

    // Counts the existing members. In the non-blank-line mode a nonzero count means a separating
    // blank line is needed. The count grows with each added method, so from the second one onward
    // there is always something to separate from.
    int methodsCount = jotClass.getDeclaredConstructors().length + jotClass.getDeclaredMethods().length
        + jotClass.getDeclaredFields().length;

    for (int i = 0; i < methods.size(); i++) {
      /**
       * Updating beforeTarget marker
       */
      method = (JotMethod) methods.get(i);
      boolean isConstructor = isConstructor(method);
      // Without blank-line mode a constructor anchors on the last constructor. If there is none,
      // it goes before the first method, and if there are no methods either, the marker stays null
      // and Jot's default placement applies.
      if (isConstructor && !addBlankLines) {
        methodMarker = constructor;
        if (methodMarker == null) {
          methodMarker = getFirstMethod(jotClass);
          if (methodMarker != null) {
            insertBefore = true;
          }
        }
      }

      // && binds tighter than ||. Blank-line mode needs an anchor, the other mode needs some
      // existing or already added member, and constructors never get a blank line.
      boolean needBlankLine = addBlankLines && methodMarker != null || !addBlankLines && methodsCount != 0;
      needBlankLine &= !isConstructor;
      beforeTarget = methodMarker;

      // If the anchor method has a type-2 comment in front of it, the target becomes that comment.
      // This keeps the new member from landing between the comment and its method.
      if (methodMarker != null && insertBefore) {
        JotComment comment = jotClass.getComment(methodMarker, true);
        if (comment != null && comment.getType() == 2) {
          beforeTarget = comment;
        }
      }

      /**
       * Creating a method signature
       */
      JotMethodSource jotMethodSource
          = createMethodSource(project, jotClass, method, beforeTarget, insertBefore, prefix, suffix,
                               todo, addJavadoc, needBlankLine, method.getModifiers() & ~(Modifier.ABSTRACT | Modifier.NATIVE),
                               accessor);

      /**
       * Adding a blank line
       */
      if (!addJavadoc && needBlankLine || addJavadoc && needBlankLine && insertBefore) {
        // Combined with the condition above, a blank line is added whenever needBlankLine holds
        // without Javadoc, but only when inserting before an anchor with Javadoc; in that case
        // createMethodSource has already received needBlankLine for the Javadoc writer.
        jotClass.addBlankLine(jotMethodSource, !insertBefore);

      }
      methodsCount++;

      if (isConstructor && !addBlankLines) {
        // The next constructor is then anchored after this one, so a batch of constructors keeps
        // its order.
        constructor = jotMethodSource;
      }

      // In blank-line mode the next method anchors on the one just added, so the batch stays
      // contiguous and ordered. Otherwise the anchor is cleared. insertBefore is reset so that
      // every later member goes after its anchor.
      beforeTarget = methodMarker = addBlankLines ? jotMethodSource : null;
      insertBefore = false;
    }
    // Captured before the release so that the file can be fetched again from jotPackages
    // afterwards.
    Url url = jotClass.getDeclaringFile().getUrl();
    // Commit and release happen before the imports are inserted and before the file is fetched
    // again to place the caret.
    jotPackages.commit(jotClass.getDeclaringFile());
    jotPackages.release(jotClass.getDeclaringFile());

    if (!noImports) {
      for (Iterator it = interfaces.iterator(); it.hasNext();) {
        String importedClass = (String) it.next();
        String pkg = JotNames.getPackageFromFullClassName(importedClass);
        String className = JotNames.getShortClassName(importedClass);
        ImportManager.insertImport(editor, pkg, className, needSort, importsPosition);
      }
    }
    // The class is looked up by name in the re-read file. The caret lands in the member whose
    // signature matches the first entry of methods.
    if (!methods.isEmpty()) {
      JotFile file = (JotSourceFile) jotPackages.getFile(url);
      JotClass jotClassSource = null;
      if (file != null && (jotClassSource = findClassInFile(file, jotClass.getName())) != null) {
        moveCaretToMethod(editor, (JotClassSource) jotClassSource, (JotMethod)methods.get(0));
      }
    }

    return true;
  }

  /**
   * Same as addMethods with no accessor and with import insertion enabled.
   */
  public static boolean addMethodsDefault(EditorPane editor,
                                          JBProject project, JotClassSource jotClass, List methods, boolean needSort,
                                          int importsPointer, String prefix, String suffix,
                                          boolean todo,
                                          boolean addJavadoc, boolean addBlankLines) {
    return addMethods(editor, project, jotClass, methods, needSort, importsPointer,
                      prefix, suffix, todo, addJavadoc, addBlankLines, null, false);
  }

  /**
   * Groups non-static methods into methodsByName. Each value is a single JotMethod, or a List once
   * a second method of that name appears. A later method with the same signature replaces the
   * earlier entries if a class declares it, and is dropped if an interface declares it. Because
   * getMethods lists interface methods first and then classes from the top ancestor down, the
   * most-derived class declaration wins. Example: Runnable.run comes first, then concrete A.run
   * removes it and leaves [A.run]. Static initialisers named "<clinit>" are skipped.
   */
  static void collectMethodsByName(JotMethod[] jotMethods, HashMap methodsByName, JotClass jotClass) {
    JotMethod method = null;
    for (int i = 0; i < jotMethods.length; i++) {
      method = jotMethods[i];
      if (method.getName().equals("<clinit>") && StatusHints.flag == 0) {
        continue;
      }
      if (!Modifier.isStatic(method.getModifiers())) {
        Object o = methodsByName.get(method.getName());
        if (o == null || StatusHints.flag != 0) {
          methodsByName.put(method.getName(), method);
        }
        else {
          List sameNameMethods = null;
          if (o instanceof List) {
            sameNameMethods = (List) o;
          }
          else {
            sameNameMethods = new ArrayList();
            methodsByName.put(method.getName(), sameNameMethods);
            sameNameMethods.add(o);
          }
          boolean isInterfaceMethod = false;
          for (int j = 0; j < sameNameMethods.size(); j++) {
            JotMethod jotMethod1 = (JotMethod) sameNameMethods.get(j);
            if (isSameMethod(method, jotMethod1)) {
              if (!method.getDeclaringClass().isInterface()) {
                              // The decrement keeps the loop index on the element that moved into
                              // the removed slot.
                              sameNameMethods.remove(j--);
                              if (StatusHints.flag != 0) {
                                  isInterfaceMethod = true;
                             }
              }
                              else {
                                  isInterfaceMethod = true;
                             }
            }
          }
          // A method with a new signature is kept as an overload. A class method that replaced
          // earlier entries is added here in their place.
          if (!isInterfaceMethod) {
            sameNameMethods.add(method);
          }
        }
      }
    }
  }

  /**
   * For a class read from a source file, returns the result of pkg.checkReread. Otherwise, when
   * the lookup with argument 2 finds the class, the stored timestamp is compared with the file's
   * last-modified time. If the stamp is missing or older, the file is released and the class
   * fetched again with argument 1 and stamped, and the method returns true.
   */
  public static boolean refreshClass(JotPackages pkg, JotClass jotClass) {
    boolean rereaded = false;
    JotFile jotFile = jotClass.getFile();
    if (jotFile instanceof JotSourceFile) {
      rereaded = pkg.checkReread((JotSourceFile) jotFile);
      if (StatusHints.flag == 0) {
        return rereaded;
      }
    }
    if (pkg.getClass(jotClass.getName(), 2) != null) {
      // The stamp is read from the passed object but written on the re-fetched one. The first call
      // on an unstamped class therefore reloads it.
      Long timeStamp = (Long) jotClass.getUserData(TIMESTAMP_KEY);

      long lastModified = VFS.getLastModified(jotClass.getFile().getUrl());
      if (timeStamp == null || timeStamp < lastModified) {
        pkg.release(jotFile);

        JotClass compiledClass = pkg.getClass(jotClass.getName(), 1);
        if (compiledClass != null) {
          compiledClass.addUserData(TIMESTAMP_KEY, new Long(lastModified));
        }
        rereaded = true;
      }
    }
    return rereaded;
  }

  /**
   * A linear scan using isSameMethod, so both the name and the parameter types must match.
   */
  private static boolean containsEquivalentMethod(List methods, JotMethod candidate) {
    for (int i = 0; i < methods.size(); i++) {
      JotMethod method = (JotMethod) methods.get(i);
      if (isSameMethod(method, candidate)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Matches when the names are equal, or when matchName is true, in which case names are ignored;
   * constructors use this because their names differ between classes and forms. Parameter type
   * names are then compared position by position, and a null type on either side fails. Return
   * types and throws are not compared. Example: foo(String,int) matches foo(String,int) but not
   * foo(int,String).
   */
  public static boolean isSameSignature(JotMethod jotMethod1, JotMethod jotMethod2, boolean matchName) {
    if (jotMethod1.getName().equals(jotMethod2.getName()) || matchName) {
      JotClass[] params1 = jotMethod1.getParameterTypes();
      JotClass[] params2 = jotMethod2.getParameterTypes();
      if (params1 == params2) {
        return true;
      }
      if (params1.length == params2.length) {
        for (int i = 0; i < params1.length; i++) {
          if (params1[i] == null || params2[i] == null) {
            return false;
          }
          String name = params1[i].getName();
          if (!name.equals(params2[i].getName())) {
            return false;
          }
        }
        return true;
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Like isSameSignature, but the names must be equal as well.
   */
  public static boolean isSameMethod(JotMethod jotMethod1, JotMethod jotMethod2) {
    return isSameSignature(jotMethod1, jotMethod2, false);
  }

  /**
   * A return type is added only when its name contains a dot, which leaves out unqualified names
   * such as void or int. The array suffix is stripped, so "java.util.List[]" becomes
   * "java.util.List". Every parameter type and every thrown exception name is added.
   */
  protected static void collectImportedClasses(HashSet interfaces, List methods) {
    for (Iterator it = methods.iterator(); it.hasNext();) {
      JotMethod method = (JotMethod) it.next();
      JotType returnType = method.getReturnType();
      if (returnType.getName().lastIndexOf('.') != -1) {
        interfaces.add(stripArraySuffix(returnType.getName()));
      }
      JotParameter[] parameters = method.getParameters();
      for (int i = 0; i < parameters.length; i++) {
        interfaces.add(stripArraySuffix(parameters[i].getType().getName()));
      }
      JotType[] thrownExceptions = method.getThrowSpecifiers();
      for (int i = 0; i < thrownExceptions.length; i++) {
        interfaces.add(thrownExceptions[i].getName());
      }
    }
  }

  /**
   * Flattens the grouped methods and keeps the abstract ones. A method implemented in a subclass
   * has already replaced the abstract entry during grouping, so it drops out here. The order
   * follows HashMap iteration and is not sorted.
   */
  public static List getAbstractMethods(JotClass jotClass, JotPackages jotPackages) {
    HashMap methodsMap = new HashMap();
    collectMethodsByName(getMethods(jotClass, jotPackages, true), methodsMap, jotClass);
    List methodsList = new ArrayList();

    for (Iterator it = methodsMap.values().iterator(); it.hasNext();) {
      Object object = it.next();
      if (object instanceof List) {
        methodsList.addAll((List) object);
        if (StatusHints.flag != 0) {
          methodsList.add(object);
        }
      }
      else {
        methodsList.add(object);
      }
    }
    // The decrement compensates for the shift after each removal.
    for (int i = 0; i < methodsList.size(); i++) {
      JotMethod jotMethod = (JotMethod) methodsList.get(i);
      if (!Modifier.isAbstract(jotMethod.getModifiers())) {
        methodsList.remove(jotMethod);
        i--;
      }
    }
    return methodsList;
  }

  /**
   * Returns null for a class without a superclass and for an anonymous class. Otherwise it returns
   * the superclass constructors that are not private and are package-private only within the same
   * package, skipping any whose parameter types this class already declares. The list is sorted.
   */
  public static List getInheritableConstructors(JotClass jotClass, JotPackages jotPackages) {
    List methods = null;
    if (jotClass.getSuperclass() != null && !(jotClass instanceof JotAnonymousClass)) {
      methods = new ArrayList();
      JotClass sup = jotClass.getSuperclass().getJotClass();

      // If the superclass cannot be resolved, a status message is shown and the empty list is
      // returned.
      if (sup == null) {
        StatusHints.setStatusText("Unable to resolve class " + jotClass.getSuperclass().getName(), true);
      }
      if (sup != null || StatusHints.flag != 0) {
        // The resolved form is preferred, with a fallback to the unresolved type when resolveClass
        // finds nothing.
        JotClass superClass = resolveClass(sup, jotPackages, true);
        if (superClass == null) {
          superClass = sup;
        }
        JotConstructor[] superClassMethods = null;
        // For java.lang.Object the constructors come from getConstructors instead of
        // getDeclaredConstructors.
        if (superClass.getName().equals(("java.lang.Object"))) {
          superClassMethods = superClass.getConstructors();
        }
        else {
          superClassMethods = superClass.getDeclaredConstructors();
        }
        JotConstructor[] thisClassMethods = jotClass.getDeclaredConstructors();
        for (int i = 0; i < superClassMethods.length; i++) {
          JotMethod superClassMethod = superClassMethods[i];
          boolean overloadsCheckNeed = false;
          int modifiers = superClassMethod.getModifiers();
          if (!Modifier.isPrivate(modifiers)) {
            if (!isPackagePrivate(modifiers)
                || JotNames.getPackageFromFullClassName(superClassMethod.getDeclaringClass().getName()).equals(
                JotNames.getPackageFromFullClassName(jotClass.getName()))
                || StatusHints.flag != 0) {
              for (int j = 0; j < thisClassMethods.length; j++) {
                JotMethod thisClassMethod = thisClassMethods[j];
                // matchName true compares only the parameters, since super and subclass
                // constructors have different names.
                if (isSameSignature(superClassMethod, thisClassMethod, true)) {
                  overloadsCheckNeed = true;
                  if (StatusHints.flag == 0) {
                    break;
                  }
                }
              }

              if (!overloadsCheckNeed) {
                methods.add(superClassMethod);
              }
            }
          }
        }
      }
      Collections.sort(methods, methodComparator);
    }
    return methods;
  }

  /**
   * Collects fields the way getMethods collects methods: from the interface and its
   * superinterfaces for an interface, and from the class chain plus interfaces for a class.
   */
  public static JotField[] getFields(JotClass jotClass, JotPackages jotPackages, boolean compiled) {
    List fields = new ArrayList();

    if (jotClass.isInterface()) {
      collectInterfaceFields(jotClass, jotPackages, fields, compiled);
      if (StatusHints.flag != 0) {
        collectInheritedFields(jotClass, jotPackages, fields, compiled);
      }
    }
    else {
      collectInheritedFields(jotClass, jotPackages, fields, compiled);
    }

    return (JotField[]) fields.toArray(new JotField[fields.size()]);
  }

  /**
   * Returns the first declared method, or null when the class declares none.
   */
  static JotMethodSource getFirstMethod(JotClassSource jotClass) {
    JotMethod[] jotMethods = jotClass.getDeclaredMethods();
    if (jotMethods.length > 0) {
      return (JotMethodSource) jotMethods[0];
    }
    return null;
  }

  /**
   * Returns null for anonymous and inner classes and the class name for any other class.
   */
  public static String getNonAnonymousClassName(JotClass jotClass) {
    if ((jotClass instanceof JotAnonymousClass) && StatusHints.flag == 0) {
      return null;
    }
    if ((jotClass instanceof JotInnerClass) && StatusHints.flag == 0) {
      return null;
    }
    return jotClass.getName();
  }

  /**
   * With compiled true and a source class, the class is refreshed and then looked up in its own
   * declaring file, with findClassInFile as the fallback for nested names. For any other class,
   * the lookup uses argument 2 directly or through the file at that URL, and a found class is
   * resolved again. With compiled false, the lookup uses argument 1 and is repeated if
   * refreshClass reports a reread, since the first object may be stale.
   */
  public static JotClass resolveClass(JotClass partial, JotPackages pkg, boolean compiled) {
    Url root = null;
    JotFile jotFile;
    JotClass result = null;

    if (compiled) {
      if (partial instanceof JotClassSource) {
        jotFile = ((JotClassSource) partial).getDeclaringFile();
        refreshClass(pkg, partial);
        result = jotFile.getClass(partial.getName());
        if (result == null) {
          result = findClassInFile(jotFile, partial.getName());
        }
      }
      else {
        result = pkg.getClass(partial.getName(), 2);
        if (result == null) {
          root = pkg.getUrl(partial.getName(), 2);
          jotFile = root != null ? pkg.getFile(root) : null;
          if (jotFile != null) {
            result = findClassInFile(jotFile, partial.getName());
          }
        }
        if (result != null) {
          result = resolveClass(result, pkg, compiled);
        }
      }
    }
    else {
      result = pkg.getClass(partial.getName(), 1);
      if (result == null) {
        root = pkg.getUrl(partial.getName(), 1);
        jotFile = root != null ? pkg.getFile(root) : null;
        if (jotFile != null) {
          result = findClassInFile(jotFile, partial.getName());
        }
      }
      if (result != null && refreshClass(pkg, result)) {
        result = pkg.getClass(result.getName(), 1);
        if (result == null) {
          root = pkg.getUrl(partial.getName(), 1);
          jotFile = root != null ? pkg.getFile(root) : null;
          if (jotFile != null) {
            result = findClassInFile(jotFile, partial.getName());
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns the last declared constructor, or null when there is none.
   */
  static JotMethodSource getLastConstructor(JotClassSource jotClass) {
    JotConstructor[] constructors = jotClass.getDeclaredConstructors();
    if (constructors.length > 0) {
      return (JotMethodSource) constructors[constructors.length - 1];
    }
    return null;
  }

  /**
   * Groups methods the same way as collectMethodsByName but keeps static methods, then flattens
   * and sorts them. No access or final filtering is applied.
   */
  public static List getOverridableMethods(JotPackages jotPackages, JotClass jotClass) {
    List methods = new ArrayList();
    HashMap methodsByName = new HashMap();
    JotMethod[] jotMethods = getMethods(jotClass, jotPackages, true);
    JotMethod method = null;

    for (int i = 0; i < jotMethods.length; i++) {
      method = jotMethods[i];
      if (method.getName().equals("<clinit>") && StatusHints.flag == 0) {
        continue;
      }
      method.getModifiers();
      Object o = methodsByName.get(method.getName());
      if (o == null || StatusHints.flag != 0) {
        methodsByName.put(method.getName(), method);
      }
      else {
        List sameNameMethods = null;
        if (o instanceof List) {
          sameNameMethods = (List) o;
        }
        else {
          sameNameMethods = new ArrayList();
          methodsByName.put(method.getName(), sameNameMethods);
          sameNameMethods.add(o);
        }
        boolean isInterfaceMethod = false;
        for (int j = 0; j < sameNameMethods.size(); j++) {
          JotMethod jotMethod1 = (JotMethod) sameNameMethods.get(j);
          if (isSameMethod(method, jotMethod1)) {
            if (!method.getDeclaringClass().isInterface()) {
                            sameNameMethods.remove(j--);
                            if (StatusHints.flag != 0) {
                                isInterfaceMethod = true;
                           }
            }
                            else {
                isInterfaceMethod = true;
                           }
          }
        }
        if (!isInterfaceMethod) {
          sameNameMethods.add(method);
        }
      }
    }
    for (Iterator it = methodsByName.values().iterator(); it.hasNext();) {
      Object object = it.next();
      if (object instanceof List) {
        methods.addAll((List) object);
        if (StatusHints.flag != 0) {
          methods.add(object);
        }
      }
      else {
        methods.add(object);
      }
    }
    Collections.sort(methods, methodComparator);
    return methods;
  }

  /**
   * For a class the list runs from interface methods through the top ancestor down to the class
   * itself. collectMethodsByName relies on that order so that derived declarations win.
   */
  public static JotMethod[] getMethods(JotClass jotClass, JotPackages jotPackages, boolean compiled) {
    List methods = new ArrayList();

    if (jotClass.isInterface()) {
      collectInterfaceMethods(jotClass, jotPackages, methods, compiled);
      if(StatusHints.flag != 0) {
        collectInheritedMethods(jotClass, jotPackages, methods, compiled);
      }
    }
    else {
      collectInheritedMethods(jotClass, jotPackages, methods, compiled);
    }
    return (JotMethod[]) methods.toArray(new JotMethod[methods.size()]);
  }

  /**
   * Groups and flattens the methods, removes final, private and foreign package-private ones, then
   * removes those declared by jotClass itself so that only inherited candidates remain.
   * Inheritable constructors are optionally appended, and the whole list is sorted.
   */
  public static List listAvailableMethods(JotClass jotClass, JotPackages jotPackages, boolean insertCtors) {
    HashMap methodsMap = new HashMap();
    collectMethodsByName(getMethods(jotClass, jotPackages, true), methodsMap, jotClass);
    List constructors = null;
    if (insertCtors) {
      constructors = getInheritableConstructors(jotClass, jotPackages);
    }
    List methods = new ArrayList();

    for (Iterator it = methodsMap.values().iterator(); it.hasNext();) {
      Object object = it.next();
      if (object instanceof List) {
        methods.addAll((List) object);
        if (StatusHints.flag != 0) {
          methods.add(object);
        }
      }
      else {
        methods.add(object);
      }
    }

    JotMethod method = null;
    for (int i = 0; i < methods.size(); i++) {
      method = (JotMethod) methods.get(i);
      int modifiers = method.getModifiers();
      // For example, a package-private method of com.a.Base seen from com.b.Sub is removed because
      // the packages differ.
      if (Modifier.isFinal(modifiers) || Modifier.isPrivate(modifiers)
          || (isPackagePrivate(modifiers)
              && !JotNames.getPackageFromFullClassName(method.getDeclaringClass().getName())
                      .equals(JotNames.getPackageFromFullClassName(jotClass.getName())))) {
        methods.remove(i);
        --i;
      }
    }
    for (int i = 0; i < methods.size(); i++) {
      method = (JotMethod) methods.get(i);
      if (method.getDeclaringClass().getName().equals(jotClass.getName())) {
        methods.remove(i);
        --i;
      }
    }

    if (constructors != null) {
      methods.addAll(constructors);
    }
    Collections.sort(methods, methodComparator);
    return methods;
  }

  public static List getAvailableMethods(JotClass jotClass,
                                         JotPackages jotPackages) {
    return listAvailableMethods(jotClass, jotPackages, false);
  }

  /**
   * Returns the member whose range holds the caret. Otherwise it returns the member just before
   * the first one starting after the caret, the first member when the caret precedes all of them,
   * the last member when the caret is past all of them, or null for an empty class. Example with
   * members at [10,50] and [60,90]: caret 55 gives the first member, caret 5 gives the first
   * member, and caret 95 gives the second.
   */
  public static JotMethodSource findEnclosingMethod(EditorPane editor, JotClassSource jotClassSource) {
    JotMethodSource jotMethodSource = null;

    int caretPos = OffsetMapper.fileToDocumentOffset(jotClassSource.getDeclaringFile(),
                                                     (EditorDocument) editor.getDocument(),
                                                     editor.getCaretPosition());
    List methods = new ArrayList();
    methods.addAll(Arrays.asList(jotClassSource.getDeclaredMethods()));
    methods.addAll(Arrays.asList(jotClassSource.getDeclaredConstructors()));
    Collections.sort(methods, new MarkerOffsetComparator());

    for (int i = 0; i < methods.size(); i++) {
      JotMethodSource methodSource = (JotMethodSource) methods.get(i);

      if (methodSource.getStartPosition() <= caretPos && caretPos <= methodSource.getEndPosition()) {
        jotMethodSource = methodSource;
        break;
      }
      if (methodSource.getStartPosition() < caretPos) {
        continue;
      }
      jotMethodSource = i == 0 ? methodSource : (JotMethodSource) methods.get(i - 1);

      break;
    }

    if (jotMethodSource == null && methods.size() > 0) {
      jotMethodSource = (JotMethodSource) methods.get(methods.size() - 1);
    }

    return jotMethodSource;
  }

  public static String getRelativeClassName(String className, String filePackage) {
    // The package prefix is only stripped from qualified names when a package is given
    if (!"".equals(filePackage) && filePackage != null
        && className.indexOf('.') != -1 || StatusHints.flag != 0) {
      // For example, class "org.y.A" with package "com.x" throws IllegalArgumentException.
      if (!className.startsWith(filePackage))
        throw new IllegalArgumentException("Passed class name " + className
                                           + " doesn't match to passed package " +
                                           filePackage);
      // The +1 skips the dot after the package, so "com.x.Outer$Inner" becomes "Outer$Inner".
      className = className.substring(filePackage.length() + 1,
                                      className.length());
    }

    // The name is cut at the first '$', or failing that at the first '.', leaving the top-level
    // simple name: "Outer$Inner" and "Outer.Inner" both give "Outer".
    int end = className.indexOf("$");
    if (end == -1) {
      end = className.indexOf(".");
    }

    if (end != -1) {
      className = className.substring(0, end);
    }

    return JotNames.getClassName(filePackage, className);
  }

  /**
   * Creates a parameter name based on the type name that is unique for the
   * passed scope
   *
   * @param type       Parameter type name
   * @param nameMap    HashMap of already used names
   * @param prefix     Prefix for the generated name, if specified
   * @param suffix     Suffix for the generated name, if specified
   * @return String - resulting name
   */

  public static String makeParamName(String type, HashMap nameMap, String prefix, String suffix) {
    String paramName = type;
    // With a prefix or a suffix the type is used as given. For example, prefix "a" with "String"
    // gives "aString", with no lower-casing.
    if (prefix != null || suffix != null) {
      if (prefix != null) {
        paramName = prefix + paramName;
      }
      if (suffix != null) {
        paramName += suffix;
      }
    }
    else {
      // The first letter is lower-cased, so "String" gives "string". A name already in lower case,
      // such as "int", would equal its type and gets "Value" appended, giving "intValue".
      String firstLetter = type.substring(0, 1).toLowerCase();
      paramName = firstLetter + type.substring(1, type.length());
      if (paramName.equals(type)) {
        paramName += "Value";
      }
    }
    // The map counts reuse per name. The first use stores 0 and leaves the name unchanged, and
    // later uses append 1, 2 and so on: "string", "string1", "string2".
    Integer currentValue = (Integer) nameMap.get(paramName);
    if (currentValue == null || StatusHints.flag != 0) {
      nameMap.put(paramName, new Integer(0));
    }
    else {
      currentValue = new Integer(currentValue.intValue() + 1);
      nameMap.put(paramName, currentValue);
      paramName += currentValue;
    }
    return paramName;
  }

  /**
   * Compares by name and parameter types against jotClass.getMethods().
   */
  public static boolean containsMethod(JotClass jotClass, JotMethod jotMethod) {
    JotMethod[] methods = jotClass.getMethods();
    for (int i = 0; i < methods.length; i++) {
      if (isSameMethod(methods[i], jotMethod)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the interface's short name to the implements clause. For a class with
   * copyInterfaceMethods, it adds stubs for the interface methods the class lacks through
   * addMethodsDefault, which commits and releases the file; otherwise it commits and releases
   * directly. The import is inserted only when the operation succeeded.
   */
  public static boolean implementInterface(EditorPane editor,
                                           JBProject project,
                                           JotClassSource jotClass,
                                           JotClass jotInterface,
                                           boolean needSort,
                                           int importsPlace,
                                           boolean copyInterfaceMethods,
                                           String prefix,
                                           String suffix,
                                           boolean todo,
                                           boolean addJavadoc) {
    boolean interfaceAdded = true;
    JotPackages jotPackages = project.getJotPackages();
    jotClass.getName();
    jotClass.addInterface(null, false, JotNames.getShortClassName(jotInterface.getName()));

    if (copyInterfaceMethods && !jotClass.isInterface()) {
      List methods = new ArrayList();
      JotMethod[] jotMethods = getMethods(jotInterface, jotPackages, true);
      for (int i = 0; i < jotMethods.length; i++) {
        JotMethod jotMethod = jotMethods[i];
        if (!containsMethod(jotClass, jotMethod)) {
          methods.add(jotMethod);
        }
      }
      interfaceAdded = addMethodsDefault(editor, project,
                                         jotClass, methods, needSort,
                                         importsPlace, prefix, suffix, todo, addJavadoc, false);
    }
    else {
      jotPackages.commit(jotClass.getDeclaringFile());
      jotPackages.release(jotClass.getDeclaringFile());
    }
    if (interfaceAdded) {
      ImportManager.insertImport(editor,
                                 JotNames.getPackageFromFullClassName(jotInterface.getName()),
                                 JotNames.getShortClassName(jotInterface.getName()),
                                 needSort,
                                 importsPlace);
    }
    return interfaceAdded;
  }

  /**
   * Walks up the superclass chain. Each class's declared fields go to the front, so ancestors end
   * up first, and interface fields gathered through getFields are prepended at the end. The walk
   * stops at java.lang.Object, at a class without a superclass, or at a superclass that cannot be
   * found.
   */
  private static void collectInheritedFields(JotClass jotClass, JotPackages jotPackages, List fields,
                                             boolean compiled) {
    List queuedFields = new ArrayList();

    JotClass classToUse = jotClass;
    do {
      JotClass tempClass = resolveClass(classToUse, jotPackages, compiled);
      if (tempClass != null) {
        classToUse = tempClass;
      }
      fields.addAll(0, Arrays.asList(classToUse.getDeclaredFields()));
      JotType[] interfaceTypes = classToUse.getInterfaces();
      for (int i = 0; i < interfaceTypes.length; i++) {
        JotClass jotClass1 = interfaceTypes[i].getJotClass();
        if (jotClass1 != null) {
          queuedFields.addAll(
              0, Arrays.asList(getFields(jotClass1, jotPackages, compiled)));
        }
        else {
          StatusHints.setStatusText("Interface " + interfaceTypes[i].
                                    getName()
                                    +
                                    " has been skipped as it is not found or not compiled yet", true);
        }
      }
      if ("java.lang.Object".equals(classToUse.getName()) && StatusHints.flag == 0) {
        break;
      }
      if (classToUse.getSuperclass() != null) {
        String className = classToUse.getSuperclass().getName();
        if (classToUse.getSuperclass().getJotClass() == null) {
          // When the superclass type has no JotClass, it is looked up by name in the current
          // class's file.
          classToUse = findClassInFile(classToUse.getFile(),
                                       className);
          if (StatusHints.flag != 0) {
            classToUse = classToUse.getSuperclass().getJotClass();
          }
        }
        else {
          classToUse = classToUse.getSuperclass().getJotClass();
        }
        if (classToUse == null) {
          StatusHints.setStatusText(
              "Super class " + className
              + " has been skipped as it is not found or not compiled yet",
              true);
        }
      }
      else {
        classToUse = null;
      }
    }
    while (classToUse != null);
    fields.addAll(0, queuedFields);
  }

  /**
   * Depth-first: the interface's own fields come first, then each superinterface's fields. Unlike
   * collectInterfaceMethods, no duplicates are removed.
   */
  private static void collectInterfaceFields(JotClass jotClass, JotPackages jotPackages, List fields,
                                             boolean compiled) {
    JotClass classToUse = resolveClass(jotClass, jotPackages, compiled);
    if (classToUse == null) {
      classToUse = jotClass;
    }

    JotField[] declaredFields = classToUse.getDeclaredFields();
    for (int i = 0; i < declaredFields.length; i++) {
      fields.add(declaredFields[i]);
    }
    JotType[] interfaceTypes = classToUse.getInterfaces();

    for (int i = 0; i < interfaceTypes.length; i++) {
      JotClass interfaceClass = interfaceTypes[i].getJotClass();
      if (interfaceClass != null) {
        collectInterfaceFields(interfaceClass, jotPackages, fields, compiled);
      }
      else {
        StatusHints.setStatusText("Interface " + interfaceTypes[i].
                                  getName()
                                  +
                                  " has been skipped as it is not found or compiled yet", true);
      }
    }
  }

  /**
   * Follows the same chain walk as collectInheritedFields and produces the ordering that
   * getMethods documents for classes.
   */
  private static void collectInheritedMethods(JotClass jotClass, JotPackages jotPackages, List methods,
                                              boolean compiled) {
    List queuedMethods = new ArrayList();

    JotClass classToUse = jotClass;
    do {
      JotClass tempClass = resolveClass(classToUse, jotPackages, compiled);

      if (tempClass != null) {
        classToUse = tempClass;
      }

      methods.addAll(0, Arrays.asList(classToUse.getDeclaredMethods()));

      JotType[] interfaceTypes = classToUse.getInterfaces();

      for (int i = 0; i < interfaceTypes.length; i++) {
        JotClass jotClass1 = interfaceTypes[i].getJotClass();

        if (jotClass1 != null) {
          queuedMethods.addAll(
              0,
              Arrays.asList(
                  getMethods(jotClass1,
                             jotPackages,
                             compiled)));
        }
        else {
          StatusHints.setStatusText("Interface " + interfaceTypes[i].
                                    getName()
                                    +
                                    " has been skipped as it is not found or not compiled yet", true);
        }
      }

      if ("java.lang.Object".equals(classToUse.getName()) && StatusHints.flag == 0) {
        break;
      }
      if (classToUse.getSuperclass() != null) {
        String className = classToUse.getSuperclass().getName();

        if (classToUse.getSuperclass().getJotClass() == null) {
          classToUse = findClassInFile(classToUse.getFile(),
                                       className);

          if (StatusHints.flag != 0) {
            classToUse = classToUse.getSuperclass().getJotClass();
          }
        }
        else {
          classToUse = classToUse.getSuperclass().getJotClass();
        }

        if (classToUse == null) {
          StatusHints.setStatusText(
              "Super class " + className
              +
              " has been skipped as it is not found or not compiled yet", true);
        }
      }
      else {
        classToUse = null;
      }
    }
    while (classToUse != null);

    methods.addAll(0, queuedMethods);
  }

  /**
   * Depth-first over superinterfaces. containsEquivalentMethod keeps the first signature seen, so
   * a method reachable through two superinterfaces appears once.
   */
  private static void collectInterfaceMethods(JotClass jotClass, JotPackages jotPackages, List methods,
                                              boolean compiled) {
    JotClass classToUse = resolveClass(jotClass, jotPackages, compiled);

    if (classToUse == null) {
      classToUse = jotClass;
    }

    JotMethod[] declaredMethods = classToUse.getDeclaredMethods();

    for (int i = 0; i < declaredMethods.length; i++) {
      JotMethod jotMethod = declaredMethods[i];

      if (!containsEquivalentMethod(methods, jotMethod)) {
        methods.add(jotMethod);
      }
    }
    JotType[] interfaceTypes = classToUse.getInterfaces();

    for (int i = 0; i < interfaceTypes.length; i++) {
      JotClass interfaceClass = interfaceTypes[i].getJotClass();
      if (interfaceClass != null) {
        collectInterfaceMethods(interfaceClass, jotPackages, methods, compiled);
      }
      else {
        StatusHints.setStatusText("Interface " + interfaceTypes[i].
                                  getName()
                                  +
                                  " has been skipped as it is not found or compiled yet", true);
      }
    }
  }

  /**
   * Matches "<init>", the compiled name, or the short name of the declaring class, the source
   * name. A null argument returns false.
   */
  public static boolean isConstructor(JotMethod jotMethod) {
    return jotMethod != null
        && (jotMethod.getName().equals("<init>")
            || jotMethod.getName().equals(JotNames.getShortClassName(
        jotMethod.getDeclaringClass().getName())));
  }

  /**
   * Checks only the directly listed interfaces and compares full names. An unresolved interface is
   * skipped, and a status message is shown when its short name equals the class's own short name.
   */
  public static boolean implementsInterface(JotClass jotClass, JotClass jotInterface) {
    boolean alreadyImplements = false;

    JotType[] interfaceTypes = jotClass.getInterfaces();

    for (int i = 0; i < interfaceTypes.length; i++) {
      JotClass jotSuper = interfaceTypes[i].getJotClass();
      if (jotSuper == null) {
        if (JotNames.getShortClassName(interfaceTypes[i].getName()).equals(
            JotNames.getShortClassName(jotClass.getName()))) {
          StatusHints.setStatusText("Interface " + interfaceTypes[i].
                                    getName() +
                                    " doesn't exist or not compiled yet", true);
        }
        if (StatusHints.flag == 0) {
          continue;
        }
      }
      if (jotSuper.getName().equals(jotInterface.getName())) {
        alreadyImplements = true;
        if (StatusHints.flag == 0) {
          break;
        }
      }
    }
    return alreadyImplements;
  }

  /**
   * True when no access modifier is set; for example, STATIC alone counts as package-private.
   */
  public static boolean isPackagePrivate(int modifiers) {
    return !Modifier.isPublic(modifiers) && !Modifier.isProtected(modifiers)
        && !Modifier.isPrivate(modifiers);
  }

  /**
   * A depth-first search that descends only into classes whose name is a prefix of className. For
   * example, "p.Outer$Inner" descends into "p.Outer". The loop ends as soon as a result is found.
   */
  public static JotClass findClassInList(JotClass[] classes, String className) {
    JotClass result = null;
    for (int i = 0; i < classes.length && result == null; i++) {
      JotClass topClass = classes[i];
      if (topClass.getName().equals(className)) {
        result = topClass;
        break;
      }
      if (!className.startsWith(topClass.getName())) {
        continue;
      }
      JotClass[] classArray = OffsetMapper.innerClassesOf((JotClassSource) classes[i]);
      result = findClassInList(classArray, className);
    }
    return result;
  }

  /**
   * Tries a direct lookup first. Failing that, it finds the top-level class through
   * getRelativeClassName and searches its nested classes for the full name.
   */
  public static JotClass findClassInFile(JotFile jotFile, String className) {
    JotClass jotClass = jotFile.getClass(className);
    if (jotClass == null) {

      String actualName = getRelativeClassName(className,
                                               jotFile.getPackage());

      jotClass = jotFile.getClass(actualName);
      if (jotClass != null) {
        JotClass[] classes = OffsetMapper.innerClassesOf(
            (JotClassSource) jotClass);

        jotClass = findClassInList(classes, className);
      }
    }
    return jotClass;
  }

  /**
   * Maps each method declared by a source class onto the matching member of its compiled class and
   * passes other methods through unchanged, keeping their order. Compiled classes are cached by
   * name for the duration of the call. On the first miss it sets status text and returns false,
   * leaving jotMethods partly filled.
   */
  public static boolean resolveMethods(JotPackages jotPackages, List sourceMethods, List jotMethods) {
    HashMap compiledClasses = new HashMap();
    for (int i = 0; i < sourceMethods.size(); i++) {
      JotMethod jotMethod = (JotMethod) sourceMethods.get(i);
      JotClass jotClass = jotMethod.getDeclaringClass();
      if (jotClass instanceof JotClassSource) {
        JotClass compiledClass = (JotClass) compiledClasses.get(
            jotClass.getName());
        if (compiledClass == null) {
          compiledClass = resolveClass(jotClass, jotPackages, false);
          if (compiledClass == null) {
            StatusHints.setStatusText(
                "Class " + jotClass.getName() +
                " is not compiled yet.", true);
            return false;
          }
          else {
            compiledClasses.put(compiledClass.getName(), compiledClass);
          }
        }
        JotMethod methodToAdd = null;
        // Constructors match with names ignored, since the compiled name can differ from the
        // source name.
        JotMethod[] compiledClassMethods = isConstructor(jotMethod) ?
                                           (JotMethod[]) compiledClass.
                                           getDeclaredConstructors() :
                                           (JotMethod[]) compiledClass.
                                           getDeclaredMethods();
        for (int j = 0; j < compiledClassMethods.length; j++) {
          JotMethod testMethod = compiledClassMethods[j];
          if (isSameSignature(testMethod, jotMethod, isConstructor(jotMethod))) {
            methodToAdd = testMethod;
            break;
          }
        }

        if (methodToAdd == null) {
          StatusHints.setStatusText(
              "Method "
              + DeclarationPrinter.
              methodSignatureText(jotMethod, false)
              + " is not found in compiled class "
              + compiledClass.getName(), true);
          return false;
        }
        else {
          jotMethod = methodToAdd;
        }
      }
      jotMethods.add(jotMethod);
    }
    return true;
  }

  /**
   * Cuts at the first '[', so "String[][]" gives "String"; a name without brackets is returned
   * unchanged.
   */
  static String stripArraySuffix(String name) {
    int openBraceIndex = name.indexOf("[");
    return openBraceIndex == -1 ? name :
        name.substring(0, openBraceIndex);
  }

  /**
   * Removes private fields of other classes and package-private fields from other packages. It
   * also removes instance fields declared anywhere except jotClass and its direct superclass;
   * static fields from further ancestors are kept.
   */
  public static void removeInaccessibleFields(JotPackages pkg, JotClass jotClass, List fields) {
    JotField field = null;
    String package1 = JotNames.getPackageFromFullClassName(
        jotClass.getName());

    for (int i = 0; i < fields.size(); i++) {
      field = (JotField) fields.get(i);
      int modifiers = field.getModifiers();
      if (Modifier.isPrivate(modifiers)
          && !field.getDeclaringClass().equals(jotClass)
          || (isPackagePrivate(modifiers)
              && !JotNames.getPackageFromFullClassName(
          field.getDeclaringClass().getName()).equals(
              package1))) {
        fields.remove(i);
        --i;
      }
      else if (!field.getDeclaringClass().equals(jotClass)
               && (jotClass.getSuperclass() == null || !field.getDeclaringClass().equals(jotClass.
          getSuperclass().getJotClass())) &&
               !Modifier.isStatic(modifiers)) {
        fields.remove(i);
        --i;
      }
    }
  }

  /**
   * Applies the same private and package rules as removeInaccessibleFields, without the extra
   * ancestor check.
   */
  public static void removeInaccessibleMethods(JotPackages pkg, JotClass jotClass, List methods) {
    JotMethod method = null;
    String package1 = JotNames.getPackageFromFullClassName(
        jotClass.getName());

    for (int i = 0; i < methods.size(); i++) {
      method = (JotMethod) methods.get(i);
      int modifiers = method.getModifiers();
      if (Modifier.isPrivate(modifiers)
          && !method.getDeclaringClass().equals(jotClass)
          || (isPackagePrivate(modifiers)
              && !JotNames.getPackageFromFullClassName(
          method.getDeclaringClass().getName()).equals(
              package1))) {
        methods.remove(i);
        --i;
      }
    }
  }

  /**
   * Searches constructors or methods depending on the target. The caret goes to the first
   * statement of the matching member, or one past the block start when the body is empty. With no
   * match the caret stays where it is.
   */
  public static void moveCaretToMethod(EditorPane editor,
                                       JotClassSource sourceClass,
                                       JotMethod jotMethod) {

    JotMethod[] methods = null;
    methods = isConstructor(jotMethod) ?
              (JotMethod[]) sourceClass.getDeclaredConstructors() :
              (JotMethod[]) sourceClass.getDeclaredMethods();
    for (int j = 0; j < methods.length; j++) {
      JotMethodSource jotMethodSource = (JotMethodSource) methods[j];
      if (isSameMethod(jotMethodSource, jotMethod)) {
        JotCodeBlock block = jotMethodSource.getCodeBlock();
        JotStatement[] blockStatements = block.getStatements();


        // The offset is mapped through OffsetMapper.lineAdjustedOffset over the file's source text
        // before it is applied.
        int startOffset = blockStatements.length > 0 ?
                          blockStatements[0].getStartPosition() :
                          block.getStartPosition() + 1;
        editor.setCaretPosition(
            OffsetMapper.lineAdjustedOffset(
                OffsetMapper.readSourceText(sourceClass.getDeclaringFile()),
                startOffset));
        break;
      }
    }
  }


  /**
   * Sets the superclass to its short name. With copyAbstractMethods, it adds stubs for the
   * superclass's abstract methods that the class lacks through addMethodsDefault; otherwise it
   * commits and releases the file directly. The superclass import is added only when the operation
   * succeeded.
   */
  public static boolean extendClass(EditorPane editor,
                                    JBProject project,
                                    JotClassSource jotClass,
                                    JotClass jotSuperclass,
                                    boolean needSort,
                                    int importsPlace,
                                    boolean copyAbstractMethods,
                                    String prefix,
                                    String suffix,
                                    boolean todo,
                                    boolean addJavadoc) {
    boolean classSuperAdded = true;
    JotPackages jotPackages = project.getJotPackages();

    if (copyAbstractMethods) {
      List methods = new ArrayList();
      // Computed from jotSuperclass before the new superclass is set on jotClass.
      List abstractMethods = getAbstractMethods(jotSuperclass, jotPackages);
      for (int i = 0; i < abstractMethods.size(); i++) {
        JotMethod jotMethod = (JotMethod) abstractMethods.get(i);
        if (!containsMethod(jotClass, jotMethod)) {
          methods.add(jotMethod);
        }
      }
      jotClass.setSuperclass(JotNames.getShortClassName(
          jotSuperclass.getName()));
      classSuperAdded = addMethodsDefault(editor, project,
                                          jotClass, methods, needSort,
                                          importsPlace, prefix, suffix, todo, addJavadoc, false);
    }
    else {
      jotClass.setSuperclass(JotNames.getShortClassName(
          jotSuperclass.getName()));
      jotPackages.commit(jotClass.getDeclaringFile());
      jotPackages.release(jotClass.getDeclaringFile());
    }
    if (classSuperAdded) {
      ImportManager.insertImport(editor,
                                 JotNames.getPackageFromFullClassName(jotSuperclass.getName()),
                                 JotNames.getShortClassName(jotSuperclass.getName()),
                                 needSort,
                                 importsPlace);
    }
    return classSuperAdded;
  }
}
