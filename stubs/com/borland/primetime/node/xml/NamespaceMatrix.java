// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.xml.NamespaceMatrix), written from the plug-in's calls.
package com.borland.primetime.node.xml;

import java.util.HashMap;

/**
 * The namespace prefixes an XML file declares, prefix to namespace URI.
 */
public class NamespaceMatrix {

    protected HashMap prefixes = new HashMap();

    public NamespaceMatrix() {
    }

    public void put(String prefix, String uri) {
        prefixes.put(prefix, uri);
    }

    public String getNamespace(String prefix) {
        return (String) prefixes.get(prefix);
    }
}
