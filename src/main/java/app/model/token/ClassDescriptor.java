package app.model.token;

/**
 * Definiert den Zugriff auf abstrakte Informationen einer Klasse oder einer
 * Schnittstelle.
 *
 */
public interface ClassDescriptor
    extends Identified
{

    // --- Query-Methoden ---

    /**
     * Ermittelt die Liste super-Typen als Strings.
     *
     * @return	Liste der super-Typen
     */
    public String[] getSuperTypes();

    /**
     * Ermittelt die Anzahl Super-Typen.
     *
     * @return	Anzahl Super-Typen
     */
    public int getSuperTypeCount();

    /**
     * Ermittelt die Liste der Schnittstellen als Strings.
     *
     * @return	Liste der Schnittstellen
     */
    public String[] getInterfaces();

    /**
     * Ermittelt die Anzahl der Schnittstellen.
     *
     * @return	Anzahl der Schnittstellen
     */
    public int getInterfaceCount();

    /**
     * Ermittelt die Modifier als String. Ist
     * modifiers = Modifier.PUBLIC | Modifier.STATIC
     * so wird ermittelt:
     *
     * "public static"
     *
     * @return	Modifier-String
     */
    public String getModifierString();

    /**
     * Ermittelt den Typnamen.
     *
     * @return	Typname
     */
    public String getName();

    /**
     * Prüft, ob die Klasse einen bestimmten super-Typ hat.
     *
     * @param typeName	super-Typ
     * @return	true, wenn der super-Typ existiert
     */
    public boolean hasSuperType(String typeName);

    /**
     * Prüft, ob die Klasse eine bestimmte Schnittstelle implementiert.
     *
     * @param typeName	Schnittstellenname
     * @return	true, wenn die Schnittstelle implementiert wird
     */
    public boolean hasInterface(String typeName);

    /**
     * Prüft, ob die Klasse eine Schnittstelle ist.
     *
     * @return	true, wenn die Klasse tatsächlich eine Schnittstelle ist
     */
    public boolean isInterface();

}
