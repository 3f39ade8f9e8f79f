package opentools.productivity;

import app.state.ActionCollection;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;

import javax.swing.Action;

import opentools.insight.accessor.GetSetCreatorActions;
import opentools.insight.browse.BrowseMembersOpenTool;
import opentools.insight.clipboard.ClipboardAction;
import opentools.insight.classinsight.InsightActions;
import opentools.insight.help.InsightActionRegistry;
import opentools.insight.javadoc.JavaDocPlugin;
import opentools.insight.smarttemplates.SmartTemplateAction;
import opentools.insight.state.InsightState;
import opentools.productivity.icons.Images;
import opentools.tasks.ui.TaskListOpenTool;
import opentools.ui.editor.bookmarks.BookmarkOpenTool;
import opentools.ui.editor.clipboard.SelectionActions;
import opentools.ui.editor.selection.SmartSelectionTool;
import opentools.ui.navigation2.NavigatorActions;

public class ProductivityMenuInstaller {

    public static final int priority = 100;

    public static long lastTimestamp = -1;

    private static final void registerBrowserListener() {
        BrowserOpenListener listener = new BrowserOpenListener();

        Browser.addStaticBrowserListener(listener);
    }

    public static void initOpenTool(byte major, byte minor) {
        boolean doAgain = ProductivityActions.debugMode;

        ActionGroup productGroup = new ActionGroup("Productivity!");

        ActionGroup contextGroup = new ActionGroup("Productivity!");

        ActionGroup complatePlusGroup = new ActionGroup("Productivity! Pro");

        {
            contextGroup.putValue(Action.SMALL_ICON, Images.productivityIcon);
            contextGroup.setPopup(true);
            complatePlusGroup.putValue(Action.SMALL_ICON, Images.productivityIcon);
            complatePlusGroup.setPopup(true);
            ActionGroup groupToInsert;

            boolean addGroup = false;
            boolean addPlusGroup = false;
            
            groupToInsert = InsightActions.classInsightGroup;
            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add(groupToInsert);
                addGroup = true;
            }

            groupToInsert = InsightActions.implementGroup;
            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add(groupToInsert);
                addGroup = true;
            }

            groupToInsert = InsightActions.insightGroup;
            if (groupToInsert != null) {
                complatePlusGroup.add(groupToInsert);
                addPlusGroup = true;
            }

            groupToInsert = GetSetCreatorActions.actionGroup;
            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add( groupToInsert);
                addGroup = true;
            }
                
            groupToInsert = SmartTemplateAction.actionGroup;
            if (groupToInsert != null) {
                complatePlusGroup.add(groupToInsert);
                addPlusGroup = true;
            }


            groupToInsert = InsightState.action;
            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add( groupToInsert);
                addGroup = true;
            }

            groupToInsert = BookmarkOpenTool.bookmarkGroup;
            if (groupToInsert != null) {
                complatePlusGroup.add(groupToInsert);
                addPlusGroup = true;
            }

            ActionGroup lockGroup = new ActionGroup();

            if (ClipboardAction.clipboardAction != null) {
                    addPlusGroup = true;
                lockGroup.add(ClipboardAction.clipboardAction);
            }
            if (SelectionActions.popupAction != null) {
                    addPlusGroup = true;
                SelectionActions.popupAction.setPopup(true);
                lockGroup.add(SelectionActions.popupAction);
            }

            if (SmartSelectionTool.selectGroup != null) {
                    addPlusGroup = true;
                lockGroup.add(SmartSelectionTool.selectGroup);
            }

            complatePlusGroup.add(lockGroup);

            ActionGroup browseGroup = new ActionGroup();
            boolean addBrowseGroup = false;

            if (BrowseMembersOpenTool.browseMenuItem != null) {
                browseGroup.add(BrowseMembersOpenTool.browseMenuItem);
                addGroup = true;
                addBrowseGroup = true;
            }

            if (InsightActions.browseBrowserAction != null) {
                browseGroup.add(InsightActions.browseBrowserAction);
                addGroup = true;
                addBrowseGroup = true;
            }

            if (addBrowseGroup) {
                productGroup.add(browseGroup);
                contextGroup.add( browseGroup);
            }

            groupToInsert = NavigatorActions.insightGroup;
            if (groupToInsert != null) {
                complatePlusGroup.add(groupToInsert);
                addPlusGroup = true;
            }

            groupToInsert = JavaDocPlugin.actionGroup;

            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add(groupToInsert);
                addGroup = true;
            }

            groupToInsert = InsightActionRegistry.actionGroup;

            if (groupToInsert != null) {
                productGroup.add(groupToInsert);
                contextGroup.add(groupToInsert);
                addGroup = true;
            }

            groupToInsert = TaskListOpenTool.actionGroup;
            if (groupToInsert != null) {
                complatePlusGroup.add(groupToInsert);
                addPlusGroup = true;
            }
            

            if (addGroup) {
                productGroup.setMnemonic('d');
                Browser.addMenuGroup(6, productGroup);

                EditorManager.registerContextActionProvider( new EditorContextGroupProvider(contextGroup));
            }

            if (addPlusGroup) {
                 complatePlusGroup.setMnemonic('o');
                 Browser.addMenuGroup(6, complatePlusGroup);
                 EditorManager.registerContextActionProvider( new SecondaryContextGroupProvider(complatePlusGroup));
            }
        }

        registerBrowserListener();

        if( ActionCollection.depth != 0 )
            ProductivityActions.debugMode = ! doAgain;

    }
}
