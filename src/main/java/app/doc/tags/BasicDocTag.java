/*
 * Holds one parsed doc tag: an int kind, an optional name and text, an identity-based id and an
 * attached text pane. JavadocUtil.parseTag fills it through the setters. toString prints the tag
 * string for the kind, then the name and the text, each as " >value<".
 */
package app.doc.tags;

import app.html.ExtendedTextPane;
import app.state.ActionCollection;

public class BasicDocTag implements DocTag, TagConstants
{
    public static final String SUBST_PREFIX = "Subst_";
    protected String id;
    protected int kind;
    protected String name;
    protected String text;
    protected ExtendedTextPane reference;
    
    public BasicDocTag() {
        super();
        final boolean b = JavadocUtil.enabled;
        // 15 is the code tagCode gives for text that is no known tag, so a fresh tag starts out as
        // unknown.
        this.kind = 15;
        this.name = null;
        this.text = null;
        this.reference = null;
        // The id is the prefix plus the identity hash, e.g. "Subst_1234" for hash 1234; setId
        // refuses null.
        final StringBuffer sb = new StringBuffer("Subst_");
        sb.append(System.identityHashCode(this));
        this.setId(sb.toString());
        if (b) {
            final int initialValue = ActionCollection.counter;
            ActionCollection.counter = initialValue + 1;
        }
    }
    
    @Override
    public String getText() {
        return this.text;
    }
    
    @Override
    public ExtendedTextPane getReference() {
        return this.reference;
    }
    
    @Override
    public String getId() {
        return this.id;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public int getKind() {
        // Kind 12 (@throws) is reported as 3 (@exception), so both print as @exception.
        return (this.kind != 12) ? this.kind : 3;
    }
    
    public void setText(final String text) {
        this.text = text;
    }
    
    @Override
    public void setReference(final ExtendedTextPane reference) {
        this.reference = reference;
    }
    
    public void setId(final String id) {
        if (id != null) {
            this.id = id;
            return;
        }
        throw new IllegalArgumentException("ID");
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public void setKind(final int kind) {
        // The range holds the fifteen mapped codes 0–14 in JavadocUtil.tagCodes plus 15 for
        // unknown.
        if (kind >= 0 && kind <= 15) {
            this.kind = kind;
            return;
        }
        throw new IllegalArgumentException("Type");
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(JavadocUtil.tagName(this.getKind()));
        final String d = this.getName();
        if (d != null) {
            sb.append(' ');
            sb.append('>').append(d).append('<');
        }
        final String a = this.getText();
        if (a != null) {
            sb.append(' ');
            sb.append('>').append(a).append('<');
        }
        return sb.toString();
    }
}
