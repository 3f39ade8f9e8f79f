/*
 * Maps a code-insight member item to a help topic by the item's category. Methods and constructors
 * are looked up by owner class, name and parameter types. Class and package names are first
 * qualified with the editor text in front of them. Variables go to the summary section of their
 * enclosing method's class, then to their declared type. Every lookup goes through HelpDocs with
 * the given TopicManager and project, and categories not handled here return HelpTopic3.EMPTY.
 */
package opentools.help;

import com.borland.jbuilder.insight.java.MemberItem;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import javax.swing.text.BadLocationException;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.TextSpan;

public class HelpProcessor {

  /**
   * Stands in as the parameter list for a method item whose getParameters returns null.
   */
  private static final String[] EMPTY_ARRAY = new String[0];
  private static Class textNodeViewerClass = null;

  static {
    try {
      // When the class cannot be loaded, the field stays null and the error is only printed.
      textNodeViewerClass = Class.forName("com.borland.primetime.viewer.TextNodeViewer");
    } catch (ClassNotFoundException ex) {
      System.err.println(ex);
    }
  }

  /**
   * When true, prints traces and timing to standard error.
   */
  private static boolean debug = false;

  public HelpProcessor() {
  }

  /**
   * Resolves the help topic for a member item, using the editor text at the given
   * position (or at the caret when negative) to qualify class and package names.
   *
   * @return HelpTopic2
   */
  public static HelpTopic2 resolveHelpTopic(TopicManager aProvider, MemberItem aMemberItem,
                                          JBProject currentProject, EditorPane currentEditor,
                                          int aPosition) {
    // Unless HelpDisplay.enabled is set, each category branch leaves the resolve block as soon as
    // it has a result.
    boolean debugTime = HelpDisplay.enabled;

    long startTime = System.currentTimeMillis();

    // Starting from EMPTY means unhandled categories, and failed text lookups, return the empty
    // topic.
    HelpTopic2 result = HelpTopic3.EMPTY;

    int itemCategory = aMemberItem.getCategory();

    resolve: {
      // Method (8) or constructor (4)
      if (itemCategory == 8 ||
          itemCategory == 4) {
        if (debug) { System.err.println("JavaInsight.METHOD_MEMBER"); }

        String[] parameterTypes = null;

        // Constructors keep parameterTypes null; methods use the first parameter list, or an empty
        // array when there is none.
        if (itemCategory == 8) {
          String[][] params = aMemberItem.getParameters();
          parameterTypes = params == null ? EMPTY_ARRAY : params[0];
        }

        result = HelpDocs.resolveTopicFull(aProvider,
                                                     currentProject,
                                                     aMemberItem.getOwnerClassName(),
                                                     aMemberItem.getName(),
                                                     parameterTypes);
        if (!debugTime) break resolve;
      }

      // Class name
      if (itemCategory == 16) {
        if (debug) { System.err.println("JavaInsight.CLASS_MEMBER" + aPosition); }

        String className = aMemberItem.getName();
        try {
          // A negative position means the caret position is used instead.
          if (aPosition < 0 ) {
            aPosition = currentEditor.getCaret().getDot();
          }
          TextSpan lineForCaret = EditorTextUtil.getTextSegmentAt(currentEditor, aPosition);
          // The text before the name on that line qualifies it; when there is no prefix, the bare
          // name is looked up.
          String qualifierName = TextScanner.qualifierPrefixAt(lineForCaret, aPosition);

          StringBuffer fullTopicName = new StringBuffer();

          if (qualifierName != null) {
            fullTopicName.append(qualifierName);
          }

          fullTopicName.append(className);

          result = HelpDocs.resolveTopicWith(aProvider, currentProject, fullTopicName.toString());

        } catch (BadLocationException ex) {
          if (debug) { ex.printStackTrace(); }
        }

        // This retries with the bare class name when the qualified lookup found nothing or the
        // text lookup threw BadLocationException.
        if (result.isEmpty()) {
          result = HelpDocs.resolveTopicWith(aProvider, currentProject, className);
        }

        if (!debugTime) break resolve;
      }

      // Package name
      if (itemCategory == 32) {
        if (debug) { System.err.println("JavaInsight.PACKAGE_MEMBER" + aPosition); }

        String packageName = aMemberItem.getName();

        try {
          if (aPosition < 0 ) {
            aPosition = currentEditor.getCaret().getDot();
          }

          TextSpan lineForCaret = EditorTextUtil.getTextSegmentAt(currentEditor, aPosition);
          String qualifierName = TextScanner.qualifierPrefixAt(lineForCaret, aPosition);

          StringBuffer fullTopicName = new StringBuffer();

          if (qualifierName != null) {
            fullTopicName.append(qualifierName);
          }

          qualify: {
            // A "*" package name adds nothing and drops the last character of the prefix; for
            // example, a prefix of "java.util." becomes "java.util".
            if (!"*".equals(packageName)) {
              fullTopicName.append(packageName);
              if (!debugTime) break qualify;
            }
            if (fullTopicName.length() > 0)
              fullTopicName.setLength(fullTopicName.length() - 1);
          }

          if (debug) {
            System.err.println(aPosition);
            System.err.println(" Result package name > " + fullTopicName.toString());
          }
          result = HelpDocs.openPackageWith(aProvider, currentProject, fullTopicName.toString());

        } catch (BadLocationException ex) {
          if (debug) { ex.printStackTrace(); }
        }

        // This falls back to the bare package name, as the class branch does.
        if (result.isEmpty()) {
          result = HelpDocs.openPackageWith(aProvider, currentProject, packageName);
        }

        if (FeatureFlags.isEnabledA()) {
          if (result.isEmpty()) {
          }
        }

        if (!debugTime) break resolve;
      }

      // (Local|Member) Variable
      if (itemCategory == 1) {
        if (debug) { System.err.println("JavaInsight.LOCAL_MEMBER"); }
        if (FeatureFlags.isEnabledB()) {
        // The owner name is split at its last dot; "pkg.Foo.<init>" gives class "pkg.Foo" and the
        // constructor summary, and "pkg.Foo.bar" gives the method summary.
        String localVariableFQ = aMemberItem.getOwnerClassName();
        int indexOfSeparator = localVariableFQ.lastIndexOf('.');

        // Without a dot after the first character, no summary lookup is tried and only the type
        // lookup below runs.
        if (indexOfSeparator > 0) {
          String localVariableMethod = localVariableFQ.substring((indexOfSeparator + 1));
          String localVariableClass = localVariableFQ.substring(0, indexOfSeparator);
          if (localVariableMethod.equals("<init>")) {
            result = HelpDocs.resolveTopicAtWith(aProvider,
                                                           currentProject,
                                                           localVariableClass,
                                                           "constructor_summary");
            if (debugTime) {
              result = HelpDocs.resolveTopicAtWith(aProvider,
                  currentProject,
                  localVariableClass,
                  "method_summary");
            }
          } else {
            result = HelpDocs.resolveTopicAtWith(aProvider,
                                                 currentProject,
                                                 localVariableClass,
                                                 "method_summary");
          }
        }

        // Without a summary topic, help for the variable's declared type is tried.
        if (result.isEmpty()) {
          String javaLangClass = aMemberItem.getType();

          // Try open generic help for the arrays
          if (javaLangClass.indexOf("[]") > 0) {
            // Any type containing "[]" after its first character opens the generic java.lang.Array
            // topic.
            javaLangClass = "java.lang.Array";
            result = HelpDocs.resolveTopicWith(aProvider, currentProject, javaLangClass);
            if (!debugTime) break resolve;
          }

          // Keyword types are opened as keyword help, without a project.
          if (HelpDocs.isKeyword(javaLangClass)) {
            result = HelpDocs.openKeyWith(aProvider, javaLangClass);
            if (debugTime) {
              result = HelpDocs.resolveTopicWith(aProvider, currentProject, javaLangClass);
            }
          } else {
            result = HelpDocs.resolveTopicWith(aProvider, currentProject, javaLangClass);
          }

        }
        }
      }
    }
    // Timing covers the whole resolution and is printed only when debug is on.
    if (debug) {
      long endTime = System.currentTimeMillis();
      System.err.println("<*> HelpProcessor at all: " + (endTime - startTime) + "ms");
    }
    if (debug) {
      System.err.println(aMemberItem.toDebugString());
      System.err.println("=======================");
    }

    return result;
  }
}
