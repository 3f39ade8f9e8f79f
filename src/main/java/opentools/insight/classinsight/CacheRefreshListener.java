/*
 * Callbacks a cache refresh invokes when it starts and when it ends.
 */
package opentools.insight.classinsight;

public interface CacheRefreshListener
{

    public abstract void onRefreshStarted();

    public abstract void onRefreshed(boolean flag);
}
