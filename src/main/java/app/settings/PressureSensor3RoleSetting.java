/*
 * Holds an int for getPressureSensor3Role; the int constructor fills it for getValue, and the
 * ResultCode constructor only creates a Request from the code, leaving value at 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class PressureSensor3RoleSetting extends ConfigSetting {

    private int value;

    public PressureSensor3RoleSetting(int value) {
        this.value = value;
    }

    public PressureSensor3RoleSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getPressureSensor3Role;
    }

    public int getValue() {
        return value;
    }
}
