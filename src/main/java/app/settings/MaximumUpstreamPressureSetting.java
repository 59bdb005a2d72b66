/*
 * Int setting reported as getMaximumUpstreamPressure: its value comes from the int constructor,
 * or, when built from a ResultCode, only a Request wrapping that code is set and value is 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class MaximumUpstreamPressureSetting extends ConfigSetting {

    private int value;

    public MaximumUpstreamPressureSetting(int value) {
        this.value = value;
    }

    public MaximumUpstreamPressureSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getMaximumUpstreamPressure;
    }

    public int getValue() {
        return value;
    }

}
