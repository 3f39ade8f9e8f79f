/*
 * Keeps navigation history in two stacks. push records an item on the back stack and drops the
 * oldest entry once the stack exceeds maxSize. goBack moves the caller's current item onto the
 * forward stack and returns the top back item. goForward pops the forward stack without touching
 * the back stack. Both navigation calls return null when their stack is empty.
 */
package opentools.help;

import java.util.Stack;

public class BackForwardStack {
  protected Stack backStack = new Stack();
  protected Stack forwardStack = new Stack();
  protected int maxSize;

  public BackForwardStack() {
    this(50);
  }

  public BackForwardStack(int maxSize) {
    // Zero is rejected too, not only negative sizes.
    if (maxSize <= 0)
      throw new IllegalArgumentException(
        "BackForwardStack size can't be negative.");
    this.maxSize = maxSize;
  }

  public void clear() {
    backStack.clear();
    forwardStack.clear();
  }

  public int getMaxSize() {
    return maxSize;
  }

  public boolean isBackEmpty() {
    return backStack.isEmpty();
  }

  public boolean isEmpty() {
    return isForwardEmpty() && isBackEmpty();
  }

  public boolean isForwardEmpty() {
    return forwardStack.isEmpty();
  }

  public Object goBack(Object current) {
    if (isBackEmpty()) {
      return null;
    } else {
      forwardStack.push(current);
      return backStack.pop();
    }
  }

  public Object goForward() {
    if (isForwardEmpty()) {
      return null;
    } else {
      return forwardStack.pop();
    }
  }

  public void push(Object anObject) {
    backStack.push(anObject);
    int max = getMaxSize();
    if (backStack.size() > max) {
      // Index 0 is the bottom of the Stack, so the oldest entry goes; with the default size of 50,
      // the 51st push removes the first item pushed.
      backStack.removeElementAt(0);
    }
  }

}
