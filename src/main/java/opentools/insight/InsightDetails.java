package opentools.insight;

/**
 * Details of an insight popup (none are kept).
 */
public class InsightDetails {
}
