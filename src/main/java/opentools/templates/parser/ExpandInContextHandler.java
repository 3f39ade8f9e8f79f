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
        boolean yes = parser.isYes( value );
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 12:
            parser.currentItem.setExpandInCode( yes );
            break;
        case 13:
            parser.currentItem.setExpandInComment( yes );
            break;
        case 14:
            parser.currentItem.setExpandInString( yes );
            break;
        case 15:
            parser.currentItem.setExpandInPlain( yes );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

}
