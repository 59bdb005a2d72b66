/*
 * Int setting reported as getPressureSensorPistonRole: it carries either a value from the int
 * constructor or, from the ResultCode constructor, a Request wrapping the code with value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class PressureSensorPistonRoleSetting extends ConfigSetting {

    private int value;

    public PressureSensorPistonRoleSetting(int value) {
        this.value = value;
    }

    public PressureSensorPistonRoleSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getPressureSensorPistonRole;
    }

    public int getValue() { return value; }
}
