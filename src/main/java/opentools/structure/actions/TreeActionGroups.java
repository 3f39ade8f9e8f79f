/*
 * Builds the nested ActionGroup trees for the structure panel toolbar, one for expanding and
 * collapsing and one for the filter toggles. Every action receives the same panel, through which
 * it reaches the host tree and triggers structure refreshes.
 */
package opentools.structure.actions;

import com.borland.primetime.actions.ActionGroup;

import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;

/**
 * Holds only static factory methods; an instance carries no state.
 */
public class TreeActionGroups {
    public TreeActionGroups() {
    }

    /**
     * Creates expand/collapse group.
     */
    public static ActionGroup createExpandGroup(
            StructurePanel panel) {
        ActionGroup result = new ActionGroup();
        ActionGroup expandGroup = new ActionGroup();
        // The three expand actions go into a popup group, and the collapse action sits beside it
        // as a separate entry.
        ActionGroup dropDownGroup = new ActionGroup();
        dropDownGroup.setSmallIcon(Images.iconExpand);
        dropDownGroup.setShortText("Expand ");
        dropDownGroup.add(new ExpandCollapseAction(panel,
                ExpandCollapseAction.EXPAND_CLASSES));
        dropDownGroup.add(new ExpandCollapseAction(panel,
                ExpandCollapseAction.EXPAND_ALL));
        dropDownGroup.add(new ExpandCollapseAction(panel,
                ExpandCollapseAction.EXPAND_ERRORS));
        // Index 0 is the first action added, EXPAND_CLASSES, so choosing the popup without opening
        // it expands classes.
        dropDownGroup.setDefaultAction(0);
        dropDownGroup.setPopup(true);
        expandGroup.add(dropDownGroup);
        expandGroup.add(new ExpandCollapseAction(panel));
        result.add(expandGroup);
        result.setShortText("Expand/Collapse");
        return(result);
    }


    /**
     * Creates filter buttons.
     */
    public static ActionGroup createFilterGroup(StructurePanel panel) {
        ActionGroup result = new ActionGroup();
        ActionGroup visibGroup = new ActionGroup();
        // The five single visibility toggles sit in one sub-group, and the All toggle sits in a
        // second sub-group of the same popup.
        ActionGroup visibSubGroup = new ActionGroup();
        visibSubGroup.add(new PublicVisibilityFilterAction(panel));
        visibSubGroup.add(new ProtectedVisibilityFilterAction(panel));
        visibSubGroup.add(new PackageVisibilityFilterAction(panel));
        visibSubGroup.add(new PrivateVisibilityFilterAction(panel));
        visibSubGroup.add(new StaticFilterAction(panel));
        visibGroup.add(visibSubGroup);
        ActionGroup visibSubGroup2 = new ActionGroup();
        visibSubGroup2.add(new VisibilityAllAction(panel));
        visibGroup.add(visibSubGroup2);
        visibGroup.setPopup(true);
        // Written with its full name because the imported Images is the productivity icons class,
        // not the one that holds this icon.
        visibGroup.setSmallIcon(opentools.javatree.structure.icons.Images.iconVisibility);
        visibGroup.setShortText("Filter by visibility");
        ActionGroup elemFilter = new ActionGroup();
        ActionGroup elementFilterSub = new ActionGroup();
        elementFilterSub.add(new FieldsFilterAction(panel));
        elementFilterSub.add(new MethodsFilterAction(panel));
        elementFilterSub.add(new LocalClassesFilterAction(panel));
        elementFilterSub.add(new InnerClassesFilterAction(panel));
        elemFilter.add(elementFilterSub);
        ActionGroup additionalFilters = new ActionGroup();
        additionalFilters.add(new ImportsFilterAction(panel));
        additionalFilters.add(new ToDoFilterAction(panel));
        additionalFilters.add(new MergeConflictsFilterAction(panel));
        // The JavaDoc conflicts toggle is added only when the edition check passes; otherwise this
        // group holds three toggles.
        if (InsightSettings.isEditionAtLeast3()) {
            additionalFilters.add(new JavaDocConflictsFilterAction(panel));
        }
        elemFilter.add(additionalFilters);
        ActionGroup elemSubAll = new ActionGroup();
        elemSubAll.add(new ElementTypeAllAction(panel));
        elemFilter.add(elemSubAll);
        elemFilter.setPopup(true);
        elemFilter.setSmallIcon(opentools.javatree.structure.icons.Images.iconElementTypes);
        elemFilter.setShortText("Filter by element type");
        // Final order in the result: the element-type popup, then the visibility popup, then
        // ShowAllAction as a direct entry.
        result.add(elemFilter);
        result.add(visibGroup);
        result.add(new ShowAllAction(panel));
        result.setShortText("Filters");
        return(result);
    }
}
