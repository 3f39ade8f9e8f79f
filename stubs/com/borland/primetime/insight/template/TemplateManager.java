// Stand-in for the JBuilder OpenTools API (com.borland.primetime.insight.template.TemplateManager), written from the plug-in's calls.
package com.borland.primetime.insight.template;

import java.util.ArrayList;
import java.util.List;

/** The registered code template sets; the IDE's Java templates are there from the start. */
public class TemplateManager {

    private static final List sets = new ArrayList();

    static {
        TemplateSet java = new TemplateSet("Java");
        java.addTemplate(new CodeTemplate("out", "System.out.println", "System.out.println(|);"));
        java.addTemplate(new CodeTemplate("fori", "for loop over an index",
                "for (int i = 0; i < |; i++) {\n}"));
        java.addTemplate(new CodeTemplate("ifn", "if null", "if (| == null) {\n}"));
        java.addTemplate(new CodeTemplate("main", "main method",
                "public static void main(String[] args) {\n    |\n}"));
        java.addTemplate(new CodeTemplate("trycf", "try / catch / finally",
                "try {\n    |\n}\ncatch (Exception ex) {\n}\nfinally {\n}"));
        sets.add(java);
    }

    public static synchronized void registerTemplateSet(TemplateSet set) {
        sets.add(set);
    }

    public static synchronized TemplateSet[] getRegisteredTemplateSets() {
        return (TemplateSet[]) sets.toArray(new TemplateSet[sets.size()]);
    }

    /** The template of that name in the registered sets, or null. */
    public static synchronized CodeTemplate findTemplate(String name) {
        for (int i = 0; i < sets.size(); i++) {
            CodeTemplate t = ((TemplateSet) sets.get(i)).getTemplate(name);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
