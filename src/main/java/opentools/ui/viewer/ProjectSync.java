/*
 * Panel of editor toggles placed beside the horizontal scrollbar of a JavaTextView. The
 * constructor fills one ActionToolbar with groups: an optional structure tracker group, then sync,
 * editor and view groups, with some toggles shown only in compatible mode. ScrollLayout calls
 * setToolBarSize so the buttons match the scrollbar height. Most actions are static and shared by
 * every panel; only the highlight action is created for each view. release drops the view and
 * border and disposes the toolbar.
 */
package opentools.ui.viewer;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.ui.SideLineBorder;
import opentools.ui.toolbar.ActionToolbar;

/**
 * Source/structure synchronization panel.
 */
public class ProjectSync  extends JPanel
{
    /**
     * These static instances are shared by every panel, so any state they hold is common to all
     * views.
     */
    public final static Action collapseJavadocAction = new CollapseJavadocAction();
    public final static Action renameAssistantAction = new RenameAssistantAction();
    public final static Action codeFoldingAction = new CodeFoldingAction();
    public final static Action currentLineAction = new CurrentLineHighlightAction();
    public final static Action lineNumbersAction = new LineNumbersAction();
    public final static Action classDividersAction = new ClassDividersAction();
    public final static Action scopeLinesAction = new ScopeLinesAction();
    public final static Action smartGutterMarksAction = new SmartGutterMarksAction();
    public final static Action syncSourceProjectAction = new SyncSourceProjectAction();
    public final static Action syncProjectAction = new SyncProjectAction();
    
    /**
     * Filled lazily by HighlightReferencesAction through classForName; null until first use.
     */
    static Class highlighterClass;
    static Class localReferenceClass;
    protected ActionToolbar toolBar = null;
    /**
     * Installed only under the Metal look and feel by updateUI. It is null after release, and also
     * null while the superclass constructor calls updateUI, because field initializers run after
     * super().
     */
    protected SideLineBorder border = new SideLineBorder();
    protected JavaTextView textView = null;
    
    /**
     * Creates source synchronization panel.
     * @param textView corresponding text viewer.
     * @param fileNode corresponding file node.
     * @param compatible if true, will also display the structure, gutter mark, javadoc, scope line and rename actions.
     * @param showCurrentLineToggle if true, will display show current Line toggle.
     * 
     */
    public ProjectSync(JavaTextView textView, FileNode fileNode, boolean compatible, boolean showCurrentLineToggle)
    {
        // A JPanel's default FlowLayout has 5-pixel gaps; zeroing them keeps the toolbar flush
        // with the scrollbar.
        if(getLayout() instanceof FlowLayout){
            FlowLayout layout = (FlowLayout)getLayout();
            layout.setHgap(0);
            layout.setVgap(0);
        }
        this.textView = textView;
        try
        {
            toolBar = new ActionToolbar(this.textView);
            // Only the side is chosen here; the colour and installation happen in updateUI.
            border.setSides(SwingConstants.RIGHT);
            add(toolBar);
            // Compatible mode adds the structure toggle and structure refresh as the first group.
            if(compatible){
                ActionGroup trackerGroup = new ActionGroup();
                trackerGroup.add(StructureTracker.toggleAction);
                trackerGroup.add(StructureTracker.refreshAction);//refresh structure
                toolBar.addGroup(trackerGroup);
            }
            ActionGroup syncGroup = new ActionGroup();
            syncGroup.add(syncSourceProjectAction); //Sync source/project button
            syncGroup.add(syncProjectAction); //Sync project button
            toolBar.addGroup(syncGroup);
            
            // The editor and view groups are filled first and added to the toolbar together
            // afterwards, giving the order tracker, sync, editor, view.
            ActionGroup editorGroup = new ActionGroup();
            if(compatible)
                editorGroup.add(smartGutterMarksAction);    //Smart Gutter Marks
            
            editorGroup.add(lineNumbersAction);     //Line numbers
            editorGroup.add(codeFoldingAction);     //Code folding
            if(compatible)
                editorGroup.add(collapseJavadocAction); //Collapse Javadoc Comments

            ActionGroup viewGroup = new ActionGroup();
            if(showCurrentLineToggle){
                viewGroup.add(currentLineAction);       //Current line highlight
            }
            if(compatible)
                viewGroup.add(scopeLinesAction);        //code block highlighting
            // Created for each panel because it is bound to this text view, unlike the shared
            // static actions.
            viewGroup.add(new HighlightReferencesAction(this.textView));
            if(compatible)
                viewGroup.add(renameAssistantAction);
            toolBar.addGroup(editorGroup);
            toolBar.addGroup(viewGroup);
        }
        catch(Exception e)
        {
            // Any failure is printed and leaves the toolbar with whatever groups were already
            // added.
            e.printStackTrace();
        }
    }
    
    /**
     * Loads a class by name.
     * @param s class name.
     * @return Class for name.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // The checked exception is turned into an Error so the caching expressions that call
            // this need no try block.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Returns a corresponding text viewer.
     * @return corresponding text viewer.
     */
    public JavaTextView getTextView()
    {
        return textView;
    }
    
    /**
     * Performs cleanup.
     */
    public void release()
    {
        // After release, updateUI skips border handling because border is null.
        textView = null;
        toolBar.clear();
        toolBar.dispose();
        border = null;
    }
    
    /**
     * Sets up line size.
     * @param lineSize tool bar line size.
     */
    public void setToolBarSize(int lineSize)
    {
        // With lineSize 20 and border insets of top 1 and bottom 0, the buttons become 19 by 19
        // pixels.
        int borderWidth = lineSize;
        if(getBorder() != null){
            Insets insets = getBorder().getBorderInsets(this);
            borderWidth -= insets.top + insets.bottom;
        }
        // Direct ActionButton children are sized one by one, then nested ActionToolBar children of
        // the toolbar get a fixed square button size.
        for(int i = 0, cnt = getComponentCount(); i < cnt; i++)
        {
            Component component = getComponent(i);
            if((component instanceof ActionButton)){
                ActionButton button = (ActionButton)component;
                button.setFixedHeight(borderWidth);
                button.setFixedWidth(borderWidth);
            }
        }
        for(int i = 0, cnt = toolBar.getComponentCount(); i < cnt; i++)
        {
            Component component = toolBar.getComponent(i);
            if((component instanceof ActionToolBar)){
                ActionToolBar tb = (ActionToolBar)component;
                tb.setFixedButtonSize(new Dimension(borderWidth, borderWidth));
            }
        }
    }
    
    /**
     * Performs project synchronization.
     */
    protected static void syncProject()
    {
        // Nothing happens unless the project sync option is enabled in the action registry.
        if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ProjectSyncHelper.SYNC_PROJECT,
            ReadOnlyConfig.thirdLabel)))
        {
            // The original cursor is saved so the finally block can restore it even if the sync
            // throws.
            Cursor cursor = Browser.getActiveBrowser().getCursor();
            try
            {
                Browser.getActiveBrowser().setCursor(
                   Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ProjectSyncHelper.syncActiveNode();
            }
            finally
            {
                Browser.getActiveBrowser().setCursor(cursor);
            }
        }
    }
    
    /**
     * Updates the UI to reflect current L&F.
     */
    public void updateUI()
    {
        super.updateUI();
        // Guards the call made from the superclass constructor before the border field exists, and
        // calls made after release.
        if(border != null)
        {
            if(UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
            {
                // Under Metal the line is drawn two shades darker than the panel background.
                border.setColor(getBackground().darker().darker());
                setBorder(border);
            } else
            {
                // Other looks and feels get no border.
                setBorder(null);
            }
        }
    }
}
