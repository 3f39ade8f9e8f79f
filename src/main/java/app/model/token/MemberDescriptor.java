package app.model.token;

/**
 * Allgemeiner Typ für Eigenschaften, Attribute oder Verbundfelder.
 *
 */
public interface MemberDescriptor
    extends Identified
{

    // - Konstanten -
    public static final String VOID_TYPE = "void";

    // - Query-Methoden -

    /**
     * Ermittelt die Modifiers-Angabe.
     *
     * @return	Modifiers-Angabe
     */
    public String getModifierString();

    /**
     * Ermittelt den Namen der Eigenschaft.
     *
     * @return	Eigenschaftsname
     */
    public String getName();

    /**
     * Ermittelt den Typ des Merkmals
     *
     * @return	Merkmalstypname
     */
    public String getType();

    /**
     * Prüft, ob der Typ void ist (keine Rückgabe).
     *
     * @return true, wenn der Typ void ist
     */
    public boolean isVoid();

}
