package opentools.help;

/**
 * Decides which topics the manager caches and which types it derives from a cached full document.
 */
public interface TopicFilter {

    /**
        Accepts a topic for this filter.

	@return true if this filter accepts the topic.
    */
    public boolean accept(HelpTopic2 topic);

}
