/*
 * Int setting whose getSettingId returns getDpAlarmHighThreshold, the same property
 * DpAlarmHighThresholdSetting reports; value comes from the int constructor, or stays 0 when built
 * from a ResultCode.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpAlarmHighThresholdAltSetting extends ConfigSetting {

    private int value;

    public DpAlarmHighThresholdAltSetting(int value) {
        this.value = value;
    }

    public DpAlarmHighThresholdAltSetting(ResultCode resultCode) {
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
