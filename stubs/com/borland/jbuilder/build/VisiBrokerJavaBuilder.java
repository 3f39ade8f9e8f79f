// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.build.VisiBrokerJavaBuilder), written from the plug-in's calls.
package com.borland.jbuilder.build;

import java.util.HashMap;

import com.borland.jbuilder.enterprise.module.ejb.EjbReference;
import com.borland.jbuilder.node.JavaFileNode;

/**
 * The Java builder of VisiBroker (CORBA/EJB) projects. It keeps the enterprise bean references of each
 * project (project to EjbReference[]) so a bean's home interfaces can be found for a source node; a
 * project with no references found has none (the EJB modules are not read here).
 */
public class VisiBrokerJavaBuilder extends JavaBuilder {

    private HashMap ejbReferences = new HashMap();

    public VisiBrokerJavaBuilder() {
    }

    /** The bean whose home or local home interface is the node, or null. */
    public EjbReference getEjbReference(JavaFileNode node) {
        EjbReference[] refs = (EjbReference[]) ejbReferences.get(node.getProject());
        for (int i = 0; refs != null && i < refs.length; i++) {
            if (refs[i].getHomeNode() != null && refs[i].getHomeNode().getUrl().equals(node.getUrl())
                    || refs[i].getLocalHomeNode() != null && refs[i].getLocalHomeNode().getUrl().equals(node.getUrl())) {
                return refs[i];
            }
        }
        return null;
    }
}
