/*
 * Int setting for getDownstreamValveDelayAfterFlush: a value from the int constructor, or, from
 * the ResultCode constructor, a Request wrapping the code placed in the inherited request field
 * with value 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class DownstreamValveDelayAfterFlushSetting extends ConfigSetting {

    private int value;

    public DownstreamValveDelayAfterFlushSetting(int value) {
        this.value = value;
    }

    public DownstreamValveDelayAfterFlushSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getDownstreamValveDelayAfterFlush;
    }

    public int getValue() {
        return value;
    }

}
