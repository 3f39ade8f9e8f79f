/*
 * A KeyExtractor that uses a MarkValue's wrapped value as its key; any other input throws
 * ClassCastException.
 */
package opentools.ui.gutter;

import app.util.KeyExtractor;

class MarkKeyFunction
  implements KeyExtractor
{
  private final FoldGutter owner;

  MarkKeyFunction(FoldGutter owner)
  {
    this.owner = owner;
  }

  public Object keyOf(Object o) {
    return ((MarkValue)o).getValue();
  }
}
