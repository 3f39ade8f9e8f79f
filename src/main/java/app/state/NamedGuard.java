/*
 * Named guard whose subclasses define equality, hashing, a detail string and a covers test.
 * checkGuard never throws, so the guard never denies access, and getCollection yields null unless
 * a subclass overrides it.
 */
package app.state;

import java.io.Serializable;
import java.security.Guard;

public abstract class NamedGuard implements Guard, Serializable {
    private String name;

    public NamedGuard(String name) {
        this.name = name;
    }

    public void checkGuard(Object object) throws SecurityException {
    }

    public abstract boolean equals(Object object);

    public abstract String getDetail();

    public final String getName2() {
        return this.name;
    }

    public abstract int hashCode();

    public abstract boolean covers(NamedGuard other);

    public ActionCollection getCollection() {
        return null;
    }

    public String toString() {
        String detail = getDetail();
        String out;

        // Without detail the text is "(class name)", otherwise "(class name detail)";
        // OptionAction.fromString reads this form back, splitting on parentheses and spaces.
        if ((detail == null) || (detail.length() == 0)) {
            out = new StringBuffer()
                    .append("(")
                    .append(getClass().getName())
                    .append(" ")
                    .append(this.name)
                    .append(")")
                    .toString();
        } else {
            out = new StringBuffer()
                    .append("(")
                    .append(getClass().getName()).append(" ")
                    .append(this.name).append(" ")
                    .append(detail).append(")")
                    .toString();
        }

        return out;
    }
}
