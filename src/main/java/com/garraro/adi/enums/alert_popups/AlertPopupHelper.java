/*
 * Holds the checks shared by both popup enums and picks between them by AdiController.isAdiPOrM():
 * AlertPopup when it is true, XAlertPopup otherwise.
 */
package com.garraro.adi.enums.alert_popups;

import com.garraro.adi.logic.sites.SiteManager;

import app.ble2.AdiController;

public final class AlertPopupHelper {
    public static boolean isAuxRoleSetToPiston(IAlertPopup popup) {
        return SiteManager.getInstance().isAuxRoleIsSetToPiston();
    }

    /**
     * Short-circuits, so SiteManager is queried only for a piston read failure; inlet and outlet
     * failures count regardless.
     */
    public static boolean isOneOfPressureFailure(IAlertPopup popup) {
        return popup.isInletReadFailed() ||
                popup.isOutletReadFailed() ||
                (popup.isPistonReadFailed() && popup.isAuxRoleSetToPiston());
    }

    /**
     * The counts include UNDEFINED and the 999 entry: 20 for AlertPopup, 21 for XAlertPopup.
     */
    public static int countPopups() {
        return !AdiController.isAdiPOrM() ?  XAlertPopup.values().length : AlertPopup.values().length;
    }

    public static IAlertPopup fromValue(int value) {
        return !AdiController.isAdiPOrM() ? XAlertPopup.valueOf(value) : AlertPopup.valueOf(value);
    }

    public static IAlertPopup[] getAllPopups() {
        return !AdiController.isAdiPOrM() ? XAlertPopup.values() : AlertPopup.values();
    }
}
