/*
 * Builds the action groups for the structure view toolbar: expand and collapse, next and previous
 * member, and filters. Every action gets the same ToolbarPanel and asks it for the tree only when
 * it runs or updates. The filter group holds two popups, element type and visibility. Each popup
 * has a nested group of single toggles and a nested group with one "All" action. A plain show-all
 * toggle follows the two popups.
 */
package opentools.javatree;

import com.borland.primetime.actions.ActionGroup;

import opentools.javatree.structure.icons.Images;

public class ActionGroupFactory
{
   public static ActionGroup createExpandCollapseGroup(ToolbarPanel panel)
   {
      ActionGroup group = new ActionGroup();
      group.add(new ExpandAllAction(panel));
      group.add(new CollapseAllAction(panel));
      group.setShortText("Expand/Collapse");
      return group;
   }

   /**
    * Next and previous enable themselves from the tree controller, so the group needs no enabling
    * logic of its own.
    */
   public static ActionGroup createNavigationGroup(ToolbarPanel panel)
   {
      ActionGroup group = new ActionGroup();
      group.add(new NextMemberAction(panel));
      group.add(new PreviousMemberAction(panel));
      group.setShortText("Navigation");
      return group;
   }

   public static ActionGroup createFilterGroup(ToolbarPanel panel)
   {
      int x = PanelStateAction.refreshCount;
      ActionGroup group = new ActionGroup();

      ActionGroup visibilityGroup = new ActionGroup();
      ActionGroup visibilityFilterGroup = new ActionGroup();
      visibilityFilterGroup.add(new PublicVisibilityAction(panel));
      visibilityFilterGroup.add(new ProtectedVisibilityAction(panel));
      visibilityFilterGroup.add(new PackageVisibilityAction(panel));
      visibilityFilterGroup.add(new PrivateVisibilityAction(panel));
      visibilityFilterGroup.add(new StaticVisibilityAction(panel));
      visibilityGroup.add(visibilityFilterGroup);

      // The "All" action sits in its own nested group, apart from the five single toggles, and can
      // only switch the settings on.
      ActionGroup visibilityFilterActionGroup = new ActionGroup();
      visibilityFilterActionGroup.add(new VisibilityAllAction(panel));
      visibilityGroup.add(visibilityFilterActionGroup);
      visibilityGroup.setPopup(true);
      visibilityGroup.setSmallIcon(Images.iconVisibility);
      visibilityGroup.setShortText("Filter by visibility");

      ActionGroup elementTypeGroup = new ActionGroup();
      ActionGroup elementTypeFilterGroup = new ActionGroup();
      elementTypeFilterGroup.add(new FieldsAction(panel));
      elementTypeFilterGroup.add(new MethodsAction(panel));
      elementTypeFilterGroup.add(new InnerClassesAction(panel));
      elementTypeGroup.add(elementTypeFilterGroup);
      ActionGroup elementTypeFilterActionGroup = new ActionGroup();
      elementTypeFilterActionGroup.add(new ElementTypeAllAction(panel));
      elementTypeGroup.add(elementTypeFilterActionGroup);
      elementTypeGroup.setPopup(true);
      elementTypeGroup.setSmallIcon(Images.iconElementTypes);
      elementTypeGroup.setShortText("Filter by element type");

      // Element type goes in ahead of visibility, the reverse of the order they are built in;
      // show-all comes last.
      group.add(elementTypeGroup);
      group.add(visibilityGroup);
      group.add(new ShowAllAction(panel));
      group.setShortText("Filters");
      if (x != 0) app.state.ActionCollection.depth++;
      return group;
   }

}
