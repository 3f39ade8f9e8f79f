package opentools.javatree;

import app.swing.DelayTimer;
import app.util.StringUtils;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import opentools.structure.DefaultElementFilter;
import opentools.structure.JavaStructureEx;
import opentools.structure.StructureListener;
import opentools.structure.StructureNavigator;
import opentools.structure.StructureNode;
import opentools.ui.javadoc.JavaDocViewer;
import opentools.ui.editor.JavaFileNodeEx;
import opentools.ui.viewer.JavaTextView;
import opentools.ui.viewer.SelectionCollector;

/**
 * Controls a tree that shows the structure of a Java document.
 */
public class StructureTreeController implements StructureListener, TreeCellRenderer, KeyListener, MouseListener
{

  /** Delay in milliseconds before the editor is notified of a selection. */
  private static final int DEFAULT_DELAY = 150;

  /** The renderer used to show the elements. */
  protected static DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

  /** The structure listener has been attached to the document. */
  protected boolean attached;

  /** The model of the structure tree. */
  protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());

  /** The tree used to show the structure. */
  protected StructureTree tree = null;

  /** The root node that has been created from the structure. */
  protected JavaStructureNode rootNode = null;

  /** Used to construct the tree used to hold structure. */
  protected NodeBuilder builder = new NodeBuilder(this);

  /** The structure object all begins with this. */
  protected JavaStructureEx structure = null;

  /** The document whose structure is shown. */
  protected Document document = null;

  /** Options used to filter the shown elements. */
  protected StructureSettings nodeCache = new StructureSettings();

  /** Supports filtering of visible nodes. */
  protected DefaultElementFilter filter = new DefaultElementFilter();

  /** The path of the currently selected node. */
  protected TreePath selectedPath = null;

  /** The names along the path to select again after a rebuild. */
  protected String[] pendingPath = null;

  /** Used to build the actual paths defined by the tree nodes. */
  protected StructureNavigator pathFinder = null;

  /** The owner of this code. */
  protected JavaDocViewer owner = null;

  /** The file node for the editor containing the structure. */
  protected JavaFileNodeEx fileNode = null;

  /** Whether activating a node notifies the editor. */
  protected boolean refreshPending = true;

  /** The element node associated with the document element the caret is positioned in. */
  protected JavaStructureElement currentElement = null;

  /** The next rebuild is an update from the editor. */
  protected boolean updatePending = false;

  /** The mapping from name to element. */
  protected HashMap elementsByName = new HashMap();

  /** A list of actions that should be shown in the window. */
  protected ActionGroup popupActions = null;

  /** Is a popup menu currently open. */
  protected boolean popupVisible = false;

  /** Indicates whether to suppress the editor update. */
  protected boolean suppressSelection = false;

  /** The action used to notify the editor when the tree selection changes. */
  protected DelayTimer delayedAction = new DelayTimer(DEFAULT_DELAY, new SelectionActionListener(this));

  {
    // The filter reads its options from the settings.
    filter.setOptions(nodeCache);
  }

  /**
   * Structure events drive the tree. onDocumentClosed resets the builder, the element events add
   * nodes, and onDocumentOpened swaps the new root into the model.
   */
  public StructureTreeController()
  {
    super();
  }

  /**
   * Activate the document element the selection in the tree represents. The editor
   * is notified after a delay.
   *
   * @param node the selected node
   */
  protected void activateNode(JavaStructureNode node)
  {
    try
    {
      // A null node throws here. The exception is printed, and the finally block still resets the
      // flags.
      Object userObject = node.getUserObject();

      if (userObject instanceof JavaStructureElement)
      {
        currentElement = (JavaStructureElement) userObject;
      }

      // The editor is notified only when one of the flags is set. refreshPending returns to true
      // afterwards, so a false value skips a single activation.
      if (updatePending || refreshPending)
      {
        // Notify the editor after a delay.
        delayedAction.schedule(userObject, getDelay());
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // Reset the update flags.
      refreshPending = true;
      updatePending = false;
    }
  }

  protected boolean isVisibleElement(JavaStructureElement element)
  {
    // the node built for the element is the current one at its end, else the current one is its parent's
    JavaStructureNode current = builder.getCurrent();
    // A null filter after dispose throws here.
    boolean visible = filter.accepts(current.getUserObject() == element
                                     ? ((JavaStructureNode) current.getParent()).getUserObject() : current.getUserObject(), element);

    // Initializers are not shown.
    if (visible && StringUtils.equalsNullSafe(element.name, "<initializer>"))
    {
      visible = false;
    }

    return visible;
  }

  /**
   * Process the currently selected node.
   *
   * @param node DefaultMutableTreeNode
   */
  public void onSingleClick(DefaultMutableTreeNode node)
  {
  }

  public void refreshQuickly()
  {
    structure.updateStructureQuickly(document);
  }

  /**
   * Show the popup menu if the event is a popup trigger.
   *
   * @param ev MouseEvent
   */
  private void showPopupIfTriggered(MouseEvent ev)
  {
    if (ev.isPopupTrigger())
    {
      JPopupMenu popup = createPopupMenu();

      if (popup != null)
      {
        popup.show((Component) ev.getSource(), ev.getX(), ev.getY());
      }

      // The event is consumed even when no menu is built, so mouseClicked skips row handling for a
      // trigger click.
      ev.consume();
    }
  }

  public JavaDocViewer getOwner()
  {
    return owner;
  }

  public ActionGroup getPopupActions()
  {
    return popupActions;
  }

  public boolean isSuppressSelection()
  {
    return suppressSelection;
  }

  public boolean isAttached()
  {
    return this.attached;
  }

  public boolean isPopupVisible()
  {
    return popupVisible;
  }

  public boolean canMoveUp()
  {
    boolean result = false;

    // We can move if something has been selected.
    if (this.selectedPath != null && tree.getRowForPath(selectedPath) > 0)
    {
      result = true;
    }

    return result;
  }

  public boolean canDescend()
  {
    boolean result = false;

    // We can move if something has been selected.
    if (this.selectedPath != null)
    {
      int currentRow = tree.getRowForPath(selectedPath);

      // The last row can only descend into its own children, which are collapsed since no row
      // follows.
      if (currentRow == tree.getRowCount() - 1)
      {
        // Check children.
        TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
        result = node.getChildCount() > 0;
      }
      else
      {
        result = true;
      }
    }

    return result;
  }

  /**
   * Rebuild the tree from the new root node.
   */
  protected void rebuildTree()
  {
    // Save the expanded paths before replacing the root.
    final List expandedPaths = getExpandedPaths();

    treeModel.setRoot(rootNode);

    // Notify the tree of the new structure.
    treeModel.nodeStructureChanged(rootNode);
    // Sort the children.
    rootNode.sortChildren();
    // Restore expansion and selection later on the event thread.
    SwingUtilities.invokeLater(new RestoreStateTask(this, expandedPaths)
    );
  }

  /**
   * Retrieves the specified path from the given parent.
   *
   * @param parent the node to search from
   * @return the matching path as an object array, where the elements are in root-to-leaf order
   * Usually of type DefaultMutableTreeNode
   */
  protected Object[] findPath(Object parent, String[] path, final int startIndex)
  {
    // Matches names against each child's toString. It returns null unless every name from
    // startIndex onward matches. The array has startIndex + 1 + the remaining names entries, and
    // slot startIndex holds parent. path must have at least startIndex + 1 entries.
    Object[] result = null;
    int count = treeModel.getChildCount(parent);

    for (int i = 0; i < count; i++)
    {
      Object child = treeModel.getChild(parent, i);

      if (path[startIndex].equals(child.toString()))
      {
        if (path.length > startIndex + 1)
        {
          result = findPath(child, path, startIndex + 1);

          // If the rest of the path was found, add this node to the path.
          if (result != null)
          {
            // Deeper calls filled the later slots, and this level fills its own.
            result[startIndex] = parent;
          }
        }
        else
        {
          // The array is sized at the deepest level, and shallower calls fill the lower slots as
          // the recursion unwinds.
          result = new Object[startIndex + 2];

          // The last name matched, so the path ends with this child.
          result[startIndex + 1] = child;
          result[startIndex] = parent;
        }
      }
    }

    return result;
  }

  /**
   * Returns the last node in the subtree of the given node.
   *
   * @param node TreeNode
   * @return TreeNode
   */
  protected TreeNode lastDescendant(TreeNode node)
  {
    TreeNode last = node;
    int count = node.getChildCount();

    // Follows the last child at each level. A leaf returns itself.
    if (count > 0)
    {
      last = lastDescendant(node.getChildAt(count - 1));
    }

    return last;
  }

  /**
   * Retrieve the element with the given name.
   *
   * @return JavaStructureElement
   */
  public JavaStructureElement findElement(String name)
  {
    // Null when no element with that name has ended since the last reset.
    JavaStructureElement element = (JavaStructureElement) elementsByName.get(name);
    return element;
  }

  /**
   * Return the structure element currently being shown
   * by the editor's caret.
   *
   * @return JavaStructureElement
   */
  public JavaStructureElement getCurrentElement()
  {
    return currentElement;
  }

  public Document getDocument()
  {
    return document;
  }

  /**
   * @return List the expanded paths, each as an array of node names.
   */
  public List getExpandedPaths()
  {
    TreePath rootPath = new TreePath(treeModel.getRoot());
    List paths = new ArrayList();

    if (rootPath != null && tree != null)
    {
      try
      {
        // Null when the root is not expanded, which gives an empty list.
        Enumeration children = tree.getExpandedDescendants(rootPath);

        if (children != null)
        {
          while (children.hasMoreElements())
          {
            TreePath child = (TreePath) children.nextElement();

            int pathLength = child.getPathCount();

            if (pathLength > 1)
            {
              // Skip the root element of the tree.
              String[] names = new String[pathLength - 1];

              for (int j = 1; j < pathLength; j++)
              {
                Object component = child.getPathComponent(j);
                names[j - 1] = component.toString();
              }

              // Save the node's path to the return list.
              paths.add(names);
            }
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }

    return paths;
  }

  /**
   * The delay before the editor is notified of a selection.
   *
   * @return int
   */
  protected int getDelay()
  {
    // activateNode reads the delay here, so subclasses can change it.
    return DEFAULT_DELAY;
  }

  public JavaStructureEx getStructure()
  {
    return structure;
  }

  public JavaFileNodeEx getFileNode()
  {
    return fileNode;
  }

  /**
   * Transform a tree path into a collection of element names.
   *
   * @param path TreePath
   * @return String[]
   */
  protected String[] toNames(TreePath path)
  {
    int length = path.getPathCount();
    // The root is excluded, so a path holding only the root gives an empty array.
    String[] names = new String[length - 1];

    for (int i = 1; i < length; i++)
    {
      Object component = path.getPathComponent(i);
      names[i - 1] = component.toString();
    }

    return names;
  }

  /**
   * Called after the tree has been set up.
   */
  protected void onTreeSet()
  {
    // Do nothing.
  }

  public JPopupMenu createPopupMenu()
  {
    // A new menu and listener are built for every trigger. popupActions sits in a nested popup
    // group.
    ActionGroup toolbarGroup = new ActionGroup("Toolbar");
    toolbarGroup.add(popupActions);
    toolbarGroup.setPopup(true);

    ActionGroup managerGroup = new ActionGroup();
    managerGroup.add(toolbarGroup);

    Browser browser = Browser.getActiveBrowser();
    ActionPopupMenu popup = new ActionPopupMenu(browser, managerGroup);
    popup.setBoldDefaultAction(true);

    // Listen for the popup state change.
    popup.addPopupMenuListener(new PopupStateListener(this)

    );

    return popup;
  }

  /**
   * This method obtains the selection in the active editor in the IDE file pane.
   *
   * @return List
   */
  protected List getEditorSelection()
  {
    // An empty immutable list is returned when no viewer or text view is found, or on any
    // exception.
    List collector = Collections.EMPTY_LIST;

    try
    {
      Browser browser = Browser.getActiveBrowser();
      String className = "com.borland.primetime.viewer.TextNodeViewer";
      Class viewerClass = Class.forName(className);

      TextNodeViewer txtViewer = (TextNodeViewer) browser.getViewerOfType(owner.getContext().getNode(),
          viewerClass);

      if (txtViewer != null)
      {
        String propName = "ownerTextView";

        // The text view is found through a client property on the editor component. It is null
        // when none is set.
        JavaTextView textView = (JavaTextView) txtViewer.getEditor().getClientProperty(propName);

        if (textView != null)
        {
          SelectionCollector selectedElements = textView.getStructureCaretListener();

          // Cleared and refreshed so the definitions reflect the current caret.
          selectedElements.clear();

          selectedElements.refresh();

          // Use the selection in the popup.
          collector = selectedElements.getDefinitions();
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return collector;
  }

  /**
   * @return the node's icon, or null
   */
  public Icon iconFor(Object value)
  {
    Icon icon = null;

    if (value instanceof JavaStructureNode)
    {
      JavaStructureNode node = (JavaStructureNode) value;
      icon = node.getIcon();
    }

    return icon;
  }

  /**
   * Renders a node with its own icon.
   *
   * @return Component
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    renderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    Icon icon = iconFor(value);
    // Set even when null, because the shared renderer would otherwise keep the previous cell's
    // icon.
    renderer.setIcon(icon);

    return renderer;
  }

  public DefaultTreeModel getTreeModel()
  {
    return treeModel;
  }

  /**
   * Opens the selected node when Enter is pressed without modifiers.
   * @param e the key event that occured.
   */
  public void keyPressed(KeyEvent e)
  {
    // Enter with Ctrl, Shift or Alt is left to other handlers.
    if (!e.isConsumed() && e.getKeyCode() == KeyEvent.VK_ENTER
        && (e.getModifiers() & (KeyEvent.CTRL_MASK
        | KeyEvent.SHIFT_MASK
        | KeyEvent.ALT_MASK)) == 0)
    {
      JTree tree = (JTree) e.getSource();

      // -1 means nothing is selected.
      int row = tree.getLeadSelectionRow();

      if (row != -1)
      {
        // Obtain the selected node.
        TreePath path = tree.getLeadSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

        // Open the node.
        openNode(node);
        // We handled this one.
        e.consume();
      }
    }
  }

  /**
   * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
   */
  public void keyReleased(KeyEvent arg0)
  {
    // Do nothing.
  }

  /**
   * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
   */
  public void keyTyped(KeyEvent arg0)
  {
    // Do nothing.
  }

  /**
   * Examine mouse events for state changes on the structure tree.
   */
  public void mouseClicked(MouseEvent e)
  {
    showPopupIfTriggered(e);

    if (!e.isConsumed())
    {
      JTree tree = (JTree) e.getSource();
      int row = tree.getRowForLocation(e.getX(), e.getY());

      if (row != -1)
      {
        // Obtain the selected node.
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

        // Only single and double clicks are handled, and higher counts are ignored.
        if (e.getClickCount() == 1)
        {
          onSingleClick(node);
          // We handled this one.
          e.consume();
        }

        if (e.getClickCount() == 2)
        {
          openNode(node);
          // We handled this one.
          e.consume();
        }
      }
    }
  }

  /**
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  public void mouseEntered(MouseEvent arg0)
  {
    // Do nothing.
  }

  /**
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  public void mouseExited(MouseEvent arg0)
  {
    // Do nothing.
  }

  /**
   * Handle possible popup trigger.
   */
  public void mousePressed(MouseEvent e)
  {
    showPopupIfTriggered(e);
  }

  /**
   * Handle possible popup trigger.
   *
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e)
  {
    showPopupIfTriggered(e);
  }

  // Methods to help in navigation.

  public void selectNext(boolean suppressSelection)
  {
    // Only stored here. isSuppressSelection exposes it.
    this.suppressSelection = suppressSelection;

    Object node = tree.getLastSelectedPathComponent();

    // Test for node of the right type.
    if (node instanceof StructureNode)
    {
      StructureNode current = (StructureNode) node;
      int count = current.getChildCount();

      if (count > 0)
      {
        boolean gotNext = false;

        // Move to the first child not an initializer.
        for (int i = 0; i < count; i++)
        {
          StructureNode child = (StructureNode) current.getChildAt(i);
          JavaStructureElement element = (JavaStructureElement) child.getUserObject();

          // Children whose type is 11 or 12 are skipped, the same pair that selectPrevious steps
          // over.
          if (element.type != 11 && element.type != 12)
          {
            // Construct the path for this selected child.
            TreeNode[] path = treeModel.getPathToRoot(child);
            TreePath selectedPath = new TreePath(path);

            // And select the first possible child.
            tree.setSelectionPath(selectedPath);
            tree.scrollPathToVisible(selectedPath);
            this.selectedPath = selectedPath;
            gotNext = true;

            break;
          }
        }

        // No eligible child was found, so the next sibling is tried.
        if (!gotNext)
        {
          // Move over to try the next one.
          int index = current.getParent().getIndex(current);

          if (index + 1 < current.getParent().getChildCount())
          {
            StructureNode child = (StructureNode) current.getParent().getChildAt(index + 1);

            // Construct the path for this selected child.
            TreeNode[] path = treeModel.getPathToRoot(child);
            TreePath selectedPath = new TreePath(path);

            // And select the first possible child.
            tree.setSelectionPath(selectedPath);
            tree.scrollPathToVisible(selectedPath);
            this.selectedPath = selectedPath;
            gotNext = true;
          }

          if (!gotNext)
          {
            // Move over to try the next one.
            TreeNode[] path = treeModel.getPathToRoot(current.getParent());

            // Find the path for the parent.
            TreePath selectedPath = new TreePath(path);
            int row = tree.getRowForPath(selectedPath);

            // Now move down to next next row.
            if (row + 1 < tree.getRowCount())
            {
              tree.setSelectionRow(row + 1);
            }

            // And select the next row.
            selectedPath = tree.getPathForRow(row + 1);
            tree.scrollPathToVisible(selectedPath);
            this.selectedPath = selectedPath;
          }
        }
      }
      else
      {
        // The current element has no children.
        TreeNode[] path = treeModel.getPathToRoot(current);
        TreePath selectedPath = new TreePath(path);
        int row = tree.getRowForPath(selectedPath);

        // Move down to next row.
        if (row + 1 < tree.getRowCount())
        {
          tree.setSelectionRow(row + 1);
        }

        selectedPath = tree.getPathForRow(row + 1);
        tree.scrollPathToVisible(selectedPath);
        this.selectedPath = selectedPath;
      }
    }
  }

  public void openNode(DefaultMutableTreeNode node)
  {
    // Activation runs later on the event thread, after the current event finishes.
    DocumentRefreshTask workItem = new DocumentRefreshTask(this);
    SwingUtilities.invokeLater(workItem);
  }

  /**
   * Called by the structure before it is rebuilt.
   */
  public void onDocumentClosed(JavaStructureEx structure, Document currentDocument)
  {
    // Nothing is reset while detached.
    if (attached)
    {
      // We toss everything.
      elementsByName.clear();

      // Reload the filter settings.
      this.nodeCache.loadFromPreferences();

      // Start a new root node.
      rootNode = new JavaStructureNode("Root");
      // Set the builder to use this new root for tree construction.
      builder.reset(rootNode);

      // Remember the selection to restore it after the rebuild.
      if (selectedPath != null)
      {
        // The selection is kept as names because the nodes are replaced. With null,
        // RestoreStateTask selects row 0.
        this.pendingPath = toNames(selectedPath);
      }
      else
      {
        this.pendingPath = null;
      }
    }
  }

  /**
   * Called by the structure after it has been rebuilt.
   */
  public void onDocumentOpened(JavaStructureEx structure, Document currentDocument)
  {
    if (attached)
    {
      // Runs only while attached, pairing with the reset in onDocumentClosed.
      rebuildTree();
    }
  }

  /**
   * This event is communicated from the structure.
   */
  public void onElementStart(JavaStructureEx structure, JavaStructureElement element)
  {
    // A pop or resume here must pair with the push or suspend done in onElementEnd for the same
    // visibility, or the stack and depth drift.
    if (attached && element != null)
    {
      // Look for elements we care about.
      if (isVisibleElement(element))
      {
        // Pop back to the parent node.
        builder.endElement();
      }
      else
      {
        // Resume creating the tree.
        builder.resume();
      }

    }
  }

  /**
   * This event is communicated from the structure.
   */
  public void onElementEnd(JavaStructureEx structure, JavaStructureElement element)
  {
    if (attached)
    {
      // Save this for initial caret position.
      elementsByName.put(element.name, element);

      // Look for elements we care about.
      if (isVisibleElement(element))
      {
        // Create a new node for this.
        builder.newElement(element);
      }
      else
      {
        // Pause creating the tree.
        builder.suspend();
      }
    }
  }

  public void onErrorAdded(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
  }

  public void onErrorChanged(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
  }

  public void onErrorRemoved(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
  }

  public void onWarningAdded(JavaStructureEx structure, JavaStructureElement element, JavaStructureError error)
  {
  }

  public void onElementChanged(JavaStructureEx structure, JavaStructureElement element)
  {
  }

  public void selectPrevious(boolean suppressSelection)
  {
    this.suppressSelection = suppressSelection;

    Object node = tree.getLastSelectedPathComponent();

    if (node instanceof StructureNode)
    {
      StructureNode current = (StructureNode) node;
      TreeNode[] path = treeModel.getPathToRoot(current);
      TreePath selectedPath = new TreePath(path);
      int row = tree.getRowForPath(selectedPath);

      // We can't move up above the first visible row.
      if (row > 0)
      {
        JavaStructureNode prior = null;
        JavaStructureNode parent = (JavaStructureNode) current.getParent();
        // getChildBefore returns null for a first child, and the parent is then selected.
        JavaStructureNode descendant = (JavaStructureNode) parent.getChildBefore(current);

        if (descendant == null)
        {
          // Move up to parent.
          prior = parent;
        }
        else
        {
          JavaStructureElement element = (JavaStructureElement) descendant.getUserObject();

          // A preceding sibling of type 11 or 12 is not entered, and the parent is selected
          // instead.
          if (element.type == 11 || element.type == 12)
          {
            // Move up to parent.
            prior = parent;
          }
        }

        if (prior == null)
        {
          // Otherwise the deepest last descendant of the preceding sibling is selected.
          prior = (StructureNode) lastDescendant(descendant);
        }

        TreeNode[] priorPath = treeModel.getPathToRoot(prior);
        TreePath priorChild = new TreePath(priorPath);
        tree.setSelectionPath(priorChild);
        tree.scrollPathToVisible(priorChild);
        this.selectedPath = priorChild;
      }
    }
  }

  public void setAttached(boolean attached)
  {
    this.attached = attached;

    // Detaching clears only the name map, and the tree keeps its nodes.
    if (!attached)
    {
      this.elementsByName.clear();
      return;
    }

    // Marks the coming rebuild as an update, so RestoreStateTask selects the caret's element and
    // the activation notifies the editor.
    this.updatePending = true;

    this.refreshFromEditor();
  }

  public void setDocument(Document newDocument)
  {
    document = newDocument;
  }

  public void setOwner(JavaDocViewer owner)
  {
    this.owner = owner;
  }

  /**
   * Expand the given paths, each given as an array of node names.
   *
   * @param descendants List
   */
  public void expandPaths(List descendants)
  {
    if (treeModel != null)
    {
      TreePath rootPath = new TreePath(treeModel.getRoot());

      // Now restore the expansions.
      Iterator walker = descendants.iterator();

      while (walker.hasNext())
      {
        String[] descendant = (String[]) walker.next();
        // Paths whose names no longer all match are skipped. tree must already be set.
        Object[] pathComponents = findPath(rootPath.getLastPathComponent(), descendant, 0);

        if (pathComponents != null)
        {
          TreePath path = new TreePath(pathComponents);
          tree.expandPath(path);
        }
      }
    }
  }

  /**
   * Update the structure from the editor's document.
   */
  public void refreshFromEditor()
  {
    // Rebuild the tree in place.
    JavaStructureEx structure = this.structure;
    // Uses the editor pane's document, not the document field, and needs structure to be set.
    structure.updateStructureQuickly(structure.getEditorPane().getDocument());
  }

  /**
   * Set the structure object for this controller.
   *
   * @param structure The structure to set
   */
  public void setStructure(JavaStructureEx structure)
  {
    // Moves this listener from the old structure to the new one. Setting null keeps the old
    // pathFinder.
    if (structure != this.structure)
    {
      if (this.structure != null)
      {
        this.structure.removeStructureListener(this);
      }

      this.structure = structure;

      if (this.structure != null)
      {
        this.structure.addStructureListener(this);
        pathFinder = new StructureNavigator(this.structure);
      }
    }
  }

  public void setSuppressSelection(boolean suppressSelection)
  {
    this.suppressSelection = suppressSelection;
  }

  /**
   *
   * @param fileNode JavaFileNodeEx
   */
  public void setFileNode(JavaFileNodeEx fileNode)
  {
    this.fileNode = fileNode;
  }

  /**
   * Records whether the popup menu is showing.
   *
   * @param showing boolean
   */
  public void setPopupVisible(boolean showing)
  {
    popupVisible = showing;
  }

  public void setPopupActions(ActionGroup actions)
  {
    popupActions = actions;
  }

  public void setTree(JTree tree)
  {
    // The tree must be a StructureTree, or the cast throws.
    this.tree = (StructureTree) tree;

    // Configure the tree.
    this.tree.setRootVisible(false);
    this.tree.setShowsRootHandles(true);
    this.tree.setCellRenderer(this);
    this.tree.addKeyListener(this);
    this.tree.addMouseListener(this);
    this.tree.setModel(treeModel);
    // The hidden root is expanded so top-level elements show as rows.
    this.tree.expandPath(new TreePath((TreeNode) treeModel.getRoot()));
    this.tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    // With single selection, getLastSelectedPathComponent is the whole selection.
    this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Anything from derived controllers.
    onTreeSet();
  }

  public void dispose()
  {
    elementsByName.clear();
    currentElement = null;
    pendingPath = null;
    selectedPath = null;
    nodeCache = null;
    filter = null;
    document = null;
    fileNode = null;
    // structure must be set here. After this call the controller cannot be used, since the model
    // and tree are null.
    structure.removeStructureListener(this);
    structure = null;
    treeModel = null;
    tree = null;
    rootNode = null;
  }
}
