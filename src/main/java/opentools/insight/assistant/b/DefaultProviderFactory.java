package opentools.insight.assistant.b;

import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueGroupFactory;
import opentools.insight.assistant.IssueHighlighter;

/**
 * Factory creating Java error issue providers
 */
public class DefaultProviderFactory implements IssueGroupFactory
{
	/**
	 * @see opentools.insight.assistant.IssueGroupFactory#create(IssueHighlighter)
	 */
	public IssueGroup create(IssueHighlighter i)
	{
		// Each highlighter gets its own provider, so pending and class-issue maps are never shared
		// between highlighters.
		return new JavaErrorIssueProvider(i);
	}

	/** Hook run when a document gets its provider; nothing to do. */
	public static void documentOpened()
	{
	}

	/** Hook run when a document loses its provider; nothing to do. */
	public static void documentClosed()
	{
	}
}
