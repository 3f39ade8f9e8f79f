package opentools.templates;

import app.reflect.MethodFinder;

import java.lang.reflect.Method;

/**
 *  A property reference inside an IterationBody, resolved through
 *  the matching getter of the current element.
 *
 */
class PropertyReference {

    /**
     * The name of the referenced property.
     */
    protected String name = null;

    private final IterationBody loop;

    /**
     * Constructs a PropertyReference for the named property.
     */
    public PropertyReference(IterationBody loop, String name) {

        this.loop = loop;
        this.name = null;
        this.name = name;
    }

    /**
     * Calls the getter of the property on the given object and returns
     * the result as a string.
     */
    String evaluate(Object object) throws TemplateException {

        try {

            // Only the first letter is capitalized: "name" looks up "getName". An empty name fails
            // here and ends in error 5.
            Method method = MethodFinder.findMethod(object.getClass(), new StringBuffer().append("get").append(new String(new char[] { Character.toUpperCase(name.charAt(0)) })).append(name.substring(1, name.length())).toString(), null);

            if (method == null) {

                throw new TemplateException(5, name, -1);
            }

            // A getter that returns null makes toString fail. Like any reflective failure, that
            // ends in error 5 for the property.
            return method.invoke(object, IterateDirective.NO_ARGS).toString();
        } catch (TemplateException e) {

            // A missing getter is rethrown as it is, without a stack trace.
            throw e;
        } catch (Exception e) {

            e.printStackTrace();
        }

        throw new TemplateException(5, name, -1);
    }
}
