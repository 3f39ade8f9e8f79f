/*
 * Keys cached topics by a URL together with an integer parser type, so one URL read with different
 * types gives separate keys. Equality and hashing use only these two fields; the stored manager
 * plays no part in either.
 */
package opentools.help;

import com.borland.primetime.vfs.Url;

public class CacheKey{

    /** type information from the parse of this topic */
    private int type;
    private Url url;
    private final DefaultTopicManager manager;

    public CacheKey(DefaultTopicManager topicmanager,HelpTopic2 helptopic2) {
        this(topicmanager,helptopic2.getUrl(),helptopic2.getLength());
    }

    public CacheKey(DefaultTopicManager topicmanager,Url url) {
        // With no type given the key uses 9, the value HelpReader names TYPE_FULL, so it matches a
        // key built from a topic only when that topic's getLength returns 9.
        this(topicmanager,url,9);
    }

    public CacheKey(DefaultTopicManager topicmanager,final Url url,int i) {
        manager = topicmanager;
        this.url = url;
        type = i;
    }

    public boolean equals(Object obj) {
        if(obj == this)
            return true;
        if(obj != null && (obj instanceof CacheKey)) {
            CacheKey cachekey = (CacheKey)obj;
            // Types are compared first; a null url equals only another null url.
            if(cachekey.type != type) {
                return false;
            } else
            if(url == null) {
                return cachekey.url == null;
            } else {
                return url.equals(cachekey.url);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // XOR of the type with the URL hash, where a null URL adds 0, so keys equal under equals
        // always hash alike.
        return type ^ (url != null ? url.hashCode() : 0);
    }

}
