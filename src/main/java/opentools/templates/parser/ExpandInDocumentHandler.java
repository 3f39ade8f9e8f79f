/*
 * Sets yes/no flags on the current TemplateDefinition from the attributes of an ExpandInDocument
 * element. Each value is read with isYes, ids 7 to 11 and 16 pick the setter, and an unknown id
 * throws IllegalArgumentException.
 */
package opentools.templates.parser;

import org.xml.sax.SAXException;

class ExpandInDocumentHandler extends ElementHandler {

    private final TemplateParser parser;

    ExpandInDocumentHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        boolean yes = parser.isYes( value );
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 7:
            parser.currentItem.setStatic( yes );
            break;
        case 8:
            parser.currentItem.setNoPrompt( yes );
            break;
        case 9:
            parser.currentItem.setAlwaysEnabled( yes );
            break;
        case 10:
            parser.currentItem.setReplacing( yes );
            break;
        case 11:
            parser.currentItem.setIgnoreCase( yes );
            break;
        // The ids are not contiguous because ExpandInContextHandler uses 12 to 15.
        case 16:
            parser.currentItem.setExpandable( yes );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

}
