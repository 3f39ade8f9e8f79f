package opentools.productivity;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

class ProductivityPropertyListener implements GlobalPropertyListener {

    public void globalPropertyChanged(GlobalProperty property, String oldValue, String value) {
        if ((value != null) && (!value.equals(oldValue))) {
            InsightSettings.refreshAll();
        }
    }
}
