/*
 * Boolean setting reported as getTimeMethodState; one constructor sets the flag, the other assigns
 * a Request wrapping a ResultCode to the inherited request field and leaves the flag false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class TimeMethodStateSetting extends ConfigSetting {

    private boolean value;

    public TimeMethodStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public TimeMethodStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getTimeMethodState;
    }

    public boolean getValue() {
        return value;
    }

}
