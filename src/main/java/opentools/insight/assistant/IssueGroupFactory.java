/*
 * Creates an issue group bound to the given assistant.
 */
package opentools.insight.assistant;

public interface IssueGroupFactory {
	public IssueGroup create(IssueHighlighter assistant);
}
