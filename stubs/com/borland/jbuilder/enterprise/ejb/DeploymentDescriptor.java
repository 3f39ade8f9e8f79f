// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb;

/** An EJB deployment descriptor (an XML file): its name, time stamp and content. */
public class DeploymentDescriptor {

    private final byte[] content;

    public DeploymentDescriptor(String name, long modified, byte[] content) {
        this.content = content;
    }

    /** The encoding the XML declaration names, else UTF-8. */
    public String getEncoding() {
        int length = content == null ? 0 : Math.min(content.length, 200);
        String head = length == 0 ? "" : new String(content, 0, length, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (head.startsWith("<?xml")) {
            int end = head.indexOf("?>");
            String decl = end < 0 ? head : head.substring(0, end);
            int at = decl.indexOf("encoding");
            if (at >= 0) {
                int q = at + 8;
                while (q < decl.length() && decl.charAt(q) != '"' && decl.charAt(q) != '\'') {
                    q++;
                }
                if (q < decl.length()) {
                    int close = decl.indexOf(decl.charAt(q), q + 1);
                    if (close > q) {
                        return decl.substring(q + 1, close);
                    }
                }
            }
        }
        return "UTF-8";
    }
}
