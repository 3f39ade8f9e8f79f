/*
 * Handles the root Templates element. Its name attribute (id 1) is stored in parser.name, and
 * TemplateHandler copies it into the group of each template. Any other attribute throws
 * IllegalArgumentException.
 */
package opentools.templates.parser;

import org.xml.sax.SAXException;

class TemplatesHandler extends ElementHandler {
    
    private final TemplateParser parser;

    TemplatesHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }
    
    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // attribute ids as registered in TemplateTagRegistry
        switch ( attrCode ) {
        case 1:
            // The root element starts before any Template child, so the group name is set before
            // any template needs it.
            parser.name = value;
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

}
