/*
 * Int setting for getOperationModeThresholdTime: the int constructor sets the value getValue
 * returns, and the ResultCode constructor sets only the inherited request to a Request over that
 * code.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class OperationModeThresholdTimeSetting extends ConfigSetting {

    private int value;

    public OperationModeThresholdTimeSetting(int value) {
        this.value = value;
    }

    public OperationModeThresholdTimeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getOperationModeThresholdTime;
    }

    public int getValue() { return value; }
}
