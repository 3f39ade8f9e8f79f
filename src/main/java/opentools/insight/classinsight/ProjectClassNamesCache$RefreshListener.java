package opentools.insight.classinsight;

public interface ProjectClassNamesCache$RefreshListener
{

    public abstract void onRefreshStarted();

    public abstract void onRefreshed(boolean flag);
}
