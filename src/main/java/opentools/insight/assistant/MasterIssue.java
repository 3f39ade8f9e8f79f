/*
 * An issue that keeps the list of slave issues that share its state and completion.
 */
package opentools.insight.assistant;

import java.util.List;

public interface MasterIssue extends Issue {
	public java.util.List getSlaves();
	public void setCompleted(boolean completed);
}
