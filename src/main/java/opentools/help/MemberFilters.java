/*
 * Accepts a topic only when it is not null and its getLength is neither 7 nor 8; it also holds
 * shared accept-all and reject-all filters.
 */
package opentools.help;

public class MemberFilters implements TopicFilter {

  public static final TopicFilter acceptAll = new AcceptAllFilter();
  public static final TopicFilter rejectAll = new RejectAllFilter();

  /**
   * Rejects null topics and topics of level 7 or 8.
   */
  public boolean accept(HelpTopic2 aTopic) {
    if (aTopic != null) {
      int level = aTopic.getLength();
      if (level != 7 && level != 8) {
        return true;
      }
    }
    return false;
  }

}
