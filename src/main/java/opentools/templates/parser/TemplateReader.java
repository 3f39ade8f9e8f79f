/*
 * Loads template definitions from XML streams. loadTemplates must run first: it creates the SAX
 * parser, builds the name registry, and sets up a TemplateParser with the DTD resolver and its
 * handlers. parse then points the TemplateParser at the caller's list and parses one stream. SAX
 * and I/O errors are printed to System.out and not thrown, so after a failure the caller is left
 * with whatever was added before it.
 */
package opentools.templates.parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.xml.loader.BaseParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateReader extends BaseParser {
    TemplateParser parser = null;

    public void reset() {
        parser = null;
        clearState();
        saxParser = null;
    }

    public void loadTemplates()
            throws TemplateLoadException {
        createParser();
        // If no SAX parser could be created, a TemplateLoadException is thrown and no
        // TemplateParser is set up.
        if( getParser() == null ) {
            throw new TemplateLoadException();
        }

        TemplateTagRegistry registry = new TemplateTagRegistry();
        registry.registerNames();

        parser = new TemplateParser();
        parser.setEntityResolver( new TemplatesDtdConfig() );
        configure( parser, registry );
        attachHandlers( parser );
    }

    public void parse( InputStream input, List results )
    {
        // If loadTemplates has not run, or reset has run since, parser is null and this throws
        // NullPointerException.
        parser.setResults( results );
        InputSource is = createInputSource( input );
        try {
            saxParser.parse( is );
        }
        catch( SAXException x ) {
            // The wrapped cause is printed first, when there is one.
            if( x.getException() != null ) {
                x.getException().printStackTrace( System.out );
            }
            x.printStackTrace( System.out );
        }
        catch( IOException iox ) {
            iox.printStackTrace( System.out );
        }
    }
}
