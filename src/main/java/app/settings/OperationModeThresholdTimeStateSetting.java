/*
 * Boolean setting for getOperationModeThresholdTimeState; the boolean constructor sets the flag
 * getValue returns, while the ResultCode constructor stores a Request wrapping the code and leaves
 * the flag false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class OperationModeThresholdTimeStateSetting extends ConfigSetting {

    private boolean value;

    public OperationModeThresholdTimeStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public OperationModeThresholdTimeStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getOperationModeThresholdTimeState;
    }

    public boolean getValue() { return value; }
}
