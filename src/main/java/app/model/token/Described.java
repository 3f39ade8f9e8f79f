package app.model.token;

/**
 * Definiert die Beschreibung eines annotierenden Elements.
 *
 */
public interface Described
    extends Identified
{

    // Query-Methoden

    /**
     * Ermittelt die Beschreibung.
     *
     * @return Beschreibungstext
     */
    public String getDescription();

}
