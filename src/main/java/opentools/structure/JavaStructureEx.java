/*
 * Extends the JBuilder Java structure view so that one structure model can feed several
 * StructurePanel trees and a list of StructureListener objects. Panels register through addPanel.
 * attachTree wires each panel's JavaStructureTree to this object as its renderer, key listener and
 * popup source, and the current panel's tree and model become the inherited tree and treeModel. A
 * rebuild runs through updateStructure or updateStructureQuickly: it resets the error counts, lets
 * the superclass rebuild the model, walks the nodes to fire element and error events, prunes the
 * tree by the view options and then announces the document. Selection requests go to a
 * StructureNavigator, and the notifying flag guards them against re-entry.
 */
package opentools.structure;

import app.state.ActionCollection;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.NodeProperty;

import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JavaStructureEx extends JavaStructure
{
  public final static String SYNCHRONIZE_KEY = "Synchronize.Structure";
  protected ActionGroup actionGroup;
  protected Document document;
  protected StructurePanel currentPanel;
  /**
   * Counts every error event since the last fireBeforeDocument, while semanticErrorCount counts
   * only errors whose key is not in SourceInfo.nonSyntaxErrorKeys.
   */
  protected int errorCount;
  private JavaStructureError[] errors = null;
  /**
   * Queue of elements with type codes 6 to 10, collected during a walk; refreshElements sorts it
   * by position, fires onElementChanged for each entry and then empties it.
   */
  protected List selectedElements;
  protected boolean needsRefresh;
  /**
   * Set while a selection request runs, so that selection events the request causes do not start
   * another one.
   */
  protected boolean notifying;
  protected boolean expanded;
  /**
   * Becomes true on the first loadStructure and stays true; selection requests made before then
   * are dropped.
   */
  protected boolean structureLoaded;
  protected HashMap elementCache;
  protected StructureViewOptions settings;
  /**
   * Tree of the current panel; attachTree, attachPanel and removePanel keep it in step with the
   * inherited tree field.
   */
  protected JavaStructureTree ownTree;
  protected MouseListener mouseListener;
  protected boolean initialized;
  protected boolean busy;
  protected JavaStructureNode rootNode;
  protected boolean paused;
  protected TextStructure.StructureSelectionListener selectionListener;
  protected SourceInfo sourceInfo;
  protected Field fieldRef;
  protected NodeProperty nodeProperty;
  protected Class targetClass;
  /**
   * Performs selectPath and selectRange; its isSelecting flag makes nodeSelected ignore the tree
   * selections it produces itself.
   */
  protected StructureNavigator selectionWorker = null;
  /**
   * Every StructurePanel registered through addPanel, with no duplicates; removing the last one
   * clears the cache and the model.
   */
  protected List panels;
  protected int semanticErrorCount;
  /**
   * Copy-on-write: adding or removing a listener replaces the Vector instead of changing it, so
   * the fire methods can iterate the reference they read without locking.
   */
  private transient Vector listeners;
  public static boolean debugEnabled;

  /**
   * Starts with no panel, tree, model or document; isReady and setTreeVisible need ownTree, which
   * is set only once a panel is attached.
   */
  public JavaStructureEx()
  {
    boolean debug = (JavaStructureEx.debugEnabled);
    settings = new StructureViewOptions();
    targetClass = null;
    structureLoaded = false;
    paused = false;
    notifying = false;
    rootNode = null;
    initialized = false;
    document = null;
    actionGroup = null;
    ownTree = null;
    needsRefresh = false;
    elementCache = new HashMap();
    panels = new ArrayList();
    currentPanel = null;
    selectedElements = new ArrayList();
    selectionListener = null;
    fieldRef = null;
    nodeProperty = null;
    errorCount = 0;
    semanticErrorCount = 0;
    expanded = false;
    busy = false;
    // The same popup listener and navigator serve every tree that is attached later.
    mouseListener = new TreePopupMenuListener(this, this);
    selectionWorker = new StructureNavigator(this);
    if (debug)
      ActionCollection.depth++;
  }

  /**
   * Gives helper classes in the package access to the inherited protected tree field; getViewTree
   * returns the same tree.
   */
  static JTree getTree(JavaStructureEx java_structure)
  {
    return java_structure.tree;
  }

  static JTree getViewTree(JavaStructureEx java_structure)
  {
    return java_structure.tree;
  }

  public void setErrors(JavaStructureError[] javastructureerror)
  {
    errors = javastructureerror;
  }

  /**
   * A fresh Vector with capacity 2, or a clone of the current one, receives the listener, and the
   * field is replaced only if the listener was not already present, so duplicates are ignored.
   */
  public synchronized void addStructureListener(StructureListener structurelistener)
  {
    Vector vector = null;
    if (listeners == null)
    {
      vector = new Vector(2);
    }
    else
      vector = (Vector)listeners.clone();
    if (!vector.contains(structurelistener))
    {
      vector.addElement(structurelistener);
      listeners = vector;
    }
  }

  /**
   * Gives the tree an empty model with a hidden root and installs this object as its renderer and
   * key listener, along with the shared popup listener, single selection and a
   * TreeSelectionHandler. Only when flag is true does the tree become ownTree and its model the
   * active treeModel; otherwise the inherited tree and model stay as they are.
   */
  protected void attachTree(JavaStructureTree javastructuretree, boolean flag)
  {
    DefaultMutableTreeNode defaultmutabletreenode = new DefaultMutableTreeNode();
    DefaultTreeModel defaulttreemodel = new DefaultTreeModel(defaultmutabletreenode);
    javastructuretree.setRootVisible(false);
    javastructuretree.setShowsRootHandles(true);
    javastructuretree.setCellRenderer(this);
    javastructuretree.addKeyListener(this);
    javastructuretree.addMouseListener(mouseListener);
    javastructuretree.setModel(defaulttreemodel);
    javastructuretree.expandPath(new TreePath((TreeNode)defaulttreemodel.getRoot()));
    javastructuretree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    TreeSelectionHandler selectionlistener = new TreeSelectionHandler(this, javastructuretree);
    javastructuretree.setSelectionListener(selectionlistener);
    if (flag)
    {
      ownTree = javastructuretree;
      tree = ownTree;
      treeModel = defaulttreemodel;
    }
  }

  /**
   * A panel seen for the first time is stored and wired by attachTree; when flag is true it is
   * also made current and given the existing root through refreshRootNode. For a panel already in
   * the list only the flag branch below runs, where attachPanel makes it current again without
   * wiring its tree a second time.
   */
  public void addPanel(StructurePanel structurepanel, boolean flag)
  {
    if (!panels.contains(structurepanel))
    {
      panels.add(structurepanel);
      attachTree(structurepanel.getTreeView(), flag);
      if (flag)
      {
        currentPanel = structurepanel;
        refreshRootNode();
      }
      if (!JavaStructureEx.debugEnabled)
        return;
    }
    if (flag)
    {
      attachPanel(structurepanel);
      refreshRootNode();
    }
  }

  public void addPanel(StructurePanel j5structurepanel)
  {
    addPanel(j5structurepanel, true);
  }

  /**
   * Drops the cached elements and the model reference; removePanel calls this once the last panel
   * is gone.
   */
  public void clear()
  {
    elementCache.clear();
    treeModel = null;
  }

  /**
   * Undoes attachTree: removes this object's listeners, restores a default renderer and clears the
   * tree's node cache.
   */
  protected void detachTree(JavaStructureTree javastructuretree)
  {
    if (javastructuretree != null)
    {
      javastructuretree.removeKeyListener(this);
      javastructuretree.removeMouseListener(mouseListener);
      javastructuretree.setCellRenderer(new DefaultTreeCellRenderer());
      javastructuretree.removeSelectionListener();
      javastructuretree.cache.clear();
      // Null tooltip text unregisters the tree from Swing's ToolTipManager, matching the empty
      // text that initTree set.
      javastructuretree.setToolTipText(null);
      ownTree = null;
    }
  }

  /**
   * Ignores panels it does not know. Removing the current panel also drops tree, treeModel and
   * ownTree, so no later call reaches the detached tree.
   */
  public void removePanel(StructurePanel j5structurepanel)
  {
    if (panels.contains(j5structurepanel))
    {
      detachTree(j5structurepanel.getTreeView());
      if (currentPanel == j5structurepanel)
      {
        currentPanel = null;
        tree = null;
        treeModel = null;
        ownTree = null;
      }
      panels.remove(j5structurepanel);
      if (panels.isEmpty())
        clear();
    }
  }

  /**
   * Reads the listener Vector once, so listeners added or removed during dispatch affect only the
   * next event. With debugEnabled off, the loop calls onElementStart on each listener in
   * registration order, and a listener's exception is printed and ends dispatch for the rest.
   */
  protected void fireElementAdded(JavaStructureElement javastructureelement)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onElementStart(this, javastructureelement);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Same dispatch as fireElementAdded but calls onElementEnd; walkNodes calls this before visiting
   * a node's children and calls its counterpart afterwards.
   */
  protected void fireElementRemoved(JavaStructureElement javastructureelement)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onElementEnd(this, javastructureelement);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Calls onDocumentOpened; both update methods run this last, after the events and the filtering,
   * so listeners see the pruned tree and the final counts.
   */
  protected void fireDocumentChanged(Document document)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onDocumentOpened(this, document);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * First step of a rebuild: zeroes both error counters so they count only the coming walk, then
   * calls onDocumentClosed on the listeners. A listener exception ends dispatch here without a
   * printed trace.
   */
  protected void fireBeforeDocument(Document document)
  {
    errorCount = 0;
    semanticErrorCount = 0;
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onDocumentClosed(this, document);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
    }
  }

  /**
   * Each call adds one to errorCount, and semanticErrorCount grows only when the error's key is
   * not in SourceInfo.nonSyntaxErrorKeys. For example, three errors, one of whose keys is in that
   * set, give errorCount 3 and semanticErrorCount 2.
   */
  public void fireErrorAdded(JavaStructureElement javastructureelement, JavaStructureError javastructureerror)
  {
    errorCount = errorCount + 1;
    if (!SourceInfo.nonSyntaxErrorKeys.contains(javastructureerror.info.getKey()))
    {
      semanticErrorCount = semanticErrorCount + 1;
    }
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onErrorAdded(this, javastructureelement, javastructureerror);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Dispatches onErrorRemoved without lowering the counters, which reset only in
   * fireBeforeDocument.
   */
  protected void fireErrorRemoved(JavaStructureElement javastructureelement, JavaStructureError javastructureerror)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onErrorRemoved(this, javastructureelement, javastructureerror);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * The ast argument is not passed on, so listeners receive onElementChanged with the element
   * alone; refreshElements calls this with null.
   */
  protected void fireElementParsed(JavaStructureElement javastructureelement, AST ast)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onElementChanged(this, javastructureelement);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Dispatches onErrorChanged and, like removal, leaves the counters untouched.
   */
  protected void fireErrorUpdated(JavaStructureElement javastructureelement, JavaStructureError javastructureerror)
  {
    try
    {
      if (listeners != null)
      {
        Vector vector = listeners;
        int i = vector.size();
        boolean flag = (!debugEnabled);
        for (int j = 0; flag ? j < i : true; j++)
        {
          ((StructureListener)vector.elementAt(j)).onErrorChanged(this, javastructureelement, javastructureerror);
          flag = true;
        }

      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace(System.out);
    }
  }

  public ActionGroup getActionGroup()
  {
    return actionGroup;
  }

  public int getErrorCount()
  {
    return errorCount;
  }

  /**
   * Scans only the root's direct children, in order, and returns the two-step path from the root
   * to the first child whose element type code is 0, or null if none matches. Children that are
   * not JavaStructureNode are skipped.
   */
  public TreePath findFirstPath()
  {
    boolean flag = (JavaStructureEx.debugEnabled);
    TreePath treepath = null;
    DefaultTreeModel defaulttreemodel = getTreeModel();
    TreeNode treenode = (TreeNode)defaulttreemodel.getRoot();
    int i = treenode.getChildCount();
    boolean flag1 = (!flag);
    for (int j = 0; flag1 ? j < i : true; j++)
    {
      TreeNode treenode1 = treenode.getChildAt(j);
      if (treenode1 instanceof JavaStructureNode || flag)
      {
        JavaStructureElement javastructureelement = (JavaStructureElement)((JavaStructureNode)treenode1).getUserObject();
        if (javastructureelement.type == 0)
        {
          treepath = new TreePath(new Object[] {treenode, treenode1});
          break;
        }
      }
      flag1 = true;
    }

    return treepath;
  }

  public FileNode getFileNode()
  {
    return fileNode;
  }

  /**
   * Returns the current tree's node cache, so it needs an attached panel.
   */
  public HashMap getNodeMap()
  {
    return ownTree.getCache();
  }

  public HashMap getElementCache()
  {
    return elementCache;
  }

  /**
   * Builds an error from the element's ErrorType item info, placed at that info's position; an
   * element with any other kind of item info gives null.
   */
  protected JavaStructureError createError(JavaStructureElement javastructureelement)
  {
    JavaStructureError javastructureerror = null;
    if (javastructureelement.getItemInfo() instanceof JavaStructureElement.ErrorType)
    {
      JavaStructureElement.ErrorType errortype = (JavaStructureElement.ErrorType)javastructureelement.getItemInfo();
      javastructureerror = new JavaStructureError(errortype.getErrorInfo().getPosition(), errortype.getErrorInfo());
    }
    return javastructureerror;
  }

  public StructureViewOptions getSettings()
  {
    return settings;
  }

  public JavaStructureTree getOwnTree()
  {
    return ownTree;
  }

  public JavaStructureNode getModelRoot()
  {
    return (JavaStructureNode)treeModel.getRoot();
  }

  public SourceInfo getSourceInfo()
  {
    return sourceInfo;
  }

  public int getSemanticErrorCount()
  {
    return semanticErrorCount;
  }

  /**
   * Static, so it can scan any model: returns a path from the root to each direct child whose
   * element type code is 6 or 7, in child order. Deeper nodes are not examined, and the list is
   * empty when nothing matches.
   */
  public static List collectTypePaths(TreeModel treemodel)
  {
    boolean flag = (JavaStructureEx.debugEnabled);
    ArrayList arraylist = new ArrayList();
    TreeNode treenode = (TreeNode)treemodel.getRoot();
    int i = treenode.getChildCount();
    boolean flag1 = (!flag);
    for (int j = 0; flag1 ? j < i : true; j++)
    {
      TreeNode treenode1 = treenode.getChildAt(j);
      if (treenode1 instanceof JavaStructureNode || flag)
      {
        JavaStructureElement javastructureelement = (JavaStructureElement)((JavaStructureNode)treenode1).getUserObject();
        if (javastructureelement.type == 6 || javastructureelement.type == 7)
          arraylist.add(new TreePath(new Object[] {treenode, treenode1}));
      }
      flag1 = true;
    }

    return arraylist;
  }

  public List getTypePaths()
  {
    return collectTypePaths(getTreeModel());
  }

  public DefaultTreeModel getTreeModel()
  {
    return treeModel;
  }

  /**
   * Selects the given path in the tree once the structure is loaded,
   * ignoring calls made while a selection is already being applied.
   */
  public void updateSelection(List list)
  {
    if (notifying)
      return;
    if (structureLoaded)
    {
      // The flag is set before delegating and reset in finally, so an exception from the navigator
      // cannot leave selection blocked.
      notifying = true;
      try
      {
        selectionWorker.selectPath(list);
      }
      finally
      {
        notifying = false;
      }
    }
  }

  /**
   * Same guard as updateSelection, passing the range i to j to the navigator; the call is dropped
   * while another selection runs or before loadStructure.
   */
  public void selectRange(int i, int j)
  {
    if (notifying)
      return;
    if (structureLoaded)
    {
      notifying = true;
      try
      {
        selectionWorker.selectRange(i, j);
      }
      finally
      {
        notifying = false;
      }
    }
  }

  public void markDirty()
  {
    needsRefresh = true;
  }

  /**
   * Builds the structure on the first call only, and later calls do nothing; setting
   * structureLoaded also lets selection requests through.
   */
  public void loadStructure(Document document1)
  {
    if (!structureLoaded)
    {
      structureLoaded = true;
      updateStructure(document1);
    }
  }

  /**
   * True while the current tree has a refresh pending; setTreeVisible sets that flag and
   * refreshRootNode clears it once the root is installed.
   */
  public boolean isReady()
  {
    JavaStructureTree tree = getOwnTree();
    return tree.isRefreshPending();
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  public boolean isStructureLoaded()
  {
    return structureLoaded;
  }

  public boolean isBusy()
  {
    return busy;
  }

  /**
   * Lets the superclass handle a selection only when the navigator is not the one making it.
   */
  public void nodeSelected(DefaultMutableTreeNode defaultmutabletreenode)
  {
    if (!selectionWorker.isSelecting())
    {
      super.nodeSelected(defaultmutabletreenode);
    }
  }

  // Fires the listener events for a single node according to its element type.
  protected void handleNode(DefaultMutableTreeNode defaultmutabletreenode)
  {
    boolean flag = (JavaStructureEx.debugEnabled);
    JavaStructureElement javastructureelement = (JavaStructureElement)defaultmutabletreenode.getUserObject();
    switch (javastructureelement.getType())
    {
      // Codes 1 and 19 report a new error.
      case 1:
      case 19:
        fireErrorAdded(javastructureelement, createError(javastructureelement));
        break;

      // Code 18 reports a removed error and code 14 an updated one; while debugEnabled is off,
      // each stops after its single event.
      case 18:
        fireErrorRemoved(javastructureelement, createError(javastructureelement));
        if (!flag)
          break;

      case 14:
        fireErrorUpdated(javastructureelement, createError(javastructureelement));
        if (!flag)
          break;

      // These codes fire nothing yet: the element is queued and receives onElementChanged from
      // refreshElements once the whole tree has been walked and sorted.
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        selectedElements.add(javastructureelement);
        if (!flag)
          break;
        fireErrorAdded(javastructureelement, createError(javastructureelement));
        break;

      default:
        break;
    }
  }

  /**
   * Depth-first over the given children: for each node it calls onElementEnd, then the
   * type-specific events, then recurses into the node's children, then calls onElementStart. For
   * example, a root child A with one child B yields End A, End B, Start B, Start A.
   */
  protected void walkNodes(Enumeration enumeration)
  {
    boolean flag = (!JavaStructureEx.debugEnabled);
    while (flag ? enumeration.hasMoreElements() : true)
    {
      DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)enumeration.nextElement();
      JavaStructureElement javastructureelement = (JavaStructureElement)defaultmutabletreenode.getUserObject();
      fireElementRemoved(javastructureelement);
      handleNode(defaultmutabletreenode);
      walkNodes(defaultmutabletreenode.children());
      fireElementAdded(javastructureelement);
      flag = true;
    }
  }

  /**
   * Starts from the root's children, so the root element itself fires nothing. The queued elements
   * are then sorted with ElementPositionComparator and each receives onElementChanged in that
   * order; clearing the queue afterwards keeps the next rebuild from sending them again.
   */
  protected void refreshElements()
  {
    DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode)treeModel.getRoot();
    walkNodes(defaultmutabletreenode.children());
    Collections.sort(selectedElements, new ElementPositionComparator(this));
    Iterator iterator = selectedElements.iterator();
    boolean flag = (!debugEnabled);
    for (; flag ? iterator.hasNext() : true; flag = true)
    {
      JavaStructureElement javastructureelement = (JavaStructureElement)iterator.next();
      fireElementParsed(javastructureelement, null);
    }

    selectedElements.clear();
  }

  /**
   * Copy-on-write like addStructureListener; a listener that is not registered leaves the field
   * untouched.
   */
  public synchronized void removeStructureListener(StructureListener structurelistener)
  {
    if (listeners != null && listeners.contains(structurelistener))
    {
      Vector vector = (Vector)listeners.clone();
      vector.removeElement(structurelistener);
      listeners = vector;
    }
  }

  public void setActionGroup(ActionGroup actiongroup)
  {
    actionGroup = actiongroup;
  }

  /**
   * Makes the panel current and takes over its tree and model; passing null clears currentPanel
   * but leaves tree, ownTree and treeModel as they were.
   */
  public void attachPanel(StructurePanel j5structurepanel)
  {
    currentPanel = j5structurepanel;
    if (currentPanel != null)
    {
      tree = j5structurepanel.getTreeView();
      ownTree = (JavaStructureTree)tree;
      treeModel = (DefaultTreeModel)tree.getModel();
    }
  }

  /**
   * Sets the current tree's refresh-pending flag that isReady reads; refreshRootNode passes false
   * once it has installed the new root.
   */
  public void setTreeVisible(boolean flag)
  {
    getOwnTree().setRefreshPending(flag);
  }

  public void setExpanded(boolean flag)
  {
    expanded = flag;
  }

  public void setSettings(StructureViewOptions j5structureviewoptions)
  {
    settings = j5structureviewoptions;
  }

  public void setSourceInfo(SourceInfo sourceinfo)
  {
    sourceInfo = sourceinfo;
  }

  /**
   * Does nothing unless the current tree has a refresh pending and a root node exists. The root's
   * children are sorted before it becomes the model root. ExpandPathsTask then runs at once on the
   * event dispatch thread, or is queued onto that thread when called from elsewhere, because Swing
   * trees must be changed there. Clearing the pending flag at the end means a second call does
   * nothing until the flag is set again.
   */
  protected void refreshRootNode()
  {
    if (!isReady())
      return;

    if (rootNode == null)
      return;

    rootNode.sortChildren();

    getTreeModel().setRoot(rootNode);
    ExpandPathsTask expandtaskworkerthread = new ExpandPathsTask(this);
      
    if (SwingUtilities.isEventDispatchThread())
    {
      expandtaskworkerthread.run();

      if (JavaStructureEx.debugEnabled)
        SwingUtilities.invokeLater(expandtaskworkerthread);
    }
    else
    {
      SwingUtilities.invokeLater(expandtaskworkerthread);
    }


    setTreeVisible(false);
  }

  /**
   * The order matters. The counters reset and onDocumentClosed fires before the superclass
   * rebuilds the model. Element and error events are then fired on the new tree before filtering,
   * so hidden elements are still reported. onDocumentOpened comes last.
   */
  public void updateStructure(Document document1)
  {
    fireBeforeDocument(document1);
    super.updateStructure(document1);
    refreshElements();
    applyFilters();
    fireDocumentChanged(document1);
  }

  /**
   * Runs the same sequence as updateStructure around the superclass's quick update and returns its
   * result unchanged.
   */
  public boolean updateStructureQuickly(Document document1)
  {
    fireBeforeDocument(document1);
    boolean flag = super.updateStructureQuickly(document1);
    refreshElements();
    applyFilters();
    fireDocumentChanged(document1);
    return flag;
  }

  // Drops the elements the SHOW_* settings hide; errors always show.
  protected void applyFilters()
  {
    // Skipped when no model is set. The options are reloaded from preferences on each call, so
    // changed settings take effect on the next rebuild, and reload() makes the tree redraw the
    // pruned model.
    if (treeModel == null)
      return;
    settings.loadFromPreferences();
    DefaultElementFilter filter = new DefaultElementFilter();
    filter.setOptions(settings);
    prune((DefaultMutableTreeNode)treeModel.getRoot(), filter);
    treeModel.reload();
  }

  // A folder goes when nothing in it shows.
  private void prune(DefaultMutableTreeNode node, DefaultElementFilter filter)
  {
    // Runs from the last child down, so removing child i does not shift the children still to be
    // visited.
    for (int i = node.getChildCount() - 1; i >= 0; i--)
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
      JavaStructureElement element = (JavaStructureElement)child.getUserObject();
      int type = element.getType();
      // Folder codes 0, 13, 15 and 17 and error codes 1 and 19 bypass the filter, which sees the
      // parent's user object and the child element. For example, a folder whose two children are
      // both rejected loses them, reaches zero children and is removed as well.
      boolean folder = type == 0 || type == 13 || type == 15 || type == 17;
      boolean shown = folder || type == 1 || type == 19 || filter.accepts(node.getUserObject(), element);
      if (shown)
        prune(child, filter);
      // A rejected child is removed together with its subtree, which is never visited.
      if (!shown || folder && child.getChildCount() == 0)
        node.remove(i);
    }
  }
}
