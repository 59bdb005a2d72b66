/*
 * Holds an int for getDpAlarmHighThreshold, which DpAlarmHighThresholdAltSetting reports too; the
 * ResultCode constructor sets the inherited request to a Request over that code and leaves value
 * 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpAlarmHighThresholdSetting extends ConfigSetting {

    private int value;

    public DpAlarmHighThresholdSetting(int value) {
        this.value = value;
    }

    public DpAlarmHighThresholdSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpAlarmHighThreshold;
    }

    public int getValue() {
        return value;
    }

}
