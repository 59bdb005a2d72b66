/*
 * Carries the on/off flag for ConfigProperty.getXRelayOutputState. The boolean constructor stores
 * the flag. The ResultCode constructor only creates a new Request in the inherited request field,
 * so xRelayOutputOn stays false.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class XRelayOutputStateSetting extends ConfigSetting {

    private boolean xRelayOutputOn;

    public XRelayOutputStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public XRelayOutputStateSetting(boolean xRelayOutputOn) {
        this.xRelayOutputOn = xRelayOutputOn;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getXRelayOutputState;
    }

    public boolean getXRelayOutputOn() {
        return xRelayOutputOn;
    }
}
