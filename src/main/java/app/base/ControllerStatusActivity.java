/*
 * Works out one controller state for the status bar and hands it to applyStatusBarState, whose
 * default only logs it. An offline controller stays OFFLINE. Otherwise a disabled controller shows
 * DISABLED, a pause reason shows PAUSED with that reason's string resource, and if neither applies
 * the controller's own state is used. The pause inputs come from the active controller's dashboard
 * through SiteManager.
 */
package app.base;

import android.os.Bundle;

import app.ble2.BitList;
import app.log.Logger;

import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;

import java.util.List;

public abstract class ControllerStatusActivity extends PermissionBaseActivity {
    protected  final String tag2 = getClass().getSimpleName();

    private boolean isControllerEnabled() {
        Boolean isEnabled = (Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.controllerEnabled);
        return (isEnabled != null && isEnabled);
    }

    // Returns the string resource describing why the controller is paused, or -1 if it is not paused.
    private int getPauseReasonResId() {
        // A low power switch wins over digital input 3, so when both are set the low-battery
        // reason is returned.
        boolean isDigInput3Enabled = SiteManager.getInstance().getActiveController().dashboard.digitalInput3;
        int alertFlags = SiteManager.getInstance().getActiveController().dashboard.newAlertExist;

        BitList b = new BitList(alertFlags);
        List<Integer> bits = b.getBits();
        boolean isPowerSwitchLow = false;
        if (!bits.isEmpty()) {
            // The flag is read only when the bit list has more than two entries; with zero, one or
            // two entries it stays false.
            if (bits.size() > 2) {
                isPowerSwitchLow = bits.get(1) > 0;
            }
        }

        if (isPowerSwitchLow) {
            return R.string.connection_indicator_paused_low_battery;
        } else if (isDigInput3Enabled) {
            return R.string.connection_indicator_paused_external;
        }
        return -1;
    }

    protected void updateControllerStatus() {
        ControllerState state = ControllerState.OFFLINE;
        if (!SiteManager.getInstance().getActiveController().state.equals(ControllerState.OFFLINE)) {
            if (!isControllerEnabled()) {
                state = ControllerState.DISABLED;
            } else {
                int pauseResId = getPauseReasonResId();
                if (pauseResId == -1) {
                    state = SiteManager.getInstance().getActiveController().state;
                } else {
                    state = ControllerState.PAUSED;
                    // The activity and the reason resource are passed to the PAUSED state before
                    // it is applied.
                    state.extra(this, pauseResId);
                }
            }
        }

        applyStatusBarState(state);
    }

    protected void applyStatusBarState(ControllerState newControllerStatus) {
        Logger.logWarn("setCtrlStatusBarControlStateOnDeviceStatusChange >> " + newControllerStatus.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logWarn("___ Who Am I ___ >> " + tag2);
    }
}
