/*
 * Topic filter that rejects every topic passed to it, null included.
 */
package opentools.help;

public class RejectAllFilter implements TopicFilter {
  protected RejectAllFilter() {
  }

  public boolean accept(HelpTopic2 aTopic) {
    return false;
  }
}
