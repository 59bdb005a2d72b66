/*
 * Pairs getIntervalInMinutes with an int; a ResultCode given to the other constructor is wrapped
 * in a Request for the inherited request field, and value stays 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class IntervalInMinutesSetting extends ConfigSetting {

    private int value;

    public IntervalInMinutesSetting(int value) {
        this.value = value;
    }

    public IntervalInMinutesSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getIntervalInMinutes;
    }

    public int getValue() {
        return value;
    }

}
