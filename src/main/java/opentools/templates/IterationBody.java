package opentools.templates;

import java.util.ArrayList;
import java.util.List;

/**
 *  The body of an IterateDirective, split into literal text and
 *  PropertyReferences so that it can be rendered once per element.
 *
 */
class IterationBody {

    /**
     * Literal text pieces and PropertyReferences, in template order.
     */
    protected List parts;

    /**
     * Supplies the alias that marks property references.
     */
    private final IterateDirective directive;

    /**
     * Constructs an IterationBody for a IterateDirective from the substitution
     * text.
     */
    IterationBody(IterateDirective directive, String text) {

        this.directive = directive;
        this.parts = new ArrayList();
        // Parsing reads the directive's alias, so the header must be parsed first; otherwise the
        // qualifier becomes "null.".
        parse(text);
    }

    /**
     * Appends the body to the buffer, resolving every PropertyReference
     * against the given element.
     */
    void render(StringBuffer buffer, Object object) throws TemplateException {

        boolean toggle = TemplateListManager.active;

        int index = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (index >= parts.size()) {

                    return;
                }

                state = 0;
            } else {

                Object part = parts.get(index);

                // References are resolved against the current element, while literal pieces are
                // copied unchanged.
                if (part instanceof PropertyReference) {

                    PropertyReference property = (PropertyReference) part;

                    buffer.append(property.evaluate(object));

                    if (toggle) {

                        buffer.append(part);
                    }
                } else {

                    buffer.append(part);
                }

                ++index;

                state = 1;
            }
        }
    }

    /**
     * Parses a given substitution text and creates
     * a PropertyReference instance for every $alias.property$
     * reference it finds in the text.
     */
    void parse(String text) {

        boolean toggle = TemplateListManager.active;

        parts.clear();

        // Only references that start with the alias and a dot become PropertyReferences.
        String qualifier = new StringBuffer().append(directive.alias).append(".").toString();

        // index counts the '$' signs seen since the last closed reference: 0 outside a reference,
        // 1 inside one.
        int index = 0;

        int start = -1;

        // length is the index of the first character not yet added to parts.
        int length = 0;

        char[] chars = text.toCharArray();

        int position = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (position >= chars.length) {

                    // The text after the last consumed '$' is kept as a literal piece.
                    if (length != text.length()) {

                        parts.add(text.substring(length, text.length()));
                    }

                    break;
                }

                state = 0;
            } else {

                char c = chars[position];

                dollar:
                if (c == '$') {

                    // second '$' closes a reference
                    if (index == 1) {

                        // Example with alias "x": in "a $x.name$ b", the second '$' gives
                        // "x.name", so a reference to "name" is added.
                        String substring = text.substring(start + 1, position);

                        if (substring.startsWith(qualifier)) {

                            // The property name is everything after the first dot, so "x.a.b"
                            // refers to "a.b".
                            parts.add(new PropertyReference(this, substring.substring(substring.indexOf(".") + 1, substring.length())));

                            if (toggle) {

                                parts.add(text.substring(start, position + 1));
                            }
                        } else {

                            // Other $...$ pairs are kept verbatim, with both dollar signs.
                            parts.add(text.substring(start, position + 1));
                        }

                        index = 0;

                        length = position + 1;

                        start = position;

                        if (!toggle) {
                            // The closing '$' must not also open a new reference.
                            break dollar;
                        }
                    }

                    // An opening '$' adds the text since the previous piece, which may be empty.
                    parts.add(text.substring(length, position));

                    length = position + 1;

                    start = position;

                    ++index;
                }

                ++position;

                state = 1;
            }
        }
    }
}
