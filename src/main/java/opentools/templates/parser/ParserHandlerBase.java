/*
 * Passes the parser's context and the parser itself to DefaultElementHandler. TemplateParser uses
 * it on its own for the Fields, Shortcuts and Expressions elements, which only group child
 * elements.
 */
package opentools.templates.parser;

import app.xml.loader.DefaultElementHandler;

class ParserHandlerBase extends DefaultElementHandler {

    private final TemplateParser parser;

    public ParserHandlerBase( TemplateParser parser ) {
        super( parser.getContext(), parser );
        this.parser = parser;
    }
    
}
