/*
 * Accepts a fully qualified class name only when the owner's class names cache, searched by the
 * name's short form, holds a node with exactly that qualified name. Each accepted name is also
 * appended to the shared results list.
 */
package opentools.insight.smarttemplates;

import com.borland.jbuilder.jot.JotNames;

import java.util.List;

import opentools.insight.classinsight.ClassTreeNode;
import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.templates.TemplateNameFilter;

class TemplateClassFilter implements TemplateNameFilter {
	final ProjectClassNamesCache classNames;
	private final SmartTemplateAction owner;
	private final List results;
	
	TemplateClassFilter(SmartTemplateAction smarttemplateaction, List list){
		
		owner = smarttemplateaction;
		results = list;
		classNames = owner.getClassNamesCache();
	}
	
	public boolean accept(String s){
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		boolean flag = false;
		List list = classNames.findClassNamesSimple(JotNames.getShortClassName(s), true, 0);
		for (int i = 0; i < list.size(); i++) {
			ClassTreeNode classtreenode = (ClassTreeNode) list.get(i);
			if (classtreenode.getQualifiedName().equals(s)) {
				results.add(s);
				flag = true;
				// Stops at the first match unless reverseCheck is set, so normally each name is
				// added once.
				if (!reverseCheck)
					return flag;
			}
		}
		return flag;
	}	
}
