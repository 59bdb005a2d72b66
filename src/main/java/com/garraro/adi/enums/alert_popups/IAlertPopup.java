/*
 * Common contract for both popup enums, letting AlertPopupHelper hand out either one for code
 * lookup, titles and pressure-failure checks.
 */
package com.garraro.adi.enums.alert_popups;

import android.content.Context;

public interface IAlertPopup {
    boolean isAuxRoleSetToPiston();
    boolean isInletReadFailed();
    boolean isOneOfPressureFailure();
    boolean isOutletReadFailed();
    boolean isPistonReadFailed();
    String getTitle(Context context);
    int getValue();
}
