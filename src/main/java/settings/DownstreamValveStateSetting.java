/*
 * Carries the downstream valve on/off flag for ConfigProperty.getDownstreamValveState. The boolean
 * constructor stores the flag. The ResultCode constructor only places a new Request in the
 * inherited request field, so the flag stays false.
 */
package settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import app.settings.ConfigSetting;
import device.message.Request;

public class DownstreamValveStateSetting extends ConfigSetting {

    private boolean downstreamValveOn;

    public DownstreamValveStateSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    public DownstreamValveStateSetting(boolean downstreamValveOn) {
        this.downstreamValveOn = downstreamValveOn;
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDownstreamValveState;
    }

    public boolean getDownstreamValveOn() {
        return downstreamValveOn;
    }
}
