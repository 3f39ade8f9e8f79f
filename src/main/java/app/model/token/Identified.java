package app.model.token;

/**
 * Liefert einen stellvertretenden Bezeichner eines beliebigen Objekts.
 *
 */
public interface Identified 
{

    // - Query-Methoden -
    /**
     * Ermittelt den Bezeichner dieses Objekts.
     * 
     * @return	Interner Bezeichner
     */
    public String getIdentifier();
}
