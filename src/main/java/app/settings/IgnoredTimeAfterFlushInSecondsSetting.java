/*
 * Int setting for getIgnoredTimeAfterFlushInSeconds: the int constructor stores the value that
 * getValue returns, and the ResultCode constructor assigns a new Request wrapping the code,
 * leaving value at 0.
 */
package app.settings;

import app.commands.ConfigProperty;
import app.commands.ResultCode;
import device.message.Request;

public class IgnoredTimeAfterFlushInSecondsSetting extends ConfigSetting {

    private int value;

    public IgnoredTimeAfterFlushInSecondsSetting(int value) {
        this.value = value;
    }

    public IgnoredTimeAfterFlushInSecondsSetting(ResultCode resultCode) {
        this.request = new Request(resultCode);
    }

    @Override
    public ConfigProperty getSettingId() {
        return ConfigProperty.getIgnoredTimeAfterFlushInSeconds;
    }

    public int getValue() {
        return value;
    }

}
