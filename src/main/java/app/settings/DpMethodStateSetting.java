/*
 * Boolean setting for getDpMethodState: set from a flag by one constructor, or from a ResultCode
 * by the other, which wraps it in a Request and leaves the flag false.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DpMethodStateSetting extends ConfigSetting {

    private boolean value;

    public DpMethodStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public DpMethodStateSetting(boolean value) {
        this.value = value;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDpMethodState;
    }

    public boolean getValue() {
        return value;
    }

}
