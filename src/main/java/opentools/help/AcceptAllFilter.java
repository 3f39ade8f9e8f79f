/*
 * Topic filter that accepts every topic passed to it, null included.
 */
package opentools.help;

public class AcceptAllFilter implements TopicFilter {
  protected AcceptAllFilter() {
  }

  public boolean accept(HelpTopic2 aTopic) {
    return true;
  }
}
