/*
 * Collects the text inside a Code element: start sets the parser's inCode flag and clears the
 * parser's text, and end clears the flag and stores the taken text as the description of the
 * current TemplateDefinition.
 */
package opentools.templates.parser;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class CodeHandler extends ParserHandlerBase {

    private final TemplateParser parser;

    CodeHandler( TemplateParser parser ) {
        super( parser );
        this.parser = parser;
    }

    public void end( int tag )
        throws SAXException
    {
        parser.inCode = false;
        String code = parser.takeText();
        parser.currentItem.setDescription( code );
    }

    public void start( int tag, AttributeList attrs )
        throws SAXException
    {
        parser.inCode = true;
        // Clearing here means text read before the Code element does not become part of the code
        // that end takes.
        TemplateParser.finish( parser );
    }

}
