package opentools.help;

import com.borland.primetime.vfs.Url;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Caches topics in a WeakHashMap keyed by CacheKey. addToCache keeps no other reference to the key
 * it creates, so an entry can disappear at any garbage collection and every lookup must cope with
 * a miss.
 */
public class DefaultTopicManager implements TopicManager {

    private static boolean DEBUG = false;


    /** weak map to cache result topics  */
    protected WeakHashMap cache;

    protected TopicFilter filter = new MemberFilters();

    /**
        Creates a new topic manager to cache open help files.
    */
    public DefaultTopicManager() {
        cache = new WeakHashMap();
    }

    /**
     * Stores a topic only if the filter accepts it and it has text. The filter is asked before the
     * null check, so it may receive null.
     */
    protected void addToCache(HelpTopic2 topic) {
        if(getFilter().accept(topic)) {
            if(DEBUG)
                System.err.println("HELP TOPIC MANAGER: add new topic");
            if(topic != null && !topic.isEmpty()) {
                CacheEntry cacheentry = new CacheEntry(this,topic);
                // Keys on the topic's URL and its getLength() value, which is its parser type.
                CacheKey cachekey = new CacheKey(this,topic);
                cache.put(cachekey,cacheentry);
            }
        }
    }

    /**
        Clears the cache
    */
    public void clear() {
        cache.clear();
    }

    /**
        Retrieves the number of entries in cache.

	@return number of cached items.
    */
    public int size() {
        return cache.size();
    }

    /**
        Returns the topic for the specified key, from cache where possible.

	@param address URL part of cache key.
	@param type Integer part of cache key.
	@return the result for the specified key.
    */
    public HelpTopic2 getTopic(Url address,int type) {
        return getTopic(address,type,null);
    }

    /**
     * On a miss, a type the filter accepts is derived from the full document, which is itself
     * cached under the URL without its anchor. Any other type is opened directly and is not
     * cached.
     */
    public HelpTopic2 getTopic(Url url, int type, String anchor) {
        CacheKey cachekey = new CacheKey(this,url,type);
        HelpTopic2 helptopic2 = null;
        Object obj = cache.get(cachekey);
        if(obj != null) {
            if(DEBUG)
                System.err.println("HELP TOPIC MANAGER: used cache - topic found");
            // Values may be CacheEntry wrappers or bare topics; only wrappers record hits.
            if(obj instanceof CacheEntry) {
                CacheEntry cacheentry1 = (CacheEntry)obj;
                cacheentry1.touch();
                helptopic2 = cacheentry1.getTopic();
            } else {
                helptopic2 = (HelpTopic2)obj;
            }
        } else
        if(getFilter().accept(new HelpTopic3(url,type))) {
            // The anchor is dropped so that all anchors of one page share a single full-document
            // entry.
            HelpTopic2 helptopic2_0_ = getTopic(stripAnchor(url));
            helptopic2_0_ = HelpDocs.convertResultWith(helptopic2_0_,type,anchor);
            // The wrapper keeps the requested URL, anchor included.
            helptopic2 = new HelpTopic3(helptopic2_0_,url);
        } else {
            helptopic2 = HelpDocs.openUrlAnchored(url,type,anchor);
        }
        return helptopic2;
    }

    /**
        Returns a full document from cache, or creates a new topic
        for the specified resource if none was found.

        @return document result for specified URL.
    */
    public HelpTopic2 getTopic(Url url) {
        CacheKey cachekey = new CacheKey(this,url);
        HelpTopic2 helptopic2 = null;
        Object obj = cache.get(cachekey);
        if(obj != null) {
            if(DEBUG)
                System.err.println("HELP TOPIC MANAGER: used cache - full document found ");
            if(obj instanceof CacheEntry) {
                CacheEntry cacheentry1 = (CacheEntry)obj;
                cacheentry1.touch();
                helptopic2 = cacheentry1.getTopic();
            } else {
                helptopic2 = (HelpTopic2)obj;
            }
        } else {
            // On a miss the document is opened and offered to the cache. It is returned even if
            // the filter or the emptiness check rejects it.
            helptopic2 = HelpDocs.openUrl(url);
            addToCache(helptopic2);
        }
        return helptopic2;
    }

    /**
        Returns a filter used to determine whether a topic should be
        cached. If the filter rejects a topic, the manager will
        simply read the topic.

        @return a topic filter
    */
    public TopicFilter getFilter() {
        return filter;
    }

    /**
     * Sums the content lengths in bytes of the cached topics; a topic with null content adds
     * nothing.
     */
    public long getCacheSize() {
        Iterator iterator = cache.values().iterator();
        long l = 0L;
        boolean flag;
        if(!HelpDisplay.enabled)
            flag = true;
        else
            flag = false;
        do
            if(flag) {
                if(iterator.hasNext())
                    flag = false;
                else
                    return l;
            } else {
                byte abyte0[] = ((CacheEntry)iterator.next()).getTopic().getContent();
                if(abyte0 != null) {
                    l += abyte0.length;
                    flag = true;
                } else {
                    flag = true;
                }
            }
        while(true);
    }

    /**
     * Returns the URL unchanged when it is null or its anchor is null or empty; otherwise builds a
     * new Url from protocol, host and file only.
     */
    protected static Url stripAnchor(final Url url) {
        return url == null || url.getAnchor() == null || url.getAnchor().length() == 0 ? url : new Url(url.getProtocol(), url.getHost(), url.getFile());
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    public void setFilter(TopicFilter topicfilter) {
        // A null filter is replaced by MemberFilters.acceptAll, so a filter set here is never
        // null.
        filter = topicfilter != null ? topicfilter : MemberFilters.acceptAll;
    }
}
