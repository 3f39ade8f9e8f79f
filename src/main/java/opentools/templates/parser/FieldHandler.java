/*
 * Builds one TemplateFieldDefinition for each Field element. start creates it in
 * parser.currentTemplate and fills it from the attributes, then end adds it to the container of
 * the current TemplateDefinition. If the add fails, parser.hasError is set, and TemplateHandler
 * then leaves the whole template out of the results. The policy attributes are turned from value
 * names into small integer codes.
 */
package opentools.templates.parser;

import opentools.templates.TemplateFieldDefinition;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class FieldHandler extends ParserHandlerBase {

    private final TemplateParser parser;

    FieldHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    public void end( int tag )
        throws SAXException
    {
        // An exception here is printed and recorded, not rethrown, so parsing goes on with the
        // next element.
        try {
            parser.currentItem.getContainer().add( parser.currentTemplate );
        }
        catch( Exception x ) {
            x.printStackTrace();
            parser.hasError = true;
        }
        finally {
            // Cleared even on failure, so a later Expression cannot change a field that has
            // already been added.
            parser.currentTemplate = null;
        }
    }

    /**
     * Maps value ids 6 to 9 onto codes 0 to 3. For example, "whenHasNoValue" has id 8 and returns
     * 2. Any other id throws IllegalArgumentException.
     */
    protected int parseDefaultPolicy( String value ) {
        int policyCode = getContext().secondaryId( value );
        // value ids: none, whenHasValue, whenHasNoValue, always
        switch( policyCode ) {
        case 6:
            return 0;
        case 7:
            return 1;
        case 8:
            return 2;
        case 9:
            return 3;
        }
        throw new IllegalArgumentException(
            "Unexpected value for default policy " + policyCode );
    }

    /**
     * Maps only value ids 10 and 11, giving codes 1 and 2. Code 0 is never returned, and any other
     * id throws.
     */
    protected int parseSelectionPolicy( String value ) {
        int policyCode = getContext().secondaryId( value );
        // value ids: nextFieldType, defaultField
        switch( policyCode ) {
        case 10:
            return 1;
        case 11:
            return 2;
        }
        throw new IllegalArgumentException(
            "Unexpected value for selection policy " + policyCode );
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 1:
            parser.currentTemplate.setName( value );
            break;
        case 5:
            boolean yes = parser.isYes( value );
            parser.currentTemplate.setEnabled( yes );
            break;
        case 21:
            // The default policy code is stored with setKind.
            int policy = parseDefaultPolicy( value );
            parser.currentTemplate.setKind( policy );
            break;
        case 22:
            int selPolicy = parseSelectionPolicy( value );
            parser.currentTemplate.setSelectionPolicy( selPolicy );
            break;
        case 20:
            parser.currentTemplate.setDescription( value );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

    /**
     * A new definition is created before the attributes are applied, because onIndexedAttribute
     * writes into parser.currentTemplate.
     */
    public void start( int tag, AttributeList attrs )
        throws SAXException
    {
        parser.currentTemplate = new TemplateFieldDefinition();
        processAttributes( attrs );
    }

}
