/*
 * Int setting tied to getPressureSensor1Role; built from a ResultCode it assigns a Request over
 * that code to the inherited request field and reports value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class PressureSensor1RoleSetting extends ConfigSetting {

    private int value;

    public PressureSensor1RoleSetting(int value) {
        this.value = value;
    }

    public PressureSensor1RoleSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getPressureSensor1Role;
    }

    public int getValue() { return value; }
}
