/*
 * Reacts to a context change by reloading the owner's methods from the active JBProject's
 * packages, and does nothing without a JBProject. Once the list is initialized, it collapses an
 * expanded window and re-applies the current filter and selection.
 */
package opentools.insight.override;

import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ProjectChangeListener implements ChangeListener
{
	private final OverrideAction owner;

	ProjectChangeListener(OverrideAction owner)
	{
		this.owner = owner;
	}
	
	
	public void stateChanged(ChangeEvent e)
	{
		JBProject project=owner.getActiveProject4();
		JotPackages packages;
        if(project != null)
		{
			packages = project.getJotPackages();

			owner.loadMethods(packages);
			if(owner.initialized)
			{
				if(OverrideAction.getWindow(owner).isExpanded())
				{
					OverrideAction.windowOf(owner).setExpanded(false);
				}
				owner.updateFilter(OverrideAction.getFilterText(owner));
				owner.updateSelection();
			}
		}	
	}
}
