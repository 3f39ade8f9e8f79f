package app.model.token;

/**
 * Erweitert den Typ MemberDescriptor um Operationsfunktionen.
 *
 */
public interface MethodDescriptor
    extends MemberDescriptor
{

    // - Query-Methoden ---

    /**
     * Liefert die Liste der Exceptions,
     * die diese Operation weitergibt.
     *
     * @return	Liste der Namen der Exceptions.
     */
    public String[] getExceptions();

    /**
     * Liefert die Anzahl der Exceptions in
     * diesem Element.
     *
     * @return	Exception-Anzahl
     */
    public int getExceptionCount();

    /**
     * Liefert die Anzahl der Argumente.
     *
     * @return	Anzahl der Argumenttypen
     */
    public int getParamCount();

    /**
     * Liefert die Liste der Parametertypen des Elements.
     *
     * @return	Liste der Argumenttypen.
     */
    public String[] getParamTypes();

    /**
     * Liefert die Liste der Parameternamen des Elements.
     *
     * @return	Liste der Argumentnamen
     */
    public String[] getParamNames();

  /**
   * Liest das Flag ab, ob die Operation eine
   * variable Liste von Argumenten hat.
   *
   * @return	true, wenn ja, sonst false
   */
    public boolean isVarargs();

  /**
   * Prüft, ob der Operation eine bestimmte Exception
   * weitergegeben wird.
   *
   * @param exceptionName Bezeichner der Exception
   * @return true, wenn die Exception weitergegeben werden kann.
   */
    public boolean hasException(String exceptionName);

    /**
     * Prüft den Zugriff auf einen bestimmten Typ im Feld
     * der Parametertypen.
     *
     * @param paramName Name des Objekttyps
     * @return true, wenn er im Listenfeld nachgewiesen wurde, sonst false
     */
    public boolean hasParamType(String paramName);

}
