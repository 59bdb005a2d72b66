/*
 * Carries the int for getMinimumDownstreamPressure; the ResultCode constructor sets the inherited
 * request to a new Request over that code rather than a value, so getValue returns 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class MinimumDownstreamPressureSetting extends ConfigSetting {

    private int value;

    public MinimumDownstreamPressureSetting(int value) {
        this.value = value;
    }

    public MinimumDownstreamPressureSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getMinimumDownstreamPressure;
    }

    public int getValue() {
        return value;
    }

}
