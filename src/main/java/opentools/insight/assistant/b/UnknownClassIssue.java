/*
 * Handles a class name the compiler could not resolve. It takes the name from the error and looks
 * for matching classes in a per-project cache, then offers up to MAX_SUGGESTIONS import choices
 * and a find action. As a master issue, it returns its candidates list as the slaves. autoComplete
 * applies the auto-import policy stored for the class name. While the cache is empty, prepare
 * starts an asynchronous refresh and builds no suggestions.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.NodeViewMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Action;

import opentools.insight.assistant.AutoImportPolicy;
import opentools.insight.assistant.AutoImportPolicyStore;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.assistant.NumberedShortcutList;
import opentools.insight.classinsight.ClassTreeNode;
import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivitySettings;

public class UnknownClassIssue extends JBFixesIssue implements MasterIssue
{

  public static final int MAX_SUGGESTIONS = 5;

  /**
   * Taken from argument 1 of the bound error; null when the error has fewer than two arguments.
   */
  protected String className;

  /**
   * Number of class suggestions built by the last full prepare, not counting the find action;
   * stays 0 when none matched.
   */
  protected int autoImportCount = 0;

  protected ProjectClassNamesCache classNamesCache = null;

  protected List candidates;

  public UnknownClassIssue (IssueGroup issueGroup)
  {
    super (issueGroup);
    className = null;
    candidates = new ArrayList ();
  }

  /**
   * Only the first fix is dropped, and the rest go to the inherited handling; an empty list is
   * passed over.
   */
  protected void addFixes (List fixes)
  {
    if ( fixes.isEmpty () )
      return;

    // in this case THE FIRST fix suggested by javac is to import a class
    fixes.remove (0);

    super.addFixes (fixes);
  }

  public boolean autoComplete ()
  {
    boolean result = false;

    List actions = getCompleteActions ();

    if ( canBeAutoCompleted () && actions != null && actions.isEmpty () == false )
    {
      final JBProject project = getProject2 ();

      AutoImportPolicy autoImport = AutoImportPolicyStore.getPolicy (project, className);

      // Policy 2 runs the first suggestion when there is at least one. Policy 3 applies the
      // package and class stored in the policy without a lookup. Policy 4 runs the first
      // suggestion only when there is exactly one, so two matches return false. No policy, or any
      // other code, does nothing.
      if ( autoImport != null )
        switch (autoImport.getPolicy ())
        {
        case 2:
          if ( autoImportCount <= 0 )
            return result;

          IssueHighlighter.runAction (this, (Action)completeActions.get (0));
          result = true;

          break;

        case 3:
          TemplateAction replaceClass = new TemplateAction (this, autoImport.getPackageName (), autoImport.getShortClassName (), false);
          IssueHighlighter.runAction (this, replaceClass);
          result = true;

          break;

        case 4:

          if ( autoImportCount == 1 )
          {
            IssueHighlighter.runAction (this, (Action)completeActions.get (0));
            result = true;
          }
          return result;

        }
    }
    return result;
  }

  public boolean canBeAutoCompleted ()
  {
    return ProductivitySettings.isAutoCompleteIssues () && ProductivitySettings.isAutoCompleteUnknownSymbolIssues ();
  }

  public String getClassName ()
  {
    return this.className;
  }

  public static String getClassNameFromError (JavaStructureError error)
  {
    String className = null;

    // Argument index 1 holds the name, so an error with one argument or none yields null.
    if ( error.info.getArgumentCount () > 1 )
      className = error.info.getArgument (1);
    return className;
  }

  /**
   * Splits InsightSettings.getExPackagesNames on spaces, line breaks, tabs and semicolons, so
   * "a.b; c.d" gives {a.b, c.d}. Returns null when there is no project.
   */
  protected HashSet getImportSet ()
  {
    HashSet set = null;
    JBProject project = getProject2 ();

    if ( project != null )
    {
      set = new HashSet ();
      StringTokenizer tokenizer = new StringTokenizer (InsightSettings.getExPackagesNames (project), " \r\n\t;");

      while ( tokenizer.hasMoreTokens () )
        set.add (tokenizer.nextToken ());
    }
    return set;
  }

  protected JBProject getProject2 ()
  {
    return (JBProject)NodeViewMap.getNode ((EditorPane)getGroup ().getAssistant ().getEditorPane ()).getProject ();
  }

  protected ProjectClassNamesCache getClassNamesCache ()
  {
    // Fetched once and reused; while no project is found it stays null and is looked up again on
    // the next call.
    if ( classNamesCache == null )
    {
      JBProject project = getProject2 ();

      if ( project != null )
      {
        classNamesCache = ProjectClassNamesCache.forProject (project);
      }
    }
    return classNamesCache;
  }

  // ---------------------------------------------------------------------------------------------------------------------------------
  // MasterIssue interface implementation

  public List getSlaves ()
  {
    return candidates;
  }

  // ---------------------------------------------------------------------------------------------------------------------------------

  public void bindError (JavaStructureError error, int arg)
  {
    super.bindError (error, arg);
    className = getClassNameFromError (error);
  }

  protected boolean isAutoImportEnabled ()
  {
    JBProject project = getProject2 ();

    return project != null ? InsightSettings.isExPackages (project) : false;
  }

  protected boolean isStaticImportEnabled ()
  {
    return InsightSettings.isIgnoreCase ();
  }

  protected boolean isShowAllPackages ()
  {
    return InsightSettings.isStartWith ();
  }

  protected void prepare ()
  {
    ProjectClassNamesCache cache = getClassNamesCache ();

    if ( cache != null )
    {
      // An empty, idle, clean cache starts a refresh and returns without setting prepared, so
      // suggestions are not built from an empty cache.
      if ( cache.isEmpty () && cache.isBusy () == false && cache.isDirty () == false )
      {
        cache.refreshAsync ("", null, 0);
        super.prepare ();
        return;
      }

      // While the cache is busy, no suggestions are built, and super.prepare runs with whatever
      // completeActions already held.
      if ( cache.isBusy () == false )
      {
        prepared = true;

        List classList = cache.findClassNames (className, true, 0, isShowAllPackages (),
                                               isStaticImportEnabled (),
                                               isAutoImportEnabled () ? getImportSet () : null);

        completeActions = new NumberedShortcutList ();

        if ( classList != null && classList.isEmpty () == false )
        {
          // After sorting, the first class whose qualified name is recorded in AssistantSettings
          // for this project moves to the front; only that first match moves.
          Collections.sort (classList);

          // place the first most used class on top of the list
          // to mark it as default import

          ClassTreeNode classNode;

          for ( int i = 0; i < classList.size (); i++ )
          {
            classNode = (ClassTreeNode)classList.get (i);

            if ( AssistantSettings.getInstance ().containsValue (getProject2 (), classNode.getQualifiedName ()) )
            {
              classList.remove (i);
              classList.add (0, classNode);
              break;
            }
          }

          // With 8 matches, j runs from 0 to 4 and the divider goes on j = 4; with 2 matches, it
          // goes on j = 1. Only j = 0 becomes the default suggestion.
          for ( int j = 0; j < classList.size () && j < MAX_SUGGESTIONS; j++ )
          {
            classNode = (ClassTreeNode)classList.get (j);

            TemplateAction templateAction = new TemplateAction (this, classNode.getPackage (), classNode.getName (), j == 0);

            if ( j == classList.size () - 1 || j == MAX_SUGGESTIONS - 1 )
              templateAction.putValue ("isDivider", Boolean.TRUE);

            completeActions.add (templateAction);
          }

          autoImportCount = completeActions.size ();
        }

        // add the find action

        FindInsightAction findAction = new FindInsightAction (this, false);
        // The find action is the default only when no class suggestion was added.
        findAction.setDefault (completeActions.isEmpty ());

        completeActions.add (findAction);
      }
    }
    super.prepare ();
  }

}
