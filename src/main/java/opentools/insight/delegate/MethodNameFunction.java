/*
 * Supplies the grouping key for DelegateMethodsAction's method index: a method's simple name, so
 * overloads share one key; every item must be a JotMethod.
 */
package opentools.insight.delegate;

import app.util.KeyExtractor;

import com.borland.jbuilder.jot.JotMethod;

class MethodNameFunction implements KeyExtractor {
  private final DelegateMethodsAction owner;

  MethodNameFunction(final DelegateMethodsAction owner) {
    this.owner = owner;
  }

  // ------------------------------------------------- implements KeyExtractor

  public Object keyOf(Object item) {
    return ((JotMethod) item).getName();
  }
}
