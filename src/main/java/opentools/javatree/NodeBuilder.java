package opentools.javatree;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureHost;
import com.borland.jbuilder.node.java.JavaStructureNode;

import java.util.ArrayList;

import opentools.structure.StructureNode;

/**
 * Builds the structure tree from element callbacks. Each new node becomes the current node, and
 * its parent is pushed on the stack so endElement can return to it.
 */
public class NodeBuilder implements JavaStructureHost
{

  /** When the depth is greater than 0, we are skipping the creation of nodes. */
  protected boolean skipping = false;
  /**
   * Counts nested suspend calls. Building resumes only when the count falls back to zero or below.
   */
  protected int depth = 0;

  /** The parents of the current node. */
  protected ArrayList stack = null;
  /** The node we want to add to. */
  protected JavaStructureNode current = null;

  /** The root of the tree being built. */
  protected JavaStructureNode root = null;
private final StructureTreeController owner;

  NodeBuilder(StructureTreeController owner)
  {
    super();
    this.owner=owner;
  }

  public void endElement()
  {
    if (!skipping)
    {
      // We pop the top of the stack.
      int size = stack.size();

      // An empty stack leaves current unchanged, so extra end calls stay at the root.
      if (size > 0)
      {
        current = (JavaStructureNode) stack.remove(size - 1);
      }
    }
  }

  /** @return the node we're currently adding children to */
  public JavaStructureNode getCurrent()
  {
    return current;
  }

  /**
   * This must be called before building, because the stack is null until then.
   */
  public void reset(JavaStructureNode root)
  {
    this.root = root;
    this.current = this.root;
    this.stack = new ArrayList();
    this.skipping = false;
    this.depth = 0;
  }

  /** Skip the creation of nodes until resumed. */
  public void suspend()
  {
    skipping = true;
    depth++;
  }

  public void newElement(JavaStructureElement element)
  {
    if (!skipping)
    {
      StructureNode child = new StructureNode(element);
      current.add(child);

      // Now push the new child onto the stack.
      stack.add(current);
      current = child;
    }
  }

  public void resume()
  {
    depth--;

    if (depth <= 0)
    {
      skipping = false;
    }
  }

}
