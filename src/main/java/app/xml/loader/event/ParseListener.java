package app.xml.loader.event;

/**
 * Told about the progress of an XML import: its start, errors, events and status.
 */
public interface ParseListener {
    public void onStart();

    public void onError(ErrorInfo info);

    public void onEvent(EventInfo info);

    public void onStatus(StatusInfo info);
}
