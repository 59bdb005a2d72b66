/*
 * Int setting reported as getControllerFilterType; a ResultCode-built instance carries only a
 * Request wrapping that code in the inherited request field, and its getValue returns the default
 * 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ControllerFilterTypeSetting extends ConfigSetting {

    private int value;

    public ControllerFilterTypeSetting(int value) {
        this.value = value;
    }

    public ControllerFilterTypeSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getControllerFilterType;
    }

    public int getValue() {
        return value;
    }
}
