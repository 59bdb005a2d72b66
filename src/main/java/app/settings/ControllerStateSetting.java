/*
 * Boolean setting reported as getControllerState; the boolean constructor sets the flag, and the
 * ResultCode constructor wraps the code in a Request and leaves the flag at its default, false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ControllerStateSetting extends ConfigSetting {

    private boolean value;

    public ControllerStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public ControllerStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getControllerState;
    }

    public boolean getValue() {
        return value;
    }
}
