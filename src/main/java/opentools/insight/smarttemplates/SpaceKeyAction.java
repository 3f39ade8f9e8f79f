/*
 * Space key template action with no overrides, so shouldSkip always returns false.
 */
package opentools.insight.smarttemplates;

class SpaceKeyAction extends TemplateAction
{
	public SpaceKeyAction(String s)
	{
		super(s);
	}
}
