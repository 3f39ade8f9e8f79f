package app.xml.loader.event;

/**
 * The status of an XML import.
 */
public class StatusInfo extends EventInfo {
}
