// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.template.TemplateSet), written from the plug-in's calls.
package com.borland.primetime.insight.template;

import java.util.ArrayList;
import java.util.List;

/** A named set of code templates (the templates of one language). */
public class TemplateSet {

    protected String name;
    protected List templates = new ArrayList();

    public TemplateSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addTemplate(CodeTemplate template) {
        templates.add(template);
    }

    public CodeTemplate[] getTemplates() {
        return (CodeTemplate[]) templates.toArray(new CodeTemplate[templates.size()]);
    }

    public CodeTemplate getTemplate(String templateName) {
        for (int i = 0; i < templates.size(); i++) {
            CodeTemplate t = (CodeTemplate) templates.get(i);
            if (t.getTemplateName().equals(templateName)) {
                return t;
            }
        }
        return null;
    }
}
