/*
 * Sets four yes/no flags on the current TemplateDefinition from the attributes of an
 * ExpandInContext element. Ids 12 to 15 select required, collapsed, folded or read-only, and any
 * other id throws IllegalArgumentException.
 */
package opentools.templates.parser;

import org.xml.sax.SAXException;

class ExpandInContextHandler extends ElementHandler {
    
    private final TemplateParser parser;

    ExpandInContextHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // Computed before the switch, so it is also computed for an id that then throws; only the
        // value registered as "yes" (secondary id 4) gives true.
        boolean yes = parser.isYes( value );
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 12:
            parser.currentItem.setRequired( yes );
            break;
        case 13:
            parser.currentItem.setCollapsed( yes );
            break;
        case 14:
            parser.currentItem.setFolded( yes );
            break;
        case 15:
            parser.currentItem.setReadOnly( yes );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

}
