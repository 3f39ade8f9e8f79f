/*
 * Gives each element a default identifier made of a fixed prefix plus its identity hash code,
 * which setIdentifier may later replace; ClassInfo and MemberInfo inherit this.
 */
package app.model.token;

public class NamedElement
    implements Identified
{

    // - Konstanten -
    public static final String DEFINITION_PREFIX = "Definition_";

    // - Instanzelemente -
    /**
     * Bezeichner dieses Elements, standardmäßig aus Präfix und
     * Identitäts-Hashwert gebildet.
     */
    protected String identifier;
    
    // - Konstruktoren ---
    public NamedElement()
    {
        super();
        StringBuffer b = new StringBuffer();
        // Identity hash codes are not guaranteed unique, so two elements can get the same default
        // identifier.
        b.append(DEFINITION_PREFIX).append(System.identityHashCode(this));
        setIdentifier(b.toString());
    }

    // Eigenschaft: identifier
    public String getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }
}
