// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.xml.DtdScanner), written from the plug-in's calls.
package com.borland.primetime.node.xml;

/**
 * Scanner of DTD text: declarations, comments and quoted values, as markup.
 */
public class DtdScanner extends XmlScanner {

    public DtdScanner() {
        super(null);
    }
}
