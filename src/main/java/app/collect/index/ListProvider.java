package app.collect.index;

import java.io.Serializable;
import java.util.List;

/**
 * Simple provider for retrieving instances of the java.util.List.
 */
public interface ListProvider extends Serializable {


    /**
     * Get list instance.
     *
     * @return List instance.
    */
    List getList();
}
