package app.model.token;

/**
 * Describes a field-like member by its modifier bits, its name and a type name kept as plain text.
 */
public class MemberInfo
    extends NamedElement
    implements MemberDescriptor
{

    // --- Instanzelemente ---

    /**
     * Modifier-Bitmuster der Elementeinformation.
     */
    protected int    modifiers;

    /**
     * Name des Elements.
     */
    protected String name;

    /**
     * Typ des Elements
     */
    protected String type;

    // --- Konstruktoren ---

    /**
     * Standard-Konstruktor.
     * 
     */
    public MemberInfo()
    {
        super();
        modifiers = 0;
        name = null;
        type = null;
    }

    /**
     * Konstruktor, der den Namen des Elements setzt.
     * 
     * @param n
     *            Elementname.
     */
    public MemberInfo(String n)
    {
        super();
        modifiers = 0;
        name = null;
        type = null;
        setName(n);
    }

    // --- Query-Methoden ---

    /**
     * Ermittelt die Modifiers-Angabe als String.
     *
     * @return Modifier-String
     */
    public String getModifierString()
    {
        return(Modifiers2.toModifierString(modifiers));
    }

    /**
     * Ermittelt den Namen des Elements.
     *
     * @return Elementname
     */
    public String getName()
    {
        // A null name is reported as an empty string.
        return(name != null ? name : "");
    }

    /**
     * Ermittelt den Typ des Elements.
     *
     * @return Typtext
     */
    public String getType()
    {
        return(type);
    }

    /**
     * Prüft, ob das Element einen void-Rückgabetyp hat.
     *
     * @return	true, wenn die Merkmalsangabe keinen typ zurückliefert.
     */
    public boolean isVoid()
    {
        final String theType = getType();
        // A null type counts as void, just like the exact text "void". The comparison is
        // case-sensitive, so "Void" is not void.
        return(theType == null || theType.equals(VOID_TYPE));
    }

    // -- Mutator-Methoden ---

    /**
     * Definiert die Modifiers als String (Kurzform), zum Beispiel:
     * <code>private final</code>.
     * 
     * @param modifiersString String mit Bezeichnern, die mit Leerzeichen separiert sind.
     */
    public void setModifiersFromString(String modifiersString)
    {
        setModifiers(Modifiers2.parseModifiers(modifiersString));
    }

    /**
     * Legt die Modifier-Bits fest.
     *
     * @param modifiersBits Modifier-Bitmuster
     */
    public void setModifiers(int modifiersBits)
    {
        modifiers = modifiersBits;
    }

    /**
     * Setzt den Namen.
     *
     * @param n	Name des Elements
     */
    public void setName(String n)
    {
        name = n;
    }

    /**
     * Setzt den Typ.
     *
     * @param t	Typ des Elements
     */
    public void setType(String t)
    {
        type = t;
    }

    /**
     * Erzeugt einen Text.
     *
     * @return String-Repräsentation
     */
    @Override
    public String toString()
    {
        final StringBuffer b = new StringBuffer();

        if(getModifierString() != null)
        {
            b.append(getModifierString()).append(' ');
        }
        // A null type is skipped. Example: modifiers 17 (PUBLIC_BIT | FINAL_BIT), type "int" and
        // name "x" give "public final int x".
        if(getType() != null)
        {
            b.append(getType()).append(' ');
        }

        b.append(getName());
        return(b.toString());
    }

}
