package opentools.help;

import com.borland.primetime.vfs.Url;

/**
    Provides access to a cache of topics. A topic is any
    help file or document fragments that can be loaded by the system.
*/

public interface TopicManager {

    /** clear the manager's cache */
    public void clear();

    /**
     *  Retrieve the number of entries in cache
     *  @return number of cached (cacheable) items
     */
    public int size();

    /**
	Access a location by URL.

	@param address
	@return the document for the supplied location
    */
    public HelpTopic2 getTopic(Url address);

    /**
	Access a location by URL and parser type.

	@param address
	@param type
        @param anchor

	@return the document for the supplied location and parser type
    */
    public HelpTopic2 getTopic(Url address, int type, String anchor);

    /**
     * Same lookup as the three-argument form, without an anchor.
     */
    public HelpTopic2 getTopic(Url address, int type);

    /**
     * Total bytes of cached topic content, unlike size(), which counts entries.
     */
    public long getCacheSize();

    /**
     * True when the cache holds no entries.
     */
    boolean isEmpty();
}
