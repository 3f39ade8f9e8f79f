/*
 * Supplies a TaskKey's URL as its grouping key, so keys for the same file share one index bucket.
 */
package opentools.tasks.ui;

import app.util.KeyExtractor;

class TaskUrlExtractor
  implements KeyExtractor
{
  public Object keyOf(Object obj)
  {
    TaskKey task = (TaskKey)obj;
    return task.getUrl();
  }
}
