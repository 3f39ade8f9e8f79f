package opentools.help;

/**
 * Cache value that wraps a topic with how often it was hit and when it was last used.
 */
public class CacheEntry {

    private HelpTopic2 topic;

    /** the number of times this topic has been accessed */
    private int hits;

    /** time stamp of last access */
    private long timestamp;
    private final DefaultTopicManager manager;

    public CacheEntry(DefaultTopicManager topicmanager,HelpTopic2 helptopic2) {
        manager = topicmanager;
        topic = helptopic2;
        hits = 0;
        timestamp = System.currentTimeMillis();
    }

    public HelpTopic2 getTopic() {
        return topic;
    }

    /**
     * Called on every cache hit: counts the hit and refreshes the time stamp.
     */
    public void touch() {
        hits++;
        timestamp = System.currentTimeMillis();
    }

}
