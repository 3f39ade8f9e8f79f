/*
 * Walks a BTree by position, from 0 through the count read at construction, inclusive. next moves
 * the tree to the next position that findPosition accepts, recursing past rejected positions, and
 * returns the tree's current key. Removal is unsupported.
 */
package opentools.helpdb.ops;

import com.borland.primetime.help.dataset.db.BTree;

import java.util.Iterator;

public class KeyIterator implements Iterator {
  private BTree tree;
  private int count;
  private int position;

  public KeyIterator(BTree tree) {
    this.tree = tree;
    this.count = this.tree.getCount();
    this.position = 0;
  }

  public boolean hasNext() {
    return this.position <= this.count;
  }

  public Object next() {
    if (hasNext()) {
      try {
        if (!this.tree.findPosition(this.position) && hasNext()) {
          this.position += 1;
          return next();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.position += 1;
    }
    return this.tree.getKey();
  }

  public void remove() {
    throw new UnsupportedOperationException("KeyIterator.remove()");
  }
}
