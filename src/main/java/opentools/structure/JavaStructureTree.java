/*
 * Search tree that shows a JavaStructureEx, reached through its owning StructurePanel, and hands
 * its tooltips to a TreeToolTipController built on itself. Tooltip text, location and selection
 * tips are produced only while hasStructure reports a structure that is not busy. setOwner must be
 * called before any tooltip or structure query, since getStructure dereferences the owner.
 */
package opentools.structure;

import app.swing.ToolTipControllerFactory;
import app.swing.TreeToolTipController;

import com.borland.primetime.ui.SearchTree;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JToolTip;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;

import opentools.ui.viewer.StructureSyncViewer;

public class JavaStructureTree extends SearchTree
        implements ToolTipControllerFactory {
    protected boolean enabled = true;
    /**
     * resetCache swaps in a new map instead of clearing this one, so code holding the old map
     * keeps its entries.
     */
    protected HashMap cache;
    protected StructurePanel owner;
    protected TreeSelectionListener selectionListener;

    protected TreeToolTipController toolTipHelper = null;

    protected StructureSyncViewer view = null;

    public JavaStructureTree() {
        super();
        owner = null;
        cache = new HashMap();
        selectionListener = null;
        toolTipHelper = new TreeToolTipController(this);
    }

    /**
     * The listener is stored so removeSelectionListener can take it off later; only the most
     * recently set one is stored.
     */
    public void setSelectionListener(TreeSelectionListener listener) {
        selectionListener = listener;
        addTreeSelectionListener(selectionListener);
    }

    public JToolTip createToolTip() {
        return toolTipHelper.createToolTip();
    }

    public HashMap getCache() {
        return cache;
    }

    public JavaStructureEx getStructure() {
        return owner.getStructure();
    }

    public StructurePanel getOwner() {
        return owner;
    }

    public StructureSyncViewer getView() {
        return view;
    }

    public Point getToolTipLocation(MouseEvent event) {
        Point result = null;
        if (hasStructure())
            result = toolTipHelper.getTipLocation();
        return result;
    }

    /**
     * The returned text is only a non-null marker that makes Swing show a tip; the tip component
     * itself comes from createToolTip, and null means no tip at this point.
     */
    public String getToolTipText(MouseEvent event) {
        String result = null;
        if (hasStructure()) {
            if (toolTipHelper.showTipAt(event.getX(), event.getY())) {
                result = "ToolTIp";
            }
        }
        return result;
    }

    public TreeToolTipController createController() {
        return this.toolTipHelper;
    }

    public void resetCache() {
        cache = new HashMap();
    }

    public boolean isTreeEnabled() {
        return enabled;
    }

    /** Set while the tree is shown and waits for the structure to refresh it. */
    protected boolean refreshPending = false;

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    /**
     * With the debug flag clear, a null structure gives false; otherwise the result is whether the
     * structure is not busy.
     */
    protected boolean hasStructure() {
        JavaStructureEx structure = getStructure();
        boolean result = (structure != null);
        if (!result && !JavaStructureEx.debugEnabled)
            return result;
        result = !structure.isBusy();
        return result;
    }

    public void removeSelectionListener() {
        removeTreeSelectionListener(selectionListener);
    }

    public void setTreeEnabled(boolean value) {
        enabled = value;
    }

    public void setOwner(StructurePanel owner) {
        this.owner = owner;
    }

    public void setView(StructureSyncViewer view) {
        this.view = view;
    }

    public void onNodeSelected(TreeNode node) {
        if (hasStructure())
            toolTipHelper.showToolTipForSelection();
    }
}
