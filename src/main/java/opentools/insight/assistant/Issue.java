/*
 * Extends a task with the text highlight it occupies, its owning group and a kind filter.
 */
package opentools.insight.assistant;

import javax.swing.text.Highlighter;

import opentools.tasks.Task;

public interface Issue extends Task {
	
	public boolean accepts(int type);

	public Highlighter.Highlight getHighlight();
	public IssueGroup getGroup();
	public void setHighlight(Highlighter.Highlight highlight);
}
