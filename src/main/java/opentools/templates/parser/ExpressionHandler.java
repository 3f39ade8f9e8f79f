/*
 * Applies an Expression element to the current TemplateFieldDefinition in two steps. The attribute
 * with id 1 turns its value into an expression type, and the attribute with id 19 passes its value
 * to the setter that this type selects. For example, "calculate" maps to 2, so the second value
 * goes to setDefaultValue.
 */
package opentools.templates.parser;

import org.xml.sax.SAXException;

class ExpressionHandler extends ElementHandler {

    /**
     * Kept on the handler between attributes, so the id 1 attribute must be processed before id
     * 19. Otherwise the type is 0, which throws, or is left over from the previous Expression
     * element.
     */
    protected int expressionType;
    private final TemplateParser parser;

    ExpressionHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    protected void onIndexedAttribute( int attrCode, String value )
        throws SAXException
    {
        // attribute ids as registered in TemplateTagRegistry
        switch( attrCode ) {
        case 1:
            parseExpressionType( value );
            break;
        case 19:
            applyExpressionType( value );
            break;
        default:
            throw new IllegalArgumentException( "Unknown attribute " + attrCode );
        }
    }

    /**
     * Types 1, 2 and 3 are the value ids of "init", "calculate" and "change", and they call
     * setHint, setDefaultValue and setPrefix. Any other type throws.
     */
    protected void applyExpressionType( String value ) {
        // value ids: init, calculate, change
        switch( expressionType ) {
        case 1:
            parser.currentTemplate.setHint( value );
            break;
        case 2:
            parser.currentTemplate.setDefaultValue( value );
            break;
        case 3:
            parser.currentTemplate.setPrefix( value );
            break;
        default:
            throw new IllegalArgumentException(
                "Unexpected type of expression type " + expressionType );
        }
    }

    protected void parseExpressionType( String value ) {
        expressionType = getContext().secondaryId( value );
    }

}
