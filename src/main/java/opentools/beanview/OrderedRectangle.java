/*
 * A Rectangle that also carries an integer order, 0 unless set, and sorts by that order alone, so
 * rectangles with different bounds but equal order compare as equal.
 */
package opentools.beanview;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class OrderedRectangle extends Rectangle implements Comparable {

  protected int order = 0;
  
  public OrderedRectangle() {
    super();
  }  
  
  public OrderedRectangle(Dimension d) {
    super(d);
  }

  public OrderedRectangle(Point p) {
    super(p);
  }

  public OrderedRectangle(Point p, Dimension d, int order) {
    super(p, d);
    this.order = order;
  }  

  public OrderedRectangle(Point p, Dimension d) {
    super(p, d);
  }

  public OrderedRectangle(int x, int y) {
    super(x, y);
  }

  public OrderedRectangle(int x, int y, int width, int height) {
    super(x, y, width, height);
  }  
  
  public OrderedRectangle(Rectangle r, int order) {
    super(r);
    this.order = order;
  }  
  
  public OrderedRectangle(Rectangle r) {
    super(r);
  }
  
  /**
   * Returns the difference of the two orders, so order 3 against order 5 gives -2; the argument
   * must be an OrderedRectangle.
   */
  public int compareTo(Object object) {
    if (this == object) {      
      return 0;
    } else {
      return getOrder() - ((OrderedRectangle) object).getOrder();
    }    
  }
  
  public int getOrder() {
    return order;
  }
  
  public void setOrder(int order) {
    this.order = order;
  }
}
