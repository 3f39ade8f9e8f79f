/*
 * Manages one TemplateDefinition for each Template element. start creates parser.currentItem, puts
 * it in the group named by the enclosing Templates element and applies the attributes. The nested
 * handlers fill in the definition while the element is open. end adds it to parser.results unless
 * a field failed, then resets the shared state for the next template.
 */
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
                // If results was never set, this throws. The exception is only printed, and the
                // template is lost.
                parser.results.add( parser.currentItem );
            }
        }
        catch( Exception x ) {
            x.printStackTrace();
        }
        finally {
            // Both are reset in finally, so an error in one template does not carry over to the
            // next.
            parser.currentItem = null;
            parser.hasError = false;
        }
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // Name ids 1 and 2 set strings, and ids 3 to 6, 23 and 24 set yes/no flags through isYes.
        boolean yes;
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 1:
            parser.currentItem.setName( value );
            break;
        case 2:
            parser.currentItem.setShortName( value );
            break;
        case 3:
            yes = parser.isYes( value );
            parser.currentItem.setVisibleFlag( yes );
            break;
        case 4:
            yes = parser.isYes( value );
            parser.currentItem.setUserDefined( yes );
            break;
        case 5:
            yes = parser.isYes( value );
            parser.currentItem.setAutoInsert( yes );
            break;
        case 6:
            yes = parser.isYes( value );
            parser.currentItem.setPublic( yes );
            break;
        case 23:
            yes = parser.isYes( value );
            parser.currentItem.setRequiredValue( yes );
            break;
        case 24:
            yes = parser.isYes( value );
            parser.currentItem.setInternal( yes );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

    public void start( int tag, AttributeList attrs )
        throws SAXException
    {
        parser.currentItem = new TemplateDefinition();
        // Relies on the Templates element's name attribute having already set parser.name, which
        // TemplatesHandler does when the root element starts.
        parser.currentItem.setGroup( parser.name );
        processAttributes( attrs );
    }

}
