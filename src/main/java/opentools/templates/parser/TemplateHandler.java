package opentools.templates.parser;

import opentools.templates.TemplateDefinition;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class TemplateHandler extends ParserHandlerBase {

    private final TemplateParser parser;

    TemplateHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    public void end( int tag )
        throws SAXException
    {
        try {
            if( !parser.hasError ) {
                parser.results.add( parser.currentItem );
            }
        }
        catch( Exception x ) {
            x.printStackTrace();
        }
        finally {
            parser.currentItem = null;
            parser.hasError = false;
        }
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        boolean yes;
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 1:
            parser.currentItem.setName( value );
            break;
        case 2:
            parser.currentItem.setDescription( value );
            break;
        case 3:
            yes = parser.isYes( value );
            parser.currentItem.setCompleteOnChange( yes );
            break;
        case 5:
            yes = parser.isYes( value );
            parser.currentItem.setCompleteOnInit( yes );
            break;
        case 6:
            yes = parser.isYes( value );
            parser.currentItem.setCompleteOnFill( yes );
            break;
        case 23:
            yes = parser.isYes( value );
            parser.currentItem.setFormatCode( yes );
            break;
        case 24:
            yes = parser.isYes( value );
            parser.currentItem.setImportClasses( yes );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

    public void start( int tag, AttributeList attrs )
        throws SAXException
    {
        parser.currentItem = new TemplateDefinition();
        parser.currentItem.setCategory( parser.name );
        processAttributes( attrs );
    }

}
