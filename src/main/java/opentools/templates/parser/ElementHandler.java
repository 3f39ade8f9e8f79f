/*
 * Handles elements whose start only passes the attributes to processAttributes. Subclasses
 * override onIndexedAttribute to act on each attribute id.
 */
package opentools.templates.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class ElementHandler extends ParserHandlerBase {
    
    private final TemplateParser parser;

    ElementHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }
    
    public void start( int tag, AttributeList attrs )
        throws SAXException
    {
        processAttributes( attrs );
    }
}
