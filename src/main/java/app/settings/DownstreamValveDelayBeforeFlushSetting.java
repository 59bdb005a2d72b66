/*
 * Carries the int for getDownstreamValveDelayBeforeFlush; when built from a ResultCode it instead
 * assigns a new Request over that code to the inherited request field and getValue returns 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DownstreamValveDelayBeforeFlushSetting extends ConfigSetting {

    private int value;

    public DownstreamValveDelayBeforeFlushSetting(int value) {
        this.value = value;
    }

    public DownstreamValveDelayBeforeFlushSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDownstreamValveDelayBeforeFlush;
    }

    public int getValue() {
        return value;
    }

}
