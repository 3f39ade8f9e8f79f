package opentools.codegen.eval;

import java.util.HashMap;

/**
 * The variables a template expression can name.
 */
public class InsightItem {
    protected HashMap values = new HashMap();

    public Object get(String name) {
        return values.get(name);
    }

    public boolean contains(String name) {
        return values.containsKey(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }
}
