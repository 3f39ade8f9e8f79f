package opentools.templates;

/**
 *  The else branch of an IfDirective, whose content is used
 * when the condition does not hold.
 *
 */
class ElseDirective extends Directive {

    /**
     * Constructs an ElseDirective for the given parser and directive text.
     */
    public ElseDirective(TemplateParser context, String expression) {

        // Holds only the parser and the text; the inherited extraction supplies the text of the
        // branch.
        super(context, expression);
    }
}
