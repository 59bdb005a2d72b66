package adip.model;

import com.garraro.adi.enums.alert_popups.AlertPopupHelper;
import com.garraro.adi.enums.alert_popups.IAlertPopup;

import java.util.HashMap;

public class AlertPopupStateFactory {

    /**
     * Creates a map of all the available alerts to their default state.
     */
    public static HashMap<Integer, Boolean> createDefaultStates() {
        // An anonymous HashMap subclass that maps every popup value to false. Popups with the same
        // value collapse into one key.
        return new HashMap<Integer, Boolean>() {{
            IAlertPopup[] popups = AlertPopupHelper.getAllPopups();
            for (IAlertPopup popup : popups) {
                put(popup.getValue(), false);
            }
        }};
    }
}
