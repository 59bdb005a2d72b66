/*
 * Config setting pairing getContinuousMinimumIntervalInMinutes with an int; the int constructor
 * stores it, and the ResultCode constructor stores a Request made from the code instead, so
 * getValue then returns 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ContinuousMinimumIntervalInMinutesSetting extends ConfigSetting {

    private int value;

    public ContinuousMinimumIntervalInMinutesSetting(int value) {
        this.value = value;
    }

    public ContinuousMinimumIntervalInMinutesSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getContinuousMinimumIntervalInMinutes;
    }

    public int getValue() {
        return value;
    }
}
