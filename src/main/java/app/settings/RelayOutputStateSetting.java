/*
 * Int setting, not boolean, for getRelayOutputState; the int constructor stores the value, and the
 * ResultCode constructor wraps the code in a Request, leaving value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class RelayOutputStateSetting extends ConfigSetting {

    private int value;

    public RelayOutputStateSetting(int value) {
        this.value = value;
    }

    public RelayOutputStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getRelayOutputState;
    }

    public int getValue() {
        return value;
    }

}
