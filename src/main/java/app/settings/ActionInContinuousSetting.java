/*
 * Holds one int for the getActionInContinuous config property; the ResultCode constructor instead
 * stores a new Request wrapping that code in the inherited request field and leaves value at 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class ActionInContinuousSetting extends ConfigSetting {

    private int value;

    public ActionInContinuousSetting(int value) {
        this.value = value;
    }

    public ActionInContinuousSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getActionInContinuous;
    }

    public int getValue() {
        return value;
    }
}
