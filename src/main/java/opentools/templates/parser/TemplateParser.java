/*
 * Dispatches SAX events to the element handlers. onReset binds a handler to each element tag, and
 * the handlers share state through this object's fields. The Templates element sets name, a
 * Template creates currentItem, and a Field creates currentTemplate, which nested elements then
 * fill. Finished items go into results, and hasError marks a failed field so that its template is
 * skipped. setResults must be called before a document is parsed.
 */
package opentools.templates.parser;

import java.util.List;

import app.xml.loader.AbstractHandlerDispatcher;

import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.storage.TemplateTags;

/**
 * A SAX handler for the parsing action.
 */
public class TemplateParser
    extends AbstractHandlerDispatcher implements TemplateIds, TemplateTags
{
    /**
     * Non-null only between the start and end of a Template element.
     */
    protected TemplateDefinition currentItem;
    protected String name;
    /**
     * Non-null only between the start and end of a Field element. Expression elements write into
     * it.
     */
    protected TemplateFieldDefinition currentTemplate;
    /**
     * Supplied by the caller. TemplateHandler adds each template to it.
     */
    protected List results;
    /**
     * True between the start and end of a Code element.
     */
    protected boolean inCode;
    /**
     * Set by FieldHandler and cleared by TemplateHandler.end for each template.
     */
    protected boolean hasError;

    public TemplateParser() {
        currentItem = null;
        name = null;
        currentTemplate = null;
        results = null;
        inCode = false;
        hasError = false;
    }

    /**
     * Called by CodeHandler when a Code element starts.
     */
    static void finish( TemplateParser parser )
    {
        parser.clearText();
    }

    protected boolean resolveSystemId( String resolvedId, String userId ) {
        // Accepts only system ids that end with the DTD's file name. A null userId throws
        // NullPointerException.
        return userId.endsWith( "Templates.dtd" );
    }

    protected boolean isYes( String value )
    {
        // 4 is the id registered for "yes"
        if( getContext().secondaryId( value ) == 4 ) {
            return true;
        }
        return false;
    }

    public TemplateFieldDefinition getTemplate() {
        return currentTemplate;
    }

    public TemplateDefinition getCurrentItem() {
        return currentItem;
    }

    protected String resolvePath( String systemId, String tagName )  {
        // Both arguments are ignored, so every lookup resolves to the same DTD name.
        return "Templates.dtd";
    }

    public String getName() {
        return name;
    }

    public List getResults() {
        return results;
    }

    /**
    * Actually register handlers.
    */
    protected void onReset() {
        // Each reset creates new handler instances, so state held in handlers, such as
        // ShortcutHandler's pending strings, starts empty.
        setHandler( TAG_TEMPLATES, new TemplatesHandler( this ) );
        setHandler( TAG_TEMPLATE, new TemplateHandler( this ) );
        setHandler( TAG_CODE, new CodeHandler( this ) );
        setHandler( TAG_EXPAND_IN_DOCUMENT, new ExpandInDocumentHandler( this ) );
        setHandler( TAG_EXPAND_IN_CONTEXT, new ExpandInContextHandler( this ) );
        setHandler( TAG_FIELDS, new ParserHandlerBase( this ) );
        setHandler( TAG_SHORTCUTS, new ParserHandlerBase( this ) );
        setHandler( TAG_EXPRESSIONS, new ParserHandlerBase( this ) );
        setHandler( TAG_FIELD, new FieldHandler( this ) );
        setHandler( TAG_EXPRESSION, new ExpressionHandler( this ) );
        setHandler( TAG_SHORTCUT, new ShortcutHandler( this ) );
    }

    public void setTemplate( TemplateFieldDefinition template ) {
        currentTemplate = template;
    }

    public void setCurrentItem( TemplateDefinition currentItem ) {
        this.currentItem = currentItem;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setResults( List results ) {
        this.results = results;
    }

}
