/*
 * Offers completions for an invalid method declaration: inserting "void " or "Object ", and
 * morphing it to a constructor when constructorName is set. prepare rebuilds the action list from
 * scratch on every call and then runs the inherited prepare. The structure and declaration given
 * to the constructor are stored, but this class does not read them.
 */
package opentools.insight.assistant.b;

import com.borland.jbuilder.node.java.JavaStructureElement;

import javax.swing.Action;

import opentools.insight.assistant.IssueAction;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.NumberedShortcutList;
import opentools.structure.JavaStructureEx;

public class InvalidMethodDeclarationIssue extends ParseErrorIssue
{
  protected JavaStructureEx structure = null;
  protected JavaStructureElement declaration = null;
  /**
   * When this is null, the constructor option is left out and the 'void' option becomes the
   * default.
   */
  protected String constructorName = null;
  
  public InvalidMethodDeclarationIssue
    ( IssueGroup group,
      JavaStructureEx structure,
      JavaStructureElement declaration )
  {
    super(group);
    completable = true;
    this.structure = structure;
    this.declaration = declaration;
  }
  
  void reset()
  {
  }
  
  protected void prepare()
  {
    // reset is package-private and empty here. Because prepare calls it first, an override can
    // refresh state before the list is rebuilt.
    reset();
    Action action = null;
    completeActions = new NumberedShortcutList();
    
    if
      ( constructorName != null )
    {
      // Only the constructor option sets action type 1; the two return-type options leave the type
      // unset.
      action = new IssueAction( this, constructorName );
      ( ( IssueAction )action ).setComplete( true );
      ( ( IssueAction )action ).setRemove( true );
      ( ( IssueAction )action ).setActionType( 1 );
      ( ( IssueAction )action ).setDefault( true );
      ( ( IssueAction )action ).setShortDescription
        ( "Morph to constructor '" + constructorName + "'" );
        
      completeActions.add( action );
    }
    
    action = new IssueAction( this, "void " );
    ( ( IssueAction )action ).setComplete( true );
    ( ( IssueAction )action ).setRemove( true );
    ( ( IssueAction )action ).setDefault( constructorName == null );
    ( ( IssueAction )action ).setShortDescription( "Let it be 'void'" );
      
    completeActions.add( action );
    
    action = new IssueAction( this, "Object " );
    ( ( IssueAction )action ).setComplete( true );
    ( ( IssueAction )action ).setRemove( true );
    ( ( IssueAction )action ).setShortDescription( "Let it return 'Object'" );
      
    completeActions.add( action );
    
    super.prepare();
  }//prepare
}//class: InvalidMethodDeclarationIssue
