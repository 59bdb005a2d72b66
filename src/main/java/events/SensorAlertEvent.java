package events;

import com.garraro.adi.enums.alert_popups.IAlertPopup;

/**
 * Posted by AlertsManager for each pressure-sensor alert popup:
 * the alert and whether it is active.
 */
public class SensorAlertEvent {

    private final IAlertPopup alert;
    private final boolean active;

    public SensorAlertEvent(IAlertPopup alert, boolean active) {
        this.alert = alert;
        this.active = active;
    }

    public IAlertPopup getAlert() {
        return alert;
    }

    public IAlertPopup getAlertType() {
        return alert;
    }

    public boolean isActive() {
        return active;
    }
}
