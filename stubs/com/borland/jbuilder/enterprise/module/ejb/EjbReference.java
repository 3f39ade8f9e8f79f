// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.module.ejb.EjbReference), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.module.ejb;

import com.borland.jbuilder.node.JavaFileNode;

/**
 * A reference to an enterprise bean of a project: the source nodes of its home and local home interfaces.
 */
public class EjbReference {

    protected String name;
    protected JavaFileNode homeNode;
    protected JavaFileNode localHomeNode;

    public EjbReference(String name, JavaFileNode homeNode, JavaFileNode localHomeNode) {
        this.name = name;
        this.homeNode = homeNode;
        this.localHomeNode = localHomeNode;
    }

    public String getName() {
        return name;
    }

    public JavaFileNode getHomeNode() {
        return homeNode;
    }

    public JavaFileNode getLocalHomeNode() {
        return localHomeNode;
    }
}
